package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiManager.WifiLock;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.AudioProcessor;
import com.dorrorel.android.util.BaseActivity;
import com.dorrorel.android.util.CameraController;
import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.CountDownListener;
import com.dorrorel.android.util.CountDownView;
import com.dorrorel.android.util.GlobalData;
import com.dorrorel.android.util.Logger;
import com.dorrorel.android.util.RotateImageView;
import com.dorrorel.android.util.RotateLayout;
import com.dorrorel.android.util.RotateToggleImageButton;
import com.dorrorel.android.util.SimpleChronometer;
import com.dorrorel.android.util.StringUtils;
import com.dorrorel.android.util.ToggleListener;

import java.io.File;

public class MonitoredActivity extends BaseActivity implements SurfaceHolder.Callback {
	
	boolean showSeconds;
	private WifiLock wifiLock;
	boolean connectFailed;
	private SensorManager sensorManager;
	
	// Tracks device rotation
	private MonitoredOrientationListener orientationListener;
	private SensorEventListener sensorListener = new MonitoredSensorListener(this);
	
	private static final String TAG = "MONITORED";
	public int cameraId;
	
	/** UI */
	private View backgroundInner;
	SurfaceView surfaceView;
	RotateImageView closeButton;
	RotateToggleImageButton recordButton;
	
	ZoomControls zoomControls;
	CountDownView countDownView;
	SimpleChronometer chronometer;
	View textGroup, buttonGroup, background;
	WebView webView;
	private ImageView imageView;

	private TextView statusText;
	private String number;
	private int screenLong, screenShort;
	
	/** Resources */
	private SurfaceHolder surfaceHolder;
	private WakeLock wakeLock;
	CameraController camera;
	private MonitoredEventReceiver monitorReceiver = null;
	
	/** Preview Config */
	int previewRate;
	int previewFormat;

	static {
		System.loadLibrary("stlport_shared");
		System.loadLibrary("videotest");
	}
	
	public native void sendData(byte[] data, int oriention, int previewWidth, int previewHeight);
	
	private View.OnClickListener zoomInListener = new MonitoredPlayClickListener(this),
		zoomOutListener = new MonitoredPauseClickListener(this),
		closeListener = new MonitoredHangupClickListener(this);
	private ToggleListener recordListener = new MonitoredMuteToggleListener(this);
	private View.OnTouchListener touchListener = new MonitoredTouchListener(this);
	
	Handler handler11 = new Handler();
	Runnable hideControlsTask = new MonitoredControlsShowRunnable(this),
		showControlsTask = new MonitoredControlsHideRunnable(this);

	// Stores the screen size with the longer side first
	void registerStatusReceiver() {
		Display display = getWindowManager().getDefaultDisplay();
		screenLong = display.getWidth();
		screenShort = display.getHeight();
		if (screenLong < screenShort) {
			screenLong ^= screenShort;
			screenShort ^= screenLong;
			screenLong ^= screenShort;
		}
	}
	
	/**
	 * Stops the sensor, the camera and the native sender.
	 */
	final void stopMonitoring() {
		running = false;
		sensorManager.unregisterListener(sensorListener);
		camera.close();
		release();
		handler11.removeCallbacksAndMessages(null);
	}

	public void registerMonitorReceiver() {
		monitorReceiver = new MonitoredEventReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dorrorel.android.msg.Monitor.end");
		filter.addAction("com.dorrorel.android.msg.Monitor.hangup");
		filter.addAction("com.dorrorel.android.msg.av.connect");
		filter.addAction("com.dorrorel.android.msg.av.setband");
		filter.addAction("com.dorrorel.android.msg.monitor.control.state");
		filter.addAction("com.dorrorel.android.msg.monitor.set.control");
		filter.addAction("com.dorrorel.android.msg.quit.function");
		registerReceiver(monitorReceiver, filter);
	}
	
	/** Runtime */
	int cameraOrientation = -1;
	int previewWidth = 320, previewHeight = 240;
	int maxWidth = 640, maxHeight = 480;
	boolean running = true, previewReady;
	long startTime;
	
