package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorrorel.android.util.AudioProcessor;
import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.BaseActivity;
import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.ChatMessage;
import com.dorrorel.android.util.ConferenceAdapter;
import com.dorrorel.android.util.ConferenceUserInfo;
import com.dorrorel.android.util.GlobalData;
import com.dorrorel.android.util.ListViewEx;
import com.dorrorel.android.util.Logger;
import com.dorrorel.android.util.MessageItem;
import com.dorrorel.android.util.StringUtils;
import com.dorrorel.android.util.ToggleImageButton;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Audio conference screen with talk and playback controls, a chat list, an emoji popup and a
 * floating speaker-state notice. The native methods resolve against the libraries loaded in the
 * static block.
 */
public class AudioMeetingActivity extends BaseActivity {

	public native int SetAudioCap(boolean b);

	public native int SetAudioPlayback(boolean b);
	
	public native String[] AudioMeetingGetChangerInfo();

	public native ConferenceUserInfo[] AudioMeetingGetConferenceInfo();

	private ImageButton speakImageButton0;
	private ImageButton messageImageButton0;// 讲话和消息
	private ImageButton speakImageButton;
	private ImageButton messageImageButton;// 讲话和消息

	ImageView stopSpeakView;
	ImageView endImageView;
	ImageView stopButton;
	Button speakButton;
	Button noSpeakButton;

	Button sendButton;
	EditText inputEdit;
	private ImageButton clearImageButton;
	View smilesView;// 表情图标
	ListViewEx messageListView;

	private ColorMatrixColorFilter grayColorFilter; // 灰度滤镜
	private BitmapFactory.Options bitmapOptions; // 图片解码选项
	private Bitmap bitmap;

	ConferenceAdapter messageAdapter;
	boolean playbackEnabled = true;
	boolean captureEnabled = true;
	AudioManager audioManager;
	ToggleImageButton playToggleSpeak;
	Button recordButton;
	ToggleImageButton playToggleButton;
	boolean recording, playing, speaking;
	private ImageButton manageButton;

	// 左上角的主持人信息
	private ImageView headImageView;
	private TextView chairTextView;

	View newMsgSpeakView;
	View newSpeakMsgView;
	String pendingText;
	String peerNumber;
	boolean connectFailed;

	Handler mainHandler = new Handler();
	Runnable speakRunnable = new AudioMeetingBluetoothPoller(this);

	AlertDialog exitDialog;
	/**
	 * 表情pop
	 */
	PopupWindow smilesPopup;
	View smilesPopupView;
	private ViewPager smilesViewPager;
	GridView smilesGridView1;
	GridView smilesGridView2;

	private RadioGroup tabGroup;// 表情分页面的按钮
	private RadioGroup.OnCheckedChangeListener tabChangeListener;

	ArrayList smilesPages;
	ImageView page0Select;
	ImageView page1Select;

	/**
	 * 本地喇叭状态提示窗口
	 ***/
	View noticeView;
	ImageView noticeImageView;
	TextView noticeTextView;
	WindowManager windowManager;
	private WindowManager.LayoutParams noticeLayoutParams;
	int scrollDelay = 30;
	Handler handler2 = new Handler();
	Runnable refreshRunnable = new CountdownTickRunnable(this);

	private Runnable repositionRunnable = new PopupRepositionRunnable(this);
	private TextView titleTextView;// 标题

	private View.OnClickListener mainPanelListener = new ShowMainPanelClickListener(
			this);
	private View.OnClickListener messageClickListener = new ShowMessagePanelClickListener(
			this);
	private View.OnClickListener stopSpeakListener = new StopSpeakClickListener(
			this);
	private View.OnClickListener speakClickListener = new AudioMeetingResetClickListener(
			this);
	private View.OnClickListener noSpeakClickListener = new NoSpeakClickListener(
			this);

	private ImageView bannerView;
	WebView webView;
	private View messageView;
	View background;

	Runnable noticeRunnable = new AudioMeetingBluetoothPoller(this);
	int maxLength = 15;
	Handler uiHandler = new Handler();
	Runnable titleRunnable = new TitleRunnable(this);

	// 会话消息
	List messageList = new LinkedList(); // Message

	// 初始状态
	private boolean isCapturing = true;

	static {
		// Keep this order: the shared STL runtime is loaded before the libraries built against it.
		System.loadLibrary("stlport_shared");
		System.loadLibrary("videotest");
		System.loadLibrary("AudioMeeting");
	}

