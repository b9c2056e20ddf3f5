/*
 * Thread with its own Looper that receives the GPS and network location callbacks. run() publishes
 * the looper under this object's monitor so getLooper() can block until it exists. Once quit()
 * ends Looper.loop(), the thread joins every registered collector and takes the best candidate. It
 * converts that candidate with LocationUtils.transform into the provider's latitude and longitude,
 * then broadcasts the location message.
 */
package com.dorrorel.android.location;

import android.content.Intent;
import android.location.Location;
import android.os.Looper;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

class LooperThread extends Thread {

	private Looper looper;

	private Set waitThreads = new HashSet();

	private boolean ignoreLocation;
	
	final LocationProvider provider;
	
	public LooperThread(LocationProvider provider) {
		this.provider = provider;
	}

	/**
	 * Returns null if the thread has not started or has ended; otherwise waits until run() has set
	 * the looper.
	 */
	public Looper getLooper() {
		if (!isAlive()) {
			return null;
		}

		synchronized (this) {
			while (isAlive() && looper == null) {
				try {
					wait();
				} catch (InterruptedException e) {
				}
			}
		}

		return looper;
	}

	public void setIgnoreLocation(boolean flag) {
		ignoreLocation = flag;
	}
	
	public boolean addWaitThread(Thread thread) {
		if (!isAlive() || thread == null || !thread.isAlive()) {
			return false;
		}
		// Returns false for a null or finished thread, or for one already in the set.
		return waitThreads.add(thread);
	}
	
	public boolean quit() {
		Looper looper1 = getLooper();
		if (looper1 != null) {
			looper1.quit();
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void run() {
		Looper.prepare();
		synchronized (this) {
			looper = Looper.myLooper();
			notifyAll();
		}
		Looper.loop();

		// Waits for each collector in turn; if this thread is interrupted, it moves on to the next
		// one.
		for (Iterator iterator = waitThreads.iterator(); iterator.hasNext();) {
			Thread thread = (Thread) iterator.next();
			try {
				thread.join();
			} catch (InterruptedException interruptedexception) {
				continue;
			}
		}
		
		Location location = provider.resultHolder.getBest();
		// When ignoreLocation is set by MSG_STOP, or there is no candidate, both coordinates are
		// cleared. A transform failure is printed and leaves the earlier values.
		if (!ignoreLocation && location != null) {
			try {
				location = LocationUtils.transform(location);
				provider.latitude = Double.toString(location.getLatitude());
				provider.longitude = Double.toString(location.getLongitude());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			provider.latitude = null;
			provider.longitude = null;
		}
		
		Intent responseIntent = new Intent("com.dorrorel.android.msg.Office.message.location");
		provider.context.sendBroadcast(responseIntent);
	}
}
