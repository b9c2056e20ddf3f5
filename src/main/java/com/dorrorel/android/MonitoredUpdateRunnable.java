/*
 * Restarts preview capture. It stamps startTime and cancels pending start and reapply tasks, so
 * only one of each is queued. While running it registers the preview callback again, and on the
 * first run it schedules startPreviewTask.
 */
package com.dorrorel.android;

import android.os.SystemClock;

/**
 * 更新拍照Runnable类
 *
 */
class MonitoredUpdateRunnable implements Runnable {
	/** 视频界面活动类*/
	final MonitoredActivity activity;

	
	/**
	 * 构造函数
	 * @param secondcallactivity
	 */
	MonitoredUpdateRunnable(MonitoredActivity secondcallactivity) {
		activity = secondcallactivity;
	}

	/**
	 * 更新抓拍线程
	 */
	@Override
	public void run() {
		long frameTime = 0L;
	    // startTime uses uptimeMillis because MonitoredPreviewCallback schedules with postAtTime,
	    // which uses the same clock.
	    activity.startTime = SystemClock.uptimeMillis();
	    activity.handler11.removeCallbacks(activity.startPreviewTask);
	    activity.handler11.removeCallbacks(activity.reapplyPreviewTask);
		if (activity.running) {
			 activity.camera.setPreviewCallback(activity.cameraCallback, true);
			    
			 if (activity.firstRun) {
				 double frameRate = activity.cameraCallback.frameRate;
					 
				 if (frameRate <= 0.0D){
			       if (activity.previewRate <= 0){
			    	   frameTime = 0L;
			       }
			       else{
			    	   // The delay is ten frame intervals clamped to 1000–2000 ms: previewRate 20
			    	   // gives 500, raised to 1000, and frameRate 3 gives 3333, cut to 2000.
			    	   frameTime = (1000 / activity.previewRate * 10);
			       }
				 }
				 else{
					 frameTime = (long) (1000.0D / frameRate * 10.0D);
				 }
				 if (frameTime < 1000L){
					 frameTime = 1000L;
				 }
				 if(frameTime > 2000L){
					 frameTime =  2000L ;
				 }
				 activity.handler11.postDelayed(activity.startPreviewTask, frameTime);
			}
		}
	}
}
