/*
 * Thin alias that delegates to StringUtils.formatName and returns its result unchanged.
 */
package com.dorrorel.android.util;

/**
 * Folder/file-name form of a number or account (as StringUtils.formatName shows it).
 */
public class FileNameUtil {

	public static String toFileName(String name) {
		return StringUtils.formatName(name);
	}
}