	private View.OnClickListener resetClickListener = new AudioMeetingResetClickListener(
			this);
	private View.OnClickListener playbackToggleListener = new AudioPlaybackToggleListener(
			this);
	private View.OnTouchListener speakTouchListener = new SpeakTouchListener(
			this);
	private View.OnClickListener speakPermissionListener = new SpeakPermissionClickListener(
			this);
	private View.OnClickListener audioMeetingListener = new AudioMeetingClickListener(
			this);
	private View.OnClickListener leaveMeetingListener = new LeaveMeetingClickListener(
			this);
	private View.OnClickListener sendMessageListener = new AudioMeetingSendMessageClickListener(
			this);
	private View.OnClickListener clearMessageListener = new AudioMeetingClearMessageClickListener(
			this);
	private View.OnClickListener showPopupListener = new ShowPopupClickListener(
			this);
	private AdapterView.OnItemClickListener insertTextListener = new InsertTextItemClickListener(
			this);

	private AudioMeetingReceiver receiver = null;

	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
		setTitle(R.string.app_name);

		AudioProcessor.setSilenceCutEnabled(false);
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		// The meeting stream is raised to its maximum, and FLAG_SHOW_UI shows the system volume
		// bar while it changes.
		int volume = audioManager.getStreamVolume(GlobalData.streamType);
		int max_volume = audioManager.getStreamMaxVolume(GlobalData.streamType);

		if (volume != max_volume) {
			audioManager.setStreamVolume(GlobalData.streamType, max_volume,
					AudioManager.FLAG_SHOW_UI);
		}

		AudioProcessor.setPlaybackVolume(1.0f);
		// Recording gain starts at 0.0 here; onDestroy puts it back to 1.0.
		AudioProcessor.setRecordVolume(0.0f);
		AudioProcessor.setCompressorEnabled(false);

		// 图片解码选项和灰度滤镜
		bitmapOptions = new BitmapFactory.Options();
		// A sample size of 2 decodes at half width and half height, so a 200x200 image loads as
		// 100x100 (a quarter of the pixels).
		bitmapOptions.inSampleSize = 2;
		ColorMatrix cm = new ColorMatrix();
		// A saturation of 0 makes the filter render images in grayscale.
		cm.setSaturation(0);
		grayColorFilter = new ColorMatrixColorFilter(cm);

		initWithLayout(state, R.layout.newaudio_meeting);
		initSmilesPopup();
		// The receiver is registered only after the layout and the emoji popup exist. onDestroy
		// unregisters it.
		registerStatusReceiver();
		// onDestroy clears pending work on mainHandler, so speakRunnable stops with the activity.
		mainHandler.post(speakRunnable);
		setVolumeControlStream(GlobalData.streamType);

