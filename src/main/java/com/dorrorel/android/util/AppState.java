package com.dorrorel.android.util;

/**
 * Process-wide singleton holding display and view state. Setters store values without checking
 * them.
 */
public class AppState {
	private static AppState instance = null;
	private boolean ready;
	private double zoom;
	private double pan;
	/**
	 * Package code writes these fields directly. Until set, they hold 0 or false.
	 */
	int mode = 0;
	int screenWidth;
	int screenHeight;
	int rotation;
	boolean paused;
	boolean fullscreen;
	
	private AppState() {}
	
	/**
	 * Created lazily. The second null check under the lock keeps two threads from creating
	 * separate instances.
	 */
	public static AppState getInstance() {
		if (instance == null) {
			synchronized (AppState.class) {
				if (instance == null)
					instance = new AppState();
			}
		}
		
		return instance;
	}
	
	public int getMode() {
		return this.mode;
	}
	
	public int getRotation() {
		return this.rotation;
	}
	
	public int getScreenWidth() {
		return this.screenWidth;
	}
	
	public int getScreenHeight() {
		return this.screenHeight;
	}
	
	public double getZoom() {
		return this.zoom;
	}
	
	public double getPan() {
		return this.pan;
	}
	
	public boolean isReady() {
		return this.ready;
	}
	
	public boolean isPaused() {
		return this.paused;
	}
	
	public boolean isFullscreen() {
		return this.fullscreen;
	}
	
	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}
	
	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}
	
	public void setMode(int mode) {
		this.mode = mode;
	}
	
	public void setRotation(int rotation) {
		this.rotation = rotation;
	}
	
	public void setPaused(boolean paused) {
		this.paused = paused;
	}
	
	public void setFullscreen(boolean fullscreen) {
		this.fullscreen = fullscreen;
	}
	
	public void setZoom(double zoom) {
		this.zoom = zoom;
	}
	
	public void setPan(double pan) {
		this.pan = pan;
	}
	
	public void setReady(boolean ready) {
		this.ready = ready;
	}

	// 定位设置: GlobalData.loadSettings stores the location settings in these fields
	// (paused = isopen_loc, rotation = interval_loc, fullscreen = isgps_loc,
	// screenWidth/screenHeight = start_loc/end_loc in minutes of the day, mode = days_loc,
	// zoom/pan = last latitude/longitude, ready = send the next location).

	public boolean isLocationEnabled() {
		return this.paused;
	}

	public void setLocationEnabled(boolean enabled) {
		this.paused = enabled;
	}

	public int getInterval() {
		return this.rotation;
	}

	public int getScanMinutes() {
		return this.rotation;
	}

	public void setInterval(int minutes) {
		this.rotation = minutes;
	}

	public boolean isGpsEnabled() {
		return this.fullscreen;
	}

	public void setGpsEnabled(boolean enabled) {
		this.fullscreen = enabled;
	}

	public int getStartHour() {
		return this.screenWidth;
	}

	public int getStartMinute() {
		return this.screenWidth;
	}

	public void setStartHour(int start) {
		this.screenWidth = start;
	}

	public int getEndHour() {
		return this.screenHeight;
	}

	public int getEndMinute() {
		return this.screenHeight;
	}

	public void setEndHour(int end) {
		this.screenHeight = end;
	}

	public int getDays() {
		return this.mode;
	}

	public void setDays(int days) {
		this.mode = days;
	}

	public void setLatitude(double latitude) {
		this.zoom = latitude;
	}

	public void setLongitude(double longitude) {
		this.pan = longitude;
	}

	public boolean shouldSendLocation() {
		return this.ready;
	}
}
