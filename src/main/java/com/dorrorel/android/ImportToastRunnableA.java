/*
 * Shows the background-import toast through the service's application context; it must run on a
 * thread with a Looper, such as the main one.
 */
package com.dorrorel.android;

import android.widget.Toast;

/**
 * Tells on the main thread that the contact import runs in the background.
 */
class ImportToastRunnableA implements Runnable {
	final CallContext context;

	ImportToastRunnableA(CallContext context) {
		this.context = context;
	}

	@Override
	public void run() {
		Toast.makeText(context.service.getApplicationContext(), R.string.ToastContactImportBackground, Toast.LENGTH_SHORT).show();
	}
}
