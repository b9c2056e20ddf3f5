package com.dorrorel.android.util;

import java.io.File;
import java.util.Comparator;

/**
 * Orders '..' first, then directories before files, then by path using File.compareTo.
 */
class FileComparator implements Comparator {
	@Override
	public int compare(Object a, Object b) {
		return compareFiles((File) a, (File) b);
	}

	public int compareFiles(File a, File b) {
		if (a.getName().equals("..")) {
			return -1;
		} else if (b.getName().equals("..")) {
			return 1;
		} else if (a.isDirectory() && !b.isDirectory()) {
			return -1;
		} else if (b.isDirectory() && !a.isDirectory()) {
			return 1;
		}

		return a.compareTo(b);
	}
}
