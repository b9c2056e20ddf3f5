/*
 * Wraps the app's single Camera behind a lazily created singleton. The singleton tracks the open
 * device, its info, the requested settings, the zoom step and the focus state. The expected order
 * is open, the set… requests, configure, setPreviewDisplay, setPreviewCallback, then startPreview.
 * While no device is open, the camera methods do nothing or return 0, false or null, so a failed
 * open leaves the rest callable. zoom and focusing match the device only while every change goes
 * through this class.
 */
package com.dorrorel.android.util;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

/**
 * The one camera of the app. open(id) takes the device; setPreviewSize, setFrameRate and
 * setFocusModes are requests that configure() applies (each only if the device supports it).
 * close() gives the device back; release() also ends the log file. log() appends formatted
 * lines to the file given by setLogFile, for device diagnostics.
 */
public class CameraController {

	private static final String TAG = "CameraController";

	private static CameraController instance;

	private Camera camera;

	private int cameraId;

	private Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

	private int deviceQuirk;

	private int previewWidth;

	private int previewHeight;

	private int frameRate;

	private String[] focusModes;

	private int bufferCount;

	private boolean focusing;

	private int zoom;

	private File logFile;

	/**
	 * Synchronized, so threads that call first at the same time still get the same instance.
	 */
	public static synchronized CameraController getInstance() {
		if (instance == null) {
			instance = new CameraController();
		}
		return instance;
	}

	public void setLogFile(File file) {
		logFile = file;
	}

