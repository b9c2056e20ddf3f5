/*
 * Shows a dialog-styled progress screen for an exchange with a contact. initListeners labels the
 * peer as receiver or sender from the Send extra and displays the Contact extra. A receiver
 * listens for file cancel, reject, failure, success, continue and remaining-info actions, plus
 * trip replies and an offline notice. A timer schedules OfflineNotifyTask ten seconds after
 * creation. onDestroy cancels the timer, dismisses any info dialog, unregisters the receiver and
 * resets GlobalData.connectionStatus to CallState.NORMAL.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.GlobalData;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.SizedDialogActivity;

import java.util.Timer;

public class OtherSendTripActivity extends SizedDialogActivity {
    public TextView fileTagText;
    public TextView fileNameText;
    public TextView fileStatusText;
    public ProgressBar sendProgress;
    public TextView remainingText;
    public Button cancelButton;
    AlertDialog dialog;
    private OtherSendReceiver replyReceiver;
    /**
     * One Timer serves the activity. Once onDestroy cancels it, it cannot schedule again.
     */
    Timer timeoutTimer = new Timer();
    DialogInterface.OnClickListener negativeListener = new OtherSendDismissListener(this);
    DialogInterface.OnCancelListener cancelListener = new OtherSendCancelListener(this);


    /**
     * Dismisses any dialog already showing first, so this field tracks at most one visible info
     * dialog. The new dialog gets its own close-button and cancel listeners.
     */
    void showInfoDialog(String message) {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.DialogTitleInfo);
        builder.setMessage(message);
        builder.setNegativeButton(R.string.DialogButtonClose, new OtherSendCancelButtonListener(this));
        builder.setOnCancelListener(new OtherSendCancelDialogListener(this));
        this.dialog = builder.show();
    }

    @Override
    public void initData() {
        this.fileTagText = (TextView) findViewById(R.id.TextViewFileVsirTag);
        this.fileNameText = (TextView) findViewById(R.id.TextViewFileVsir);
        this.sendProgress = (ProgressBar) findViewById(R.id.ProgressBarSend);
        this.remainingText = (TextView) findViewById(R.id.TextViewFileRemaining);
        this.fileStatusText = (TextView) findViewById(R.id.TextViewFileStatus);
        this.cancelButton = (Button) findViewById(R.id.ButtonCancel);    
    }
    
    @Override
    public void loadContent(Bundle savedInstance) {

    }

    @Override
    public void initViews() {
        this.cancelButton.setOnClickListener(new OtherSendCancelClickListener(this));       
    }

    @Override
    public void initListeners() {
        Intent _intent = getIntent();
        String _number = _intent.getStringExtra("Contact");
        boolean _isSending = _intent.getBooleanExtra("Send", false);
        // A Send value of true labels the peer as the receiver; false or absent labels it as the
        // sender.
        this.fileTagText.setText(_isSending ? R.string.TextViewFileReceiver : R.string.TextViewFileSender);
        // A missing Contact extra gives null, which the TextView shows as empty text.
        this.fileNameText.setText(_number);   	
    }
    
    @Override
    public Bundle getStateBundle() {
        return null;
    }

    
    public void registerReplyReceiver() {
        this.replyReceiver = new OtherSendReceiver(this);
        IntentFilter _filter = new IntentFilter();
        _filter.addAction("com.dorrorel.android.msg.file.cancel");
        _filter.addAction("com.dorrorel.android.msg.file.reject");
        _filter.addAction("com.dorrorel.android.msg.file.failed");
        _filter.addAction("com.dorrorel.android.msg.file.success");
        _filter.addAction("com.dorrorel.android.msg.file.continue");
        _filter.addAction("com.dorrorel.android.msg.file.remain.info");
        _filter.addAction("com.dorrorel.android.msg.dial.mobile.notfound");
        _filter.addAction("com.dorrorel.android.msg.othertrip.getcancel.otherdb");
        _filter.addAction("com.dorrorel.android.msg.othertrip.getagree.otherdb");
        _filter.addAction("com.dorrorel.android.msg.othertrip.offline");
        registerReceiver(this.replyReceiver, _filter);
    }
  
    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Requested before initWithLayout loads the layout, because Android accepts window
        // features only before content is set.
        requestWindowFeature(Window.FEATURE_LEFT_ICON);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setFinishOnTouchOutside(false);
        initWithLayout(savedInstance, R.layout.othersend_activity);
        registerReplyReceiver();
        getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, android.R.drawable.ic_dialog_info);
        // The delay is 10000 ms, so the task fires ten seconds after creation unless onDestroy
        // cancels the timer first.
        this.timeoutTimer.schedule(new OfflineNotifyTask(this), 10000);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
    
    @Override
    public void onDestroy() {
        // Cancelling first drops the pending offline task if the ten seconds have not yet passed.
        this.timeoutTimer.cancel();
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        unregisterReceiver(this.replyReceiver);
        // Resets the shared call state on every teardown, whatever the outcome of the exchange.
        GlobalData.getInstance().connectionStatus = CallState.NORMAL;
        super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyVal, KeyEvent event) {
        boolean ret;
        // The back key is consumed and returns true here, so it never reaches the default handling
        // that would close the screen.
        if (keyVal == KeyEvent.KEYCODE_BACK) {
            // back behaves like the cancel button
            this.cancelButton.performClick();
            ret = true;
        } else {
            ret = super.onKeyDown(keyVal, event);
        }
        return ret;
    }
}
