/*
 * Shows the outgoing-call screen: it keeps the screen on and shows it over the lock screen,
 * displays the callee's name, number and avatar, runs a dialing animation and offers a cancel
 * button. The callee name is looked up in two shared GlobalData maps, each under its own lock. A
 * receiver registered in onCreate handles dial, talk and audio/video broadcasts and is removed in
 * onDestroy, which also frees the avatar and stops the animations. The back key acts as cancel,
 * and on any later resume the screen finishes once the shared call state is no longer dialing or
 * waiting.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrorel.android.util.AvatarLoader;
import com.dorrorel.android.util.BaseActivity;
import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.PhoneContactEntry;
import com.dorrorel.android.util.ContactEntry;
import com.dorrorel.android.util.GlobalData;
import com.dorrorel.android.util.Logger;
import com.dorrorel.android.util.StringUtils;

public class NewOutgoingCallActivity extends BaseActivity {
	private TextView messageView;
	View cancelButton;
	String calleeId;
	AlertDialog dialog;

	private ImageView avatarView;
	private Bitmap avatarBitmap;
	private boolean hasAvatar;
	private boolean audioCall;
	private AnimationDrawable dialAnimation;
	private AnimationDrawable waitAnimation;
	private ImageView dialingView;
	private ImageView pulseView;
	
	boolean directCall = false;
	/**
	 * Lets onResume skip the call-state check on the first resume that follows onCreate.
	 */
	private boolean firstResume = true;

	/**
	 * Created once when the activity is built; back presses reach the same hang-up listener
	 * through performClick.
	 */
	private View.OnClickListener cancelClickListener = new NewOutgoingCallHangupClickListener(this);
	DialogInterface.OnClickListener negativeListener = new FinishOnClickListener(this);
	DialogInterface.OnCancelListener cancelListener = new OutgoingCallFinishOnCancelListener(this);
	private DialStatusReceiver receiver = null;

	@Override
	protected void sendForegroundBroadcast()
	{
		// Marks the foreground broadcast with outgoing=true.
		sendBroadcast(new Intent("com.dorrorel.android.msg.foreground")
				.putExtra("outgoing", true));
	}

	@Override
	public Bundle getStateBundle()
	{
		return null;
	}

	public void registerStatusReceiver()
	{
		receiver = new DialStatusReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dorrorel.android.msg.dial.reply");
		filter.addAction("com.dorrorel.android.msg.talk.wait");
		filter.addAction("com.dorrorel.android.msg.talk.end");
		filter.addAction("com.dorrorel.android.msg.talk.hangup");
		filter.addAction("com.dorrorel.android.msg.dial.mobile.notfound");
		filter.addAction("com.dorrorel.android.msg.av.connect");
		filter.addAction("com.dorrorel.android.msg.av.setband");
		registerReceiver(receiver, filter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		Logger.info("Outgoing", "onCreate");
		super.onCreate(savedInstanceState);

		// Keeps the screen on, shows the activity above the lock screen and turns the screen on.
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
						| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

		audioCall = getIntent().getBooleanExtra("Audio", false);
		initWithLayout(savedInstanceState, R.layout.newoutgoingcall);

		registerStatusReceiver();

		// Volume keys adjust the stream type stored in GlobalData while this screen is shown.
		setVolumeControlStream(GlobalData.streamType);
	}

	@Override
	public void initData()
	{
		messageView = (TextView) this
				.findViewById(R.id.TextViewOutgoingCallMessage);
		cancelButton = findViewById(R.id.newcall_cancel);
		avatarView = (ImageView) findViewById(R.id.newimage3);
		dialingView = (ImageView) findViewById(R.id.newimage1);
		pulseView = (ImageView) findViewById(R.id.newimage2);
	}

	@Override
	public void initViews()
	{
		cancelButton.setOnClickListener(cancelClickListener);
	}

	@Override
	public void loadContent(Bundle savedInstanceState)
	{
	}

	@Override
	public void initListeners()
	{
		// A null callee id gives the name "unknown". Otherwise contactMap is checked under
		// trackLock, and only if it has no entry is channelMap checked under contactsLock; with no
		// match in either, name stays null.
		calleeId = getIntent().getExtras().getString("calleeId");
		String name = null;
		if (calleeId == null)
			name = "unknown";
		else
		{
			ContactEntry c = null;
			if (globalData.contactMap != null)
			{
				synchronized (globalData.trackLock)
				{
					c = (ContactEntry) globalData.contactMap.get(calleeId);
				}
			}
			PhoneContactEntry c2 = null;
			if (c != null)
				name = c.getInfo().getName();
			else if (calleeId != null && globalData.channelMap != null)
			{
				synchronized (globalData.contactsLock)
				{
					c2 = (PhoneContactEntry) globalData.channelMap.get(calleeId);
				}
				if (c2 != null)
					name = c2.getName();
			}
		}

		String callerInfo = StringUtils
				.formatNumber(calleeId);
		// Example: a found name produces two lines, the name and then the formatted number; a null
		// or empty name leaves only the number.
		if (name != null && name.length() > 0)
			callerInfo = new StringBuilder(name).append("\n").append(callerInfo)
					.toString();
		messageView.setText(callerInfo);

		// Frees a bitmap loaded by an earlier call before replacing it; the isRecycled check
		// prevents recycling the same bitmap twice.
		if (avatarBitmap != null && !avatarBitmap.isRecycled() && hasAvatar)
			avatarBitmap.recycle();
		// The avatar is looked up by the user's own account number together with the callee id.
		avatarBitmap = AvatarLoader.loadAvatar(this,
				globalData.networkState.number, calleeId);
		if (avatarBitmap != null)
			hasAvatar = true;
		// A null bitmap falls back to the default picture.
		if (avatarBitmap != null)
			avatarView.setImageBitmap(avatarBitmap);
		else
		{
			if ("2123000006".equals(calleeId))
				avatarView.setImageResource(R.drawable.newtel_default_img);
			else
				avatarView.setImageResource(R.drawable.newtel_default_img);
		}

		// Both animations are started here and stopped in onDestroy.
		dialAnimation = (AnimationDrawable) dialingView.getDrawable();
		waitAnimation = (AnimationDrawable) dialingView.getDrawable();
		dialAnimation.start();
		waitAnimation.start();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Returns true without adding items, so the options menu is empty.
		return true;
	}

	@Override
	public void onDestroy()
	{
		// The dialog is dismissed before the activity is torn down, and the field is cleared.
		if (dialog != null && dialog.isShowing())
		{
			dialog.dismiss();
			dialog = null;
		}
		unregisterReceiver(receiver);
		super.onDestroy();
		if (avatarBitmap != null && !avatarBitmap.isRecycled() && hasAvatar)
			avatarBitmap.recycle();
		dialAnimation.stop();
		waitAnimation.stop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Routes back through the cancel button so hang-up runs in one place, and consumes the
		// key.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			cancelButton.performClick();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// On later resumes the call has moved on once the state is neither DIALING nor
		// DIALWAITING, so the screen closes itself.
		if (!firstResume)
		{
			if (globalData.connectionStatus != CallState.DIALING &&
					globalData.connectionStatus != CallState.DIALWAITING)
			{
				finish();
			}
		}
		firstResume = false;
	}
	
	/**
	 * OK hands the gateway to DirectCallConfirmListener; Cancel uses negativeListener, which is a
	 * FinishOnClickListener.
	 */
	void showDirectCallDialog(String gateway)
	{
		new AlertDialog.Builder(this)
				.setTitle(getString(R.string.DialogTitleInfo))
				.setMessage(
						getString(R.string.DialogMessageDirectCall))
				.setPositiveButton(getString(R.string.DialogButtonOK),
						new DirectCallConfirmListener(this, gateway))
				.setNegativeButton(getString(R.string.DialogButtonCancel),
						negativeListener).show();
	}

}
