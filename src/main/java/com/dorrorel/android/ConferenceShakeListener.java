/*
 * Works only while camera sending is enabled. Each axis change since the last reading is weighted,
 * scaled and rounded, and any nonzero result counts as movement. Movement marks a refocus as
 * pending unless focusing is under way.
 */
package com.dorrorel.android;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

// Watches the accelerometer and refocuses the camera once the device stops moving.
class ConferenceShakeListener implements SensorEventListener {
	final ConferenceActivity activity;
	private final float[] sensitivity = { 2.0f, 2.5f, 0.5f };
	private float[] lastValues = new float[3];
	private boolean pending = false;

	ConferenceShakeListener(ConferenceActivity owner) {
		activity=owner;
	}
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (activity.cameraSendEnabled) {
			float[] values = new float[3];
			boolean moved = false;
			for (int i = 0; i <= 2; i++) {
				values[i] = sensitivity[i]
						* (event.values[i] - lastValues[i]);
				values[i] *= 0.45f;

				if (activity.cameraManager.isZoomed()) {
					values[i] *= 0.45f;
				}
				// Example on x: a change of 1.2 gives 2.0*1.2*0.45 = 1.08, which rounds to 1, so
				// it counts as moved. When zoomed, 1.08*0.45 = 0.486 rounds to 0, so it counts as
				// still.
				values[i] = (float) Math.round(values[i]);

				if (Math.abs(values[i]) > 0) {
					moved = true;
				}

				lastValues[i] = event.values[i];
			}

			if (moved == true && !activity.cameraManager.isFocusing()) {
				pending = true;

				return;
			} else if (pending) {
				activity.cameraManager.autoFocus();
				pending = false;
			}
		} else {
		    return;
		}
	}
}
