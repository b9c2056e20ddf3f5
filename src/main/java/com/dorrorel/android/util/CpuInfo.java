/*
 * Reads CPU facts from the kernel's proc and sys files and caches them in static fields, where -1
 * and null mean not yet read. The getters fill them lazily under the class lock. refresh re-reads
 * core count and frequency but leaves the ARMv7 answer cached. isHighPerformance and its aliases
 * combine the two cached numbers.
 */
package com.dorrorel.android.util;

import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * CPU facts read from /proc/cpuinfo and /sys/devices/system/cpu: core count, max frequency
 * (kHz), ARMv7.
 */
public class CpuInfo {

	private static int coreCount = -1;
	private static long maxFrequency = -1;
	private static Boolean armV7;

	/** Re-reads core count and max frequency. */
	public static synchronized void refresh() {
		coreCount = readCoreCount();
		maxFrequency = readMaxFrequency();
	}

	public static synchronized int getCoreCount() {
		if (coreCount < 0)
			coreCount = readCoreCount();
		return coreCount;
	}

	public static synchronized long getMaxFrequency() {
		if (maxFrequency < 0)
			maxFrequency = readMaxFrequency();
		return maxFrequency;
	}

	/** Fast enough for the high video mode ("pda" 2): as GlobalData picks quality HD or better. */
	public static boolean isHighPerformance() {
		int cpus = getCoreCount();
		// Three or more cores always pass, and two cores need at least 1400000 kHz. So 2 cores at
		// 1500000 pass, 2 cores at 1200000 fail, and one core never passes.
		return cpus > 2 || (cpus > 1 && getMaxFrequency() >= 1400000L);
	}

	public static boolean hasFastCpu() {
		return isHighPerformance();
	}

	public static boolean isPda() {
		return isHighPerformance();
	}

	public static boolean isPdaDevice() {
		return isHighPerformance();
	}

	public static boolean isSupported() {
		return isHighPerformance();
	}

	public static synchronized boolean isArmV7() {
		if (armV7 == null) {
			// Either the reported ABI or an ARMv7 marker in /proc/cpuinfo is enough to answer
			// true.
			boolean v7 = "armeabi-v7a".equals(Build.CPU_ABI);
			String info = readFile("/proc/cpuinfo");
			if (info != null && (info.contains("ARMv7") || info.contains("CPU architecture: 7")))
				v7 = true;
			armV7 = Boolean.valueOf(v7);
		}
		return armV7.booleanValue();
	}

	private static int readCoreCount() {
		File[] cpus = new File("/sys/devices/system/cpu/").listFiles();
		int count = 0;
		if (cpus != null) {
			for (File f : cpus) {
				// Only entries named cpu plus digits count, so cpu0 to cpu3 give 4 while cpufreq
				// and cpuidle are skipped. Failing that, processor lines in /proc/cpuinfo are
				// counted, and the result is at least 1.
				if (f.getName().matches("cpu\\d+"))
					count++;
			}
		}
		if (count == 0) {
			String info = readFile("/proc/cpuinfo");
			if (info != null) {
				for (String line : info.split("\n")) {
					if (line.startsWith("processor"))
						count++;
				}
			}
		}
		return count > 0 ? count : 1;
	}

	private static long readMaxFrequency() {
		String text = readFile("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
		if (text != null) {
			try {
				return Long.parseLong(text.trim());
			} catch (NumberFormatException e) {
			}
		}
		// An unreadable or non-numeric file gives 0, which is cached and fails the frequency test
		// until refresh.
		return 0;
	}

	private static String readFile(String path) {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(path));
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null)
				sb.append(line).append('\n');
			return sb.toString();
		} catch (IOException e) {
			return null;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
