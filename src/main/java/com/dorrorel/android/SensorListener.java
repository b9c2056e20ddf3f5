/*
 * Each reading is compared with the previous one on every axis. lastValues starts at zero, so the
 * first reading counts as a move unless all axes are within 1 of zero. moved stays set until a
 * still reading comes while the call is connected and the camera is not focusing, which triggers
 * one autoFocus. Example: x goes 0.2 to 1.5 (a move of 1.3), then 1.6 (0.1, still), and the camera
 * refocuses.
 */
package com.dorrorel.android;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Refocuses the camera when the phone comes to rest after a move: a move is a change of more than
 * 1 m/s² on any axis between two readings.
 */
class SensorListener implements SensorEventListener {

	final PhonecallActivity activity;

	private final float[] lastValues = new float[3];

	private boolean moved;

	SensorListener(PhonecallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		boolean moving = false;
		for (int i = 0; i < 3; i++) {
			if (Math.abs(event.values[i] - lastValues[i]) > 1.0f) {
				moving = true;
			}
			// Updated on every reading, so a slow drift below 1 per reading never counts as a
			// move.
			lastValues[i] = event.values[i];
		}
		if (moving) {
			moved = true;
		} else if (moved && activity.callConnected && !activity.cameraController.isFocusing()) {
			moved = false;
			activity.cameraController.autoFocus();
		}
	}
}
