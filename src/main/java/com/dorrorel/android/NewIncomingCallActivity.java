/*
 * Full-screen incoming-call prompt showing the caller's name and formatted number, an avatar and
 * animations. Voice and video buttons share one accept listener, and a cancel button hangs up. The
 * caller id comes from the launching Intent. The name is looked up in globalData's contact map,
 * then its phone map, each under its own lock. A receiver registered in onCreate and removed in
 * onDestroy handles four call actions. If the call state is no longer INCOMINGCALL when the
 * activity resumes, it finishes.
 */
package com.dorrorel.android;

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
import com.dorrorel.android.util.ContactEntry;
import com.dorrorel.android.util.PhoneContactEntry;
import com.dorrorel.android.util.Logger;
import com.dorrorel.android.util.StringUtils;

public class NewIncomingCallActivity extends BaseActivity {

    private String callerId;
    View voiceButton, videoButton, cancelButton;
    private ImageView avatarView;
    private Bitmap avatarBitmap;
    /**
     * Set only when avatarBitmap came from AvatarLoader, and only then is the bitmap recycled by
     * this class.
     */
    private boolean avatarLoaded;
    private AnimationDrawable leftAnimation;
    private AnimationDrawable rightAnimation;
    private TextView messageView;

    private ImageView animView1, animView2;

    private CallEventReceiver callEndReceiver = null;

    // Answers the call by voice or video
    private View.OnClickListener acceptListener = new AcceptCallClickListener(this);

    // Rejects the call
    private View.OnClickListener hangupListener = new NewIncomingCallHangupClickListener(this);


    @Override
    public void initData() {
        messageView = (TextView) findViewById(R.id.TextViewIncomingCallMessage);

        videoButton = findViewById(R.id.newcoming_video);
        voiceButton = findViewById(R.id.newcoming_voice);
        cancelButton = findViewById(R.id.newcall_cancel);
        avatarView = (ImageView) findViewById(R.id.newimage3);
        animView1 = (ImageView) findViewById(R.id.newimage1);
        animView2 = (ImageView) findViewById(R.id.newimage2);
    }

    @Override
    public void loadContent(Bundle savedInstanceState) {
    }

    @Override
    public void initViews() {
        // Voice and video both go to acceptListener.
        videoButton.setOnClickListener(acceptListener);
        voiceButton.setOnClickListener(acceptListener);
        cancelButton.setOnClickListener(hangupListener);
    }

    @Override
    public void initListeners() {
        // Retrieve the caller from the intent
        callerId = getIntent().getExtras().getString("callerId");
        String displayName = null;
        if (callerId == null)
            displayName = "unknown";
        else {
            // Look the caller up in the contacts, then in the phone list
            ContactEntry contactEntry = null;
            // The contact map wins over the phone map; each lookup holds its own lock, and a null
            // map skips that lookup.
            if (globalData.contactMap != null) {
                synchronized (globalData.trackLock) {
                    contactEntry = (ContactEntry) globalData.contactMap.get(callerId);
                }
            }
            if (contactEntry != null) {
                displayName = contactEntry.getInfo().getName();
            } else if (callerId != null && globalData.channelMap != null) {
                synchronized (globalData.contactsLock) {
                    PhoneContactEntry ce2 = (PhoneContactEntry) globalData.channelMap.get(callerId);
                    if (ce2 != null) {
                        displayName = ce2.getName();
                    } else {
                        displayName = null;
                    }
                }
            } else {
                displayName = null;
            }
        }
        String s2;
        if (displayName == null || displayName.length() <= 0)
            s2 = StringUtils.formatNumber(callerId);
        else
            s2 = (new StringBuilder(String.valueOf(displayName))).append("\n").append(StringUtils.formatNumber(callerId)).toString();
        messageView.setText(s2);
        // Check whether the background bitmap is valid and needs to be recycled
        if (avatarBitmap != null && !avatarBitmap.isRecycled() && avatarLoaded) {
            avatarBitmap.recycle();
        }
        // Attempt to load the avatar to display
        avatarBitmap = AvatarLoader.loadAvatar(this, globalData.networkState.number, callerId);
        if (avatarBitmap != null) {
            avatarLoaded = true;
        }
        // Without a loaded avatar, a default image resource is shown.
        if (avatarBitmap != null) {
            avatarView.setImageBitmap(avatarBitmap);
        } else {
            if ("5550000000".equals(callerId)) {
                avatarView.setImageResource(R.drawable.newtel_default_img);
            } else {
                avatarView.setImageResource(R.drawable.newtel_default_img);
            }
        }

        leftAnimation = (AnimationDrawable) animView1.getDrawable();
        rightAnimation = (AnimationDrawable) animView1.getDrawable();
        // Started here and stopped in onDestroy.
        leftAnimation.start();
        rightAnimation.start();
    }

    @Override
    protected void sendForegroundBroadcast() {
        // The incoming extra set to true marks this foreground notice as coming from the
        // incoming-call screen.
        sendBroadcast(new Intent("com.dorrorel.android.msg.foreground").putExtra("incoming", true));

    }


    @Override
    public Bundle getStateBundle() {
        // No state is saved for this screen.
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // This activity does not add any menu items
        return true;
    }

    public void registerStatusReceiver() {
        // Four call-related actions; the instance is kept for unregisterReceiver in onDestroy.
        callEndReceiver = new CallEventReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dorrorel.android.msg.talk.end");
        intentFilter.addAction("com.dorrorel.android.msg.talk.hangup");
        intentFilter.addAction("com.dorrorel.android.msg.av.connect");
        intentFilter.addAction("com.dorrorel.android.msg.av.setband");

        registerReceiver(callEndReceiver, intentFilter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.info("Incoming", "onCreate");
        super.onCreate(savedInstanceState);
        // Show over the lock screen and keep the screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // Initialize the controls
        initWithLayout(savedInstanceState, R.layout.newcomingcall);
        // Register the call end message handler
        registerStatusReceiver();
    }

    @Override
    public void onDestroy() {
        // Unregister action receiver
        unregisterReceiver(callEndReceiver);
        super.onDestroy();
        // Same ownership check as in initListeners before recycling.
        if (avatarBitmap != null && !avatarBitmap.isRecycled() && avatarLoaded) {
            avatarBitmap.recycle();
        }
        leftAnimation.stop();
        rightAnimation.stop();
    }


    @Override
    public boolean onKeyDown(int i, KeyEvent keyevent) {
        boolean flag = true;
        // Back clicks the cancel button, which hangs up, and returns true so the key is consumed
        // rather than simply closing the screen; other keys go to super.
        if (i == KeyEvent.KEYCODE_BACK)
            cancelButton.performClick();
        else
            flag = super.onKeyDown(i, keyevent);
        return flag;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the call is no longer incoming then finish the incoming call activity
        if (globalData.connectionStatus != CallState.INCOMINGCALL) {
            finish();
        }
    }
}
