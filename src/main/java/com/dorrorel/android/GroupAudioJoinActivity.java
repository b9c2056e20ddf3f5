/*
 * Joins an audio conference. onCreate registers a receiver for room-info-ready broadcasts, starts
 * GroupAudioJoinServerTask on the thread pool and schedules GroupAudioJoinFinishRunnable after 15
 * seconds; onDestroy removes the receiver and any pending callbacks. joinConference checks the
 * connection state, refuses the user's own number, validates the target, stores the pending room
 * on appState and broadcasts a join request within this app before finishing. The back key
 * broadcasts a self-leave instead of closing the screen.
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
import com.dorrorel.android.util.StringUtils;

public class GroupAudioJoinActivity extends BaseActivity
{
    
    /**
     * Fallback hosts used when the configuration lists none.
     */
    private static String[] defaultServers = {"203.0.113.1", "203.0.113.2",
            "203.0.113.3"};
    
    String hostname;
    
    String password;
    
    String[] hostList = null;
    
    Handler handler = new Handler();
    
    private GroupAudioJoinReceiver receiver = null;
    
    static String[] getConferenceHosts(String config)
    {
        // Reads the "conference" entry of the configuration. A null or empty result falls back to
        // defaultServers, so the returned array is never null or empty.
        String[] conferenceHosts = StringUtils.getHosts(config, "conference");
        if (conferenceHosts == null || conferenceHosts.length == 0)
        {
            conferenceHosts = defaultServers;
        }
        return conferenceHosts;
    }
    
    private void registerStatusReceiver()
    {
        receiver = new GroupAudioJoinReceiver(this);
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
    
    public void joinConference(String number, String password, int cameraInfo)
    {
        CallState vsirStatus = appState.connectionStatus;
        // An offline, logging-in or cancelled-login state, a connection in progress, or a missing
        // or empty account shows the connecting notice and stops here.
        if (vsirStatus == CallState.OFFLINE || vsirStatus == CallState.LOGINNING
                || vsirStatus == CallState.LOGINCANCEL || appState.connecting
                || appState.networkState == Account.EMPTY || appState.networkState == null)
        {
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.DialogTitleInfo))
                    .setMessage(getString(R.string.DialogMessageConnecting))
                    .setPositiveButton(getString(R.string.DialogButtonClose),
                            null).show();
            
            return;
        }
        else if (appState.callActive)
        {
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.DialogTitleInfo))
                    .setMessage(getString(R.string.DialogMessageTrialExpired))
                    .setPositiveButton(getString(R.string.DialogButtonClose),
                            null).show();
            
            return;
        }
        
        TargetAccount ac2 = new TargetAccount(number, password, cameraInfo);
        int validateResult = ac2.validate();
        // 0 means valid; any other code selects the error message in the else branch.
        if (validateResult == 0)
        {
            // Refuses to join the user's own number. That is a match on the account number or the
            // bind number, or, when the default region is "86", a number that StringUtils reports
            // as carrying code 86 and that equals the bind number once the code is removed.
            if (appState.networkState != null
                    && (number.equals(appState.networkState.number) || number
                            .equals(appState.networkState.bindNumber) || ("86"
                            .equals(appState.defaultRegion)
                            && StringUtils.hasCountryCode("86", number) && StringUtils
                            .removeCountryCode("86", number).equals(appState.networkState.bindNumber))))
            {
                new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.DialogTitleError))
                        .setMessage(
                                getString(R.string.DialogMessageMonitorSelf))
                        .setNeutralButton(getString(R.string.DialogButtonClose),
                                null).show();
                return;
            }
            
            Intent directCallIntent = new Intent(
                    "com.dorrorel.android.msg.group.audio.join");
            Bundle extras = new Bundle();
            // The pending room and password are recorded, and joiningConference is cleared, on
            // appState before the broadcast goes out.
            appState.joiningConference = false;
            appState.pendingRoom = number;
            appState.pendingPassword = password;
            
            extras.putString("Number", number);
            extras.putString("Pwd", password);
            extras.putInt("CameraInfo", cameraInfo);
            
            directCallIntent.putExtras(extras);
            // Limiting the broadcast to this package keeps it from reaching receivers in other
            // apps.
            directCallIntent.setPackage(getPackageName());
            
            sendBroadcast(directCallIntent);
            
            // Only a successful broadcast closes the activity; the self-join and validation errors
            // leave it open.
            finish();
            
        }
        else
        {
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
                            new GroupAudioJoinDismissListener(this)).show();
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
        // Here the password comes from the "Pwd" extra.
        password = intent.getStringExtra("Pwd");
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
        new GroupAudioJoinServerTask(this)
                .executeOnExecutor(BackgroundTask.THREAD_POOL_EXECUTOR, new Void[0]);
        // 15000 ms is 15 seconds. If the activity is destroyed first, onDestroy removes this
        // runnable before it fires.
        handler.postDelayed(new GroupAudioJoinFinishRunnable(this), 15000L);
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
