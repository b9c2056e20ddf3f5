/*
 * Runs the in-call screen of an audio/video call: a camera preview on a SurfaceView, the remote
 * picture on a GL view, rotating call buttons, a settings popup, a text chat pane with a smiley
 * picker, and a row of native methods that drive capture, playback and display. onCreate forces
 * landscape, sets the call stream to full volume, registers the accelerometer, builds the buttons
 * and the layout, then the smiley popup and the broadcast receiver. The camera SurfaceHolder
 * callbacks open the camera when the surface exists and start the preview only once the call is
 * connected and the screen is still running. Configuration and focus changes pick the landscape or
 * portrait layout, and applyOrientation turns the views and tells the native side the camera and
 * device angles. onDestroy clears the running flag, wakes any waiter on the receive buffer, joins
 * the receive thread and frees native, GL and bitmap resources.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.AudioProcessor;
import com.dorrorel.android.util.BaseActivity;
import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.CameraController;
import com.dorrorel.android.util.CountDownListener;
import com.dorrorel.android.util.CountDownView;
import com.dorrorel.android.util.GLView;
import com.dorrorel.android.util.GlobalData;
import com.dorrorel.android.util.GridLayout;
import com.dorrorel.android.util.ListViewEx;
import com.dorrorel.android.util.Logger;
import com.dorrorel.android.util.InstantMessage;
import com.dorrorel.android.util.MessageAdapter;
import com.dorrorel.android.util.MessageRecord;
import com.dorrorel.android.util.MessageStore;
import com.dorrorel.android.util.MessageType;
import com.dorrorel.android.util.RotateImageView;
import com.dorrorel.android.util.RotateLayout;
import com.dorrorel.android.util.RotateToggleImageButton;
import com.dorrorel.android.util.SimpleChronometer;
import com.dorrorel.android.util.StringUtils;
import com.dorrorel.android.util.ToggleListener;
import com.dorrorel.android.util.VerticalSeekBar;
import com.dorrorel.android.util.VerticalSeekBarListener;

import java.io.File;
import java.nio.Buffer;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements SurfaceHolder.Callback so that the camera view's holder, registered in initViews,
 * triggers setupCamera on creation, preview start on change and camera close on destruction.
 */
public class PhonecallActivity extends BaseActivity implements SurfaceHolder.Callback {
   static {
      System.loadLibrary("stlport_shared");
      System.loadLibrary("videotest");
   }
   
   private static final String TAG = "PHONECALL";
   
   RotateToggleImageButton captureButton;
   private RotateToggleImageButton voiceButton;
   VerticalSeekBar volumeBar;
   private RotateLayout volumeLayout;
   private RotateLayout percentLayout;
   private TextView percentText;
   RotateImageView endCallButton;
   RotateImageView snapshotButton;
   RotateImageView pipButton;
   RotateImageView cameraButton;
   RotateImageView talkButton;
   RotateImageView hideButton;
   RotateToggleImageButton playButton;
   RotateToggleImageButton recordButton;
   RotateToggleImageButton captureToggle;
   RotateImageView settingsButton;
   View popupView;
   View smilesView;
   PopupWindow popupWindow;
   SurfaceView cameraView;
   private SurfaceHolder cameraHolder;
   GLView videoView;
   CameraController cameraController;
   /**
    * Set once startPreview has been called, so the next surfaceChanged stops the running preview
    * before attaching the new holder.
    */
   private boolean cameraStarted;
   private TextView titleText;
   TextView debugText;
   boolean activeFlag;
   /**
    * Frames per second for drawFrameTask; setupCamera resets it to 0, which makes surfaceChanged
    * post the task at once instead of after 1000 / previewRate ms.
    */
   int previewRate;
   int previewFormat;
   int retryCount;
   /**
    * Copied from globalData.videoEnabled in onCreate; together with callConnected and
    * displayEnabled it decides whether the landscape layout shows the small local preview.
    */
   boolean localPreviewEnabled;
   /**
    * When true, the landscape layout gives the camera the large centred box and shrinks the remote
    * GL view into the corner.
    */
   boolean swapPreview;
   int cameraId;
   boolean showSeconds;
   boolean frameReady;
   boolean pendingFlag;
   int cameraState;
   int timeoutMillis;
   /**
    * Gates both preview start in surfaceChanged and the local-preview choice in
    * setLandscapeLayout.
    */
   boolean callConnected;
   /**
    * updateScreenSize keeps screenWidth as the longer side and screenHeight as the shorter one,
    * whatever the current rotation.
    */
   private int screenWidth;
   int screenHeight;
   AudioManager audioManager;
   int audioStream;
   /**
    * Largest index of audioStream; updateVolume divides by it to get a percentage and the seek bar
    * uses it as its maximum.
    */
   int maxVolume;
   private SensorManager sensorManager;
   ArrayList<View> pageViews;
   SimpleChronometer timer;
   String phoneNumber;
   View textGroup;
   private ViewGroup buttonGroup;
   ViewGroup buttonGroup2;
   private ViewGroup bottomButtonGroup;
   EditText messageInput;
   private Button sendButton;
   private ListViewEx messageList;
   private ImageButton smilesButton;
   private MessageAdapter messageAdapter;
   private View messageView;
   View backgroundView;
   private View innerBackground;
   private View debugView;
   CountDownView countDown;
   WebView webView;
   private ImageView imageView;
   ZoomControls zoomControls;
   View localPreview;
   private ScreenOrientationListener orientationListener;
   int lastTouchX;
   int lastTouchY;
   ImageView page0Indicator;
   ImageView page1Indicator;
   private ViewPager smilesPager;
   private RadioGroup tabGroup;
   private RadioGroup.OnCheckedChangeListener tabListener;
   PopupWindow smilesWindow;
   Configuration lastConfiguration;
   GridLayout bottomLayout;
   RelativeLayout rootLayout;
   GridView gridPage1;
   GridView gridPage2;
   View settingsView;
   AlertDialog dialog;
   long callStartTime;
   private RotateImageView popupSnapshotButton;
   /**
    * releaseResources calls notifyAll on this buffer's monitor before clearing it, releasing any
    * thread waiting on it.
    */
   Buffer rcv;
   private RotateImageView popupPipButton;
   private Buffer snd;
   private RotateImageView popupCameraButton;
   private RotateImageView popupTalkButton;
   RotateToggleImageButton popupPlayButton;
   RotateToggleImageButton popupRecordButton;
   /**
    * True until the first window focus, which is when the initial layout is built.
    */
   private boolean firstFocus3 = true;
   /**
    * Sensor-derived rotation in degrees, or -1 while unknown; applyOrientation and the orientation
    * step in setupCamera are only reached when it is not -1.
    */
   int baseOrientation = -1;
   /**
    * Defaults kept when the camera reports no preview size; setupCamera overwrites them with the
    * size the camera actually uses.
    */
   int previewWidth2 = 320;
   int previewHeight2 = 240;
   int videoWidth = 640;
   int videoHeight = 480;
   Bitmap snapshotBitmap = null;
   /**
    * Cleared first in releaseResources; surfaceChanged will not start a preview once it is false.
    */
   boolean running = true;
   Thread receiveThread = new ReceiveThread(this);
   boolean playEnabled = true;
   boolean recordEnabled = true;
   /**
    * False when the launching intent carries "Audio" set to true; it turns off drawing, native
    * display and the local preview.
    */
   boolean displayEnabled = true;
   /**
    * Holds an ActivityInfo.SCREEN_ORIENTATION_* value; starting at -1 matches neither landscape
    * nor portrait, so the first configuration change always builds a layout.
    */
   int orientation = -1;
   int counter = 0;
   /**
    * Each handler object is built with this activity and kept in a field, so the same instance
    * serves a main-bar button and its twin in the settings popup.
    */
   private SensorEventListener sensorListener = new SensorListener(this);
   private AdapterView.OnItemClickListener smileClickListener = new PhonecallSmileItemClickListener(this);
   Handler uiHandler = new VolumeRefreshHandler(this);
   VerticalSeekBarListener seekBarListener = new VolumeSeekBarListener(this);
   View.OnTouchListener touchListener = new VideoTouchListener(this);
   private CountDownListener countDownListener = new CountDownViewListener(this);
   private View.OnClickListener sendClickListener = new PhonecallSendMessageClickListener(this);
   private View.OnClickListener smilesClickListener = new PhonecallSmilePopupClickListener(this);
   private View.OnClickListener zoomInListener = new ZoomInClickListener(this);
   private View.OnClickListener zoomOutListener = new ZoomOutClickListener(this);
   private View.OnClickListener endCallListener = new EndCallClickListener(this);
   private View.OnClickListener snapshotListener = new PhonecallSnapshotClickListener(this);
   private View.OnClickListener pipListener = new PipClickListener(this);
   private View.OnClickListener cameraSwitchListener = new CameraSwitchClickListener(this);
   private View.OnClickListener talkListener = new TalkClickListener(this);
   private ToggleListener playToggleListener = new PlayToggleListener(this);
   private ToggleListener recordToggleListener = new RecordToggleListener(this);
   private View.OnClickListener hideListener = new HideClickListener(this);
   private ToggleListener voiceToggleListener = new VoiceToggleListener(this);
   private ToggleListener captureToggleListener = new CaptureToggleListener(this);
   private View.OnClickListener settingsListener = new SettingsClickListener(this);
   CallEventHandler eventHandler = new CallEventHandler(this);
   /**
    * Created while the activity is constructed, so it posts to that thread's looper; every
    * Runnable below is posted through it.
    */
   Handler mainHandler = new Handler();
   Runnable showControlsTask = new ShowControlsTask(this);
   Runnable hideControlsTask = new HideControlsTask(this);
   Runnable updateTimeTask = new UpdateTimeTask(this);
   private PhonecallBroadcastReceiver callReceiver = null;
   Runnable drawFrameTask = new DrawFrameTask(this);
   boolean canRetry = true;
   Runnable retryTask = new RetryTask(this);
   