	MonitoredPreviewCallback cameraCallback = new MonitoredPreviewCallback(this);
	Runnable reapplyPreviewTask = new MonitoredUpdateRunnable(this);
	
    @Override
	public void initData() {
    	surfaceView = (SurfaceView) findViewById(R.id.surface);
    	closeButton = (RotateImageView) findViewById(R.id.close);
    	recordButton = (RotateToggleImageButton) findViewById(R.id.record);
    	statusText = (TextView) findViewById(R.id.text);
    	chronometer = (SimpleChronometer) findViewById(R.id.chrono);
    	textGroup = findViewById(R.id.textgroup);
    	buttonGroup = findViewById(R.id.buttongroup);
    	background = findViewById(R.id.background);
    	backgroundInner = findViewById(R.id.background_inner);
    	countDownView = (CountDownView) findViewById(R.id.TextViewCountDown);
    	imageView = (ImageView) findViewById(R.id.imgView);
    	zoomControls = (ZoomControls) findViewById(R.id.zoom);
    	webView = (WebView) findViewById(R.id.wv);
	}
    
    @Override
	public void loadContent(Bundle savedInstanceState) {
    }

    @Override
	public void initViews() {
    	closeButton.setOnClickListener(closeListener);
    	recordButton.setOnCheckedChangeListener(recordListener);
    	surfaceView.setOnTouchListener(touchListener);
    	zoomControls.setOnZoomInClickListener(zoomInListener);
    	zoomControls.setOnZoomOutClickListener(zoomOutListener);
    	countDownView.setOnCountDownListener(countDownListener);
	}

    @Override
	public void refreshAll() {
    	if (globalData.networkState == Account.NONE)
    		setTitle(R.string.app_name);
    	else
    		setTitle(getString(R.string.label, StringUtils.formatNumber(globalData.networkState.number)));
	}

    @Override
	public void initListeners() {
    	number = getIntent().getStringExtra("Number");
    	if (number == null) {
    		number = "";
    	}
		statusText.setText(StringUtils.formatNumber(number));
    	if (showSeconds) {
    		chronometer.setFormat("%s(s)");
    	} else {
    		chronometer.setFormat(null);
    	}
    	
    	surfaceHolder = surfaceView.getHolder();
    	surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    	surfaceHolder.addCallback(this);
    	
    	handler11.post(hideControlsTask);
    	
    	zoomControls.setZoomSpeed(100);
    	
        String strData="<html><body style=\"text-align: center; background-color: null; vertical-align: middle;\"><img src = \"%s\" /></body></html>";
        String adjustData = String.format(strData, "file:///android_asset/vsir.gif");
        webView.loadDataWithBaseURL("", adjustData, "text/html","UTF-8", "");
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webView.setVisibility(View.VISIBLE);
        webView.setFocusable(false);
        webView.setBackgroundColor(0x00000000);
        
        countDownView.setMillis(30000);
        countDownView.start();
        
	}

    @Override
    protected void sendForegroundBroadcast() {
    	sendBroadcast(new Intent("com.dorrorel.android.msg.foreground").putExtra("monitored", true));
    }

	@Override
	public Bundle getStateBundle() {
		return null;
	}
	
	public static int snapAngle(int theta, int thetaLast) {
		boolean snap = false;
		if (thetaLast == -1)
			snap = true;
		else if (Math.min(Math.abs(theta - thetaLast),
				360 - Math.abs(theta - thetaLast)) < 50)
			snap = false;
		else
			snap = true;
		if (snap)
			return (((theta + 45) / 90) * 90) % 360;
		return thetaLast;
	}
	
	/** Camera */
	
	public void updateZoomControls() {
		zoomControls.setIsZoomInEnabled(camera.canZoomIn());
    	zoomControls.setIsZoomOutEnabled(camera.canZoomOut());
	}
	
	public native void SetCameraMirror(boolean mirror);

	AlertDialog landscapeDialog;
	