	/**
	 * Each line reopens the file in append mode and closes it again, so lines build up across
	 * sessions; a write failure is only printed.
	 */
	public void log(String format, Object... args) {
		String line = String.format(format, args);
		Logger.log(TAG, line);
		if (logFile == null) {
			return;
		}
		try {
			FileWriter writer = new FileWriter(logFile, true);
			try {
				writer.write(line);
				writer.write("\n");
			} finally {
				writer.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public int getCameraCount() {
		return Camera.getNumberOfCameras();
	}

	/** Takes camera id; an id out of range falls back to camera 0. */
	public void open(int id) {
		// Releases the previous device first; Camera.open fails for a camera that is still held.
		close();
		if (id < 0 || id >= getCameraCount()) {
			id = 0;
		}
		cameraId = id;
		try {
			camera = Camera.open(id);
			// Info is read only after open succeeded. On failure cameraInfo keeps the previous
			// camera's values, while cameraId already names the new one.
			Camera.getCameraInfo(id, cameraInfo);
		} catch (RuntimeException e) {
			camera = null;
			log("Open camera %d failed: %s", id, e.toString());
		}
		// Zoom and focus state restart for the new device, whether or not it opened.
		zoom = 0;
		focusing = false;
	}

	public void setDeviceQuirk(int quirk) {
		deviceQuirk = quirk;
	}

	public void setPreviewSize(int width, int height) {
		previewWidth = width;
		previewHeight = height;
	}

	public void setFrameRate(int rate) {
		frameRate = rate;
	}

	public void setFocusModes(String[] modes) {
		focusModes = modes;
	}

	public void setBufferCount(int count) {
		bufferCount = count;
	}

	/**
	 * Applies the requested preview size (the supported one closest in area), frame rate and the
	 * first supported focus mode.
	 */
	public void configure() {
		if (camera == null) {
			return;
		}
		Camera.Parameters parameters = camera.getParameters();
		List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
		// previewWidth 0 keeps the device's default size. The closest area wins, and a tie keeps
		// the earlier entry. For 640x480 (307200), a list of 800x600 (diff 172800) and 352x288
		// (diff 205824) picks 800x600.
		if (previewWidth > 0 && sizes != null && !sizes.isEmpty()) {
			Camera.Size best = sizes.get(0);
			int want = previewWidth * previewHeight;
			for (Camera.Size size : sizes) {
				if (Math.abs(size.width * size.height - want) < Math.abs(best.width * best.height - want)) {
					best = size;
				}
			}
			parameters.setPreviewSize(best.width, best.height);
		}
		List<Integer> rates = parameters.getSupportedPreviewFrameRates();
		// Only an exactly supported rate is applied; otherwise the device keeps its current rate.
		if (frameRate > 0 && rates != null && rates.contains(frameRate)) {
			parameters.setPreviewFrameRate(frameRate);
		}
		List<String> supported = parameters.getSupportedFocusModes();
		if (focusModes != null && supported != null) {
			// focusModes is a priority list: the first mode the device supports is set and the
			// rest are ignored.
			for (String mode : focusModes) {
				if (supported.contains(mode)) {
					parameters.setFocusMode(mode);
					break;
				}
			}
		}
		try {
			// When the device rejects the parameters, none of these settings take effect, and the
			// failure is only logged.
			camera.setParameters(parameters);
		} catch (RuntimeException e) {
			log("Configure camera %d failed (quirk %d): %s", cameraId, deviceQuirk, e.toString());
		}
	}

	public boolean isCameraReady() {
		return camera != null;
	}

	public int getFacing() {
		return cameraInfo.facing;
	}

	/** Mounting angle of the camera sensor, in degrees. */
	public int getOrientation() {
		return cameraInfo.orientation;
	}

	public Camera.Size getPreviewSize() {
		return camera == null ? null : camera.getParameters().getPreviewSize();
	}

	public int getPreviewFormat() {
		return camera == null ? 0 : camera.getParameters().getPreviewFormat();
	}

	public int getPreviewRate() {
		return camera == null ? 0 : camera.getParameters().getPreviewFrameRate();
	}

	public void setPreviewDisplay(SurfaceHolder holder) {
		if (camera == null) {
			return;
		}
		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * With buffers, frames go into bufferCount buffers of one preview frame each, which the
	 * callback hands back with addCallbackBuffer.
	 */
	public void setPreviewCallback(Camera.PreviewCallback callback, boolean withBuffer) {
		if (camera == null) {
			return;
		}
		if (withBuffer) {
			Camera.Size size = camera.getParameters().getPreviewSize();
			// One frame at 12 bits per pixel, as in the NV21 default preview format; e.g. 640x480
			// needs 460800 bytes. The size is read here, so call this after configure.
			int frameSize = size.width * size.height * 3 / 2;
			// Gives at least one buffer, even when bufferCount is 0 or negative.
			for (int i = 0; i < Math.max(bufferCount, 1); i++) {
				camera.addCallbackBuffer(new byte[frameSize]);
			}
			camera.setPreviewCallbackWithBuffer(callback);
		} else {
			camera.setPreviewCallback(callback);
		}
	}

	public void addCallbackBuffer(byte[] data) {
		if (camera != null) {
			camera.addCallbackBuffer(data);
		}
	}

	public void startPreview() {
		if (camera != null) {
			camera.startPreview();
		}
	}

	public void stopPreview() {
		if (camera != null) {
			// The callback is removed before stopping, so no frame reaches it afterwards.
			camera.setPreviewCallback(null);
			camera.stopPreview();
		}
	}

	public void autoFocus() {
		// Only one request at a time. focusing is set here and cleared by the callback, or at once
		// when autoFocus throws.
		if (camera == null || focusing) {
			return;
		}
		focusing = true;
		try {
			camera.autoFocus(new Camera.AutoFocusCallback() {
				@Override
				public void onAutoFocus(boolean success, Camera c) {
					focusing = false;
				}
			});
		} catch (RuntimeException e) {
			focusing = false;
		}
	}

	public boolean isFocusing() {
		return focusing;
	}

	/** True while the steady-photo scene mode is on. */
	public boolean isAntiShakeMode() {
		return camera != null && Camera.Parameters.SCENE_MODE_STEADYPHOTO.equals(camera.getParameters().getSceneMode());
	}

	public boolean isZoomSupported() {
		return camera != null && camera.getParameters().isZoomSupported();
	}

	public int getMaxZoom() {
		return isZoomSupported() ? camera.getParameters().getMaxZoom() : 0;
	}

	public boolean isZoomed() {
		// zoom counts the steps set through this class and is 0 after open.
		return zoom > 0;
	}

	public boolean canZoomIn() {
		return isZoomSupported() && zoom < getMaxZoom();
	}

	public boolean canZoomOut() {
		return isZoomSupported() && zoom > 0;
	}

	public void zoomIn() {
		if (canZoomIn()) {
			setZoom(zoom + 1);
		}
	}

	public void zoomOut() {
		if (canZoomOut()) {
			setZoom(zoom - 1);
		}
	}

	/**
	 * Called only after canZoomIn or canZoomOut, which ensure a device is open. zoom changes only
	 * after setParameters returned.
	 */
	private void setZoom(int value) {
		Camera.Parameters parameters = camera.getParameters();
		parameters.setZoom(value);
		camera.setParameters(parameters);
		zoom = value;
	}

	public void close() {
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		// zoom is reset by the next open, not here.
		focusing = false;
	}

	/** Closes the camera and stops logging to the file. */
	public void release() {
		close();
		// Later log calls still reach Logger but no longer the file.
		logFile = null;
	}
}
