package com.dorrorel.android.async;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the pool threads "BackgroundTask #n".
 */
class BackgroundThreadFactory implements ThreadFactory {

	/**
	 * Starts at 1 and is atomic, so threads created at the same time still get distinct numbers:
	 * #1, #2, #3.
	 */
	private final AtomicInteger count = new AtomicInteger(1);

	public Thread newThread(Runnable r) {
		return new Thread(r, "BackgroundTask #" + count.getAndIncrement());
	}
}
