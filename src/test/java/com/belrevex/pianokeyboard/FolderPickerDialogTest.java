/*
 * Robolectric tests of FolderPickerDialog, driven through the AlertDialog it shows. They cover the
 * list of subfolders, the path shown in the custom title's first child, and the new-folder button,
 * which is the title's second child. They also cover the back key climbing one level at a time,
 * and the positive button passing the current path to the callback.
 */
package com.belrevex.pianokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FolderPickerDialogTest {
	/**
	 * The latest dialog the picker showed; every helper below reads it.
	 */
	AlertDialog dialog;

	List<String> shown() {
		List<String> names = new ArrayList<String>();
		Adapter adapter = dialog.getListView().getAdapter();
		for (int i = 0; i < adapter.getCount(); i++)
			names.add(adapter.getItem(i).toString());
		return names;
	}

	/**
	 * The current path is the text of the custom title's first child view.
	 */
	String path() {
		return ((TextView) ((ViewGroup) shadowOf(dialog).getCustomTitleView()).getChildAt(0)).getText().toString();
	}

	/**
	 * Sends both halves of the key press, then idles the main looper so any posted navigation runs
	 * before the next check.
	 */
	void back() {
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Opens the name prompt from the title's second child, enters the name and confirms it.
	 */
	void newFolder(String name) {
		((ViewGroup) shadowOf(dialog).getCustomTitleView()).getChildAt(1).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(ask).getView()).setText(name);
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void browsesMakesFoldersGoesBackToTheRootAndSelects() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Canonical, so the path compares equal to the one the title shows.
		String root = Environment.getExternalStorageDirectory().getCanonicalPath();
		for (String name : new String[] {"beta", "Zed", "alpha/inner"})
			new File(root, name).mkdirs();
		// A plain file, which the list must not show.
		new File(root, "file.txt").createNewFile();
		String[] selected = new String[1];
		FolderPickerDialog picker = new FolderPickerDialog(activity, path -> selected[0] = path);
		picker.show(picker.rootPath);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Only folders are listed, in plain string order, where upper case sorts before lower
		// case.
		assertEquals(List.of("Zed", "alpha", "beta"), shown());

		shadowOf(dialog).clickOnItem(1);
		assertEquals(root + "/alpha", path());
		assertEquals(List.of("inner"), shown());
		// The first back returns from alpha to the root; a second back at the root must leave the
		// dialog open there.
		back();
		back();
		assertEquals(root, path());
		assertEquals(List.of("Zed", "alpha", "beta"), shown());
		assertTrue(dialog.isShowing());

		shadowOf(dialog).clickOnItem(1);
		// Creating a folder also opens it, so the title moves to the new folder and the list is
		// empty.
		newFolder("new");
		assertTrue(new File(root, "alpha/new").isDirectory());
		assertEquals(root + "/alpha/new", path());
		assertEquals(List.of(), shown());
		// A name containing / or : is refused with a toast, and no folder is made.
		newFolder("bad/na:me");
		assertEquals(activity.getString(R.string.folder_name_invalid_symbols), ShadowToast.getTextOfLatestToast());
		assertFalse(new File(root, "alpha/new/bad").exists());

		// The positive button hands the current folder's path to the callback.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(root + "/alpha/new", selected[0]);
	}

	@Test
	public void backFromAFolderOutsideTheRootStopsAtTheTop() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FolderPickerDialog picker = new FolderPickerDialog(activity, null);
		File outside = new File(System.getProperty("java.io.tmpdir")).getCanonicalFile();
		picker.show(outside.getPath());
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Runs once for each path element, including /. For /tmp that is two backs, so the last
		// one is pressed at the top, where the dialog must stay open on /.
		for (File up = outside; up != null; up = up.getParentFile())
			back();
		assertEquals("/", path());
		assertTrue(dialog.isShowing());
	}
}
