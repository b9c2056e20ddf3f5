/*
 * Base of TaskCallable. params must be assigned before call runs, since call passes it to
 * doInBackground.
 */
package com.dorrorel.android.async;

import java.util.concurrent.Callable;

/**
 * Callable holding the params a BackgroundTask was executed with.
 */
abstract class TaskWorker<Params, Result> implements Callable<Result> {

	Params[] params;
}
