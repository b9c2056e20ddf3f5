/*
 * Static wrappers over android.util.Log, one per level. Each message goes through String.valueOf,
 * so a null msg logs as "null".
 */
package com.dorrorel.android.util;

import android.util.Log;

/**
 * Log output of the app, written to android.util.Log.
 */
public class Logger {

	public static void debug(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void error(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void error(String tag, Throwable t) {
		Log.e(tag, String.valueOf(t), t);
	}

	/**
	 * info(tag, msg) or info(new String[]{tag, msg}).
	 */
	public static void info(String... args) {
		// With fewer than two arguments the tag is "Logger" and the single argument, if any, is
		// the message. Arguments past the second are ignored.
		if (args.length < 2)
			Log.i("Logger", args.length == 0 ? "" : String.valueOf(args[0]));
		else
			Log.i(args[0], String.valueOf(args[1]));
	}

	public static void log(String tag, String msg) {
		Log.v(tag, String.valueOf(msg));
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	public static void write(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}
}
