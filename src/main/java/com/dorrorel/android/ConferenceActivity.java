/*
 * Runs the video-conference screen. It loads the native conference libraries, opens the camera and
 * shows its preview in a SurfaceView, and places two GL views and the preview in landscape or
 * portrait layouts. It also moves one shared set of buttons between button groups, sends chat
 * messages, and reacts to conference broadcast actions. Many package-level fields are shared
 * state: the listener, runnable and receiver helper classes, each built with this activity, read
 * and write them. The button factories must run before initListeners, which dereferences every
 * button. Surface callbacks open the camera, start its preview and schedule frame sending, and
 * releaseResources stops the receive threads and native code on destroy.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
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
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import android.widget.ZoomControls;

import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.AudioProcessor;
import com.dorrorel.android.util.BaseActivity;
import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.CameraController;
import com.dorrorel.android.util.ChatMessage;
import com.dorrorel.android.util.ConferenceUserInfo;
import com.dorrorel.android.util.CountDownListener;
import com.dorrorel.android.util.CountDownView;
import com.dorrorel.android.util.GLView;
import com.dorrorel.android.util.GlobalData;
import com.dorrorel.android.util.ListViewEx;
import com.dorrorel.android.util.Logger;
import com.dorrorel.android.util.ConferenceAdapter;
import com.dorrorel.android.util.MessageItem;
import com.dorrorel.android.util.SimpleChronometer;
import com.dorrorel.android.util.ToggleImageButton;

import java.io.File;
import java.nio.Buffer;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Implements SurfaceHolder.Callback so the camera SurfaceView's lifecycle drives opening,
 * previewing and closing the camera.
 */
