// Stand-in for the file-utilities library: a directory copy, handed on to commons-io.
package org.apache.a.a;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public class a_2 {
	/** Copies the directory from, with its contents, to the directory to. */
	public static void a(File from, File to) throws IOException {
		FileUtils.copyDirectory(from, to);
	}
}
