/*
 * Watches accelerometer changes and asks the camera to refocus once the shaking stops.
 */
package com.dorrorel.android;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * 加速度传感器监听器
 *
 */
class MonitoredSensorListener implements SensorEventListener {
	/** 正常模式拍照系数 */
	private static final float NORMAL_PHOTOGRAGH = 0.45f;
	/** 抗晃模式拍照系数 */
	private static final float SHAKE_ABILITY_PHOTOGRAPH = 0.45f;
	
	/** 视频界面活动类*/
	final MonitoredActivity activity;
	/** 各轴的比例系数*/
	private final float[] scales;
	/** 上次的传感器数值*/
	private float[] lastValues;
	/** 运动检测标识位*/
	private boolean motionDetected;

	/**
	 * 构造函数
	 * @param activity
	 */
	MonitoredSensorListener(MonitoredActivity activity) {
		this.activity = activity;
		// These are the weights for x, y and z. lastValues starts at zero, so the first reading is
		// measured against zeros.
		scales = new float[] { 2f, 2.5f, 0.5f };
		lastValues = new float[3];
		motionDetected = false;
	}

	/**
	 * 精确度改变
	 */
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * 传感器数据改变
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		float[] values = event.values;
		float[] velocity = new float[3];
		boolean vibrated = false;
		for (int i = 0; i < 3; i++) {
			// Each change is scaled by its axis weight and by 0.45, again by 0.45 in anti-shake
			// mode, then rounded. An x change of 1.0 gives 0.9, which rounds to 1 and counts as
			// movement; in anti-shake mode it gives 0.405, which rounds to 0.
			velocity[i] = (values[i] - lastValues[i]) * scales[i]
					* NORMAL_PHOTOGRAGH;
			if (activity.camera.isAntiShakeMode()) {
				velocity[i] *= SHAKE_ABILITY_PHOTOGRAPH;
			}

			velocity[i] = Math.round(velocity[i]);

			if (Math.abs(velocity[i]) > 0) {
				vibrated = true;
			}
			lastValues[i] = values[i];
		}

		// 晃动停止后重新对焦
		if (vibrated && !activity.camera.isFocusing()) {
			// Movement while the camera is not focusing only marks motionDetected. The next event
			// that fails this test calls autoFocus once and clears the mark.
			motionDetected = true;
		} else if (motionDetected) {
			activity.camera.autoFocus();
			motionDetected = false;
		}
	}

}