	private void showLandscapeDialog(int buttonAngle){
		if ((buttonAngle % 180) == 90){
			if (landscapeDialog == null || !landscapeDialog.isShowing()){
				landscapeDialog = new AlertDialog.Builder(MonitoredActivity.this)
		    	.setTitle(R.string.DialogTitleInfo)
				.setMessage("\u8bf7\u62ff\u6a2a\u5c4f")
				.setOnCancelListener(new OnCancelListener() {
					@Override
					public void onCancel(DialogInterface arg0) {
						finish();
					}
				})
				.setPositiveButton(R.string.DialogButtonOK, new OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
			}
		} else if ((buttonAngle % 180) == 0){
			if (landscapeDialog != null) {
				if (landscapeDialog.isShowing())
					landscapeDialog.dismiss();
			}
		}
	}
	
	public native void SetCameraOrientation(int camOrientation);
	
	void applyOrientation(int degree) {
	    int landDegree = 0;
	    Display display = getWindowManager().getDefaultDisplay();
	    switch (display.getOrientation()) {
	        case Surface.ROTATION_90:
	        	landDegree = 90;
	            break;
	        case Surface.ROTATION_180:
	        	landDegree = 180;
	            break;
	        case Surface.ROTATION_270:
	        	landDegree = 270;
	            break;
	        case Surface.ROTATION_0:
	        default:
	        	landDegree = 0;
    	}

	    int buttonAngle = (degree + landDegree);
		if (globalData.connectionStatus != CallState.MULTICAST || (buttonAngle % 180) == 0) {
			if (camera.getFacing() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				SetCameraOrientation((720 - (cameraOrientation + camera.getOrientation())) % 360);
			} else {
				SetCameraOrientation((cameraOrientation + camera.getOrientation()) % 360);
			}
		}
	    
		((RotateLayout) backgroundInner).setOrientation(buttonAngle);
		((RotateLayout) textGroup).setOrientation(buttonAngle);
		closeButton.setOrientation(buttonAngle);

		if (globalData.connectionStatus == CallState.MULTICAST) {
			// Ask the user to hold the device in landscape
			showLandscapeDialog(buttonAngle);
		}
	}
	
    private CountDownListener countDownListener = new MonitoredCountDownListener(this);
	boolean firstRun = true;
	Runnable startPreviewTask = new MonitoredCallbackRunnable(this); 

	public void openCamera() {
		camera.close();
		camera.open(cameraId);
		if (Build.MODEL.equals("AB-3962"))
			camera.setFrameRate(4);

		if (maxWidth <= 320 && cameraId != 0 && Build.MODEL.startsWith("GT-"))
			camera.setPreviewSize(640, 480);
		else
			camera.setPreviewSize(maxWidth, maxHeight);

		// Preferred focus modes, in order
		String[] focusModeArray = new String[] {
			Parameters.FOCUS_MODE_CONTINUOUS_VIDEO,
			Parameters.FOCUS_MODE_CONTINUOUS_PICTURE,
			"continuous",
			Parameters.FOCUS_MODE_EDOF,
		};
		camera.setFocusModes(focusModeArray);

		camera.configure();
		updateZoomControls();

		Size size = camera.getPreviewSize();
		if (size != null) {
			previewWidth = size.width;
			previewHeight = size.height;
		}
		previewRate = camera.getPreviewRate();
		previewFormat = camera.getPreviewFormat();
		camera.log("Camera Id:%d\nPreview Width:%d\nPreview Height:%d\nPreview Rate:%d\nPreview Format:%d",
				cameraId,
				size == null ? 0 : previewWidth, size == null ? 0 : previewHeight,
				previewRate, previewFormat);

		if (cameraOrientation != -1) {
			if (camera.getFacing() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				SetCameraOrientation((720 - (cameraOrientation + camera.getOrientation())) % 360);
			} else {
				SetCameraOrientation((cameraOrientation + camera.getOrientation()) % 360);
			}
		}

		if (camera.getFacing() == Camera.CameraInfo.CAMERA_FACING_FRONT
				&& (Build.MODEL.startsWith("GT-I900")
						|| Build.MODEL.equalsIgnoreCase("MB860")
						|| Build.MODEL.equalsIgnoreCase("ME860")
						|| Build.MODEL.equalsIgnoreCase("XT532")))
			SetCameraMirror(true);
		else
			SetCameraMirror(false);
		
	
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        
        orientationListener = new MonitoredOrientationListener(this, this);
        orientationListener.enable();

		AudioProcessor.setSilenceCutEnabled(true);

        /* Motion Sensor */
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null)
            sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);

