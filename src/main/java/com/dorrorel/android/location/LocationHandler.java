/*
 * Drives location collection as a timed chain of stages. MSG_START starts GPS and schedules
 * MSG_TIMEOUT_GPS for 5 s later, which starts the network thread and schedules MSG_TIMEOUT_NET.
 * That message starts the LBS, Wi-Fi and cell threads together and schedules
 * MSG_CLEAR_LOCATION_CACHE. The clear message interrupts live collectors and quits the worker
 * looper, after which LooperThread picks the best candidate. Each started thread is registered
 * with the worker so it is joined before that choice.
 */
package com.dorrorel.android.location;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class LocationHandler extends Handler {

	public static final int MSG_CLEAR_LOCATION_CACHE = 0;
	
	public static final int MSG_BROADCAST_LOCATION = 1;
	
	public static final int MSG_START = 2;
	
	public static final int MSG_TIMEOUT_GPS = 3;
	
	public static final int MSG_TIMEOUT_NET = 4;
	
	public static final int MSG_STOP = 5;
	
	final LocationProvider provider;
	
	LocationHandler(LocationProvider provider) {
		this.provider = provider;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_START:
			// Removing pending copies of the message first keeps the stage from running twice.
			removeMessages(MSG_START);
			// Stages run only while the worker is alive, so timeouts that arrive after it quits do
			// nothing.
			if (provider.worker != null && provider.worker.isAlive()) {
				// The next stage begins 5 s later whether or not GPS has a fix; GPS keeps
				// listening until the clear or stop message.
				sendEmptyMessageDelayed(MSG_TIMEOUT_GPS, 5000);
				provider.gpsThread = new GpsThread(provider);
				provider.gpsThread.start();
				// addWaitThread refuses a thread that has already ended, e.g. a GpsThread that
				// returned because GPS is off, so the worker will not join it.
				provider.worker.addWaitThread(provider.gpsThread);
			}
			break;
		case MSG_TIMEOUT_GPS:
			// Reached 5 s after MSG_START, or at once when GpsThread finds GPS disabled; in that
			// case the delayed copy is removed and the stage runs once.
			removeMessages(MSG_TIMEOUT_GPS);
			if (provider.worker != null && provider.worker.isAlive()) {
				sendEmptyMessageDelayed(MSG_TIMEOUT_NET, 5000);
				provider.networkThread = new NetworkThread(provider);
				provider.networkThread.start();
				provider.worker.addWaitThread(provider.networkThread);
			}
			break;
		case MSG_TIMEOUT_NET:
			removeMessages(MSG_TIMEOUT_NET);
			if (provider.worker != null && provider.worker.isAlive()) {
				// Without early skips, collection ends 15 s after MSG_START (5 + 5 + 5), or sooner
				// when a provider is disabled.
				sendEmptyMessageDelayed(MSG_CLEAR_LOCATION_CACHE, 5000);
				provider.lbsThread = new LbsThread(provider);
				provider.lbsThread.start();
				provider.worker.addWaitThread(provider.lbsThread);
				provider.wifiThread = new WifiThread(provider);
				provider.wifiThread.start();
				provider.worker.addWaitThread(provider.wifiThread);
				provider.cellThread = new CellLocationThread(provider);
				provider.cellThread.start();
				provider.worker.addWaitThread(provider.cellThread);
			}
			break;
		case MSG_BROADCAST_LOCATION:
			removeMessages(MSG_BROADCAST_LOCATION);
			// Broadcasts only if at least one coordinate is set.
			if (provider.latitude != null || provider.longitude != null) {
				Intent responseIntent = new Intent("com.dorrorel.android.msg.Office.message.location");
				provider.context.sendBroadcast(responseIntent);
			}
			break;
		case MSG_CLEAR_LOCATION_CACHE:
			// Dropping every pending stage message first means no new collector starts after this
			// point. Quitting the worker then lets LooperThread join the collectors and publish
			// the best fix.
			removeMessages(MSG_CLEAR_LOCATION_CACHE);
			removeMessages(MSG_BROADCAST_LOCATION);
			removeMessages(MSG_START);
			removeMessages(MSG_TIMEOUT_GPS);
			removeMessages(MSG_TIMEOUT_NET);
			if (provider.gpsThread != null && provider.gpsThread.isAlive()) {
				provider.gpsThread.interrupt();
			}
			if (provider.networkThread != null && provider.networkThread.isAlive()) {
				provider.networkThread.interrupt();
			}
			if (provider.lbsThread != null && provider.lbsThread.isAlive()) {
				provider.lbsThread.interrupt();
			}
			if (provider.wifiThread != null && provider.wifiThread.isAlive()) {
				provider.wifiThread.interrupt();
			}
			if (provider.cellThread != null && provider.cellThread.isAlive()) {
				provider.cellThread.interrupt();
			}
			if (provider.worker != null && provider.worker.isAlive()) {
				provider.worker.quit();
			}
			break;
		case MSG_STOP:
			// Same teardown as the clear message, except setIgnoreLocation(true) makes the worker
			// clear latitude and longitude instead of publishing a candidate.
			removeMessages(MSG_CLEAR_LOCATION_CACHE);
			removeMessages(MSG_BROADCAST_LOCATION);
			removeMessages(MSG_START);
			removeMessages(MSG_TIMEOUT_GPS);
			removeMessages(MSG_TIMEOUT_NET);
			if (provider.gpsThread != null && provider.gpsThread.isAlive()) {
				provider.gpsThread.interrupt();
			}
			if (provider.networkThread != null && provider.networkThread.isAlive()) {
				provider.networkThread.interrupt();
			}
			if (provider.lbsThread != null && provider.lbsThread.isAlive()) {
				provider.lbsThread.interrupt();
			}
			if (provider.wifiThread != null && provider.wifiThread.isAlive()) {
				provider.wifiThread.interrupt();
			}
			if (provider.cellThread != null && provider.cellThread.isAlive()) {
				provider.cellThread.interrupt();
			}
			if (provider.worker != null && provider.worker.isAlive()) {
				provider.worker.setIgnoreLocation(true);
				provider.worker.quit();
			}
			break;
		}
	}
}
