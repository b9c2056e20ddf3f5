/*
 * FutureTask that wraps a BackgroundTask's callable and passes the outcome on in done(). A normal
 * result goes through postResultIfNotCancelled, and a cancelled future posts null the same way.
 */
package com.dorrorel.android.async;

import com.dorrorel.android.util.Logger;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

class TaskFuture extends FutureTask {

	final BackgroundTask task;

	TaskFuture(BackgroundTask backgroundtask, Callable callable) {
		super(callable);
		task = backgroundtask;
	}

	@Override
	protected void done() {

		try {
			Object result = get();
			task.postResultIfNotCancelled(result);
		} catch (InterruptedException e) {
			// An interrupt while reading the result is only logged, and nothing is posted.
			Logger.error("AsyncTask", e);
			return;
		} catch (ExecutionException e) {
			// A failure thrown by doInBackground is rethrown unchecked with its original cause, on
			// the thread that completed the future.
			throw new RuntimeException(
					"An error occured while executing doInBackground()", e
							.getCause());
		} catch (CancellationException e) {
			task.postResultIfNotCancelled(null);
			return;
		} catch (Throwable t) {
			throw new RuntimeException(
					"An error occured while executing doInBackground()", t);
		}

	}
	
}
