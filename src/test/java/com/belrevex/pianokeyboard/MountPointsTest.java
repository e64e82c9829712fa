/*
 * Writes a mount table to the file the test environment names and checks which mount points
 * Preferences and FolderPickerDialog pick out of it. Only two lines are expected to survive: the
 * vold-backed vfat card at /mnt/sdcard and the card at /mnt/extSdCard, whose type and RW flag are
 * written in upper case. The table is deleted after each test.
 */
package com.belrevex.pianokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs against src/test/bin/mount, which prints the file named by MOUNT_TABLE (set in pom.xml). */
@RunWith(RobolectricTestRunner.class)
public class MountPointsTest {
	/**
	 * new File(null) throws a NullPointerException, so without MOUNT_TABLE every test here errors
	 * at construction.
	 */
	final File table = new File(System.getenv("MOUNT_TABLE"));

	@After
	public void deleteTable() {
		table.delete();
	}

	@Test
	public void keepsTheMountPointsOfWritableVoldCards() throws Exception {
		// The other lines are each expected to be dropped: the non-vold devices, the second mount
		// of 179:1 under /mnt/secure/asec, a read-only ntfs card, an iso9660 card and fuse
		// storage. The trailing "" ends the table with a newline.
		Files.writeString(table.toPath(), String.join("\n",
				"rootfs / rootfs ro,relatime 0 0",
				"tmpfs /mnt/secure tmpfs rw,relatime,mode=700 0 0",
				"/dev/block/vold/179:1 /mnt/sdcard vfat rw,dirsync,nosuid,nodev,noexec 0 0",
				"/dev/block/vold/179:1 /mnt/secure/asec vfat rw,dirsync,nosuid 0 0",
				"/dev/block/dm-0 /mnt/asec/com.app-1 vfat ro,dirsync 0 0",
				"/dev/block/vold/179:9 /mnt/extSdCard EXFAT RW,nosuid 0 0",
				"/dev/block/vold/179:17 /mnt/usb ntfs ro,nosuid 0 0",
				"/dev/block/vold/179:18 /mnt/cdrom iso9660 rw 0 0",
				"/dev/block/sda1 /mnt/disk ext4 rw,nosuid 0 0",
				"/dev/fuse /storage/emulated/0 fuse rw,nosuid 0 0", ""));
		Set<String> expected = Set.of("/mnt/sdcard", "/mnt/extSdCard");
		assertEquals(expected, Preferences.getMountPoints());
		// Both classes must read the same table to the same set.
		assertEquals(expected, FolderPickerDialog.getMountPoints());
		// With two cards the picker opens on one of them, not on their names joined.
		assertTrue(expected.contains(new FolderPickerDialog(RuntimeEnvironment.getApplication(), null).rootPath));
	}
}
