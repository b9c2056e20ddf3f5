/*
 * Shows a dialog-styled window describing one file transfer, filled from intent extras. It reacts
 * to transfer broadcasts through a FileTransferReceiver registered in onCreate and released in
 * onDestroy. showMessage keeps at most one info dialog in the dialog field, and the back key is
 * routed through the cancel button so both paths behave alike. The view fields are public and
 * reachable from outside this class.
 */
package com.dorrorel.android;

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

import com.dorrorel.android.util.SizedDialogActivity;

public class FileTransferActivity extends SizedDialogActivity
{
    
    public TextView typeLabel;
    
    public TextView numberText;
    
    public TextView fileNameText;
    
    public TextView fileSizeText;
    
    public TextView statusText;
    
    public ProgressBar progressBar;
    
    public TextView remainingText;
    
    public Button cancelButton;
    
    /**
     * The dialog most recently shown by showMessage, if any.
     */
    AlertDialog dialog;
    
    private FileTransferReceiver receiver;
    
    DialogInterface.OnClickListener dialogClickListener = new FileTransferDismissListener(
            this);
    
    DialogInterface.OnCancelListener cancelListener = new FileTransferCancelListener(
            this);
    
    void showMessage(String message)
    {
        // Dismisses any previous dialog first, so a new message replaces it rather than stacking
        // on top.
        if (dialog != null && dialog.isShowing())
        {
            dialog.dismiss();
        }
        
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle(R.string.DialogTitleInfo);
        b.setMessage(message);
        b.setNegativeButton(R.string.DialogButtonClose,
                new FileTransferCancelDialogListener(this));
        b.setOnCancelListener(new FileTransferDialogCancelListener(this));
        
        // show() both displays the dialog and returns it, so the field refers to the dialog now
        // visible.
        dialog = b.show();
    }
    
    @Override
    public void initData()
    {
        typeLabel = (TextView)findViewById(R.id.TextViewFileVsirTag);
        numberText = (TextView)findViewById(R.id.TextViewFileVsir);
        fileNameText = (TextView)findViewById(R.id.TextViewFileName);
        fileSizeText = (TextView)findViewById(R.id.TextViewFileLen);
        progressBar = (ProgressBar)findViewById(R.id.ProgressBarSend);
        remainingText = (TextView)findViewById(R.id.TextViewFileRemaining);
        statusText = (TextView)findViewById(R.id.TextViewFileStatus);
        cancelButton = (Button)findViewById(R.id.ButtonCancel);
    }
    
    @Override
    public void loadContent(Bundle save)
    {
        
    }
    
    @Override
    public void initViews()
    {
        cancelButton.setOnClickListener(new FileTransferCancelClickListener(
                this));
    }
    
    @Override
    public void initListeners()
    {
        Intent intent = getIntent();
        String contact = intent.getStringExtra("Contact");
        String fileName = intent.getStringExtra("FileName");
        // A missing size defaults to 0.
        long fileLen = intent.getLongExtra("FileSize", 0);
        
        // When sending, the contact is labelled as the receiver; when receiving, as the sender. A
        // missing flag counts as receiving.
        boolean isSend = intent.getBooleanExtra("Send", false);
        typeLabel
                .setText(isSend ? R.string.TextViewFileReceiver
                        : R.string.TextViewFileSender);
        
        numberText.setText(contact);
        fileNameText.setText(fileName);
        // The value is shown unchanged with "KB" appended; for example, 2048 becomes "2048KB". No
        // unit conversion happens here.
        fileSizeText.setText(new StringBuilder().append(fileLen).append("KB")
                .toString());
    }
    
    public void registerReceivers()
    {
        receiver = new FileTransferReceiver(this);
        IntentFilter filter = new IntentFilter();
        // Seven actions are registered: cancel, reject, failed, success, continue, remaining info
        // and mobile not found.
        filter.addAction("com.dorrorel.android.msg.file.cancel");
        filter.addAction("com.dorrorel.android.msg.file.reject");
        filter.addAction("com.dorrorel.android.msg.file.failed");
        filter.addAction("com.dorrorel.android.msg.file.success");
        filter.addAction("com.dorrorel.android.msg.file.continue");
        filter.addAction("com.dorrorel.android.msg.file.remain.info");
        filter.addAction("com.dorrorel.android.msg.dial.mobile.notfound");
        registerReceiver(receiver, filter);
        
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
        // Android requires window features to be requested before content is set, so this call
        // comes before initWithLayout; the icon drawable is applied after it.
        requestWindowFeature(Window.FEATURE_LEFT_ICON);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Touches outside the dialog window do not close it.
        setFinishOnTouchOutside(false);
        initWithLayout(savedInstanceState, R.layout.filetransfer);
        registerReceivers();
        getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON,
                android.R.drawable.ic_dialog_info);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Returns true without adding any items.
        return true;
    }
    
    @Override
    public void onDestroy()
    {
        unregisterReceiver(receiver);
        super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean r = false;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Back acts exactly like a tap on the cancel button, and the event is consumed.
            cancelButton.performClick();
            r = true;
        }
        else
        {
            r = super.onKeyDown(keyCode, event);
        }
        
        return r;
    }
    
}
