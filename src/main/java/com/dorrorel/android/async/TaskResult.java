/*
 * Holds two final fields read by ResultHandler, which calls task.finish with data.
 */
package com.dorrorel.android.async;

/**
 * A finished task and its result, carried in the ResultHandler message.
 */
class TaskResult {

	final BackgroundTask task;
	final Object data;

	TaskResult(BackgroundTask task, Object data) {
		this.task = task;
		this.data = data;
	}
}