   /**
    * Applies 50-degree hysteresis and snaps to a right angle. Old 90, new 130: delta 40, kept at
    * 90. New 140: delta 50, (140+45)/90*90 = 180. Old 0, new 340: delta min(340, 20) = 20, kept at
    * 0. Old -1, new 350: 395/90*90 = 360, %360 = 0.
    */
   public static int computeRotation(int newOrientation, int oldOrientation) {
      int rotation = oldOrientation;
      boolean changed = true;
      if (oldOrientation != -1) {
         int delta = Math.abs(newOrientation - oldOrientation);
         delta = Math.min(delta, 360 - delta);
         // A change of less than 50 degrees keeps the old rotation, so readings near a 45-degree
         // boundary do not make the views flip back and forth.
         changed = (delta < 50) ? false : true;
      }
      if (changed) {
         // snap to the nearest multiple of 90 degrees
         rotation = (newOrientation + 45) / 90 * 90 % 360;
      }
      return rotation;
   }
   
   /**
    * Sends a chat text to phoneNumber, or shows an information dialog when it cannot: one dialog
    * while the account is offline, logging in, cancelled or connecting, and a second dialog when
    * globalData.serviceBound is set.
    */
   void sendMessage(String text) {
      boolean trans = globalData.connectionStatus == CallState.OFFLINE
                   || globalData.connectionStatus == CallState.LOGINNING
                   || globalData.connectionStatus == CallState.LOGINCANCEL;
      // The null and EMPTY checks on networkState sit in this first branch, so the send branch
      // below can read networkState.number without a null check.
      if (trans || globalData.connecting
               || globalData.networkState == Account.EMPTY
               || globalData.networkState == null) {
         new AlertDialog.Builder(this)
            .setTitle(getString(R.string.DialogTitleInfo))
            .setMessage(getString(R.string.DialogMessageConnecting))
            .setPositiveButton(getString(R.string.DialogButtonClose), null)
            .show();
      } else if (globalData.serviceBound) {
         new AlertDialog.Builder(this)
            .setTitle(getString(R.string.DialogTitleInfo))
            .setMessage(getString(R.string.DialogMessageTrialExpired))
            .setPositiveButton(getString(R.string.DialogButtonClose), null)
            .show();
      } else {
         // The message is saved to the store and added to messageRecords before the broadcast, so
         // refreshMessages already lists it whether or not the send succeeds.
         InstantMessage message = new InstantMessage(globalData.networkState.number, phoneNumber, MessageType.TEXT, text, new Date());
         globalData.messageRecords.add(new MessageRecord(
               MessageStore.saveMessage(this, globalData.networkState.number, message), message));
         refreshMessages();
         // Delivery is handed to whichever component listens for this action, with the text under
         // "Message" and the recipient under "To".
         Intent intent = new Intent("com.dorrorel.android.msg.message.send");
         intent.putExtra("Message", text);
         intent.putExtra("To", phoneNumber);
         sendBroadcast(intent);
      }
   }
   
