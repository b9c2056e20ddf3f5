/*
 * A Runnable rather than a Thread: it reports the context's messageId and module through
 * ReturnResult on whatever thread runs it.
 */
package com.dorrorel.android;

class ExceptionDelayedTask implements Runnable {

    final CallContext context;

    ExceptionDelayedTask(CallContext context) {
        this.context = context;
    }

    public void run() {
        context.service.ReturnResult(context.messageId,context.module);
    }
}
