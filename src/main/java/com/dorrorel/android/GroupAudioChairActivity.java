/*
 * Chairs an audio conference. onCreate registers a receiver for room-info-ready broadcasts, starts
 * GroupAudioChairServerTask on the thread pool and schedules GroupAudioChairFinishRunnable after
 * 15 seconds; onDestroy removes the receiver and any pending callbacks. initListeners reads host,
 * title, password, member and call type from the intent. startChairMeeting checks the connection
 * state, validates the target and broadcasts a chair request within this app before finishing. The
 * back key broadcasts a self-leave instead of closing the screen.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;

import com.dorrorel.android.async.BackgroundTask;
import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.TargetAccount;
import com.dorrorel.android.util.BaseActivity;
import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.Logger;
import com.dorrorel.android.util.StringUtils;

public class GroupAudioChairActivity extends BaseActivity
{
    
    /**
     * Fallback hosts used when the configuration lists none.
     */
    private static String[] defaultServers = {"203.0.113.1", "203.0.113.2",
            "203.0.113.3"};
    
    String hostname;
    
    String title;
    
    String password;
    
    String member;
    
    int callType;
    
    String[] hostList = null;
    
    String emptyText = "";
    
    Handler handler = new Handler();
    
    private GroupAudioChairReceiver receiver = null;
    
    static String[] getConferenceHosts(String config)
    {
        // Reads the "audio_conference" entry of the configuration. A null or empty result falls
        // back to defaultServers, so the returned array is never null or empty.
        String[] conferenceHosts = StringUtils.getHosts(config, "audio_conference");
        if (conferenceHosts == null || conferenceHosts.length == 0)
        {
            conferenceHosts = defaultServers;
        }
        return conferenceHosts;
    }
    
    private void registerStatusReceiver()
    {
        receiver = new GroupAudioChairReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dorrorel.android.msg.audiomeeting.roominfo.ready");
        registerReceiver(receiver, filter);
    }
    
    @Override
    public void initData()
    {
        
    }
    
    @Override
    public void loadContent(Bundle save)
    {
        
    }
    
    public void startChairMeeting(String number, String password,
            String transIp, int cameraInfo)
    {
        CallState vsirStatus = appState.connectionStatus;
        // An offline, logging-in or cancelled-login state, a connection in progress, or a missing
        // or empty account shows the connecting notice and stops here.
        if (vsirStatus == CallState.OFFLINE || vsirStatus == CallState.LOGINNING
                || vsirStatus == CallState.LOGINCANCEL || appState.connecting
                || appState.networkState == Account.EMPTY || appState.networkState == null
                || appState.networkState == Account.EMPTY)
        {
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.DialogTitleInfo))
                    .setMessage(getString(R.string.DialogMessageConnecting))
                    .setPositiveButton(getString(R.string.DialogButtonClose),
                            null).show();
            
            return;
        }
        else if (appState.dialing)
        {
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.DialogTitleInfo))
                    .setMessage(getString(R.string.DialogMessageTrialExpired))
                    .setPositiveButton(getString(R.string.DialogButtonClose),
                            null).show();
            
            return;
        }
        
        String country = "";
        TargetAccount ac2 = new TargetAccount(number, password, cameraInfo);
        // 0 means valid; any other code selects the error message below.
        int validateResult = ac2.validate();
        
        if (validateResult == 0)
        {
            Intent directCallIntent = new Intent(
                    "com.dorrorel.android.msg.group.audio.chair");
            Bundle extras = new Bundle();
            extras.putString("Number", number);
            extras.putString("Pwd", password);
            extras.putString("ConferInfo", country);
            extras.putString("TransIP", transIp);
            extras.putInt("CameraInfo", cameraInfo);
            // This is the title field read in initListeners, not the local variable in the error
            // branch.
            extras.putString("Title", title);
            extras.putString("Time", "");
            extras.putString("Intro", "");
            
            extras.putString("member", member);
            
            directCallIntent.putExtras(extras);
            // Limiting the broadcast to this package keeps it from reaching receivers in other
            // apps.
            directCallIntent.setPackage(getPackageName());
            Logger.log("info", "transIp=" + transIp + ",member=" + member);
            
            sendBroadcast(directCallIntent);
            
            // Only a successful broadcast closes the activity; after an error dialog the activity
            // stays open.
            finish();
            
        }
        else
        {
            // This local title hides the field only within this branch.
            String title = getString(R.string.DialogTitleError);
            String message = getString(R.string.DialogMessageUnknownError);
            switch (validateResult)
            {
                // -1 and 1 share the empty-number message, 2 and 3 report password and camera
                // problems, and any other code keeps the unknown-error text.
                case - 1:
                case 1:
                    message = getString(R.string.DialogMessageNumEmpty);
                    break;
                case 2:
                    message = getString(R.string.DialogMessageMonitorPwdInvalid);
                    break;
                case 3:
                    message = getString(R.string.DialogMessageMonitorCameraInvalid);
                    break;
            }
            new AlertDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setNeutralButton(
                            getString(R.string.DialogButtonClose),
                            new GroupAudioChairDismissListener(this)).show();
        }
        
    }
    
    @Override
    public void initViews()
    {
        
    }
    
    @Override
    public void initListeners()
    {
        Intent intent = getIntent();
        hostname = intent.getStringExtra("hostname");
        title = intent.getStringExtra("title");
        password = intent.getStringExtra("password");
        member = intent.getStringExtra("member");
        // A missing call type defaults to 1.
        callType = intent.getIntExtra("calltype", 1);
    }
    
    @Override
    public Bundle getStateBundle()
    {
        return null;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initWithLayout(savedInstanceState, R.layout.group_conference);
        registerStatusReceiver();
        
        new GroupAudioChairServerTask(this)
                .executeOnExecutor(BackgroundTask.THREAD_POOL_EXECUTOR, new Void[0]);
        // 15000 ms is 15 seconds. If the activity is destroyed first, onDestroy removes this
        // runnable before it fires.
        handler.postDelayed(new GroupAudioChairFinishRunnable(this), 15000L);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return true;
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        unregisterReceiver(receiver);
        // A null token removes every pending callback and message on this handler, including the
        // delayed finish.
        handler.removeCallbacksAndMessages(null);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean r = false;
        // Back is consumed after the self-leave action is broadcast; the activity does not finish
        // itself here.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
        {
            Intent intent = new Intent(
                    "com.dorrorel.android.msg.audiomeeting.joiner.selfleave");
            sendBroadcast(intent);
            r = true;
        }
        else
        {
            r = super.onKeyDown(keyCode, event);
        }
        return r;
        
    }
    
}
