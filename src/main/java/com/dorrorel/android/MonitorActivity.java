/*
 * Runs a full-screen, landscape-locked monitoring screen that shows video on a GL surface with
 * native code behind it, and tracks call state and device rotation. onCreate measures the screen,
 * sets up the layout and registers a receiver for call and office broadcasts. When the window
 * gains focus, the surface is sized to the largest 4:3 box that fits. Orientation changes reach
 * applyOrientation, which rotates the overlay controls and passes the angle to native code.
 * onDestroy calls shutdown, which stops the render thread before it frees the bitmap, the surface
 * and the native side.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.dorrorel.android.util.AudioProcessor;
import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.BaseActivity;
import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.CountDownListener;
import com.dorrorel.android.util.CountDownView;
import com.dorrorel.android.util.GLView;
import com.dorrorel.android.util.GlobalData;
import com.dorrorel.android.util.Logger;
import com.dorrorel.android.util.RotateImageView;
import com.dorrorel.android.util.RotateLayout;
import com.dorrorel.android.util.RotateToggleImageButton;
import com.dorrorel.android.util.SimpleChronometer;
import com.dorrorel.android.util.StringUtils;
import com.dorrorel.android.util.ToggleListener;

import java.nio.Buffer;
import android.view.WindowManager;

public class MonitorActivity
  extends BaseActivity
{
  AlertDialog dialog;
  /**
   * Listeners are built once per activity and bound to the views in initViews, so these fields
   * must exist before that call.
   */
  private ToggleListener recordListener = new AudioToggleListener(this);
  SimpleChronometer chronometer;
  View buttonGroup;
  View background;
  private View backgroundInner;
  CountDownView countDown;
  private ImageView imageView;
  View textGroup;
  private TextView textView;
  String number;
  boolean secondsFormat;
  boolean frozen;
  boolean connected;
  private int screenWidth;
  private int screenHeight;
  boolean landscape;
  private View.OnClickListener zoomInListener = new CloseClickListener(this);
  private View.OnClickListener zoomOutListener = new FartherClickListener(this);
  private View.OnClickListener closeListener = new HangupClickListener(this);
  private View.OnClickListener snapshotListener = new SnapshotClickListener(this);
  RotateImageView closeButton;
  GLView surface;
  WebView webView;
  private View.OnTouchListener touchListener = new ViewTouchListener(this);
  private MonitorOrientationListener orientationListener;
  /**
   * -1 marks that no orientation has been seen yet; roundOrientation treats it as "always snap".
   */
  int lastOrientation = -1;
  int lastRotation;
  int pendingOrientation;
  boolean resumed;
  RotateImageView snapshotButton;
  RotateToggleImageButton recordButton;
  ZoomControls zoomControls;
  /**
   * Default 320x240 view size, a 4:3 ratio that matches the box computed in onWindowFocusChanged.
   */
  private int viewWidth = 320;
  private int viewHeight = 240;
  Thread thread = new RenderThread(this);
  /**
   * Cleared by shutdown so the render thread can leave its loop.
   */
  boolean running = true;
  Bitmap bitmap = null;
  private Matrix matrix = null;
  boolean finishing = false;
  private CountDownListener countDownListener = new CountDownFinishListener(this);
  Handler handler = new Handler();
  Runnable hideControlsTask = new ControlsVisibilityTask(this);
  Runnable refreshTask = new ControlsFadeOutTask(this);
  private MonitorBroadcastReceiver receiver = null;
  /**
   * Monitor the render thread may wait on; shutdown notifies it so a waiting thread can wake and
   * see running is false.
   */
  Buffer rcv;
  
  public native void init();
  
  @Override
  public void initData()
  {
    this.surface = ((GLView)findViewById(R.id.surface));
    this.closeButton = ((RotateImageView)findViewById(R.id.close));
    this.snapshotButton = ((RotateImageView)findViewById(R.id.snapshot));
    this.recordButton = ((RotateToggleImageButton)findViewById(R.id.record));
    this.textView = ((TextView)findViewById(R.id.text));
    this.chronometer = ((SimpleChronometer)findViewById(R.id.chrono));
    this.textGroup = findViewById(R.id.textgroup);
    this.buttonGroup = findViewById(R.id.buttongroup);
    this.background = findViewById(R.id.background);
    this.backgroundInner = findViewById(R.id.background_inner);
    this.countDown = ((CountDownView)findViewById(R.id.TextViewCountDown));
    this.zoomControls = ((ZoomControls)findViewById(R.id.zoom));
    this.imageView = ((ImageView)findViewById(R.id.imgView));
    this.webView = ((WebView)findViewById(R.id.wv));
  }
  
  @Override
  public void initViews()
  {
    this.closeButton.setOnClickListener(this.closeListener);
    this.snapshotButton.setOnClickListener(this.snapshotListener);
    this.recordButton.setOnCheckedChangeListener(this.recordListener);
    this.surface.setOnTouchListener(this.touchListener);
    this.zoomControls.setOnZoomInClickListener(this.zoomInListener);
    this.zoomControls.setOnZoomOutClickListener(this.zoomOutListener);
    this.countDown.setOnCountDownListener(this.countDownListener);
  }
  
  @Override
  public void loadContent(Bundle bundle) {}
  
  @Override
  public void refreshAll()
  {
    // With no account the title falls back to the plain app name; otherwise it shows the formatted
    // account number.
    if (this.appState.networkState == Account.NONE)
    {
      setTitle(R.string.app_name);
      return;
    }
    setTitle(getString(R.string.label, new Object[] { StringUtils.formatNumber(this.appState.networkState.number) }));
  }
  
  @Override
  public void initListeners()
  {
    this.number = super.getIntent().getStringExtra("Number");
    // A missing "Number" extra becomes "" so the formatting below never receives null.
    if (this.number == null) {
      this.number = "";
    }
    this.textView.setText(StringUtils.formatNumber(this.number));
    // secondsFormat defaults to false, so the chronometer gets a null format unless the field is
    // set before this runs.
    if (this.secondsFormat) {
      this.chronometer.setFormat("%s(s)");
    } else {
      this.chronometer.setFormat(null);
    }
    this.handler.post(this.hideControlsTask);
    this.surface.setTouchable(true);
    this.zoomControls.setZoomSpeed(100L);
    // Countdown of 30000 ms, which is 30 seconds; its end is handled by countDownListener.
    this.countDown.setMillis(30000L);
    this.countDown.start();
    this.buttonGroup.setBackgroundResource(R.drawable.circle);
    StringBuilder html = new StringBuilder();
    // Inline HTML centres a single bundled asset image; the empty base and history URLs keep it
    // self-contained.
    html.append("<html><body style=\"text-align: center; background-color: null; vertical-align: middle;\"><img src = \"").append("file:///android_asset/vsir.gif");
    html.append("\" /></body></html>");
    this.webView.loadDataWithBaseURL("", html.toString(), "text/html", "UTF-8", "");
    this.webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
    this.webView.setVisibility(View.VISIBLE);
    this.webView.setFocusable(false);
    // Colour 0 is fully transparent, so the layout behind the WebView shows through the page.
    this.webView.setBackgroundColor(0);
  }
  
  @Override
  protected void sendForegroundBroadcast()
  {
    sendBroadcast(new Intent("com.dorrorel.android.msg.foreground").putExtra("monitor", true));
  }
  
  @Override
  public Bundle getStateBundle()
  {
    return null;
  }
  
  /**
   * Despite its name this only caches the display size, normalised so screenWidth is the longer
   * side; onWindowFocusChanged relies on that landscape ordering.
   */
  void registerStatusReceiver()
  {
    Display display = super.getWindowManager().getDefaultDisplay();
    this.screenWidth = display.getWidth();
    this.screenHeight = display.getHeight();
    // keep the width as the longer side
    if (this.screenWidth < this.screenHeight)
    {
      // In-place XOR swap: for 480x800 the three steps leave screenWidth=800 and screenHeight=480
      // without a temporary.
      this.screenWidth ^= this.screenHeight;
      this.screenHeight ^= this.screenWidth;
      this.screenWidth ^= this.screenHeight;
    }
  }
  
  public void registerMessageReceiver()
  {
    this.receiver = new MonitorBroadcastReceiver(this);
    IntentFilter filter = new IntentFilter();
    filter.addAction("com.dorrorel.android.msg.Monitor.end");
    filter.addAction("com.dorrorel.android.msg.Monitor.hangup");
    filter.addAction("com.dorrorel.android.msg.av.connect");
    filter.addAction("com.dorrorel.android.msg.av.setband");
    filter.addAction("com.dorrorel.android.msg.monitor.query.control.reply");
    filter.addAction("com.dorrorel.android.msg.Office.chairman.nologin");
    filter.addAction("com.dorrorel.android.msg.Office.password.wrong");
    filter.addAction("com.dorrorel.android.msg.Office.chairmanisleave");
    filter.addAction("com.dorrorel.android.msg.dial.mobile.notfound");
    filter.addAction("com.dorrorel.android.msg.Office.resolution");
    filter.addAction("com.dorrorel.android.msg.quit.function");
    filter.addAction("com.dorrorel.android.msg.Office.number.full");
    super.registerReceiver(this.receiver, filter, RECEIVER_NOT_EXPORTED);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // 0 is SCREEN_ORIENTATION_LANDSCAPE, which keeps the window landscape while the listener below
    // still reports physical rotation.
    super.setRequestedOrientation(0);
    this.orientationListener = new MonitorOrientationListener(this, this);
    this.orientationListener.enable();
    AudioProcessor.setSilenceCutEnabled(true);
    super.getWindow().setFormat(-1);
    // Keeps the screen on, shows the activity over the lock screen and wakes the display.
    super.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    // The screen size is cached before the layout is set, so it is ready when the window later
    // gains focus.
    registerStatusReceiver();
    super.initWithLayout(savedInstanceState, R.layout.monitor);
    registerMessageReceiver();
    super.setVolumeControlStream(GlobalData.streamType);
    // Microphone gain is lowered to 0.3 here and set back to 1.0 in onDestroy.
    AudioProcessor.setRecordVolume(0.3F);
  }
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    return true;
  }
  
  @Override
  public void onDestroy()
  {
    // The orientation listener is stopped first so applyOrientation is not called on views that
    // are being torn down.
    this.orientationListener.disable();
    shutdown();
    if (this.webView != null)
    {
      // Loading a blank page and stopping it halts the animated image before the reference is
      // dropped.
      this.webView.loadUrl("about:blank");
      this.webView.stopLoading();
      this.webView = null;
    }
    super.unregisterReceiver(this.receiver);
    AudioProcessor.setRecordVolume(1.0F);
    super.onDestroy();
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    Logger.log("MONITOR", String.format("down, %d", new Object[] { Integer.valueOf(keyCode) }));
    switch (keyCode)
    {
    // KEYCODE_BACK acts as the close button, so leaving goes through the same hang-up handling.
    case 4: 
      this.closeButton.performClick();
      return true;
    // HOME, CALL and SEARCH (3, 5, 84) are consumed and do nothing on this screen.
    case 3: 
    case 5: 
    case 84: 
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
  
  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event)
  {
    Logger.log("MONITOR", String.format("up, %d", new Object[] { Integer.valueOf(keyCode) }));
    super.onKeyUp(keyCode, event);
    switch (keyCode)
    {
    case 84: 
    case 4: 
    case 5: 
    case 3: 
      return true;
    }
    return super.onKeyUp(keyCode, event);
  }
  
  @Override
  public void onPause()
  {
    super.onPause();
    this.surface.onPause();
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    this.surface.onResume();
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    // Action 0 is ACTION_DOWN: any touch on the background posts the control-visibility task and
    // consumes the event.
    if (event.getAction() == 0)
    {
      this.handler.post(this.hideControlsTask);
      return true;
    }
    return super.onTouchEvent(event);
  }
  
  @Override
  public void onWindowFocusChanged(boolean hasFocus)
  {
    super.onWindowFocusChanged(hasFocus);
    if (hasFocus)
    {
      // largest 4:3 area that fits on the screen
      float widthUnit = (this.screenWidth - 0.0F) / 4.0F;
      // Example on an 800x480 screen: units are 200 and 160, the smaller unit 160 gives a 640x480
      // surface and 80 px left on each side.
      float heightUnit = (this.screenHeight - 0) / 3.0F;
      float unit;
      if (widthUnit < heightUnit) {
        unit = widthUnit;
      } else {
        unit = heightUnit;
      }
      int width = (int)(4.0F * unit + 0.5F);
      int height = (int)(3.0F * unit + 0.5F);
      int sideSpace = (this.screenWidth - width) / 2;
      float density = super.getResources().getDisplayMetrics().density;
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
      // Rule 13 is CENTER_IN_PARENT.
      params.addRule(13);
      this.surface.setLayoutParams(params);
      params = new RelativeLayout.LayoutParams(-2, -2);
      // With 80 px free at density 1.0 the limit is 70, so the text aligns to the surface's right
      // edge (rule 7); at density 1.5 the limit is 105, so it sits left of the button group (rule
      // 0).
      if (sideSpace > 70.0F * density) {
        params.addRule(7, R.id.surface);
      } else {
        params.addRule(0, R.id.buttongroup);
      }
      this.textGroup.setLayoutParams(params);
    }
  }
  
  /**
   * Order matters: the flag is cleared and waiters on rcv are woken before join, so join does not
   * block on a thread still waiting; the bitmap is recycled only after the thread has ended.
   */
  void shutdown()
  {
    this.running = false;
    if (this.rcv != null)
    {
      synchronized (this.rcv)
      {
        this.rcv.notifyAll();
      }
      this.rcv = null;
    }
    try
    {
      this.thread.join();
    }
    catch (InterruptedException e)
    {
      e.printStackTrace();
    }
    if (this.bitmap != null) {
      this.bitmap.recycle();
    }
    this.surface.destroy();
    // A null token removes every pending callback and message, so no hide or fade task runs after
    // teardown.
    this.handler.removeCallbacksAndMessages(null);
    release();
  }
  
  // snaps to the nearest multiple of 90 unless still within 50 degrees of the previous value
  public static int roundOrientation(int orientation, int previous)
  {
    // Changes of under 50 degrees keep the old value. Examples: previous 0 and new 30 stay 0.
    // Previous 0 and new 350 have a circular distance of 10, so they also stay 0. Previous 0 and
    // new 100 snap to (145/90)*90 = 90. With previous -1, a new 316 snaps to 360 % 360 = 0.
    boolean changed = true;
    if (previous != -1)
    {
      int diff = Math.abs(orientation - previous);
      if (Math.min(diff, 360 - diff) < 50) {
        changed = false;
      }
    }
    if (changed) {
      return (orientation + 45) / 90 * 90 % 360;
    }
    return previous;
  }
  
  private void showRotateHint(int orientation)
  {
    // 90 or 270 (portrait) opens the hint dialog unless one is already showing; 0 or 180 dismisses
    // it; other angles leave it as is.
    if (orientation % 180 == 90)
    {
      if ((this.dialog == null) || (!this.dialog.isShowing()))
      {
        this.dialog = new AlertDialog.Builder(this).setTitle(R.string.DialogTitleInfo).setMessage("请拿横屏").setOnCancelListener(new DismissOnCancelListener(this)).setPositiveButton(R.string.DialogButtonOK, new DismissOnClickListener(this)).show();
        return;
      }
    }
    else if ((orientation % 180 == 0) && (this.dialog != null) && (this.dialog.isShowing())) {
      this.dialog.dismiss();
    }
  }
  
  void applyOrientation(int deviceOrientation)
  {
    // Display.getOrientation returns the rotation index 0 to 3, and each step adds 90 degrees to
    // the sensor angle, so the result can exceed 360.
    int rotation = super.getWindowManager().getDefaultDisplay().getOrientation();
    int orientation = deviceOrientation;
    switch (rotation)
    {
    default: 
      orientation = deviceOrientation;
      break;
    case 0: 
      orientation = deviceOrientation + 0;
      break;
    case 1: 
      orientation = deviceOrientation + 90;
      break;
    case 2: 
      orientation = deviceOrientation + 180;
      break;
    case 3: 
      orientation = deviceOrientation + 270;
      break;
    }
    ((RotateLayout)this.backgroundInner).setOrientation(orientation);
    ((RotateLayout)this.textGroup).setOrientation(orientation);
    this.closeButton.setOrientation(orientation);
    this.snapshotButton.setOrientation(orientation);
    // In multicast, native code only gets landscape angles (multiples of 180); otherwise every
    // angle is passed, reduced modulo 360.
    if ((this.appState.connectionStatus != CallState.MULTICAST) || (orientation % 180 == 0)) {
      SetDeviceOrientation(orientation % 360);
    }
    if (this.appState.connectionStatus == CallState.MULTICAST) {
      showRotateHint(orientation);
    }
  }
  
  public native void SetDeviceOrientation(int orientation);
  
  public native void release();
  
  static
  {
    // The libraries load when the class loads, before any native method such as init or release
    // can be called.
    System.loadLibrary("stlport_shared");
    System.loadLibrary("videotest");
  }
}