   /**
    * Tells the native side the camera angle, then rotates every rotating view and reports the
    * device angle. The parameter shadows the orientation field, which stays unchanged. Callers
    * pass baseOrientation only when it is not -1, and the popup buttons, captureToggle and the
    * layout views must already exist.
    */
   void applyOrientation(int orientation) {
      if (cameraController.getFacing() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
         // The front camera counts the other way round. Base 90 with camera orientation 270 gives
         // (720 - 360) % 360 = 0, while the back-camera formula gives (90 + 90) % 360 = 180;
         // starting from 720 keeps the result non-negative because each term is below 360.
         SetCameraOrientation((720 - (baseOrientation + cameraController.getOrientation())) % 360);
      } else {
         SetCameraOrientation((baseOrientation + cameraController.getOrientation()) % 360);
      }
      // Adds the current display rotation, so a base of 270 on a ROTATION_180 display becomes 450.
      switch (getWindowManager().getDefaultDisplay().getOrientation()) {
      case Surface.ROTATION_0:
         orientation += 0;
         break;
      case Surface.ROTATION_90:
         orientation += 90;
         break;
      case Surface.ROTATION_180:
         orientation += 180;
         break;
      case Surface.ROTATION_270:
         orientation += 270;
         break;
      default:
         break;
      }
      ((RotateLayout) innerBackground).setOrientation(orientation);
      ((RotateLayout) textGroup).setOrientation(orientation);
      ((RotateLayout) messageView).setOrientation(orientation);
      ((RotateLayout) debugView).setOrientation(orientation);
      endCallButton.setOrientation(orientation);
      popupSnapshotButton.setOrientation(orientation);
      popupPipButton.setOrientation(orientation);
      popupCameraButton.setOrientation(orientation);
      voiceButton.setOrientation(orientation);
      popupTalkButton.setOrientation(orientation);
      popupPlayButton.setOrientation(orientation);
      popupRecordButton.setOrientation(orientation);
      captureButton.setOrientation(orientation);
      percentLayout.setOrientation(orientation);
      volumeLayout.setOrientation(orientation);
      snapshotButton.setOrientation(orientation);
      cameraButton.setOrientation(orientation);
      talkButton.setOrientation(orientation);
      settingsButton.setOrientation(orientation);
      playButton.setOrientation(orientation);
      recordButton.setOrientation(orientation);
      captureToggle.setOrientation(orientation);
      // Only the native call reduces the angle modulo 360 (450 becomes 90); the views receive the
      // unreduced sum.
      SetDeviceOrientation(orientation % 360);
   }
   
   /**
    * Tears down call resources in a fixed order: stop the running flag, stop sensor input, close
    * the camera before the native release, wake and drop the receive buffer, then wait for the
    * receive thread.
    */
   final void releaseResources() {
      running = false;
      sensorManager.unregisterListener(sensorListener);
      cameraController.close();
      release();
      if (rcv != null) {
         // notifyAll needs the buffer's monitor, hence the synchronized block; waking waiters
         // first lets the join below return.
         synchronized (rcv) {
            rcv.notifyAll();
         }
         rcv = null;
      }
      try {
         // Blocks the calling thread until receiveThread ends; an interrupt is only printed and
         // teardown carries on.
         receiveThread.join();
      } catch (InterruptedException e) {
         e.printStackTrace();
      }
      if (snapshotBitmap != null) {
         snapshotBitmap.recycle();
      }
      if (videoView != null) {
         videoView.destroy();
      }
      if (messageAdapter != null) {
         messageAdapter.recycleImages();
      }
      // A null token removes every pending Runnable and message, so no posted task runs against
      // the released camera or views.
      mainHandler.removeCallbacksAndMessages(null);
      uiHandler.removeCallbacksAndMessages(null);
   }
   
   /**
    * Reads the stream volume, moves the seek bar and shows a percentage with integer division:
    * volume 7 of 15 gives 700 / 15 = 46, printed as "  46%" since "% 4d" pads to four characters
    * with a leading space.
    */
   final void updateVolume() {
      int volume = audioManager.getStreamVolume(audioStream);
      volumeBar.setProgress(volume);
      Logger.debug(TAG, String.valueOf(volume));
      percentText.setText(String.format("% 4d%%", volume * 100 / maxVolume));
   }
   
   /**
    * Updates stored message status for this contact, resets its entry in callsById to 0,
    * broadcasts the background action and reloads the chat list. Needs a non-null networkState and
    * the adapter made in initViews.
    */
   final void refreshMessages() {
      MessageStore.updateStatusByContact(this, globalData.networkState.number, phoneNumber);
      // Removing before putting places the entry again with the value 0 under the same key.
      globalData.callsById.remove(phoneNumber);
      globalData.callsById.put(phoneNumber, 0);
      sendBroadcast(new Intent("com.dorrorel.android.msg.background"));
      List list = MessageStore.loadMessages(this, globalData.networkState.number, phoneNumber);
      messageAdapter.setMessages(list);
   }
   
   /**
    * Native controls bound by the libraries loaded above: audio capture and playback switches,
    * camera mirroring and angle, device angle, and whether the remote picture is drawn.
    */
   public native int SetAudioCap(boolean cap);
   public native int SetAudioPlayback(boolean play);
   public native void SetCameraMirror(boolean mirrorFlag);
   public native void SetCameraOrientation(int orientation);
   public native void SetDeviceOrientation(int orientation);
   public native void SetDisplay(boolean isDisplay);
   
   /**
    * Looks up the views of the phone layout and of the settings popup. The popup is inflated
    * without a parent, so its buttons exist outside the activity's view tree; the same ids such as
    * ButtonSnapshot are searched in settingsView and therefore give the popup's own views.
    */
   @Override
   public void initData() {
      cameraView = (SurfaceView) findViewById(R.id.camera);
      videoView = (GLView) findViewById(R.id.showImage);
      titleText = (TextView) findViewById(R.id.text);
      timer = (SimpleChronometer) findViewById(R.id.chrono);
      debugText = (TextView) findViewById(R.id.text_debug);
      textGroup = findViewById(R.id.textgroup);
      
      buttonGroup = (ViewGroup) findViewById(R.id.buttongroup);
      buttonGroup2 = (ViewGroup) findViewById(R.id.buttongroup2);
      
      backgroundView = findViewById(R.id.background);
      innerBackground = findViewById(R.id.background_inner);
      debugView = findViewById(R.id.debug);
      
      countDown = (CountDownView) findViewById(R.id.TextViewCountDown);
      zoomControls = (ZoomControls) findViewById(R.id.zoom);
      imageView = (ImageView) findViewById(R.id.imgView);
      webView = (WebView) findViewById(R.id.wv);
      bottomButtonGroup = (ViewGroup) findViewById(R.id.buttongrouph);
      
      messageInput = (EditText) findViewById(R.id.EditTextInput);
      sendButton = (Button) findViewById(R.id.ButtonSend);
      smilesButton = (ImageButton) findViewById(R.id.ImageSmiles);
      messageList = (ListViewEx) findViewById(R.id.ListMessage);
      messageView = findViewById(R.id.message);
      
      rootLayout = (RelativeLayout) findViewById(R.id.relative);
      
      snapshotButton = (RotateImageView) findViewById(R.id.ButtonSnapshot);
      pipButton = (RotateImageView) findViewById(R.id.ButtonPicinpic);
      cameraButton = (RotateImageView) findViewById(R.id.ButtonCamera);
      talkButton = (RotateImageView) findViewById(R.id.ButtonTalk);
      
      settingsView = getLayoutInflater().inflate(R.layout.setting_popup, null, false);
      
      bottomLayout = (GridLayout) settingsView.findViewById(R.id.LayoutBottom);
      // Width is half the shorter screen side (480 gives 240 px) and -1 is MATCH_PARENT for the
      // height; screenHeight must already be measured, which onCreate does before the layout is
      // set up.
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (screenHeight/2.0f),-1); 
      bottomLayout.setLayoutParams(layoutParams);