		// This must run before any showVoiceNotice call, which uses windowManager and the notice
		// views created here.
		initNoticeWindow();

	}

	@Override
	public void initData() {

		titleTextView = (TextView) findViewById(R.id.TextViewMessageTitle);
		inputEdit = (EditText) findViewById(R.id.EditTextInput);
		sendButton = (Button) findViewById(R.id.ButtonSend);
		recordButton = (Button) findViewById(R.id.ToggleRecord);
		playToggleButton = (ToggleImageButton) findViewById(R.id.TogglePlay);
		playToggleSpeak = (ToggleImageButton) findViewById(R.id.ToggleIsSpeak);
		manageButton = (ImageButton) findViewById(R.id.ImageButtonManage);

		clearImageButton = (ImageButton) findViewById(R.id.ImageClear);
		smilesView = findViewById(R.id.ImageSmiles);
		endImageView = (ImageView) findViewById(R.id.ImageEnd);

		messageListView = (ListViewEx) findViewById(R.id.ListMessage);
		messageView = findViewById(R.id.message);
		background = findViewById(R.id.background);

		headImageView = (ImageView) findViewById(R.id.head);

		chairTextView = (TextView) findViewById(R.id.TextViewTV2TEL);

		speakImageButton0 = (ImageButton) findViewById(R.id.ImageSpeak);
		messageImageButton0 = (ImageButton) findViewById(R.id.ImageMessage);
		speakImageButton = (ImageButton) findViewById(R.id.ImageSpeak1);
		messageImageButton = (ImageButton) findViewById(R.id.ImageMessage1);
		stopButton = (ImageView) findViewById(R.id.ButtonStop);
		stopSpeakView = (ImageView) findViewById(R.id.ButtonNoStop);
		noSpeakButton = (Button) findViewById(R.id.ButtonNoSpeak);
		speakButton = (Button) findViewById(R.id.ButtonSpeak);

		bannerView = (ImageView) findViewById(R.id.imgView);
		webView = (WebView) findViewById(R.id.wv);
		newMsgSpeakView = findViewById(R.id.newmsg_spesk);
		newSpeakMsgView = findViewById(R.id.newspeak_msg);

	}

	@Override
	public void loadContent(Bundle savedInstanceState) {

		if (savedInstanceState != null) {
			String text = savedInstanceState.getString("Text");
			if (text != null) {
				inputEdit.setText(text);
			}
		}
	}

	@Override
	public void initViews() {

		sendButton.setOnClickListener(sendMessageListener);
		endImageView.setOnClickListener(leaveMeetingListener);
		clearImageButton.setOnClickListener(clearMessageListener);
		smilesView.setOnClickListener(showPopupListener);
		manageButton.setOnClickListener(audioMeetingListener);
		playToggleButton.setOnClickListener(playbackToggleListener);
		recordButton.setOnTouchListener(speakTouchListener);
		playToggleSpeak.setOnClickListener(speakPermissionListener);
		stopButton.setOnClickListener(stopSpeakListener);
		speakButton.setOnClickListener(speakClickListener);
		noSpeakButton.setOnClickListener(noSpeakClickListener);
		stopSpeakView.setOnClickListener(resetClickListener);

		speakImageButton0.setOnClickListener(mainPanelListener);
		messageImageButton0.setOnClickListener(messageClickListener);
		speakImageButton.setOnClickListener(mainPanelListener);
		messageImageButton.setOnClickListener(messageClickListener);

	}

	@Override
	public void refreshAll() {

		Menu menu = getOptionsMenu();
		if (menu != null) {
			menu.clear();
			onCreateOptionsMenu(menu);
		}
		sendButton.setText(R.string.TextViewMessageSend);
		// Account.DEFAULT is compared by identity. Any other account shows its formatted number in
		// the title.
		if (GlobalData.getInstance().networkState == Account.DEFAULT) {
			setTitle(R.string.app_name);
		} else {
			setTitle(getString(R.string.label,
					StringUtils.formatNumber(GlobalData.getInstance().networkState.number)));
		}
	}

	@Override
	public void initListeners() {

		// Only the chairman gets the speak-permission toggle and the manage button. Other
		// participants see the ChairNumber extra as the chair's name.
		boolean isChairman = getIntent().getBooleanExtra("IsChairman", false);
		if (isChairman) {
			chairTextView.setText(GlobalData.getInstance().networkState.name);
		} else {
			String chairNumber = getIntent().getStringExtra("ChairNumber");
			chairTextView.setText(chairNumber);
			playToggleSpeak.setVisibility(View.GONE);
			manageButton.setVisibility(View.GONE);
		}

		// Both toggles start checked to match captureEnabled and playbackEnabled, which are passed
		// to the native side as true.
		playToggleSpeak.setChecked(true);// 播放
		playToggleButton.setChecked(true);// 播放
		SetAudioCap(captureEnabled);
		SetAudioPlayback(playbackEnabled);

		// The adapter is created only once, even if this method runs again.
		if (messageAdapter == null) {
			messageAdapter = new ConferenceAdapter(this);
			messageListView.setAdapter(messageAdapter);
		}
		// ALWAYS_SCROLL keeps the newest message in view as items are added.
		messageListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

		// load image by webView
		String strImgHTML = String
				.format("<html><body style=\"text-align: center; background-color: null; vertical-align: middle;\"><img src = \"%s\" /></body></html>",
						"file:///android_asset/vsir.gif");
		// The animated GIF asset is shown through a WebView. Zoom is set to FAR, and the
		// background is made fully transparent below.
		webView.loadDataWithBaseURL("", strImgHTML, "text/html", "UTF-8", "");
		webView.getSettings()
				.setDefaultZoom(
						android.webkit.WebSettings.ZoomDensity.FAR);
		webView.setVisibility(View.VISIBLE);
		webView.setFocusable(false);
		webView.setBackgroundColor(0x00000000);
		handler2.post(refreshRunnable);

	}

	public void initSmilesPopup() {
		LayoutInflater inflater = LayoutInflater.from(this);
		smilesPopupView = inflater.inflate(R.layout.smiles_popup, null);
		smilesPages = new ArrayList();

		smilesGridView1 = (GridView) inflater.inflate(R.layout.grid1, null);
		smilesGridView2 = (GridView) inflater.inflate(R.layout.grid2, null);

		smilesViewPager = (ViewPager) smilesPopupView
				.findViewById(R.id.viewpager);

		// 表情翻页显示状态
		page0Select = (ImageView) smilesPopupView.findViewById(R.id.page0_select);
		page1Select = (ImageView) smilesPopupView.findViewById(R.id.page1_select);
		// Display density in pixels per dp (for example 1.5 or 2.0), handed to the tab listener.
		float px = this.getResources().getDisplayMetrics().density;

		tabGroup = (RadioGroup) smilesPopupView.findViewById(R.id.RadioGroupTab);
		tabChangeListener = new TabCheckedChangeListener(this, px);
		tabGroup.setOnCheckedChangeListener(tabChangeListener);
		// The listener is set before this check, so it also runs for the initial tab.
		tabGroup.check(R.id.RadioButton1);

		smilesGridView1.setOnItemClickListener(insertTextListener);
		smilesGridView2.setOnItemClickListener(insertTextListener);
		// Grid 1 is page 0 and grid 2 is page 1, matching page0Select and page1Select.
		smilesPages.add(smilesGridView1);
		smilesPages.add(smilesGridView2);

		AudioMeetingPagerAdapter smilesAdapter = new AudioMeetingPagerAdapter(this);
		smilesViewPager.setAdapter(smilesAdapter);

		smilesViewPager.setOnPageChangeListener(new AudioMeetingSmilePageChangeListener(this));
	}

	@Override
	public void applyBackground() {

		super.applyBackground();
	}

	@Override
	public Bundle getStateBundle() {
		Bundle state = new Bundle();
		state.putString("Text", inputEdit.getText().toString());
		return state;
	}

	public void registerStatusReceiver() {
		receiver = new AudioMeetingReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dorrorel.android.msg.talk.end");
		filter.addAction("com.dorrorel.android.msg.talk.hangup");
		filter.addAction("com.dorrorel.android.msg.av.connect");
		filter.addAction("com.dorrorel.android.msg.audiomeeting.isallow");
		filter.addAction("com.dorrorel.android.msg.audiomeeting.isforbid");
		filter.addAction("com.dorrorel.android.msg.audiomeeting.chairmanleave");
		filter.addAction("com.dorrorel.android.msg.audiomeeting.password.wrong");// 密码错误
		filter.addAction("com.dorrorel.android.msg.audiomeeting.chairman.nologins");
		filter.addAction("com.dorrorel.android.msg.audiomeeting.notice.kickself");
		filter.addAction("com.dorrorel.android.msg.audiomeeting.notice.kickother");
		filter.addAction("com.dorrorel.android.msg.audiomeeting.forbid.someonespeak");
		filter.addAction("com.dorrorel.android.msg.audiomeeting.allow.someonespeak");
		filter.addAction("com.dorrorel.android.msg.audiomeeting.someone.add"); // 有人加入
		filter.addAction("com.dorrorel.android.msg.audiomeeting.someone.leave");
		filter.addAction("com.dorrorel.android.msg.audiomeeting.forbid.selfspeak");
		filter.addAction("com.dorrorel.android.msg.audiomeeting.allow.selfspeak");
		filter.addAction("com.dorrorel.android.msg.audiomeeting.rec");
		filter.addAction("com.dorrorel.android.msg.audiomeeting.number.full");
		filter.addAction("com.dorrorel.android.msg.quit.function");
		filter.addAction("com.dorrorel.android.msg.audiomeeting.connect.fail");
		filter.addAction("com.dorrorel.android.msg.audiomeeting.no.permission");
		registerReceiver(receiver, filter);
	}

	@Override
	public void onDestroy() {

		// Drops any pending speakRunnable before teardown.
		mainHandler.removeCallbacksAndMessages(null);

		AudioProcessor.setPlaybackVolume(1.0f);
		// Restores the recording gain that onCreate set to 0.0.
		AudioProcessor.setRecordVolume(1.0f);
		AudioProcessor.setCompressorEnabled(false);
		// Registered once in onCreate. Unregistering a receiver that is not registered throws
		// IllegalArgumentException.
		unregisterReceiver(receiver);
		super.onDestroy();
		if (webView != null) {
			// Loading a blank page and stopping releases the GIF page. The field is nulled, so
			// later code must null-check webView.
			webView.loadUrl("about:blank");
			webView.stopLoading();
			webView = null;
		}
		// The bitmap is recycled only when it exists and has not been recycled already.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}

	}

	void sendMessage(String to, String message) {
		// While offline or logging in, the user only sees a dialog; nothing is added to the list
		// or broadcast.
		if (GlobalData.getInstance().connectionStatus == CallState.OFFLINE
				|| GlobalData.getInstance().connectionStatus == CallState.LOGINNING
				|| GlobalData.getInstance().connectionStatus == CallState.LOGINCANCEL) {
			new AlertDialog.Builder(this)
					.setTitle(getString(R.string.DialogTitleInfo))
					.setMessage(getString(R.string.DialogMessageConnecting))
					.setPositiveButton(
							getString(R.string.DialogButtonClose),
							null).show();
			return;
		}

		// When text messages are disabled, only a dialog is shown and the message is dropped.
		if (GlobalData.getInstance().serviceBound) {
			new AlertDialog.Builder(this)
					.setTitle(getString(R.string.DialogTitleInfo))
					.setMessage(getString(R.string.DialogMessageDisableTextMsg))
					.setPositiveButton(
							getString(R.string.DialogButtonClose),
							null).show();
		} else {
			ChatMessage cmsg = new ChatMessage(GlobalData.getInstance().networkState.number, to,
					message, new Date());
			messageList.add(new MessageItem(cmsg));
			Logger.log("AUDIOMEETING", "listSend");
			// The adapter is re-attached before the items are replaced. The selection then jumps
			// to the last index, e.g. position 4 for 5 messages.
			messageListView.setAdapter(messageAdapter);

			Logger.log("AUDIOMEETING", "adapter");
			messageAdapter.setItems(messageList);
			messageListView.setSelection(messageList.size() - 1);

			Intent intent = new Intent(
					"com.dorrorel.android.msg.audiomeeting.send");
			// The broadcast carries only the text; "to" is used only for the local ChatMessage.
			intent.putExtra("AudioMeetingMessage", message);

			sendBroadcast(intent);
		}
	}

	void showVoiceNotice(boolean open) {

		// Any notice still attached is removed first, because adding a view that is already in the
		// WindowManager throws IllegalStateException.
		if (noticeView != null && noticeView.isShown()) {
			windowManager.removeView(noticeView);
		}
		if (open) {
			noticeImageView.setImageResource(R.drawable.newvoice_open);
			noticeTextView.setText("本地喇叭打开");
		} else {
			noticeImageView.setImageResource(R.drawable.newvoice_close);
			noticeTextView.setText("本地喇叭关闭");
		}
		windowManager.addView(noticeView, noticeLayoutParams);
		// The notice removes itself after 2000 ms through AudioMeetingRemoveViewTask.
		new Handler().postDelayed(new AudioMeetingRemoveViewTask(this), 2000);
	}

	private void initNoticeWindow() {
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		noticeLayoutParams = new WindowManager.LayoutParams();
		noticeView = LayoutInflater.from(this).inflate(R.layout.newdialog, null);
		noticeImageView = (ImageView) noticeView.findViewById(R.id.dialog_iv);
		noticeTextView = (TextView) noticeView.findViewById(R.id.dialog_tv);

		// TYPE_PHONE places the notice in its own window above the activity. It cannot take focus,
		// and touches outside it pass through.
		noticeLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		noticeLayoutParams.format = 1;
		noticeLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		// The size is in raw pixels, so the notice looks smaller on denser screens.
		noticeLayoutParams.width = 160;
		noticeLayoutParams.height = 160;

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back asks for confirmation; ExitOkListener handles the OK choice.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this)
					.setTitle(R.string.DialogTitleInfo)
					.setMessage(
							"是否退出电话会议？")
					.setPositiveButton(R.string.DialogButtonOK,
							new ExitOkListener(this))
					.setNegativeButton(R.string.ButtonCancel, null)
					.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// The emoji popup is dismissed so it is not left attached while the activity is paused.
		if (smilesPopup != null && smilesPopup.isShowing()) {
			smilesPopup.dismiss();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
