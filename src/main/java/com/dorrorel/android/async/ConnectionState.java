/*
 * Declared in the order PENDING, RUNNING, FINISHED, and ordinal() follows that order.
 */
package com.dorrorel.android.async;

/**
 * Status of a BackgroundTask, like AsyncTask.Status.
 */
public enum ConnectionState {
	PENDING,
	RUNNING,
	FINISHED
}