      popupSnapshotButton = (RotateImageView) settingsView.findViewById(R.id.ButtonSnapshot);
      popupPlayButton = (RotateToggleImageButton) settingsView.findViewById(R.id.ButtonPlay);
      popupRecordButton = (RotateToggleImageButton) settingsView.findViewById(R.id.ButtonRecord);
      
      popupPipButton = (RotateImageView) settingsView.findViewById(R.id.ButtonPicinpic);
      voiceButton = (RotateToggleImageButton) settingsView.findViewById(R.id.ButtonVoice);
      
      popupCameraButton = (RotateImageView) settingsView.findViewById(R.id.ButtonCamera);
      popupTalkButton = (RotateImageView) settingsView.findViewById(R.id.ButtonTalk);
      
      captureButton = (RotateToggleImageButton) settingsView.findViewById(R.id.ButtonCapture);
      
      volumeBar = (VerticalSeekBar) settingsView.findViewById(R.id.seekbar);
      volumeLayout = (RotateLayout) settingsView.findViewById(R.id.RotateLayoutVolume);
      percentLayout = (RotateLayout) settingsView.findViewById(R.id.RotateLayoutPer);
      percentText = (TextView) settingsView.findViewById(R.id.TextViewPer);
      percentText.setTypeface(Typeface.MONOSPACE);

