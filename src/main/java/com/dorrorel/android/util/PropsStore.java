/*
 * Reads and writes java.util.Properties files in the app-private directory "props". load gives an
 * empty set for a missing file, and an empty or partial set after an I/O error, which is only
 * logged. loadXml does the same for the XML form, and save overwrites the whole file.
 */
package com.dorrorel.android.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Properties files in the app dir "props" (TV2TEL.props, contacts.props, &lt;account&gt;.xml).
 */
public class PropsStore {

	/**
	 * A counter rather than a flag, so overlapping saves from several threads keep it above zero
	 * until the last one ends.
	 */
	private static int saving = 0;

	static File getFile(Context context, String name) {
		return new File(context.getDir("props", 0), name);
	}

	public static boolean exists(Context context, String name) {
		return getFile(context, name).exists();
	}

	// 写文件进行中
	public static synchronized boolean isSaving() {
		return saving > 0;
	}

	private static synchronized void setSaving(boolean on) {
		saving += on ? 1 : -1;
	}

	// 读取配置文件，不存在时返回空配置
	public static Properties load(Context context, String name) {
		Properties props = new Properties();
		File file = getFile(context, name);
		if (!file.exists())
			return props;
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			props.load(in);
		} catch (IOException e) {
			Logger.error("PropsStore", e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		return props;
	}

	// 读取旧的XML格式配置文件
	public static Properties loadXml(Context context, String name) {
		Properties props = new Properties();
		FileInputStream in = null;
		// Unlike load, there is no existence check here: a missing file throws
		// FileNotFoundException, which is logged and yields an empty set.
		try {
			in = new FileInputStream(getFile(context, name));
			props.loadFromXML(in);
		} catch (IOException e) {
			Logger.error("PropsStore", e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		return props;
	}

	// 保存配置文件
	public static void save(Context context, Properties props, String name) {
		setSaving(true);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(getFile(context, name));
			props.store(out, null);
		} catch (IOException e) {
			Logger.error("PropsStore", e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
			// This runs in finally, so the count drops even when the write fails.
			setSaving(false);
		}
	}
}
