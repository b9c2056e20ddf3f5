/*
 * Shows a dialog-styled screen that asks the user to answer a trip request from the sender named
 * in the launching intent. The accept and reject buttons each get their own listener, and the back
 * key triggers the reject button. A receiver for the trip-request cancel action is registered in
 * onCreate. onDestroy dismisses cancelDialog if it is showing and then unregisters that receiver.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.GlobalData;
import android.app.AlertDialog;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.SizedDialogActivity;
import com.dorrorel.android.util.StringUtils;

public class OtherComeTripActivity extends SizedDialogActivity {
  private TextView infoText;
  private Button acceptButton;
  private Button rejectButton;
  boolean agreed;
  boolean cancelled;
  AlertDialog cancelDialog;
  
  private TripCancelReceiver replyReceiver;
  
  @Override
  public void initData() {
    this.infoText = (TextView) findViewById(R.id.TextViewInfo);
    this.acceptButton = (Button) findViewById(R.id.ButtonAccept);
    this.rejectButton = (Button) findViewById(R.id.ButtonReject);
  }
  
  @Override
  public void loadContent(Bundle savedInstance) {

  }
  
  @Override
  public void initViews() {
      this.acceptButton.setOnClickListener(new AgreeTripClickListener(this));
      this.rejectButton.setOnClickListener(new CancelTripClickListener(this));
  }
  
  @Override
  public void refreshAll() {
      // Compares by reference against the Account.NONE constant. Otherwise the title shows the
      // current account number formatted by StringUtils.toDisplayName.
      if (GlobalData.getInstance().networkState == Account.NONE) {
          setTitle(R.string.app_name);
      } else {
          setTitle(getString(R.string.label, StringUtils.toDisplayName(GlobalData.getInstance().networkState.number)));
      }
  }
  
  @Override
  public void initListeners() {
      String sender = this.getIntent().getStringExtra("Sender");
      // A missing Sender extra is shown as unknown rather than null.
      if(sender == null) {
      	sender = "unknown";
      }
      infoText.setText(String.format("用户%s请求你的行程记录,给他吗？",sender));
      
  }
  
  @Override
  public Bundle getStateBundle() {
      return null;
  }
  
  public void registerReplyReceiver() {
      this.replyReceiver = new TripCancelReceiver(this);
      IntentFilter _filter = new IntentFilter();
      _filter.addAction("com.dorrorel.android.msg.othertrip.getcancel.otherdb");
      registerReceiver(this.replyReceiver, _filter);
  }
  
  @Override
  public void onCreate(Bundle savedInstance) {
      super.onCreate(savedInstance);
      // Requested before initWithLayout loads the layout, since Android accepts window features
      // only before content is set. The icon drawable is assigned afterwards.
      requestWindowFeature(Window.FEATURE_LEFT_ICON);
      getWindow().setFormat(PixelFormat.TRANSLUCENT);
      // Touching outside does not dismiss the screen, so the request needs an explicit answer or
      // the back key.
      setFinishOnTouchOutside(false);
      initWithLayout(savedInstance, R.layout.othercome_activity);
      registerReplyReceiver();
      getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, android.R.drawable.ic_dialog_info);
  }
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
      // Reports that a menu exists without adding any items to it.
      return true;
  }
  
  @Override
  public void onDestroy() {
      if (this.cancelDialog != null && this.cancelDialog.isShowing()) {
          this.cancelDialog.dismiss();
      }
      unregisterReceiver(this.replyReceiver);
      super.onDestroy();
  }
  
  @Override
  public boolean onKeyDown(int keyVal, KeyEvent event) {
      boolean ret;
      if (keyVal == KeyEvent.KEYCODE_BACK) {
          // back behaves like rejecting the request
          this.rejectButton.performClick();
          ret = true;
      } else {
          ret = super.onKeyDown(keyVal, event);
      }
      return ret;
  }
}