      // Popup toggles start checked, in line with the true defaults of playEnabled, recordEnabled
      // and the capture toggles made in createButtons.
      popupPlayButton.setChecked(true);
      popupRecordButton.setChecked(true);
      voiceButton.setChecked(true);
      captureButton.setChecked(true);
   }
   
   /**
    * Stores the index and hides then re-shows the SurfaceView; the camera is reopened with
    * cameraId only when surfaceCreated next runs setupCamera.
    */
   public void setCameraId(int index) {
      cameraId = index;
      cameraView.setVisibility(View.GONE);
      cameraView.setVisibility(View.VISIBLE);
   }

   @Override
   public void loadContent(Bundle savedInstanceState) {
   }

   /**
    * Removes buttons from whatever parent holds them so they can be added to another group, since
    * ViewGroup.addView throws IllegalStateException for a view that already has a parent.
    * endCallButton is detached in both the first and second cases because it moves between the
    * landscape and portrait groups.
    */
   public void detachButtons(boolean removeHide, boolean removeSettings, boolean removeSide){
      if(removeHide){
         if(hideButton != null){
            ViewGroup parent = (ViewGroup) hideButton.getParent();
            if(parent != null)
               parent.removeView(hideButton);
         }
         if(endCallButton != null){
            ViewGroup parent = (ViewGroup) endCallButton.getParent();
            if(parent != null)
               parent.removeView(endCallButton);
         }
      }
      if(removeSettings){
         if(settingsButton != null){
            ViewGroup parent = (ViewGroup) settingsButton.getParent();
            if(parent != null)
               parent.removeView(settingsButton);
         }
         if(endCallButton != null){
            ViewGroup parent = (ViewGroup) endCallButton.getParent();
            if(parent != null)
               parent.removeView(endCallButton);
         }
      }
      if(removeSide){
         if(playButton != null){
            ViewGroup parent = (ViewGroup) playButton.getParent();
            if(parent != null)
               parent.removeView(playButton);
         }
         if(recordButton != null){
            ViewGroup parent = (ViewGroup) recordButton.getParent();
            if(parent != null)
               parent.removeView(recordButton);
         }
         if(captureToggle != null){
            ViewGroup parent = (ViewGroup) captureToggle.getParent();
            if(parent != null)
               parent.removeView(captureToggle);
         }
      }
   }
   
   /**
    * Attaches handlers to main-bar and popup buttons. Pairs share one instance: the snapshot,
    * play, pip, camera, talk and record buttons on both surfaces, and captureToggle with
    * captureButton. endCallButton and hideButton come from createButtons and must exist before
    * this runs.
    */
   @Override
   public void initListeners() {
      endCallButton.setOnClickListener(endCallListener);
      hideButton.setOnClickListener(hideListener);
      zoomControls.setOnZoomInClickListener(zoomInListener);
      zoomControls.setOnZoomOutClickListener(zoomOutListener);
      sendButton.setOnClickListener(sendClickListener);
      smilesButton.setOnClickListener(smilesClickListener);
      countDown.setOnCountDownListener(countDownListener);
      cameraView.setOnTouchListener(touchListener);
      videoView.setOnTouchListener(touchListener);
      captureToggle.setOnCheckedChangeListener(captureToggleListener);
      snapshotButton.setOnClickListener(snapshotListener);
      playButton.setOnCheckedChangeListener(playToggleListener);
      pipButton.setOnClickListener(pipListener);
      cameraButton.setOnClickListener(cameraSwitchListener);
      talkButton.setOnClickListener(talkListener);
      recordButton.setOnCheckedChangeListener(recordToggleListener);
      settingsButton.setOnClickListener(settingsListener);
      captureButton.setOnCheckedChangeListener(captureToggleListener);
      popupSnapshotButton.setOnClickListener(snapshotListener);
      popupPlayButton.setOnCheckedChangeListener(playToggleListener);
      popupPipButton.setOnClickListener(pipListener);
      voiceButton.setOnCheckedChangeListener(voiceToggleListener);
      popupCameraButton.setOnClickListener(cameraSwitchListener);
      popupTalkButton.setOnClickListener(talkListener);
      popupRecordButton.setOnCheckedChangeListener(recordToggleListener);
      volumeBar.setOnSeekBarChangeListener(seekBarListener);
   }
   
   @Override
   public void refreshAll() {
   }
   
   /**
    * Reads the number, registers the camera surface callback, posts the show-controls task,
    * creates the chat adapter once, starts the call countdown and loads the waiting animation.
    */
   @Override
   public void initViews() {
      phoneNumber = getIntent().getStringExtra("Number");
      // A missing extra becomes an empty string so formatting and the message store never receive
      // null.
      if (phoneNumber == null) {
         phoneNumber = "";
      }
      titleText.setText(StringUtils.formatNumber(phoneNumber));
      if (showSeconds) {
         timer.setFormat("%s(s)");
      } else {
         timer.setFormat(null);
      }
      cameraHolder = cameraView.getHolder();
      // Push-buffer type is the setting older camera previews need on a SurfaceView; newer
      // platforms set it automatically and ignore the call.
      cameraHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
      cameraHolder.addCallback(this);
      
      mainHandler.post(showControlsTask);
      zoomControls.setZoomSpeed(100);
      if (messageAdapter == null) {
         messageAdapter = new MessageAdapter(this);
         messageList.setAdapter(messageAdapter);
      }
      messageList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
      // The countdown runs 60 000 ms with the "Debug" extra and 30 000 ms otherwise.
      if (getIntent().getBooleanExtra("Debug", false)) {
         countDown.setMillis(1000 * 60);
      } else {
         countDown.setMillis(1000 * 30);
      }
      countDown.start();
      String data = String.format("<html><body style=\"text-align: center; background-color: null; vertical-align: middle;\">" +
            "<img src = \"%s\" /></body></html>", "file:///android_asset/vsir.gif");
      // The page is built from a string with an empty base URL and points at an asset GIF; the
      // transparent background lets the views behind the WebView show through.
      webView.loadDataWithBaseURL("", data, "text/html", "UTF-8", "");
      webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
      webView.setVisibility(WebView.VISIBLE);
      webView.setFocusable(false);
      webView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
      // Starts the bar at the top, matching onCreate raising the stream to maxVolume.
      volumeBar.setMax(maxVolume);
      volumeBar.setProgress(maxVolume);
   }
   
   @Override
   protected void sendForegroundBroadcast() {
      // Same foreground action as other screens, marked with "phone" = true so receivers can tell
      // the call screen apart.
      sendBroadcast(new Intent("com.dorrorel.android.msg.foreground").putExtra("phone", true));
   }
   
   /**
    * Skins 0 to 3 each set a colour or drawable for the chat pane and bottom bar; any other value
    * leaves the current backgrounds in place.
    */
   @Override
   public void applyBackground() {
      if(globalData.skin == 0){
         messageView.setBackgroundResource(R.color.calllog_item_background_old);
         bottomButtonGroup.setBackgroundResource(R.color.calllog_item_background_old);
      }
      else if(globalData.skin == 1){
         messageView.setBackgroundResource(R.color.calllog_item_background_gray);
         bottomButtonGroup.setBackgroundResource(R.drawable.banner);
      }
      else if(globalData.skin == 2){
         messageView.setBackgroundResource(R.drawable.bg0_pink);
         bottomButtonGroup.setBackgroundResource(R.drawable.bg0_pink);
      }
      else if(globalData.skin == 3){
         messageView.setBackgroundResource(R.drawable.bg_blue);
         bottomButtonGroup.setBackgroundResource(R.drawable.banner);
      }
   }

   @Override
   public Bundle getStateBundle() {
      return null;
   }

   /**
    * Reads the display size and swaps the sides when needed, so a display reporting 480x800 is
    * stored as width 800, height 480.
    */
   void updateScreenSize() {
      Display display = getWindowManager().getDefaultDisplay();
      screenWidth = display.getWidth();
      screenHeight = display.getHeight();
      // keep the longer side as the width
      if (screenWidth < screenHeight) {
         int tmp = screenWidth;
         screenWidth = screenHeight;
         screenHeight = tmp;
      }
   }
   
   /**
    * Fits the remote view into the largest centred 4:3 box and pins a 160x120 dp local preview to
    * its bottom-right corner. For 800x480, 800/4 = 200 and 480/3 = 160, so the box is 640x480.
    */
   void showLocalLandscape() {
      Logger.debug(TAG, "showLocalLandscape");
      float wi2 = screenWidth / 4.0f;
      float wi = screenHeight / 3.0f;
      if (wi2 >= wi) {
         wi2 = wi;
      }
      int i = (int) (wi2 * 4.0f + 0.5f);
      int j = (int) (wi2 * 3.0f + 0.5f);
      float density = getResources().getDisplayMetrics().density;
      
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
         (i, j);
      layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
      videoView.setLayoutParams(layoutParams);
      
      RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams
         ((int) (160 * density + 0.5f), (int) (120 * density + 0.5f));
      layoutParams2.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.showImage);
      layoutParams2.addRule(RelativeLayout.ALIGN_RIGHT, R.id.showImage);
      cameraView.setLayoutParams(layoutParams2);
      
      // Removing and re-adding the SurfaceView re-attaches its surface, so the media-overlay
      // z-order takes effect and the preview is drawn above the GL view; the view is added back as
      // the last child.
      ViewGroup parent = (ViewGroup) cameraView.getParent();
      if (parent != null) {
         parent.removeView(cameraView);
         cameraView.setZOrderMediaOverlay(true);
         parent.addView(cameraView);
      }
      localPreview = cameraView;
   }
   
   public native void init();
   
   /**
    * Keeps the remote view in the centred 4:3 box but moves the 160x120 dp preview past the left
    * edge with a negative margin; its visibility is left unchanged, so this only moves it and does
    * not detach or hide the SurfaceView.
    */
   void hideLocalLandscape() {
      Logger.debug(TAG, "hideLocalLandscape");
      float wi2 = screenWidth / 4.0f;
      float wi = screenHeight / 3.0f;
      if (wi2 >= wi) {
         wi2 = wi;
      }
      int i = (int) (wi2 * 4.0f + 0.5f);
      int j = (int) (wi2 * 3.0f + 0.5f);
      float density = getResources().getDisplayMetrics().density;
      
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
         (i, j);
      layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
      videoView.setLayoutParams(layoutParams);
      
      RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams
         ((int) (160 * density + 0.5f), (int) (120 * density + 0.5f));
      // push the local preview off screen to the left
      layoutParams2.leftMargin = -(int) (160 * density + 2);
      cameraView.setLayoutParams(layoutParams2);
      localPreview = null;
   }
   
   /**
    * Reverses the roles of showLocalLandscape: the camera gets the centred 4:3 box and the GL view
    * becomes the 160x120 dp inset at the camera's bottom-right. The camera is re-added at index 0
    * with media overlay off so it sits under the GL view.
    */
   void swapLocalPreview() {
      Logger.debug(TAG, "hideLocalLandscape");
      float wi2 = screenWidth / 4.0f;
      float wi = screenHeight / 3.0f;
      if (wi2 >= wi) {
         wi2 = wi;
      }
      int i = (int) (wi2 * 4.0f + 0.5f);
      int j = (int) (wi2 * 3.0f + 0.5f);
      float density = getResources().getDisplayMetrics().density;
      
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
         (i, j);
      layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
      cameraView.setLayoutParams(layoutParams);
      
      RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams
         ((int) (160 * density + 0.5f), (int) (120 * density + 0.5f));
      layoutParams2.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.camera);
      layoutParams2.addRule(RelativeLayout.ALIGN_RIGHT, R.id.camera);
      videoView.setLayoutParams(layoutParams2);
      
      ViewGroup parent = (ViewGroup) cameraView.getParent();
      if (parent != null) {
         parent.removeView(cameraView);
         cameraView.setZOrderMediaOverlay(false);
         parent.addView(cameraView, 0);
      }
      localPreview = videoView;
   }
   
   /**
    * Builds the landscape arrangement: buttons in the side groups, chat hidden, remote video in
    * the centred 4:3 box, the title aligned to the free space and the local preview shown, swapped
    * or moved off screen.
    */
   void setLandscapeLayout() {
      addButtons();
      
      messageView.setVisibility(View.GONE);
      
      float width = screenWidth / 4.0f;
      float height = (screenHeight - 0) / 3.0f;
      if (width >= height) {
         width = height;
      }
      int width2 = (int) (width * 4.0f + 0.5f);
      int height2 = (int) (width * 3.0f + 0.5f);
      // Gap on each side of the video box; for 800x480 it is (800 - 640) / 2 = 80 px.
      int marginRight = (screenWidth - width2) / 2;
      float density = getResources().getDisplayMetrics().density;

      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
         (width2, height2);
      layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
      videoView.setLayoutParams(layoutParams);
      
      RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams
         (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      // At density 1.5 the limit is 105 px, so an 80 px gap puts the text group left of
      // buttongroup2; a wider gap lets it align with the video's right edge.
      if (marginRight > 70.0f * density) {
         layoutParams3.addRule(RelativeLayout.ALIGN_RIGHT, R.id.showImage);
      } else {
         layoutParams3.addRule(RelativeLayout.LEFT_OF, R.id.buttongroup2);
      }
      textGroup.setLayoutParams(layoutParams3);
      // The local preview appears only when the call is connected, local video is enabled and
      // display is on; otherwise the preview is moved off screen.
      if (callConnected && localPreviewEnabled && displayEnabled) {
         if (swapPreview) {
            swapLocalPreview();
         } else {
            showLocalLandscape();
         }
      } else {
         hideLocalLandscape();
      }
      RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams
         (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      layoutParams2.addRule(RelativeLayout.ALIGN_TOP, R.id.showImage);
      layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
      zoomControls.setLayoutParams(layoutParams2);
      videoView.setTouchable(true);
   }
   
   /**
    * Builds the portrait arrangement: buttons in the bottom bar, chat list reloaded and shown,
    * remote and local video side by side at equal size, zoom and picture-in-picture hidden.
    */
   void setPortraitLayout() {
      addBottomButtons();
      
      refreshMessages();
      
      messageView.setVisibility(View.VISIBLE);
      
      // screenWidth still holds the longer side here. For 800x480: (480 - 5) / 8 = 59.375 against
      // 800 / 3 = 266.7, so the smaller 59.375 gives boxes of 238x178 px.
      float width = (screenHeight - 5) / 8.0f;
      float height = (screenWidth - 0) / 3.0f;
      if (width >= height) {
         width = height;
      }
      int width2 = (int) (width * 4.0f + 0.5f);
      int height2 = (int) (width * 3.0f + 0.5f);
      
      new RelativeLayout.LayoutParams(width2, height2);
      RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(width2, height2);
      layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
      videoView.setLayoutParams(layoutParams2);

      RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams
         (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      layoutParams3.addRule(RelativeLayout.ALIGN_RIGHT, R.id.camera);
      textGroup.setLayoutParams(layoutParams3);

      RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(width2, height2);
      layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      cameraView.setLayoutParams(layoutParams4);
      zoomControls.setVisibility(View.GONE);
      pipButton.setVisibility(View.GONE);
      videoView.setTouchable(true);
      localPreview = null;
   }
   
   /**
    * Creates the call buttons in code, once each; padding is 5 dp rounded, so density 1.5 gives
    * 7.5 + 0.5 = 8 px. The toggles start checked.
    */
   public void createButtons() {
      int padding = (int) (getResources().getDisplayMetrics().density * 5 + 0.5f);
      if(endCallButton == null){
         endCallButton = new RotateImageView(this);
         endCallButton.setImageResource(R.drawable.endcallg);
         endCallButton.setBackgroundResource(android.R.drawable.list_selector_background);
         endCallButton.setPadding(padding, padding, padding, padding);
      }
      if(settingsButton == null){
         settingsButton = new RotateImageView(this);
         settingsButton.setImageResource(R.drawable.phone_settings);
         settingsButton.setBackgroundResource(android.R.drawable.list_selector_background);
         settingsButton.setPadding(padding, padding, padding, padding);
      }
      if(playButton == null){
         playButton = new RotateToggleImageButton(this);
         playButton.setBackgroundResource(android.R.drawable.list_selector_background);
         playButton.setPadding(padding, padding, padding, padding);
         playButton.setImageResource(R.drawable.btn_play);
         playButton.setChecked(true);
      }
      if(recordButton == null){
         recordButton = new RotateToggleImageButton(this);
         recordButton.setBackgroundResource(android.R.drawable.list_selector_background);
         recordButton.setPadding(padding, padding, padding, padding);
         recordButton.setImageResource(R.drawable.btn_record);
         recordButton.setChecked(true);
      }
      if(captureToggle == null){
         captureToggle = new RotateToggleImageButton(this);
         captureToggle.setBackgroundResource(android.R.drawable.list_selector_background);
         captureToggle.setPadding(padding, padding, padding, padding);
         captureToggle.setImageResource(R.drawable.btn_capture);
         captureToggle.setChecked(true);
      }
      if(hideButton == null){
         hideButton = new RotateImageView(this);
         hideButton.setBackgroundResource(android.R.drawable.list_selector_background);
         hideButton.setScaleType(ImageView.ScaleType.FIT_XY);
         hideButton.setImageResource(R.drawable.fuc_hide);
      }
   }

   /**
    * Moves endCallButton into buttonGroup and hideButton into buttonGroup2 at full height; both
    * are detached first because addView rejects views that already have a parent.
    */
   public void addButtons(){
      ViewGroup.LayoutParams layoutParams2 = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      
      detachButtons(true, false, false);
      
      buttonGroup.addView(endCallButton, layoutParams2);
      
      ViewGroup.LayoutParams layoutParams3 = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
      buttonGroup2.addView(hideButton, layoutParams3);
   }
   
   /**
    * Measures the screen again when there is no stored configuration or the screen size changed,
    * rebuilds the layout only when the orientation actually changes, and re-rotates the views when
    * the sensor angle is known.
    */
   @Override
   public void onConfigurationChanged(Configuration config) {
      Logger.debug(TAG, "onConfigurationChanged");
      super.onConfigurationChanged(config);
      if (lastConfiguration == null || (config.diff(lastConfiguration) & ActivityInfo.CONFIG_SCREEN_SIZE) == ActivityInfo.CONFIG_SCREEN_SIZE) {
         updateScreenSize();
      }
      if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
         // Comparing with the stored value keeps repeated landscape notifications from rebuilding
         // the layout and re-adding buttons.
         if (orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            setLandscapeLayout();
         }
      } else if (config.orientation == Configuration.ORIENTATION_PORTRAIT
            && orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
         orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
         setPortraitLayout();
      }
      if (baseOrientation != -1) {
         applyOrientation(baseOrientation);
      }
   }
   
   /**
    * Sets up audio, sensors, window flags and the camera controller before the layout is built.
    * Order matters: screen size is measured before createButtons and the layout, and addButtons
    * needs the buttons made by createButtons.
    */
   @Override
   public void onCreate(Bundle savedInstanceState) {
      Logger.debug(TAG, "onCreate");
      super.onCreate(savedInstanceState);
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
      orientationListener = new ScreenOrientationListener(this, this);
      orientationListener.enable();
      
      audioStream = GlobalData.streamType;
      audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
      maxVolume = audioManager.getStreamMaxVolume(audioStream);
      setVolumeControlStream(audioStream);
      // FLAG_SHOW_UI makes the system volume indicator appear while the call stream is raised to
      // its maximum.
      audioManager.setStreamVolume(audioStream, maxVolume, AudioManager.FLAG_SHOW_UI);
      AudioProcessor.setSilenceCutEnabled(true);
      sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
      Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
      // Devices without an accelerometer get no listener, so baseOrientation stays at whatever the
      // orientation listener provides.
      if (accelerometer != null) {
         sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
      }
      localPreviewEnabled = globalData.videoEnabled;
      displayEnabled = !getIntent().getBooleanExtra("Audio", false);
      cameraId = globalData.cameraIndex;
      
      getWindow().setFormat(PixelFormat.OPAQUE);
      // Keeps the screen on and lets the call show over the lock screen and wake the display.
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
            | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
      cameraController = CameraController.getInstance();
      cameraController.setLogFile(new File(getDir("camera", 0), "log.txt"));
      cameraController.log("Display:%s\nDevice:%s\nProduct:%s\nBrand:%s\nModel:%s\nVersion:%d"
                     , Build.DISPLAY, Build.DEVICE, Build.PRODUCT, Build.BRAND, Build.MODEL, Build.VERSION.SDK_INT);
      updateScreenSize();
      
      createButtons();
      
      initWithLayout(savedInstanceState, R.layout.phone);
      addButtons();

      setupSmiles();
      registerReceivers();
   }
   
   /**
    * Returning true with no items consumes the menu key without showing a menu.
    */
   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      return true;
   }
   
   /**
    * Undoes onCreate: stops the orientation listener, releases call resources, unregisters the
    * receiver registered in registerReceivers, and blanks the WebView before dropping it.
    */
   @Override
   public void onDestroy() {
      orientationListener.disable();
      releaseResources();
      unregisterReceiver(callReceiver);
      if (webView != null) {
         webView.loadUrl("about:blank");
         webView.stopLoading();
         webView = null;
      }
      super.onDestroy();
   }
   
   /**
    * Home, call and search presses are consumed and do nothing; back is routed through the
    * end-call button so it runs the same hang-up handler instead of closing the screen.
    */
   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      boolean ret = true;
      Logger.debug(TAG, String.format("down, %d", keyCode));
      switch (keyCode) {
      case KeyEvent.KEYCODE_HOME:
      case KeyEvent.KEYCODE_CALL:
      case KeyEvent.KEYCODE_SEARCH:
         break;
      case KeyEvent.KEYCODE_BACK:
         endCallButton.performClick();
         break;
      default:
         ret = super.onKeyDown(keyCode, event);
      }
      return ret;
   }
   
   /**
    * Home, back, call and search releases are consumed so they do not reach default handling.
    */
   @Override
   public boolean onKeyUp(int keyCode, KeyEvent event) {
      boolean ret = true;
      Logger.debug(TAG, String.format("up, %d", keyCode));
      super.onKeyUp(keyCode, event);
      switch (keyCode) {
      case KeyEvent.KEYCODE_HOME:
      case KeyEvent.KEYCODE_BACK: 
      case KeyEvent.KEYCODE_CALL:
      case KeyEvent.KEYCODE_SEARCH:
         break;
      default:
         ret = super.onKeyUp(keyCode, event);
      }
      return ret;
   }
   
   /**
    * Pauses GL rendering and switches native display off only if it had been on.
    */
   @Override
   public void onPause() {
      super.onPause();
      videoView.onPause();
      if (displayEnabled) {
         SetDisplay(false);
      }
   }
   
   /**
    * Restores native display to displayEnabled, so an audio-only call keeps it off after resuming.
    */
   @Override
   public void onResume() {
      super.onResume();
      videoView.onResume();
      SetDisplay(displayEnabled);
   }
   
   @Override
   public void onStart() {
      Logger.debug(TAG, "onStart");
      super.onStart();
   }
   
   @Override
   public void onStop() {
      Logger.debug(TAG, "onStop");
      super.onStop();
   }
   
   /**
    * Each touch-down posts the show-controls task and consumes the event.
    */
   @Override
   public boolean onTouchEvent(MotionEvent ev) {
      int action = ev.getAction();
      if (action == MotionEvent.ACTION_DOWN) {
         mainHandler.post(showControlsTask);
         return true;
      }
      return super.onTouchEvent(ev);
   }
   
   /**
    * The first focus builds the layout for the requested orientation, which onCreate set to
    * landscape, and stores it so onConfigurationChanged will not rebuild the same one. Each later
    * focus gain in swapped landscape posts OrientationResetTask 200 ms later.
    */
   @Override
   public void onWindowFocusChanged(boolean hasFocus) {
      Logger.debug(TAG, "onWindowFocusChanged");
      super.onWindowFocusChanged(hasFocus);
      if (hasFocus && firstFocus3) {
         orientation = getRequestedOrientation();
         if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setLandscapeLayout();
         } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setPortraitLayout();
         }
         firstFocus3 = false;
      }
      if (hasFocus && orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && swapPreview) {
         mainHandler.postDelayed(new OrientationResetTask(this), 200);
      }
   }
   
   /**
    * Moves the settings and end-call buttons into the bottom bar, settings first; both are
    * detached from any earlier group before being added.
    */
   public void addBottomButtons(){
      ViewGroup.LayoutParams layoutParams2 = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

      detachButtons(false, true, false);

      bottomButtonGroup.addView(settingsButton, layoutParams2);
      bottomButtonGroup.addView(endCallButton, layoutParams2);
   }
   
   /**
    * Builds the smiley popup: two grid pages in a pager with page indicators and a tab row.
    * pageViews is filled before the adapter is set, and both grids share one item click handler.
    */
   public void setupSmiles() {
      LayoutInflater inflater = LayoutInflater.from(this);
      smilesView = inflater.inflate(R.layout.smiles_popup, null);
      
      pageViews = new ArrayList<View>();
      gridPage1 = (GridView) inflater.inflate(R.layout.grid1, null);
      gridPage2 = (GridView) inflater.inflate(R.layout.grid2, null);
      
      smilesPager = (ViewPager) smilesView.findViewById(R.id.viewpager);
      page0Indicator = (ImageView) smilesView.findViewById(R.id.page0_select);
      page1Indicator = (ImageView) smilesView.findViewById(R.id.page1_select);
      
      float density = getResources().getDisplayMetrics().density;
      tabGroup = (RadioGroup) smilesView.findViewById(R.id.RadioGroupTab);
      tabListener = new TabCheckListener(this,density);
      tabGroup.setOnCheckedChangeListener(tabListener);
      // The tab listener is attached before this check, so it also runs for the initial tab.
      tabGroup.check(R.id.RadioButton1);
      gridPage1.setOnItemClickListener(smileClickListener);
      gridPage2.setOnItemClickListener(smileClickListener);
      pageViews.add(gridPage1); 
      pageViews.add(gridPage2);
      PhonecallPagerAdapter pagerAdapter = new PhonecallPagerAdapter(this);
      smilesPager.setAdapter(pagerAdapter);
      smilesPager.setOnPageChangeListener(new PageIndicatorListener(this));
   }

   /**
    * One receiver handles all twelve call, bandwidth, message and status actions; it is registered
    * here and unregistered in onDestroy.
    */
   public void registerReceivers() {
      callReceiver = new PhonecallBroadcastReceiver(this);
      
      IntentFilter filter = new IntentFilter();
      filter.addAction("com.dorrorel.android.msg.talk.end");
      filter.addAction("com.dorrorel.android.msg.talk.hangup");
      filter.addAction("com.dorrorel.android.msg.av.connect");
      filter.addAction("com.dorrorel.android.msg.av.setband");
      filter.addAction("com.dorrorel.android.msg.message.refresh");
      filter.addAction("com.dorrorel.android.msg.status.update");
      filter.addAction("com.dorrorel.android.msg.talk.videoon");
      filter.addAction("com.dorrorel.android.msg.talk.videooff");
      filter.addAction("com.dorrorel.android.msg.bandwidth.adjust");
      filter.addAction("com.dorrorel.android.msg.bandwidth.close.video");
      filter.addAction("com.dorrorel.android.msg.bandwidth.hangup");
      filter.addAction("com.dorrorel.android.msg.quit.function");
      
      registerReceiver(callReceiver, filter);
   }
   
   public native void release();
   
   /**
    * Opens cameraId and configures it, reads back the preview size, tells the native side the
    * camera angle when the sensor angle is known, and sets mirroring per device model. Closing
    * first means it can run again for another camera without leaving the previous one open.
    */
   public void setupCamera() {
      cameraController.close();
      cameraController.open(cameraId);
      if (Build.MODEL.equals("AB-3962")) {
         cameraController.setDeviceQuirk(4);
      }
      // Both branches request 640x480; the size actually used is read back after configure.
      if (videoWidth <= 320 && cameraId != 0 && Build.MODEL.startsWith("GT-")) {
         cameraController.setPreviewSize(640, 480);
      } else {
         cameraController.setPreviewSize(640, 480);
      }
      // Focus mode names are passed to the controller in this order; configure then applies the
      // settings.
      cameraController.setFocusModes(new String[] {"continuous-video"
         , "continuous-picture"
         , "continuous"
         , "edof"});
      cameraController.configure();
      updateZoom();
      Camera.Size size = cameraController.getPreviewSize();
      // A null size leaves the 320x240 defaults in place and logs 0 for both dimensions.
      if (size != null) {
         previewWidth2 = size.width;
         previewHeight2 = size.height;
      }
      previewRate = 0;
      previewFormat = cameraController.getPreviewFormat();
      cameraController.log("Camera Id:%d\nPreview Width:%d\nPreview Height:%d\nPreview Rate:%d\nPreview Format:%d", cameraId
                        , size == null ? 0 : previewWidth2
                        , size == null ? 0 : previewHeight2
                        , previewRate, previewFormat);
      // Same angle formula as applyOrientation, so the first camera setup after the sensor reports
      // an angle matches the rotated views.
      if (baseOrientation != -1) {
         if (cameraController.getFacing() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            SetCameraOrientation((720 - (baseOrientation + cameraController.getOrientation())) % 360);
         } else {
            SetCameraOrientation((baseOrientation + cameraController.getOrientation()) % 360);
         }
      }
      // these front cameras deliver an unmirrored image
      if ((cameraController.getFacing() == Camera.CameraInfo.CAMERA_FACING_FRONT)
       && (Build.MODEL.startsWith("GT-I900")
         || Build.MODEL.equalsIgnoreCase("MB860")
         || Build.MODEL.equalsIgnoreCase("ME860")
         || Build.MODEL.equalsIgnoreCase("XT532"))) {
         SetCameraMirror(true);
      } else {
         SetCameraMirror(false);
      }
   }
   
   public native void sendData(byte[] data, int type, int size, int log);
   
   /**
    * Restarts the preview on every surface change once the call is connected and the screen is
    * running, then schedules drawFrameTask. Removing pending copies first keeps at most one
    * scheduled; audio-only calls schedule none.
    */
   @Override
   public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
      Logger.debug(TAG, "surfaceChanged");
      if (cameraStarted) {
         cameraController.stopPreview();
      }
      if (callConnected && running) {
         cameraController.setPreviewDisplay(holder);
         cameraController.startPreview();
         cameraStarted = true;
         mainHandler.removeCallbacks(drawFrameTask);
         if (displayEnabled) {
            if (previewRate <= 0) {
               mainHandler.post(drawFrameTask);
            } else {
               mainHandler.postDelayed(drawFrameTask, 1000 / previewRate);
            }
         }
      }
   }
   
   /**
    * The camera is opened here even before the call connects; the preview only starts later in
    * surfaceChanged.
    */
   @Override
   public void surfaceCreated(SurfaceHolder holder) {
      Logger.debug(TAG, "surfaceCreated");
      setupCamera();
   }

   /**
    * Closing when the surface goes away keeps the camera from holding a preview display that no
    * longer exists.
    */
   @Override
   public void surfaceDestroyed(SurfaceHolder holder) {
      Logger.debug(TAG, "surfaceDestroyed");
      cameraController.close();
   }
   
   /**
    * Enables each zoom button according to whether the camera can still zoom that way; setupCamera
    * calls it after configure.
    */
   public void updateZoom() {
      zoomControls.setIsZoomInEnabled(cameraController.canZoomIn());
      zoomControls.setIsZoomOutEnabled(cameraController.canZoomOut());
   }
}
