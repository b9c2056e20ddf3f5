/*
 * Callable run by the executor on a pool thread. It lowers the thread to background priority, runs
 * the task's doInBackground with the stored params and returns what postResult returns.
 */
package com.dorrorel.android.async;

import android.os.Process;

/**
 * Runs doInBackground of its task on the pool thread and posts the result.
 */
class TaskCallable<Params, Result> extends TaskWorker<Params, Result> {

	final BackgroundTask<Params, ?, Result> task;

	TaskCallable(BackgroundTask<Params, ?, Result> task) {
		this.task = task;
	}

	@Override
	public Result call() throws Exception {
		// marks the task as run, so TaskFuture.done does not post the result a second time
		task.cancelled.set(true);
		// Priority is set inside each call, since pool threads are reused across tasks.
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		return (Result) task.postResult(task.doInBackground(params));
	}
}
