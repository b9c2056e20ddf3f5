/*
 * Receives camera preview frames and sends them while the session is live. It paces the preview by
 * posting reapplyPreviewTask at startTime plus one frame interval. MonitoredEventReceiver sets
 * frameRate on setband, and MonitoredUpdateRunnable reads it for its first delay.
 */
package com.dorrorel.android;

import android.hardware.Camera;

import com.dorrorel.android.util.CpuInfo;
import com.dorrorel.android.util.Logger;

/**视频预览回调类
 *
 */
class MonitoredPreviewCallback implements Camera.PreviewCallback {
	/**Activity类*/
	final MonitoredActivity activity;
	/** 视频帧率*/
	float frameRate;

	/**构造函数
	 * @param secondcallactivity
	 */
	MonitoredPreviewCallback(MonitoredActivity secondcallactivity) {
		activity = secondcallactivity;
		// -1 marks the rate as unset, so timing falls back to activity.previewRate until setband
		// provides a rate.
		frameRate = -1.0F;
	}

	void setFrameRate(float frame) {
		this.frameRate = frame;
	}

	/**
	 * Picks frames per second from the band first, then for other bands from sizeCap and the CPU.
	 * For example, band 10 and sizeCap 2 on a CPU that is not ArmV7 with a maximum frequency above
	 * 1000000 gives 6.
	 */
	void chooseFrameRate(int band, int sizeCap) {
		switch (band) {
		case 20:
			frameRate = 2.0F;
			break;
		case 55:
		case 30:
			frameRate = 3.0F;
			break;
		default:
			if (sizeCap > 4) {
				if (CpuInfo.getCoreCount() < 4) {
					frameRate = 3.0F;
				} else {
					frameRate = 5F;
				}
			} else if (sizeCap > 3) {
				if (CpuInfo.getCoreCount() < 4) {
					frameRate = 4F;
				} else {
					frameRate = 8F;
				}
			} else if (CpuInfo.isArmV7()) {
				if (CpuInfo.getCoreCount() < 4) {
					frameRate = 8F;
				} else {
					frameRate = 15F;
				}
			} else if (CpuInfo.getMaxFrequency() <= 1000000L) {
				frameRate = 5F;
			} else {
				frameRate = 6F;
			}
			break;
		}
	}

	/**
	 * 预览回调方法
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// firstRun is cleared on every frame, even a null one, which stops
		// MonitoredCallbackRunnable from opening the camera again.
		activity.firstRun = false;
		try{
			if(data == null){
				Logger.debug("MONITORED", "########  data is null ");
			}
			else{	
		        Logger.debug("MONITORED", "capture");
				if ((activity.previewReady) && (activity.running)) {
					// With frameRate 5 the task is posted at startTime + 200; with no rate and
					// previewRate 0 it is posted immediately.
					if (frameRate <= 0.0F) {
						if (activity.previewRate <= 0) {
							activity.handler11.post(activity.reapplyPreviewTask);
						} else {
							activity.handler11
									.postAtTime(
											activity.reapplyPreviewTask,
											activity.startTime
													+ 1000
													/ activity.previewRate);
						}
					} else {
						activity.handler11
								.postAtTime(
										activity.reapplyPreviewTask,
										activity.startTime
												+ (long) (1000F / frameRate));
					}
					activity.sendData(data, activity.previewWidth,
							activity.previewHeight, activity.previewFormat);
				}
				// Every non-null buffer goes back through addCallbackBuffer, whether or not it was
				// sent.
				activity.camera.addCallbackBuffer(data);
			}
		}
		catch(Exception e){
			System.out.println("################   com.dorrorel.android exep   #######");
			Logger.error("System.out", e.toString());
		}
	}
}
