/*
 * Keeps a number-to-mapped-number table in a properties file, loaded on first use and held in a
 * static Properties for the life of the process. lookup and save are synchronized on the class, so
 * the lazy load and each write happen one at a time. save writes the whole table back after every
 * change. The other four public methods only forward to these two.
 */
package com.dorrorel.android.util;

import android.content.Context;

import java.util.Properties;

/**
 * Cache of number → mapped account number (filled after StMapNum/GetMapNum), kept in
 * mapping.props in the app dir "props".
 */
public class NameResolver {

	private static final String FILE = "mapping.props";
	private static Properties mappings;

	private static Properties getMappings(Context context) {
		// The Context matters only for this first load; later calls ignore it.
		if (mappings == null)
			mappings = PropsStore.load(context, FILE);
		return mappings;
	}

	/** The mapped number for number, or null when none is cached. */
	public static synchronized String lookup(Context context, String number) {
		if (number == null)
			return null;
		return getMappings(context).getProperty(number);
	}

	/** Remembers that number maps to mapped, and stores it. */
	public static synchronized void save(Context context, String mapped, String number) {
		if (mapped == null || number == null)
			return;
		Properties props = getMappings(context);
		props.setProperty(number, mapped);
		PropsStore.save(context, props, FILE);
	}

	public static String getMappedNumber(Context context, String number) {
		return lookup(context, number);
	}

	public static String resolveUserId(Context context, String number) {
		return lookup(context, number);
	}

	public static void saveMappedNumber(Context context, String mapped, String number) {
		save(context, mapped, number);
	}

	public static void saveMapping(Context context, String mapped, String number) {
		save(context, mapped, number);
	}
}
