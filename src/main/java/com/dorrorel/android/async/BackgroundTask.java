/*
 * Runs doInBackground on a thread pool and hands the result back through a static ResultHandler.
 * executeOnExecutor moves status from PENDING to RUNNING, runs onPreExecute on the calling thread,
 * stores the params on the worker and submits the TaskFuture. When the future completes, the
 * result is posted as a TaskResult message unless the cancelled flag is set. finish() then calls
 * onPostExecute, or onCancelledWithResult if the future was cancelled, and marks the task
 * FINISHED. Each instance can be executed only once.
 */
package com.dorrorel.android.async;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BackgroundTask<Params, Progress, Result> {
    private static final ThreadFactory threadFactory = new BackgroundThreadFactory();
    private static final BlockingQueue poolQueue = new LinkedBlockingQueue(10);
    /**
     * The pool keeps 5 core threads and can grow to 128, and extra threads exit after 10 s idle.
     * Because the queue holds 10, threads beyond the core 5 are only added once 10 tasks are
     * waiting. Submissions beyond 128 running and 10 queued are rejected by the default policy.
     */
    public static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(5, 128, 10L, TimeUnit.SECONDS, poolQueue, threadFactory);

    
	private static final ResultHandler handler;
	/**
	 * Written by executeOnExecutor and finish; volatile so getStatus on another thread sees the
	 * latest value.
	 */
	private volatile ConnectionState status = ConnectionState.PENDING;
	/**
	 * When true, completion of the future posts nothing.
	 */
	final AtomicBoolean cancelled = new AtomicBoolean();
	
	private static volatile Executor defaultExecutor;
	
	private final TaskWorker<Params, Result> worker;
	private final FutureTask future;

	static {
		handler = new ResultHandler();
		defaultExecutor = THREAD_POOL_EXECUTOR;
	}
    
    public BackgroundTask() {
        // The worker is created first because the future wraps it as its Callable.
        worker = new TaskCallable<Params, Result>(this);
        future = new TaskFuture(this, worker);
    }
    
    void postResultIfNotCancelled(Object obj) {
        if (!cancelled.get())
            postResult(obj);
    }
	
    /**
     * Only enqueues: the handler receives message code 1 carrying a TaskResult that pairs this
     * task with the value.
     */
    final Object postResult(Object obj) {
    	handler.obtainMessage(1, new TaskResult(this, obj)).sendToTarget();
    	return obj;
    }
    
    /**
     * The callback is chosen by future.isCancelled(), not by the cancelled flag; status becomes
     * FINISHED only after the callback returns.
     */
    final void finish(Object obj) {
        if (isCancelled())
            onCancelledWithResult((Result) obj);
        else
            onPostExecute((Result) obj);
        status = ConnectionState.FINISHED;
    }
    protected void onCancelledWithResult(Result obj) {
        onCancelled();
    }
    
    protected void onCancelled() {
    }
    
    public final boolean isCancelled() {
        return future.isCancelled();
    }
    
    /**
     * Only a PENDING task may start; RUNNING or FINISHED throws IllegalStateException. Params are
     * set before submission so the pool thread reads them.
     */
    public final BackgroundTask<Params, Progress, Result> executeOnExecutor(Executor executor, Params... aobj) {
        if (status != ConnectionState.PENDING)
            switch (status) {
			case RUNNING:
	            throw new IllegalStateException("Cannot execute task: the task is already running.");

	        case FINISHED:
	            throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
	            
			default:
				break;
            }
        status = ConnectionState.RUNNING;
        onPreExecute();
        worker.params = aobj;
        executor.execute(future);
        return this;
    }
    
    protected void onPreExecute() {
    }
    
    public final boolean cancel(boolean flag) {
        // With flag true, the pool thread running doInBackground is interrupted; this returns
        // false if the future has already completed.
        return future.cancel(flag);
    }
    
    protected abstract Result doInBackground(Params... aobj);
    
    public final BackgroundTask<Params, Progress, Result> execute(Params... aobj) {
        return executeOnExecutor(defaultExecutor, aobj);
    }
    
    protected void onPostExecute(Result obj) {
    	
    }
    
    protected void onProgressUpdate(Progress... aobj) {
    	
    }
    

    public final ConnectionState getStatus() {
        return status;
    }

}