public class ConferenceActivity extends BaseActivity implements
		SurfaceHolder.Callback
{
	static
	{
		// Loaded first because it is the shared C++ runtime the two conference libraries may link
		// against; the native methods below can only be called once all three are loaded.
		System.loadLibrary("stlport_shared");
		System.loadLibrary("videotest");
		System.loadLibrary("iOffice");
	}

	/**
	 * Set in onPause and cleared in onWindowFocusChanged when focus returns, so the z-order fix
	 * there runs once per resume.
	 */
	private boolean paused = false;

	public native void init();

	public native String[] IofficeGetChangerInfo();

	public native ConferenceUserInfo[] IofficeGetConferenceInfo();

	ImageButton endCallButton;
	ImageButton snapshotButton;
	ImageButton contactsButton;
	private ImageButton ringButton;
	private ImageButton messagesButton;

	private ImageButton camerasButton;
	private ImageButton landToPortButton;
	private ImageButton manageButton;

	ToggleImageButton playToggle;
	ToggleImageButton recordToggle;
	ToggleImageButton captureToggle;

	private ImageButton settingsButton;

	View popupRootView;
	
	View smilesPopupView;
	ViewGroup buttonGroup1;
	ViewGroup buttonGroup2;
	ViewGroup buttonGroup3;
	ViewGroup buttonGroup4;
	private ViewGroup buttonGroupH2;
	private ViewGroup buttonGroupH3;
	private HorizontalScrollView buttonScrollView;
	ToggleImageButton recordButton;
	ToggleImageButton videoSpeakToggle;
	ToggleImageButton audioSpeakToggle;
	ToggleImageButton allowSpeakToggle;
	LinearLayout manageList;
	View textGroup;
	ViewGroup buttonGroup;
	View backgroundView;
	CountDownView countDownView;
	ZoomControls zoomControls;
	int cameraLeft;
	int cameraTop;
	int remoteLeft;
	int remoteTop;
	int previewWidthHint;
	int previewHeightHint;
	int videoWidth;
	int videoHeight;
	int video2Width;
	int video2Height;
	int resolution;
	int resolution2;
	int layoutAction;
	boolean refreshImage;
	boolean viewSwapped;
	boolean videoStarted;
	boolean chairManVideo;
	boolean uiActive;
	boolean firstComeAgain;
	boolean isChairman;
	boolean landscape;
	boolean speaking;
	boolean listening;
	boolean selfSpeaking;
	boolean otherInvited;
	boolean speakForbidden;
	boolean videoSendAllowed;
	boolean localVideoActive;
	boolean avConnectFailed;
	String selectedNumber = "";

	private ImageView imageView;

	WebView webView;

	ToggleButton chairmanToggle;
	LinearLayout speakLayout;
	ImageButton noStopButton;
	ImageButton stopButton;
	Button noSpeakButton;
	Button speakButton;
	LinearLayout bottomLayout;
	private LinearLayout bottomMessageLayout;
	EditText inputEditText;
	private View messageView;
	PopupWindow smilesPopup;
	PopupWindow imagePopup;
	PopupWindow textPopup;
	ConferenceAdapter messageAdapter;
	ImageButton smilesButton;
	ImageButton imageTextButton;

	/**
	 * Filled from joiner1 to joiner4 in initData; initListeners gives all four the same click
	 * listener, so that listener must tell them apart by the view it receives.
	 */
	ToggleButton[] joinerToggles = new ToggleButton[4];
	private String currentTarget = null;

	/**
	 * Defaults used until startCamera reads back the size the camera actually accepted.
	 */
	int previewWidth = 320;
	int previewHeight = 240;

	private boolean firstFocus2 = true;
	private boolean firstLayout = true;
	int recvWidth = -1;
	int recvHeight = -1;
	Bitmap bitmap = null;

	/**
	 * Cleared first in releaseResources so receive threads and surfaceChanged stop; surfaceChanged
	 * never starts the preview once it is false.
	 */
	boolean running = true;

	boolean updateData = true;
	boolean cameraEnabled = true;
	boolean cameraSendEnabled = true;
	boolean audioCaptureEnabled = true;
	boolean audioPlaybackEnabled = true;
	boolean localRcvEnabled = true;
	boolean remoteRcvEnabled = true;
	boolean localBackgroundSet;
	boolean remoteBackgroundSet;

	/**
	 * Monitors for the two receive threads: releaseResources calls notifyAll on each while holding
	 * its lock, then drops the reference before joining the thread.
	 */
	Buffer rcv;
	Buffer rcv2;
	/**
	 * Built with this activity at construction time; releaseResources joins it, and a join on a
	 * thread that was never started returns at once.
	 */
	Thread receiveThread = new ConferenceRcvThread(this);

	Thread receiveThread2 = new ConferenceRcv2Thread(this);

	int orientationSetting = -1;

	/**
	 * Holds 0 for landscape and 1 for portrait in onConfigurationChanged, which equal
	 * SCREEN_ORIENTATION_LANDSCAPE and SCREEN_ORIENTATION_PORTRAIT, so onWindowFocusChanged can
	 * compare it with getRequestedOrientation and neither path lays out the same orientation
	 * twice.
	 */
	int orientationState = -1;

	int displayOrientation = -1;
	int orientationOffset = 0;

	long startTime;

	SurfaceView cameraView;
	private SurfaceHolder surfaceHolder;

	GLView localGLView;
	GLView remoteGLView;

	CameraController cameraManager;

	// Snaps to the nearest right angle unless the angle is still within 50 degrees of the previous one
	public static int snapAngle(int degree, int margin) {
		boolean snapped;
		// A margin of -1 means there is no previous angle, so the reading always snaps.
		if (margin == -1) {
			snapped = true;
		} else {
			// Circular distance between the two angles: degree 350 and margin 0 give 350, then
			// min(350, 10) = 10, which is under 50, so 0 is kept.
			int diff = Math.abs(degree - margin);
			diff = Math.min(diff, 360 - diff);
			snapped = diff >= 50;
		}
		// Rounds to the nearest multiple of 90 and wraps 360 to 0: 130 gives 175 / 90 = 1, so 90;
		// 340 gives 385 / 90 = 4, so 360 % 360 = 0.
		return snapped ? (degree + 45) / 90 * 90 % 360 : margin;
	}

	/**
	 * True once surfaceChanged has started a preview, so the next surfaceChanged stops it before
	 * pointing it at the new surface.
	 */
	private boolean previewStarted;

	public native void SetDisplay(boolean glesEnabled);

	public native void SetDeviceOrientation(int angle);

	public native void SetCameraOrientation(int angle);

	public native int SetAudioCap(boolean enabled);

	public native int SetAudioPlayback(boolean enabled);

	private TextView statusText;

	SimpleChronometer chronometer;

	String actionString;
	boolean soundEnabled;
	boolean smilesPopupShown;
	ArrayList popupPages;
	ImageView page0Select;
	int previewRate;
	int previewFormat;
	int cameraId;
	boolean showSeconds;
	boolean showTickMark;
	boolean surfaceReady;
	private int screenWidth;
	int screenHeight;
	AudioManager audioManager;
	private SensorManager sensorManager;
	private OrientationListener orientationListener;
	ImageView page1Select;
	private ViewPager smilesPager;
	private RadioGroup tabGroup;
	private RadioGroup.OnCheckedChangeListener tabCheckListener;
	Button sendButton;
	ImageButton speakImageButton;
	ImageButton messageImageButton;

	Configuration lastConfiguration;
	
	LinearLayout messageLayout;
	/**
	 * Indexed by the Surface.ROTATION_* constants, which run 0 to 3, so each entry is that display
	 * rotation in degrees; index 2 (180) is also the modulus adjustOrientation and
	 * updateRotationDialog use to test landscape against portrait.
	 */
	final static int orientationNumConf[] = { 0, 90, 180, 270 };
	AlertDialog orientationDialog;
	
	LinearLayout  popupLayout ;
	GridView gridPage1;
	GridView gridPage2;
	ListViewEx messageList;

	/**
	 * Registered on the accelerometer in onCreate only when the device has one, and unregistered
	 * in releaseResources.
	 */
	private SensorEventListener sensorListener = new ConferenceShakeListener(this);

	/**
	 * Extra offset added to the camera's own mounting angle before adjustOrientation passes it to
	 * SetCameraOrientation.
	 */
	int cameraOrientation = -1;

	/**
	 * Detaches buttons from whatever group holds them, so layouts can re-add them elsewhere;
	 * addView throws if a child already has a parent. grp1 covers the main buttons and toggles;
	 * grp4 covers recordToggle, captureToggle and recordButton, the last of which initSmilesPopup
	 * places in popupLayout. Null buttons and buttons with no parent are skipped.
	 */
	public void removeButtonViews(boolean grp1, boolean grp4) {
		if (grp1) {
			if (endCallButton != null) {
				ViewGroup parent = (ViewGroup) endCallButton.getParent();
				if (parent != null)
					parent.removeView(endCallButton);
			}

			if (snapshotButton != null) {
				ViewGroup parent = (ViewGroup) snapshotButton.getParent();
				if (parent != null)
					parent.removeView(snapshotButton);
			}

			if (settingsButton != null) {
				ViewGroup parent = (ViewGroup) settingsButton.getParent();
				if (parent != null)
					parent.removeView(settingsButton);
			}

			if (audioSpeakToggle != null) {
				ViewGroup parent = (ViewGroup) audioSpeakToggle.getParent();
				if (parent != null)
					parent.removeView(audioSpeakToggle);
			}

			if (videoSpeakToggle != null) {
				ViewGroup parent = (ViewGroup) videoSpeakToggle.getParent();
				if (parent != null)
					parent.removeView(videoSpeakToggle);
			}

			if (audioSpeakToggle != null) {
				ViewGroup parent = (ViewGroup) audioSpeakToggle.getParent();
				if (parent != null)
					parent.removeView(audioSpeakToggle);
			}

			if (ringButton != null) {
				ViewGroup parent = (ViewGroup) ringButton.getParent();
				if (parent != null)
					parent.removeView(ringButton);
			}

			if (allowSpeakToggle != null) {
				ViewGroup parent = (ViewGroup) allowSpeakToggle.getParent();
				if (parent != null)
					parent.removeView(allowSpeakToggle);
			}

			if (contactsButton != null) {
				ViewGroup parent = (ViewGroup) contactsButton.getParent();
				if (parent != null)
					parent.removeView(contactsButton);
			}

			if (manageButton != null) {
				ViewGroup parent = (ViewGroup) manageButton.getParent();
				if (parent != null)
					parent.removeView(manageButton);
			}

			if (landToPortButton != null) {
				ViewGroup parent = (ViewGroup) landToPortButton.getParent();
				if (parent != null)
					parent.removeView(landToPortButton);
			}

			if (camerasButton != null) {
				ViewGroup parent = (ViewGroup) camerasButton.getParent();
				if (parent != null)
					parent.removeView(camerasButton);
			}

			if (playToggle != null) {
				ViewGroup parent = (ViewGroup) playToggle.getParent();
				if (parent != null)
					parent.removeView(playToggle);
			}
		}

		if (grp4) {
			if (recordToggle != null) {
				ViewGroup parent = (ViewGroup) recordToggle.getParent();
				if (parent != null)
					parent.removeView(recordToggle);
			}

			if (captureToggle != null) {
				ViewGroup parent = (ViewGroup) captureToggle.getParent();
				if (parent != null)
					parent.removeView(captureToggle);
			}

			if (recordButton != null) {
				ViewGroup parent = (ViewGroup) recordButton.getParent();
				if (parent != null)
					parent.removeView(recordButton);
			}
		}
	}

	/**
	 * Each listener below is built with this activity at field initialisation and attached to its
	 * view in initListeners or initSmilesPopup; they act on the package-level fields declared
	 * here.
	 */
	private View.OnClickListener stopClickListener = new NoOpClickListener(this);
	private View.OnClickListener speakClickListener = new SpeakStartClickListener(this);
	private View.OnClickListener noSpeakClickListener = new SpeakStopClickListener(this);

	int defaultVolume = 16;
	/**
	 * A Handler built without a Looper binds to the thread creating the activity, which is the
	 * main thread, so its runnables may touch views.
	 */
	Handler handler3 = new Handler();

	Runnable hideRunnable = new SpeakCountdownRunnable(this);

	private View.OnClickListener noStopClickListener = new ResetCountdownClickListener(this);

	String pendingText = "";

	private View.OnClickListener joinerClickListener = new ApplySpeakClickListener(this);

	private View.OnClickListener chairmanClickListener = new ConferenceChairmanClickListener(this);

	private View.OnClickListener landToPortClickListener = new ConferenceOrientationListener(this);

	private View.OnClickListener camerasClickListener = new ConferenceLayoutToggleListener(this);

	private View.OnClickListener playToggleListener = new ConferenceMuteListener(this);

	private View.OnClickListener recordToggleListener = new ConferenceAudioCapListener(this);

	private View.OnClickListener captureToggleListener = new ConferenceDisplayListener(this);

	private View.OnClickListener settingsClickListener = new ConferencePopupListener(this);

	boolean videoPlaying = false;

	private View.OnClickListener manageClickListener = new ConferenceNoOpClickListener(this);

	private View.OnClickListener videoSpeakToggleListener = new ConferenceMonitorTestListener(this);

	private View.OnClickListener audioSpeakToggleListener = new ConferenceAudioSwitchListener(this);

	private View.OnClickListener recordButtonListener = new ConferenceVideoToggleListener(this);

	private View.OnClickListener allowSpeakToggleListener = new ConferenceSpeakPermissionListener(this);

	private View.OnClickListener messagesClickListener = new ConferenceChatToggleListener(this);

	private CountDownListener countDownListener = new ConferenceCountDownListener(this);

	private View.OnClickListener zoomInListener = new ConferenceNextPageListener(this);

	private View.OnClickListener zoomOutListener = new ConferencePrevPageListener(this);

	private View.OnClickListener endCallClickListener = new ConferenceLeaveListener(this);

	private View.OnClickListener snapshotClickListener = new ConferenceSnapshotListener(this);

	private View.OnClickListener ringClickListener = new ConferenceHopeSpeakListener(this);

	LinearLayout layoutHolder = null;

	private View.OnClickListener contactsClickListener = new ConferenceContactsToggleListener(this);

	private View.OnTouchListener localTouchListener = new ConferenceTouchListener(this);

	private View.OnTouchListener remoteTouchListener = new ConferenceRemoteTouchListener(this);

	private View.OnClickListener imageTextClickListener = new ListToggleClickListener(this);

	private View.OnClickListener speakImageClickListener = new ConferenceModeOffClickListener(this);

	private View.OnClickListener messageImageClickListener = new ConferenceModeOnClickListener(this);

	private AdapterView.OnItemClickListener smileItemClickListener = new SmileItemClickListener(this);

	private View.OnClickListener smilesClickListener = new SmilePopupClickListener(this);

	private View.OnClickListener sendClickListener = new ConferenceSendMessageClickListener(this);

	/**
	 * Chat history shared with the adapter: sendMessage appends each outgoing message and hands
	 * the whole list to messageAdapter.
	 */
	List messageItems = new LinkedList();
	MessageFilterHelper messageFilterHelper = new MessageFilterHelper(this);
	/**
	 * Main-thread queue for startupRunnable, touchRunnable, the delayed z-order fix and
	 * sendFrameRunnable; releaseResources clears all of them with
	 * removeCallbacksAndMessages(null).
	 */
	Handler uiHandler = new Handler();
	Runnable touchRunnable = new ControlsShowRunnable(this);
	Runnable unusedRunnable = new ControlsHideRunnable(this);
	Runnable unusedRunnable2 = new CallbackHelperRunnable(this);
	boolean unusedFlag13;
	boolean unusedFlag14;
	long lastUptime;

	Runnable videoStartRunnable = new VideoStartRunnable(this);

	private ConferenceReceiver actionReceiver = null;

	Runnable sendFrameRunnable = new CallbackRunnable(this);

	boolean firstCreated = true;

	Runnable orientationRunnable = new OrientationRunnable(this);

	boolean firstLoad = true;

	private Runnable startupRunnable = new AudioRouteCheckRunnable(this);

	/**
	 * Subscribes one ConferenceReceiver to 34 conference actions. RECEIVER_NOT_EXPORTED keeps
	 * other apps from delivering these actions to it. The receiver is unregistered in onDestroy,
	 * so registration must happen once per instance, as onCreate does.
	 */
	public void registerActionReceiver() {

		actionReceiver = new ConferenceReceiver(this);

		IntentFilter filter = new IntentFilter();

		filter.addAction("com.dorrorel.android.msg.talk.end");
		filter.addAction("com.dorrorel.android.msg.talk.hangup");
		filter.addAction("com.dorrorel.android.msg.av.connect");
		filter.addAction("com.dorrorel.android.msg.av.setband");
		filter.addAction("com.dorrorel.android.msg.Office.startspeak");
		filter.addAction("com.dorrorel.android.msg.Office.selfspeak");
		filter.addAction("com.dorrorel.android.msg.Office.stop.speak");
		filter.addAction("com.dorrorel.android.msg.Office.allow.speak");
		filter.addAction("com.dorrorel.android.msg.Office.forbid.speak");
		filter.addAction("com.dorrorel.android.msg.Office.chairmanisleave");
		filter.addAction("com.dorrorel.android.msg.Office.joinerisleave");
		filter.addAction("com.dorrorel.android.msg.Office.chairman.nologin");
		filter.addAction("com.dorrorel.android.msg.Office.ring");
		filter.addAction("com.dorrorel.android.msg.Office.password.wrong");
		filter.addAction("com.dorrorel.android.msg.Office.kickedself");
		filter.addAction("com.dorrorel.android.msg.Office.self.stopspeak");
		filter.addAction("com.dorrorel.android.msg.Office.chairman.allowspeak");
		filter.addAction("com.dorrorel.android.msg.Office.chairman.stopspeak");
		filter.addAction("com.dorrorel.android.msg.Office.kickedother");
		filter.addAction("com.dorrorel.android.msg.Office.add.people");
		filter.addAction("com.dorrorel.android.msg.Office.stopspeak");
		filter.addAction("com.dorrorel.android.msg.Office.notice.closevideo");
		filter.addAction("com.dorrorel.android.msg.Office.notice.openvideo");
		filter.addAction("com.dorrorel.android.msg.Office.message.rec");
		filter.addAction("com.dorrorel.android.msg.Office.number.full");
		filter.addAction("com.dorrorel.android.msg.Office.inviteself");
		filter.addAction("com.dorrorel.android.msg.Office.cancelself");
		filter.addAction("com.dorrorel.android.msg.Office.inviteother");
		filter.addAction("com.dorrorel.android.msg.Office.cancelother");
		filter.addAction("com.dorrorel.android.msg.Office.resolution");
		filter.addAction("com.dorrorel.android.msg.Office.leaveinvite");
		filter.addAction("com.dorrorel.android.msg.quit.function");
		filter.addAction("com.dorrorel.android.msg.Office.connect.fail");
		filter.addAction("com.dorrorel.android.msg.Office.no.permission");

		registerReceiver(actionReceiver, filter, RECEIVER_NOT_EXPORTED);
	}

	public native void sendData(byte[] data, int width, int height, int orientation);

	/**
	 * Closes any open camera before opening cameraId, so calling it again, for example after a
	 * camera switch, never leaves two cameras open. Size and focus modes are set before configure
	 * applies them; the size actually granted is then read back, because the device may pick
	 * another.
	 */
	public void startCamera() {
		cameraManager.close();
		cameraManager.open(cameraId);

		// On one device model the controller is given four preview buffers instead of its default.
		if (android.os.Build.MODEL.equals("AB-3962")) {
			cameraManager.setBufferCount(4);
		}

		if ((previewWidthHint <= 320) && (cameraId != 0) &&
				!android.os.Build.MODEL.startsWith("GT-")) {
			cameraManager.setPreviewSize(640, 480);
		} else {
			cameraManager.setPreviewSize(640, 480);
		}

		cameraManager.setFocusModes(new String[] {
				Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO,
				Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE,
				"continuous",
				Camera.Parameters.FOCUS_MODE_EDOF,
		});

		cameraManager.configure();

		// Runs after configure, because zoom limits come from the camera just opened.
		updateZoomControls();
		Camera.Size size = cameraManager.getPreviewSize();
		if (size != null) {
			previewWidth = size.width;
			previewHeight = size.height;
		}
		previewRate = cameraManager.getPreviewRate();
		previewFormat = cameraManager.getPreviewFormat();
		// A null preview size is logged as 0 by 0, while previewWidth and previewHeight keep their
		// earlier values.
		cameraManager.log(
				"Camera Id:%d\nPreview Width:%d\nPreview Height:%d\nPreview Rate:%d\n" +
				"Preview Format:%d", cameraId, size == null ? 0 : previewWidth,
				size == null ? 0 : previewHeight, previewRate, previewFormat);

	}

	/**
	 * Hiding and showing the SurfaceView makes it drop and recreate its surface, so
	 * surfaceDestroyed closes the old camera and surfaceCreated calls startCamera with the new id.
	 */
	public void setCameraId(int cameraId) {
		this.cameraId = cameraId;

		cameraView.setVisibility(View.GONE);
		cameraView.setVisibility(View.VISIBLE);
	}

	/**
	 * Landscape arrangement: end-call in buttonGroup, the two speak toggles in buttonGroup2, and
	 * cameras, play and contacts in buttonGroup4. The grp1 buttons are detached first so each
	 * addView finds them without a parent.
	 */
	public void addButtonsToLayout() {
		removeButtonViews(true, false);

		buttonGroup.addView(endCallButton);

		buttonGroup2.addView(videoSpeakToggle);

		buttonGroup2.addView(audioSpeakToggle);

		buttonGroup4.addView(camerasButton);
		buttonGroup4.addView(playToggle);
		buttonGroup4.addView(contactsButton);
	}

	/**
	 * Portrait arrangement: settings, contacts, orientation and end-call go into buttonGroupH2,
	 * and the two speak toggles into buttonGroupH3, after the same detach step as the landscape
	 * arrangement.
	 */
	public void registerStatusReceiver() {
		removeButtonViews(true, false);

		buttonGroupH2.addView(settingsButton);
		buttonGroupH2.addView(contactsButton);
		buttonGroupH2.addView(landToPortButton);
		buttonGroupH2.addView(endCallButton);

		buttonGroupH3.addView(videoSpeakToggle);

		buttonGroupH3.addView(audioSpeakToggle);
	}

	/**
	 * Creates each button only while its field is null, so repeated calls keep the same instances
	 * and the listeners already attached to them. Every toggle starts checked.
	 */
	public void createButtons() {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int pad = (int) ((5f * metrics.density) + 0.5f);

		if (allowSpeakToggle == null) {
			allowSpeakToggle = new ToggleImageButton(this);
			allowSpeakToggle.setBackgroundResource(android.R.drawable.list_selector_background);
			allowSpeakToggle.setPadding(0, 0, 0, 0);
			allowSpeakToggle.setImageResource(R.drawable.confer_isallowspeak);
			allowSpeakToggle.setChecked(true);
		}

		if (videoSpeakToggle == null) {
			videoSpeakToggle = new ToggleImageButton(this);
			videoSpeakToggle.setPadding(0, 0, 0, 0);
			videoSpeakToggle.setImageResource(R.drawable.confer_isvideospeak);
			videoSpeakToggle.setChecked(true);
		}

		if (audioSpeakToggle == null) {
			audioSpeakToggle = new ToggleImageButton(this);
			audioSpeakToggle.setPadding(0, 0, 0, 0);
			audioSpeakToggle.setImageResource(R.drawable.confer_isaudiospeak);
			audioSpeakToggle.setChecked(true);
		}

		if (endCallButton == null) {
			endCallButton = new ImageButton(this);
			endCallButton.setImageResource(R.drawable.endcallg);
			endCallButton.setBackgroundResource(android.R.drawable.list_selector_background);
			endCallButton.setPadding(0, 0, 0, 0);
		}

		if (contactsButton == null) {
			contactsButton = new ImageButton(this);
			contactsButton.setImageResource(R.drawable.btn_contacts_green);
			contactsButton.setBackgroundResource(android.R.drawable.list_selector_background);
			contactsButton.setPadding(0, 0, 0, 0);
		}

		if (manageButton == null) {
			manageButton = new ImageButton(this);
			manageButton.setBackgroundResource(android.R.drawable.list_selector_background);
			manageButton.setPadding(0, 0, 0, 0);
			manageButton.setImageResource(R.drawable.btn_manage);
			manageButton.setPadding(0, 0, 0, 0);
		}

		if (ringButton == null) {
			ringButton = new ImageButton(this);
			ringButton.setImageResource(R.drawable.btn_ring);
			ringButton.setBackgroundResource(android.R.drawable.list_selector_background);
			ringButton.setPadding(0, 0, 0, 0);
		}

		if (snapshotButton == null) {
			snapshotButton = new ImageButton(this);
			snapshotButton.setImageResource(R.drawable.btn_snapshot);
			snapshotButton.setBackgroundResource(android.R.drawable.list_selector_background);
			snapshotButton.setPadding(0, 0, 0, 0);
		}

		if (landToPortButton == null) {
			landToPortButton = new ImageButton(this);
			landToPortButton.setImageResource(R.drawable.land_to_port);
			landToPortButton.setBackgroundResource(android.R.drawable.list_selector_background);
			landToPortButton.setPadding(0, 0, 0, 0);
		}

		if (settingsButton == null) {
			settingsButton = new ImageButton(this);
			settingsButton.setImageResource(R.drawable.btn_settings);
			settingsButton.setBackgroundResource(android.R.drawable.list_selector_background);
			settingsButton.setPadding(0, 0, 0, 0);
		}
	}

	/**
	 * Same lazy pattern for the toolbar buttons; recordButton starts GONE, and initViews later
	 * checks and disables it.
	 */
	private void createToolbarButtons() {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int pad = (int) ((5f * metrics.density) + 0.5f);

		if (camerasButton == null) {
			camerasButton = new ImageButton(this);
			camerasButton.setImageResource(R.drawable.btn_cameras);
			camerasButton.setBackgroundResource(android.R.drawable.list_selector_background);
			camerasButton.setPadding(0, 0, 0, 0);
		}

		if (playToggle == null) {
			playToggle = new ToggleImageButton(this);
			playToggle.setBackgroundResource(android.R.drawable.list_selector_background);
			playToggle.setPadding(0, 0, 0, 0);
			playToggle.setImageResource(R.drawable.confer_play);
			playToggle.setChecked(true);
		}

		if (recordToggle == null) {
			recordToggle = new ToggleImageButton(this);
			recordToggle.setBackgroundResource(android.R.drawable.list_selector_background);
			recordToggle.setPadding(0, 0, 0, 0);
			recordToggle.setImageResource(R.drawable.confer_record);
			recordToggle.setChecked(true);
		}

		if (captureToggle == null) {
			captureToggle = new ToggleImageButton(this);
			captureToggle.setBackgroundResource(android.R.drawable.list_selector_background);
			captureToggle.setPadding(0, 0, 0, 0);
			captureToggle.setImageResource(R.drawable.confer_capture);
			captureToggle.setChecked(true);
		}

		if (recordButton == null) {
			recordButton = new ToggleImageButton(this);
			recordButton.setBackgroundResource(android.R.drawable.list_selector_background);
			recordButton.setImageResource(R.drawable.btn_record);
			recordButton.setPadding(0, 0, 0, 0);
			recordButton.setChecked(true);
			recordButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Logger.debug("CONFERENCE", "onConfigurationChanged");

		super.onConfigurationChanged(newConfig);
		// Recomputes the screen size only when there is no saved configuration or the screen-size
		// bit is among the changed fields; the bitwise test isolates that single flag from diff.
		if ((lastConfiguration == null) || ((newConfig.diff(lastConfiguration) & ActivityInfo.CONFIG_SCREEN_SIZE) ==
				ActivityInfo.CONFIG_SCREEN_SIZE)) {
			updateScreenSize();
		}

		switch (newConfig.orientation) {
		case Configuration.ORIENTATION_LANDSCAPE:
			// The guard skips the layout when this orientation is already applied, which also
			// covers a layout already done from onWindowFocusChanged.
			if (orientationState != 0) {
				orientationState = 0;
				layoutLandscape();
			}
			break;

		case Configuration.ORIENTATION_PORTRAIT:
			if (orientationState != 1) {
				orientationState = 1;
				layoutPortrait();
			}
			break;
		}
	}

	/**
	 * Stores the display size as landscape, with screenWidth the longer side, whatever the current
	 * rotation; both layout methods rely on that.
	 */
	void updateScreenSize() {
		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		if (screenWidth < screenHeight) {
			// XOR swap: for 480 by 800, screenHeight becomes xor ^ 800 = 480 and then screenWidth
			// becomes xor ^ 480 = 800.
			int xor = screenWidth ^ screenHeight;
			screenHeight = xor ^ screenHeight;
			screenWidth = xor ^ screenHeight;
		}
	}

	void layoutLandscape() {
		addButtonsToLayout();

		// The chat list shows only while messageImageButton is hidden, so the two visibilities
		// stay opposite.
		if (messageImageButton.getVisibility() != View.VISIBLE) {
			messageList.setVisibility(View.VISIBLE);
		} else {
			messageList.setVisibility(View.INVISIBLE);
		}

		messageLayout.setVisibility(View.VISIBLE);
		bottomLayout.setVisibility(View.VISIBLE);
		buttonScrollView.setVisibility(View.GONE);
		messageLayout.setBackgroundResource(0);

		// Largest 4:3 box that fits the screen: for 800 by 480, widthUnit 200 and heightUnit 160
		// give unit 160, so w = 640, h = 480 and startX = 80.
		float widthUnit = screenWidth / 4f;
		float heightUnit = (screenHeight - 0) / 3f;
        float unit = widthUnit < heightUnit ? widthUnit : heightUnit;
        int w = (int) (unit * 4.0f + 0.5f);
        int h = (int) (0.5f + 3.0f * unit);

		int startX = (screenWidth - w) / 2;

		DisplayMetrics metrics = getResources().getDisplayMetrics();

		RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(
				w, h);

		// The first landscape layout is picked by the IsChairman extra: mode 2 centres the camera
		// preview and mode 1 centres the local GL view. Later layouts always centre the local GL
		// view.
		if (firstLayout) {

			if (getIntent().getBooleanExtra("IsChairman", false)) {
				layoutForMode(2);
			} else {

				layoutForMode(1);
			}

			firstLayout = false;
		} else {

			params5.addRule(RelativeLayout.CENTER_IN_PARENT);
			localGLView.setLayoutParams(params5);

			localGLView.setSize(0, 0);

			RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(
					(int) (160 * metrics.density + 0.5f),
					(int) (120 * metrics.density + 0.5f));
			// A negative left margin equal to the view's width moves it just off the left edge;
			// this parks the camera preview and remote view without removing them from the layout.
			params7.leftMargin = -(int) (160 * metrics.density + 0.5f);

			cameraView.setLayoutParams(params7);
			cameraView.setBackgroundResource(R.drawable.videobackground);

			RelativeLayout.LayoutParams params9 = new RelativeLayout.LayoutParams(
					(int) (160 * metrics.density + 0.5f),
					(int) (120 * metrics.density + 0.5f));
			params9.leftMargin = -(int) (160 * metrics.density + 0.5f);

			remoteGLView.setLayoutParams(params9);

			RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Places the text group over the video only when the side gap is wider than 70 dp;
			// with startX 80 and density 1.5 the limit is 105, so it goes left of buttongroup2
			// instead.
			if (startX > 70 * metrics.density)
				textLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT,
						R.id.showImage);
			else
				textLayoutParams.addRule(RelativeLayout.LEFT_OF,
						R.id.buttongroup2);

			textGroup.setLayoutParams(textLayoutParams);

			RelativeLayout.LayoutParams grpLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			grpLayoutParams.addRule(RelativeLayout.ALIGN_TOP,
					R.id.showImage);
			grpLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			zoomControls.setLayoutParams(grpLayoutParams);
		}

		localGLView.setTouchable(true);

		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		// The message layout fills the parent and is pinned to its bottom, so it sits over the
		// video area instead of taking its own space.
		params3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		messageLayout.setLayoutParams(params3);

		RelativeLayout.LayoutParams btnLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		btnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		btnLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		buttonGroup4.setLayoutParams(btnLayoutParams);

	}

	/**
	 * Portrait puts two equal 4:3 boxes side by side, the local GL view on the left and the camera
	 * preview on the right. The button scroll bar is placed below them and the message area takes
	 * the rest.
	 */
	void layoutPortrait() {

		registerStatusReceiver();

		messageLayout.setVisibility(View.VISIBLE);
		messageList.setVisibility(View.VISIBLE);
		bottomLayout.setVisibility(View.VISIBLE);
		buttonScrollView.setVisibility(View.VISIBLE);

		updateBackgroundColor();

		// Because screenHeight is the shorter side, 800 by 480 gives heightUnit 475 / 8 = 59.375
		// and widthUnit 266.7, so unit 59.375, w = 238 and h = 178.
		float heightSpan = screenHeight - 5;
		float widthSpan = screenWidth - 0;
		float heightUnit = heightSpan / 8;
		float widthUnit = widthSpan / 3;
		float unit = heightUnit < widthUnit ? heightUnit : widthUnit;
        int w = (int) (unit * 4.0f + 0.5f);
        int h = (int) (0.5f + 3.0f * unit);

		new RelativeLayout.LayoutParams(w, h);
		RelativeLayout.LayoutParams backgroundParams = new RelativeLayout.LayoutParams(
				w, h);
		backgroundParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		localGLView.setLayoutParams(backgroundParams);
		RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		textLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.camera);
		textGroup.setLayoutParams(textLayoutParams);

		RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(
				w, h);
		params7.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		cameraView.setLayoutParams(params7);
		cameraView.setBackgroundResource(R.drawable.tel_rmt_vpda_bk);

		RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params5.addRule(RelativeLayout.BELOW, R.id.showImage);
		buttonScrollView.setLayoutParams(params5);

		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		// Anchored both below the button scroll bar and to the parent bottom, so the message area
		// stretches over exactly the space left.
		params3.addRule(RelativeLayout.BELOW, R.id.sv);
		params3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		messageLayout.setLayoutParams(params3);

		zoomControls.setVisibility(View.GONE);

		localGLView.setTouchable(true);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		Logger.debug("CONFERENCE", String.format("down, %d", keyCode));

		// CALL, SEARCH and HOME are reported as handled and do nothing, so the default behaviour
		// for them is suppressed.
		switch (keyCode) {

		case KeyEvent.KEYCODE_CALL:
			break;

		case KeyEvent.KEYCODE_SEARCH:
			break;

		case KeyEvent.KEYCODE_HOME:
			break;

		case KeyEvent.KEYCODE_BACK:
			// Back runs the end-call button's listener, so leaving by Back takes the same path as
			// tapping end-call.
			endCallButton.performClick();
			break;

		default:
			handled = super.onKeyDown(keyCode, event);
			break;
		}
		return handled;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled = true;
		Logger.debug("CONFERENCE", String.format("up, %d", keyCode));

		super.onKeyUp(keyCode, event);

		// The same four keys report handled on release; any other key is passed to the superclass.
		switch (keyCode) {

		case KeyEvent.KEYCODE_CALL:
			break;

		case KeyEvent.KEYCODE_SEARCH:
			break;

		case KeyEvent.KEYCODE_HOME:
			break;

		case KeyEvent.KEYCODE_BACK:
			break;

		default:
			handled = super.onKeyUp(keyCode, event);
			break;
		}
		return handled;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.debug("info", "onCreate");

		orientationListener = new OrientationListener(this, this);
		orientationListener.enable();

		// Audio processing starts with recording volume at 0; onDestroy restores it to 1.
		AudioProcessor.setSilenceCutEnabled(false);
		AudioProcessor.setRecordVolume(0.0f);
		AudioProcessor.setPlaybackVolume(1.0f);
		AudioProcessor.setLimiterEnabled(false);

		// The screen starts in forced landscape, which is also the first orientation
		// onWindowFocusChanged lays out.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		audioManager.getStreamVolume(GlobalData.streamType);
		int maxVolume = audioManager.getStreamMaxVolume(GlobalData.streamType);
		// Raises the conference stream to its maximum and shows the system volume panel.
		audioManager.setStreamVolume(GlobalData.streamType, maxVolume,
				AudioManager.FLAG_SHOW_UI);

		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (accelerometer != null) {
			sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
		}

		soundEnabled = appState.soundEnabled;
		// The camera index used by the first startCamera call; setCameraId changes it.
		cameraId = 1;
		int md = appState.volume;

		getWindow().setFormat(PixelFormat.OPAQUE);
		// Turns the screen on, keeps it on and shows the call over the lock screen for as long as
		// this window is shown.
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

		cameraManager = CameraController.getInstance();
		cameraManager.setLogFile(new File(getDir("camera", MODE_PRIVATE), "log.txt"));
		cameraManager.log("Display:%s\nDevice:%s\nProduct:%s\nBrand:%s\nModel:%s\nVersion:%d",
				Build.DISPLAY, Build.DEVICE, Build.PRODUCT, Build.BRAND, Build.MODEL, Build.VERSION.SDK_INT);

		// Screen size must be known, and the buttons must exist, before the layout step that
		// follows.
		updateScreenSize();
		createButtons();
		createToolbarButtons();
		initWithLayout(savedInstanceState, R.layout.conference);

		messageAdapter = new ConferenceAdapter(this);

		// Needs the inflated layout for its findViewById calls and recordButton from
		// createToolbarButtons, so it runs after both.
		initSmilesPopup();

		// Needs buttonGroup, buttonGroup2 and buttonGroup4, which initData looks up in the
		// inflated layout.
		addButtonsToLayout();

		registerActionReceiver();
		setVolumeControlStream(GlobalData.streamType);

		// Posting rather than calling makes the audio-route check run after onCreate returns.
		uiHandler.post(startupRunnable);
		Logger.debug("info", "onCreate--end");

	}

	/**
	 * Every lookup assumes the conference layout is the content view; a missing id leaves that
	 * field null and the first use would throw.
	 */
	@Override
	public void initData() {
		cameraView = (SurfaceView) findViewById(R.id.camera);
		localGLView = (GLView) findViewById(R.id.showImage);
		remoteGLView = (GLView) findViewById(R.id.showImage2);
		messageLayout = (LinearLayout) findViewById(R.id.messageView);

		statusText = (TextView) findViewById(R.id.text);
		chronometer = (SimpleChronometer) findViewById(R.id.chrono);
		webView = (WebView) findViewById(R.id.wv);

		textGroup = findViewById(R.id.textgroup);
		buttonGroup = (ViewGroup) findViewById(R.id.buttongroup);
		buttonGroup1 = (ViewGroup) findViewById(R.id.buttongroup1);
		buttonGroup2 = (ViewGroup) findViewById(R.id.buttongroup2);
		buttonGroup3 = (ViewGroup) findViewById(R.id.buttongroup3);
		buttonGroup4 = (ViewGroup) findViewById(R.id.buttongroup4);
		buttonGroupH2 = (ViewGroup) findViewById(R.id.buttongrouph2);
		buttonGroupH3 = (ViewGroup) findViewById(R.id.buttongrouph3);
		buttonScrollView = (HorizontalScrollView) findViewById(R.id.sv);
		backgroundView = findViewById(R.id.background);
		countDownView = (CountDownView) findViewById(R.id.TextViewCountDown);
		imageView = (ImageView) findViewById(R.id.imgView);

		zoomControls = (ZoomControls) findViewById(R.id.zoom);
		manageList = (LinearLayout) findViewById(R.id.ManageList);
		chairmanToggle = (ToggleButton) findViewById(R.id.chairman);

		joinerToggles[0] = ((ToggleButton) findViewById(R.id.joiner1));
		joinerToggles[1] = ((ToggleButton) findViewById(R.id.joiner2));
		joinerToggles[2] = ((ToggleButton) findViewById(R.id.joiner3));
		joinerToggles[3] = ((ToggleButton) findViewById(R.id.joiner4));

		stopButton = (ImageButton) findViewById(R.id.ButtonStop);
		noStopButton = (ImageButton) findViewById(R.id.ButtonNoStop);
		noSpeakButton = (Button) findViewById(R.id.ButtonNoSpeak);
		speakButton = (Button) findViewById(R.id.ButtonSpeak);
		speakLayout = (LinearLayout) findViewById(R.id.LinearSpeak);
		messagesButton = (ImageButton) findViewById(R.id.ImageMessages);
		bottomLayout = (LinearLayout) findViewById(R.id.LinearBottom);
		bottomMessageLayout = (LinearLayout) findViewById(R.id.LinearBottomMessage);
	}

	final void adjustOrientation(int orientation) {
		// Adds the display rotation in degrees to the given angle; an input of 90 with ROTATION_90
		// becomes 180.
		int rotation = getWindowManager().getDefaultDisplay().getOrientation();
		switch (rotation) {
		case Surface.ROTATION_0:
			orientation += orientationNumConf[Surface.ROTATION_0];
			break;

		case Surface.ROTATION_90:
			orientation += orientationNumConf[Surface.ROTATION_90];
			break;

		case Surface.ROTATION_180:
			orientation += orientationNumConf[Surface.ROTATION_180];
			break;

		case Surface.ROTATION_270:
			orientation += orientationNumConf[Surface.ROTATION_270];
			break;
		}

		// Acts only when the sum is a multiple of 180, the landscape case in updateRotationDialog;
		// other angles change nothing but the dialog.
		if ((orientation % orientationNumConf[Surface.ROTATION_180]) == 0) {
			if (cameraManager.getFacing() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				// A front camera turns the opposite way, so its angle is mirrored; 720 keeps the
				// value non-negative. With cameraOrientation 0 and a mount angle of 270, front
				// gives 90 and back gives 270.
				SetCameraOrientation((720 - (cameraOrientation + cameraManager.getOrientation())) % 360);
			} else {
				SetCameraOrientation((cameraOrientation + cameraManager.getOrientation()) % 360);
			}

			SetDeviceOrientation(orientation % 360);
		}

		updateRotationDialog(orientation);
	}

	/**
	 * Places the video views for conference state codes 1, 2, 3, 4, 7, 8 and 9; any other code
	 * leaves the layout unchanged. Only modes 1 and 2 use the full-size 4:3 box; the rest use 160
	 * by 120 dp windows or the off-screen park.
	 */
	void layoutForMode(int layoutMode) {

		float widthUnit = screenWidth / 4f;
		float heightSpan = screenHeight - 0;
		float heightUnit = heightSpan / 3;
        float unit = widthUnit < heightUnit ? widthUnit : heightUnit;
        int w = (int) (unit * 4.0f + 0.5f);
        int h = (int) (0.5f + 3.0f * unit);

		DisplayMetrics metrics = getResources().getDisplayMetrics();

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				w, h);
		ViewGroup parent = (ViewGroup) cameraView.getParent();

		switch (layoutMode) {
		case 1:
			Logger.debug("CONFERENCE", "MessageAction:SELF_SPEA1K1");

			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			localGLView.setLayoutParams(params);

			params = new RelativeLayout.LayoutParams(
					(int) (160 * metrics.density + 0.5f),
					(int) (120 * metrics.density + 0.5f));
			params.leftMargin = -(int) (160 * metrics.density + 0.5f);
			remoteGLView.setLayoutParams(params);
			params = new RelativeLayout.LayoutParams(
					(int) (160 * metrics.density + 0.5f),
					(int) (120 * metrics.density + 0.5f));
			params.leftMargin = -(int) (160 * metrics.density + 0.5f);
			cameraView.setLayoutParams(params);
			params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_LEFT, R.id.showImage);
			params.addRule(RelativeLayout.ALIGN_TOP, R.id.showImage);
			textGroup.setLayoutParams(params);
			break;

		case 2:
			Logger.debug("CONFERENCE", "MessageAction:SELF_SPEA1K2");

			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			cameraView.setLayoutParams(params);

			params = new RelativeLayout.LayoutParams(
					(int) (160 * metrics.density + 0.5f),
					(int) (120 * metrics.density + 0.5f));
			params.leftMargin = -(int) (160 * metrics.density + 0.5f);
			localGLView.setLayoutParams(params);
			localGLView.setSize(0, 0);

			params = new RelativeLayout.LayoutParams(
					(int) (160 * metrics.density + 0.5f),
					(int) (120 * metrics.density + 0.5f));
			params.leftMargin = -(int) (160 * metrics.density + 0.5f);
			remoteGLView.setLayoutParams(params);

			params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_LEFT, R.id.camera);
			params.addRule(RelativeLayout.ALIGN_TOP, R.id.camera);
			textGroup.setLayoutParams(params);

			Logger.debug("CONFERENCE", "MessageAction:SELF_SPEAK2");
			break;

		case 3:
			Logger.debug("CONFERENCE", "MessageAction:SELF_SPEA1K3");

			params = new RelativeLayout.LayoutParams(
					(int) (160 * metrics.density + 0.5f),
					(int) (120 * metrics.density + 0.5f));
			params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.showImage);
			params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.showImage);
			cameraView.setLayoutParams(params);

			// Re-add the camera view so it is drawn as an overlay above the video
			if (parent != null) {
				parent.removeView(cameraView);
				cameraView.setZOrderMediaOverlay(true);
				// Index 2 puts the preview after the first two children, so it draws over the
				// views it covers.
				parent.addView(cameraView, 2);
			}
			break;

		case 4:
			Logger.debug("CONFERENCE", "MessageAction:SELF_SPEA1K4");

			params = new RelativeLayout.LayoutParams(
					(int) (160 * metrics.density + 0.5f),
					(int) (120 * metrics.density + 0.5f));
			params.leftMargin = -(int) (160 * metrics.density + 0.5f);
			cameraView.setLayoutParams(params);
			break;

		case 7:
			Logger.debug("CONFERENCE", "MessageAction:SELF_SPEA1K1111");
			params = new RelativeLayout.LayoutParams(
					(int) (160 * metrics.density + 0.5f),
					(int) (120 * metrics.density + 0.5f));
			// For the chairman, the remote view sits in the camera preview's bottom-right corner
			// and the preview moves to index 0 with overlay off, so it draws behind. Otherwise the
			// local GL view is shrunk to 160 by 120 dp and the remote view is aligned to it.
			if (isChairman) {
				Logger.debug("CONFERENCE", "MessageAction:SELF_SPEA1K2222");

				params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.camera);
				params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.camera);

				if (parent != null) {
					parent.removeView(cameraView);
					cameraView.setZOrderMediaOverlay(false);
					parent.addView(cameraView, 0);
				}
			} else {
				Logger.debug("CONFERENCE", "MessageAction:SELF_SPEA1K33333");

				localGLView.setSize((int) (160 * metrics.density + 0.5f),
						(int) (120 * metrics.density + 0.5f));
				params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.showImage);
				params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.showImage);
			}

			remoteGLView.setLayoutParams(params);

			break;

		case 8:
			Logger.debug("CONFERENCE", "MessageAction:SELF_SPEA1K9");

			localGLView.setSize(0, 0);
			params = new RelativeLayout.LayoutParams(
					(int) (160 * metrics.density + 0.5f),
					(int) (120 * metrics.density + 0.5f));
			params.leftMargin = -(int) (160 * metrics.density + 0.5f);
			remoteGLView.setLayoutParams(params);
			break;

		case 9:
			Logger.debug("CONFERENCE", "MessageAction:SELF_SPEA1K8");

			params = new RelativeLayout.LayoutParams(
					(int) (160 * metrics.density + 0.5f),
					(int) (120 * metrics.density + 0.5f));
			params.leftMargin = -(int) (160 * metrics.density + 0.5f);
			remoteGLView.setLayoutParams(params);
			localGLView.setSize(0, 0);
			break;

		default:
			break;
		}
	}

	private void updateRotationDialog(int orientation) {
		// A remainder of 90 (portrait, for example 270 % 180) shows the dialog unless one is
		// already showing. A remainder of 0 dismisses it. A negative input leaves a negative
		// remainder, which matches neither branch.
		if (orientation % orientationNumConf[Surface.ROTATION_180] == orientationNumConf[Surface.ROTATION_90]) {
			if (orientationDialog == null || !orientationDialog.isShowing()) {
				orientationDialog = new AlertDialog.Builder(this)
						.setTitle(R.string.DialogTitleInfo)
						.setMessage("请拿横屏")
						.setOnCancelListener(new ConferenceRotationDismissOnCancelListener(this))
						.setPositiveButton(R.string.DialogButtonOK,
								new ConferenceOrientationDismissOnClickListener(this)).show();
			}
		} else if (orientation % orientationNumConf[Surface.ROTATION_180] == orientationNumConf[Surface.ROTATION_0]) {
			if (orientationDialog != null && orientationDialog.isShowing()) {
				orientationDialog.dismiss();
			}
		}
	}

	/**
	 * Dereferences every button and view, so createButtons, createToolbarButtons and initData must
	 * have run first.
	 */
	@Override
	public void initListeners() {
		localGLView.setOnTouchListener(localTouchListener);
		remoteGLView.setOnTouchListener(remoteTouchListener);

		landToPortButton.setOnClickListener(landToPortClickListener);
		endCallButton.setOnClickListener(endCallClickListener);

		snapshotButton.setOnClickListener(snapshotClickListener);
		messagesButton.setOnClickListener(messagesClickListener);
		ringButton.setOnClickListener(ringClickListener);
		contactsButton.setOnClickListener(contactsClickListener);
		manageButton.setOnClickListener(manageClickListener);

		settingsButton.setOnClickListener(settingsClickListener);

		camerasButton.setOnClickListener(camerasClickListener);
		playToggle.setOnClickListener(playToggleListener);
		recordToggle.setOnClickListener(recordToggleListener);
		captureToggle.setOnClickListener(captureToggleListener);
		allowSpeakToggle.setOnClickListener(allowSpeakToggleListener);
		recordButton.setOnClickListener(recordButtonListener);
		videoSpeakToggle.setOnClickListener(videoSpeakToggleListener);
		audioSpeakToggle.setOnClickListener(audioSpeakToggleListener);

		zoomControls.setOnZoomInClickListener(zoomInListener);
		zoomControls.setOnZoomOutClickListener(zoomOutListener);
		countDownView.setOnCountDownListener(countDownListener);

		chairmanToggle.setOnClickListener(chairmanClickListener);

		// Bound to 3 because joinerToggles has exactly four slots.
		for (int index = 0; index <= 3; index++) {
			joinerToggles[index].setOnClickListener(joinerClickListener);
		}

		stopButton.setOnClickListener(stopClickListener);
		speakButton.setOnClickListener(speakClickListener);
		noSpeakButton.setOnClickListener(noSpeakClickListener);
		noStopButton.setOnClickListener(noStopClickListener);
	}

	@Override
	public void loadContent(Bundle savedInstanceState) {
	}

	@Override
	public void refreshAll() {
	}

	@Override
	public void applyBackground() {
		// Skins 1 and 3 give the scroll bar the banner, skins 0 and 2 clear it, and any other
		// value leaves it unchanged.
		if (appState.skin == 0) {
			buttonScrollView.setBackgroundResource(0);
		} else if (appState.skin == 1) {
			buttonScrollView.setBackgroundResource(R.drawable.banner);
		} else if (appState.skin == 2) {
			buttonScrollView.setBackgroundResource(0);
		} else if (appState.skin == 3) {
			buttonScrollView.setBackgroundResource(R.drawable.banner);
		}
	}

	@Override
	public Bundle getStateBundle() {
		// Nothing is saved for recreation.
		return null;
	}

	/**
	 * Portrait pairings in the same two-box grid: 11 is local plus camera, 12 local plus remote,
	 * 13 remote plus camera. The first view goes on the left and the second on the right.
	 */
	void layoutVideoViews(int layoutMode) {
		float heightSpan = screenHeight - 5;
		float widthSpan = screenWidth - 0;
		float heightUnit = heightSpan / 8;
		float widthUnit = widthSpan / 3;
		float unit = heightUnit < widthUnit ? heightUnit : widthUnit;
        int w = (int) (unit * 4.0f + 0.5f);
        int h = (int) (0.5f + 3.0f * unit);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				w, h);

		switch (layoutMode) {
		case 11:
			params = new RelativeLayout.LayoutParams(w, h);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			localGLView.setLayoutParams(params);

			params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.camera);
			textGroup.setLayoutParams(params);

			params = new RelativeLayout.LayoutParams(w, h);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			cameraView.setLayoutParams(params);
			break;

		case 12:
			params = new RelativeLayout.LayoutParams(w, h);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			localGLView.setLayoutParams(params);

			params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.showImage2);
			textGroup.setLayoutParams(params);

			params = new RelativeLayout.LayoutParams(w, h);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			remoteGLView.setLayoutParams(params);
			break;

		case 13:
			params = new RelativeLayout.LayoutParams(w, h);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			remoteGLView.setLayoutParams(params);

			params = new RelativeLayout.LayoutParams(w, h);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			cameraView.setLayoutParams(params);
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Reports a menu with no items.
		return true;
	}

	@Override
	public void onStop() {
		Logger.debug("CONFERENCE", "onStop");
		super.onStop();
	}

	public native void release();

	final void releaseResources() {
		// Cleared before anything else, so receive threads that wake below see the stop request
		// and exit.
		running = false;

		sensorManager.unregisterListener(sensorListener);

		// The camera is closed before the native release, so no preview frames arrive after the
		// native side is torn down.
		cameraManager.close();
		release();

		if (rcv != null) {
			// notifyAll must be called while holding the buffer's monitor, or it throws
			// IllegalMonitorStateException; this wakes a thread waiting on it so the join below
			// can return.
			synchronized (rcv) {
				rcv.notifyAll();
			}

			rcv = null;
		}

		try {
			// Blocks the calling thread until the receive thread ends.
			receiveThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		if (rcv2 != null) {
			synchronized (rcv2) {
				rcv2.notifyAll();
			}

			rcv2 = null;
		}

		try {
			receiveThread2.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		if (bitmap != null) {
			bitmap.recycle();
		}

		if (localGLView != null) {
			localGLView.destroy();
		}
		if (remoteGLView != null) {
			remoteGLView.destroy();
		}

		// Drops every pending runnable, so none runs against the released camera or views.
		uiHandler.removeCallbacksAndMessages(null);
	}

	public void updateBackgroundColor() {
		// Each of skins 0 to 3 gives the message area its own colour or drawable; other values
		// keep the current background.
		if (appState.skin == 0) {
			messageLayout
					.setBackgroundResource(R.color.calllog_item_background_old);
		} else if (appState.skin == 1) {
			messageLayout
					.setBackgroundResource(R.color.calllog_item_background_gray);
		} else if (appState.skin == 2) {
			messageLayout.setBackgroundResource(R.drawable.bg0_pink);
		} else if (appState.skin == 3) {
			messageLayout.setBackgroundResource(R.drawable.bg_blue);
		}
	}

	/**
	 * Shows a short custom toast, centred vertically, built from the toast_sound layout with the
	 * sound-off icon and white text.
	 */
	final void showMuteToast() {
		LayoutInflater inflater = getLayoutInflater();
		View sizeLayout = inflater.inflate(R.layout.toast_sound,
				(ViewGroup) findViewById(R.id.LinearSound));

		ImageView imageView = (ImageView) sizeLayout
				.findViewById(R.id.ImageSound);
		imageView.setImageResource(R.drawable.sound_off);

		TextView textView = (TextView) sizeLayout
				.findViewById(R.id.TextViewSound);
		textView.setText("本机喇叭暂时关闭");
		textView.setTextColor(Color.WHITE);

		Toast toast = new Toast(getApplicationContext());
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(sizeLayout);
		toast.show();
	}

	/**
	 * Same custom toast as showMuteToast, with the sound-on icon.
	 */
	final void showUnmuteToast() {
		LayoutInflater inflater = getLayoutInflater();
		View sizeLayout = inflater.inflate(R.layout.toast_sound,
				(ViewGroup) findViewById(R.id.LinearSound));

		ImageView imageView = (ImageView) sizeLayout
				.findViewById(R.id.ImageSound);
		imageView.setImageResource(R.drawable.sound_on);

		TextView textView = (TextView) sizeLayout
				.findViewById(R.id.TextViewSound);
		textView.setText("本机喇叭已开启");
		textView.setTextColor(Color.WHITE);

		Toast toast = new Toast(getApplicationContext());
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(sizeLayout);
		toast.show();
	}

	void sendMessage(String messagecontent) {
		// While offline, logging in, invalid user or without an account, the message is neither stored
		// nor sent; only an info dialog is shown.
		if (appState.connectionStatus == CallState.OFFLINE
				|| appState.connectionStatus == CallState.LOGINNING
				|| appState.connectionStatus == CallState.LOGINCANCEL
				|| appState.connecting
				|| (appState.networkState == Account.NONE)
				|| (appState.networkState == null)) {
			new AlertDialog.Builder(this)
					.setTitle(getString(R.string.DialogTitleInfo))
					.setMessage(getString(R.string.DialogMessageConnecting))
					.setPositiveButton(getString(R.string.DialogButtonClose),
							null).show();

			return;
		} else {
			Logger.debug("CONFERENCE", "sendMessage");

			// The message is stamped with the local account number and current time and goes into
			// the shared history before the broadcast.
			ChatMessage message = new ChatMessage(appState.networkState.number,
					currentTarget, messagecontent, new Date());
			messageItems.add(new MessageItem(message));

			Logger.debug("CONFERENCE", "listSend");

			// The adapter is reattached, then given the full list; selecting the last index
			// scrolls to the new message.
			messageList.setAdapter(messageAdapter);

			Logger.debug("CONFERENCE", "adapter");

			messageAdapter.setItems(messageItems);
			messageList.setSelection(messageItems.size() - 1);

			// setPackage limits this broadcast to receivers in this app.
			Intent action = new Intent("com.dorrorel.android.msg.Office.message.send");
			action.putExtra("IofficeMessage", messagecontent);
			action.setPackage(getPackageName());
			sendBroadcast(action);

		}

	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// On the first focus, lays out the requested orientation once; because orientationState
		// uses the same 0 and 1 values, a later configuration change to the same orientation does
		// not lay it out again.
		if (hasFocus && firstFocus2) {

			if (orientationState != getRequestedOrientation()) {
				orientationState = getRequestedOrientation();
				if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					layoutLandscape();
				} else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
					layoutPortrait();
				}
			}

			firstFocus2 = false;
		}

		// When focus returns after a pause, in landscape with chairman video running, the z-order
		// fix is posted 200 ms later rather than run at once.
		if (hasFocus && paused) {
			if (orientationState == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				if (isChairman && videoStarted && chairManVideo) {
					uiHandler.postDelayed(new ViewZOrderRunnable(this), 200);
				}
			}

			paused = false;
		}
	}

	@Override
	public void onStart() {
		Logger.debug("CONFERENCE", "onStart");

		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Both GL views follow the activity lifecycle, paused and resumed with it.
		localGLView.onResume();
		remoteGLView.onResume();
	}

	@Override
	public void onPause() {
		paused = true;

		super.onPause();
		localGLView.onPause();
		remoteGLView.onPause();
	}

	@Override
	public void onDestroy() {
		// Undoes onCreate's setup: stops orientation updates and resets record volume to 1.
		orientationListener.disable();

		AudioProcessor.setPlaybackVolume(1.0f);
		AudioProcessor.setRecordVolume(1.0f);
		AudioProcessor.setLimiterEnabled(false);

		super.onDestroy();

		if (webView != null) {
			// The page is blanked and loading stopped before the reference is dropped.
			webView.loadUrl("about:blank");
			webView.stopLoading();
			webView = null;
		}

		// Runs before the receiver is unregistered, so a broadcast may still arrive during
		// teardown.
		releaseResources();

		unregisterReceiver(actionReceiver);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean returnEvent = true;
		// Consuming ACTION_DOWN with true keeps the rest of the gesture coming here; only the down
		// event posts touchRunnable.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			uiHandler.post(touchRunnable);
		} else {
			returnEvent = super.onTouchEvent(event);
		}

		return returnEvent;
	}

	/**
	 * Builds the two-page smiley pager and its tabs, then looks up the chat input views and
	 * attaches their listeners. It needs the inflated conference layout and an existing
	 * recordButton.
	 */
	public void initSmilesPopup() {
		Logger.debug("CONFERENCE", "initPopupView");

		LayoutInflater factory = LayoutInflater.from(this);
		smilesPopupView = factory.inflate(R.layout.smiles_popup, null);

		popupPages = new ArrayList();
		gridPage1 = (GridView) factory.inflate(R.layout.grid1, null);
		gridPage2 = (GridView) factory.inflate(R.layout.grid2, null);
		smilesPager = (ViewPager) smilesPopupView.findViewById(R.id.viewpager);
		page0Select = (ImageView) smilesPopupView
				.findViewById(R.id.page0_select);
		page1Select = (ImageView) smilesPopupView
				.findViewById(R.id.page1_select);

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		float density = metrics.density;

		tabGroup = (RadioGroup) smilesPopupView
				.findViewById(R.id.RadioGroupTab);
		tabCheckListener = new ColumnLayoutCheckedListener(this, density);
		tabGroup.setOnCheckedChangeListener(tabCheckListener);
		// The check comes after the listener is set, so the listener also runs for the initial
		// tab.
		tabGroup.check(R.id.RadioButton1);

		gridPage1.setOnItemClickListener(smileItemClickListener);
		gridPage2.setOnItemClickListener(smileItemClickListener);

		popupPages.add(gridPage1);
		popupPages.add(gridPage2);

		ConferencePagerAdapter viewAdapter = new ConferencePagerAdapter(this);
		smilesPager.setAdapter(viewAdapter);
		smilesPager.setOnPageChangeListener(new PopupPageChangeListener(this));

		// The popup container is created once; on later calls the existing one is reused.
		if (popupRootView == null) {
			popupLayout = new LinearLayout(ConferenceActivity.this);
			WindowManager.LayoutParams params = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT);
			popupLayout.setLayoutParams(params);
			popupLayout.setOrientation(LinearLayout.HORIZONTAL);

			popupRootView = popupLayout;
		} else {
			popupLayout = (LinearLayout) popupRootView;
		}

		// addView throws if recordButton already has a parent, so calling this again needs
		// removeButtonViews(false, true) first.
		popupLayout.addView(recordButton);

		messageList = (ListViewEx) findViewById(R.id.ListMessage);
		smilesButton = (ImageButton) findViewById(R.id.ImageSmiles);
		imageTextButton = (ImageButton) findViewById(R.id.ImageText);
		inputEditText = (EditText) findViewById(R.id.EditTextInput);
		messageView = findViewById(R.id.message);
		sendButton = (Button) findViewById(R.id.ButtonSend);
		speakImageButton = (ImageButton) findViewById(R.id.ImageSpeak);
		messageImageButton = (ImageButton) findViewById(R.id.ImageMessage);

		speakImageButton.setOnClickListener(speakImageClickListener);
		messageImageButton.setOnClickListener(messageImageClickListener);
		sendButton.setOnClickListener(sendClickListener);
		smilesButton.setOnClickListener(smilesClickListener);

		imageTextButton.setOnClickListener(imageTextClickListener);

	}

	public void updateZoomControls() {
		// Each zoom button is enabled only while the open camera can zoom further that way.
		zoomControls.setIsZoomInEnabled(cameraManager.canZoomIn());
		zoomControls.setIsZoomOutEnabled(cameraManager.canZoomOut());

	}

	@Override
	public void initViews() {
		chairmanToggle.setChecked(false);
		videoSpeakToggle.setVisibility(View.GONE);
		audioSpeakToggle.setVisibility(View.GONE);
		localGLView.setBackgroundResource(R.drawable.tel_lcl_vpc_bk_wait);
		remoteGLView.setVisibility(View.GONE);
		getIntent();

		recordButton.setChecked(true);
		recordButton.setEnabled(false);

		// The chairman sends camera video, sees the manage list across the shorter screen side and
		// has the allow-speak toggle fixed on. Other participants do not send, and lose the
		// contacts and allow-speak buttons.
		if (getIntent().getBooleanExtra("IsChairman", false)) {
			isChairman = true;
			cameraSendEnabled = true;

			RelativeLayout.LayoutParams manageLayoutParams = new RelativeLayout.LayoutParams(
					screenHeight, RelativeLayout.LayoutParams.WRAP_CONTENT);
			manageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			manageList.setLayoutParams(manageLayoutParams);
			manageList.setVisibility(View.VISIBLE);

			allowSpeakToggle.setChecked(true);
			allowSpeakToggle.setEnabled(false);

			videoSpeakToggle.setChecked(true);
			audioSpeakToggle.setChecked(false);

		} else {
			cameraSendEnabled = false;
			contactsButton.setVisibility(View.GONE);
			videoSpeakToggle.setChecked(false);
			audioSpeakToggle.setChecked(false);

			allowSpeakToggle.setVisibility(View.GONE);
		}

		// With no Time extra the base is now, in elapsedRealtime units, so the chronometer starts
		// from zero.
		long callBegin = getIntent().getLongExtra("Time",
				SystemClock.elapsedRealtime());

		chronometer.setBase(callBegin);
		chronometer.start();

		if (showSeconds) {
			chronometer.setFormat("%s(s)");
		} else {
			chronometer.setFormat(null);
		}

		surfaceHolder = cameraView.getHolder();
		// Push buffers are the surface type camera preview needed on older Android versions; later
		// versions ignore the setting.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// From here on, surface events drive the camera through the three callbacks below.
		surfaceHolder.addCallback(this);

		uiHandler.post(touchRunnable);

		zoomControls.setZoomSpeed(100);
		// A 30-second countdown, reported to countDownListener.
		countDownView.setMillis(30 * 1000L);
		countDownView.start();

		String path = "file:///android_asset/vsir.gif";
		String gifhtml = String.format(
				"<html><body style=\"text-align: center; background-color: null; vertical-align: middle;\">"
						+ "<img src = \"%s\" /></body></html>", path);
		webView.loadDataWithBaseURL("", gifhtml, "text/html", "UTF-8", "");
		webView.setVisibility(View.VISIBLE);
		webView.setFocusable(false);
		// Colour 0 has zero alpha, so the page behind the GIF shows the video beneath.
		webView.setBackgroundColor(0);// 透明背景

	}

	public void surfaceCreated(SurfaceHolder holder) {
		Logger.debug("CONFERENCE", "surfaceCreated");

		// The preview needs a surface, so the camera is opened here rather than in onCreate.
		startCamera();
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		Logger.debug("CONFERENCE", "surfaceDestroyed");

		// The camera is released whenever its surface goes away, including the hide-and-show in
		// setCameraId.
		cameraManager.close();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		Logger.debug("CONFERENCE", "surfaceChanged");
		if (previewStarted) {
			cameraManager.stopPreview();
		}

		// The preview restarts only while surfaceReady and running are both true, so no preview
		// starts after releaseResources.
		if (surfaceReady && running) {
			cameraManager.setPreviewDisplay(holder);
			cameraManager.startPreview();
			previewStarted = true;
			// Removing first keeps at most one frame-send callback pending.
			uiHandler.removeCallbacks(sendFrameRunnable);

			if (cameraSendEnabled) {
				if (previewRate <= 0) {
					uiHandler.post(sendFrameRunnable);
				} else {
					// The delay is one frame period in milliseconds: a rate of 15 gives 1000 / 15
					// = 66 ms. A rate of 0 or less posts at once and avoids dividing by zero.
					uiHandler.postDelayed(sendFrameRunnable, 1000 / previewRate);
				}
			}
		}
	}

}
