/*
 * Full-screen incoming-call screen that wakes the device and shows over the lock screen.
 * initListeners resolves the caller's display name from the shared contact maps and loads the
 * caller's avatar. A broadcast receiver registered in onCreate listens for talk end, hangup, AV
 * connect and bandwidth events until onDestroy. Accept, accept-audio and reject buttons go to
 * listeners that receive this activity. onResume closes the screen once the global call state is
 * no longer an incoming call.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.GlobalData;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrorel.android.util.AvatarLoader;
import com.dorrorel.android.util.BaseActivity;
import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.ContactEntry;
import com.dorrorel.android.util.PhoneContactEntry;
import com.dorrorel.android.util.Logger;
import com.dorrorel.android.util.StringUtils;

public class IncomingCallActivity extends BaseActivity {
	Button acceptButton;
	Button acceptAudioButton;
	Button rejectButton;
	/**
	 * Both accept buttons share this one listener instance.
	 */
	private View.OnClickListener acceptClickListener = new IncomingAcceptListener(
			this);
	private View.OnClickListener rejectClickListener = new IncomingHangupListener(
			this);
	/**
	 * Registered in registerStatusReceiver and unregistered in onDestroy; onCreate calls the first
	 * exactly once.
	 */
	private AvEventReceiver callReceiver = null;
	private TextView messageView;
	private ImageView avatarView;
	private Bitmap avatar;
	/**
	 * True only after loadAvatar returned a bitmap, so only bitmaps this activity loaded are
	 * recycled.
	 */
	private boolean ownsAvatar;
	private String callerId;

	@Override
	public void initData() {
		messageView = (TextView) findViewById(R.id.TextViewIncomingCallMessage);
		acceptButton = (Button) findViewById(R.id.ButtonIncomingCallAccept);
		acceptAudioButton = (Button) findViewById(R.id.ButtonIncomingCallAcceptAudio);
		rejectButton = (Button) findViewById(R.id.ButtonIncomingCallReject);
		avatarView = (ImageView) findViewById(R.id.avatar);
	}

	@Override
	public void loadContent(Bundle savedInstanceState) {
	}

	@Override
	public void initViews() {
		acceptButton.setOnClickListener(acceptClickListener);
		acceptAudioButton.setOnClickListener(acceptClickListener);
		rejectButton.setOnClickListener(rejectClickListener);
	}

	@Override
	public void initListeners() {

		// getExtras() must be non-null, so the intent has to carry extras; a missing "callerId"
		// key just gives null.
		callerId = getIntent().getExtras().getString("callerId");
		String callerName = null;
		if (callerId == null) {
			callerName = "unknown";
		} else {
			ContactEntry contact = null;
			// The app contact map is checked first under contactsLock, and the phone contact map
			// is the fallback under the same lock.
			if (GlobalData.getInstance().contactMap != null) {
				synchronized (GlobalData.getInstance().contactsLock) {
					contact = GlobalData.getInstance().contactMap.get(callerId);
				}
			}
			if (contact != null) {
				callerName = contact.getInfo().getName();
			} else if (callerId != null) {
				if (GlobalData.getInstance().contact2Map != null) {
					synchronized (GlobalData.getInstance().contactsLock) {
						PhoneContactEntry contact2 = GlobalData.getInstance().contact2Map
								.get(callerId);
						if (contact2 != null) {
							callerName = contact2.getName();
						}
					}

				}
			}
		}
		// With a known name the label is the name, a newline, then the formatted number; with no
		// name it is the formatted number alone.
		if (callerName != null && callerName.length() > 0) {
			callerName += "\n" + StringUtils.formatNumber(callerId);
		} else {
			callerName = StringUtils.formatNumber(callerId);
		}
		messageView.setText(callerName);
		// Recycling the previous bitmap before replacing it frees its pixels when initListeners
		// runs more than once.
		if (avatar != null && !avatar.isRecycled() && ownsAvatar) {
			avatar.recycle();
		}
		avatar = AvatarLoader.loadAvatar(this, GlobalData.getInstance().networkState.number, callerId);
		if (avatar != null) {
			this.ownsAvatar = true;
		}
		if (avatar != null) {
			avatarView.setImageBitmap(avatar);
		} else {
			// One fixed caller id without an avatar gets the logo drawable; every other caller
			// gets the gray default head.
			if ("2123000006".equals(callerId)) {
				avatarView.setImageResource(R.drawable.logo);
			} else {
				avatarView.setImageResource(R.drawable.head_gray256);
			}
		}

	}

	@Override
	protected void sendForegroundBroadcast() {
		// Adds the "incoming" flag so receivers of the foreground broadcast can tell this screen
		// apart.
		sendBroadcast(new Intent("com.dorrorel.android.msg.foreground").putExtra(
				"incoming", true));
	}

	@Override
	public Bundle getStateBundle() {
		return null;
	}

	public void registerStatusReceiver() {
		callReceiver = new AvEventReceiver(this);

		IntentFilter callFilter = new IntentFilter();
		callFilter.addAction("com.dorrorel.android.msg.talk.end");
		callFilter.addAction("com.dorrorel.android.msg.talk.hangup");
		callFilter.addAction("com.dorrorel.android.msg.av.connect");
		callFilter.addAction("com.dorrorel.android.msg.av.setband");
		registerReceiver(callReceiver, callFilter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.log("Incoming", "onCreate");
		super.onCreate(savedInstanceState);
		Window win = getWindow();
		// The combined flags keep the screen on, show the window above the keyguard, and turn the
		// screen on when it appears.
		int mask = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
		win.addFlags(mask);
		initWithLayout(savedInstanceState, R.layout.incomingcall);
		registerStatusReceiver();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onDestroy() {
		// The receiver is unregistered first, so no event is delivered once teardown starts; the
		// owned avatar is recycled last.
		unregisterReceiver(callReceiver);
		super.onDestroy();
		if (avatar != null && !avatar.isRecycled() && ownsAvatar) {
			avatar.recycle();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is treated as rejecting the call.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			rejectButton.performClick();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// If the call ended or changed while the screen was hidden, the activity closes on return
		// instead of showing a stale call.
		if (GlobalData.getInstance().connectionStatus != CallState.INCOMINGCALL) {
			finish();
		}
	}
}