        getWindow().setFormat(PixelFormat.OPAQUE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        camera = CameraController.getInstance();
        camera.setLogFile(new File(getDir("camera", Context.MODE_PRIVATE), "log.txt"));
        camera.log("Display:%s\nDevice:%s\nProduct:%s\nBrand:%s\nModel:%s\nVersion:%d",
              	Build.DISPLAY, Build.DEVICE, Build.PRODUCT, Build.BRAND, Build.MODEL,
              	Build.VERSION.SDK_INT);

        cameraId = getIntent().getIntExtra("Camera", 0);
        registerStatusReceiver();
        initWithLayout(savedInstanceState, R.layout.monitored);
    
        registerMonitorReceiver();

        setVolumeControlStream(GlobalData.streamType);
        
        WifiManager manager = (WifiManager) getSystemService(WIFI_SERVICE);
        wifiLock = manager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "wifilock");
		wifiLock.setReferenceCounted(false);
		wifiLock.acquire();
		
		PowerManager manager2 = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = manager2.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "wakelock"); 
		wakeLock.setReferenceCounted(false);
		wakeLock.acquire();
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
	public void onDestroy() {
		if (wakeLock != null) {
			wakeLock.release();
		}
    	
    	if (wifiLock != null) {
	    	wifiLock.release();
    	}
		orientationListener.disable();

		stopMonitoring();
		if (webView != null) {
			webView.loadUrl("about:blank");
			webView.stopLoading();
			webView = null;
		}
		unregisterReceiver(monitorReceiver);
		AudioProcessor.setRecordVolume(1.0F);
		super.onDestroy();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
		if (hasFocus) {
			// Largest 4:3 area that fits the screen
			float a = screenLong / 4.0f, b = (screenShort - 0) / 3.0f;
			float width = a < b ? 4 * a : 4 * b;
			float height = a <= b ? 3 * a : 3 * b;
			int widthPixel = (int) (width + 0.5f);
			int heightPixel = (int) (height + 0.5f);
			int leftSpacePixel = (screenLong - widthPixel) / 2;
			float scale = getResources().getDisplayMetrics().density;
			
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					widthPixel, heightPixel);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			surfaceView.setLayoutParams(params);

			params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			if (leftSpacePixel > 70.0f * scale)
				params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.surface);
			else
				params.addRule(RelativeLayout.LEFT_OF, R.id.buttongroup);
			textGroup.setLayoutParams(params);
		}
	}

	public native void release();
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.debug(TAG, String.format("down, %d", keyCode));
		switch (keyCode) {
		case KeyEvent.KEYCODE_HOME:
		case KeyEvent.KEYCODE_CALL:
		case KeyEvent.KEYCODE_SEARCH:
			return true;
		case KeyEvent.KEYCODE_BACK:
			closeButton.performClick();
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        Logger.debug(TAG, String.format("up, %d", keyCode));
		super.onKeyUp(keyCode, event);
		switch (keyCode) {
		case KeyEvent.KEYCODE_HOME:
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_CALL:
		case KeyEvent.KEYCODE_SEARCH:
			return true;
		default:
			return super.onKeyUp(keyCode, event);
		}
	}
			
	@Override
	public void onResume() {
		super.onResume();
        Logger.info(TAG, "resume");
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			handler11.post(hideControlsTask);
			return true;
		}
		return super.onTouchEvent(event);
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Logger.debug(TAG, "surfaceChanged");
		camera.stopPreview();
		camera.setPreviewDisplay(holder);
		camera.startPreview();
		handler11.removeCallbacks(reapplyPreviewTask);
		if (previewReady && running)
			handler11.post(reapplyPreviewTask);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
        Logger.debug(TAG, "surfaceCreated");
		openCamera();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
        Logger.debug(TAG, "surfaceDestroyed");
		camera.close();
	}
	
}
