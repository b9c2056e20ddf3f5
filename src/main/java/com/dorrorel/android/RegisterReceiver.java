/*
 * Carries the rest of the registration flow forward from broadcast replies, reading and updating
 * NewSimpleRegistActivity's fields directly. A register reply with result 503 leads to a direct
 * login. A login reply with 50014 either sends the typed mobile number to be bound or saves
 * tv2telId as the account and opens a main screen. A bind reply with 40155 saves the mobile number
 * and opens the screen chosen by loginMode. Every other result, and any logout reply, dismisses a
 * showing progress dialog and shows an error; actions other than these four are ignored.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorrorel.android.util.Logger;
import com.dorrorel.android.util.NameResolver;
import com.dorrorel.android.util.PropsStore;
import com.dorrorel.android.util.StringUtils;

import java.util.Properties;

public class RegisterReceiver extends BroadcastReceiver {
	
	final NewSimpleRegistActivity activity;
	
	public RegisterReceiver(NewSimpleRegistActivity ac) {
		super();
		this.activity = ac;
	}

	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Each branch reads result with getInt, which returns 0 when the key is missing, so a
		// missing result takes the failure path.
		Bundle data = intent.getExtras();
		Logger.log("info-NewSimpleRegistActivity", "收到广播action="+action);

		// Register reply: 503 is the only result that continues, by sending a direct-login request
		// with the returned Tv2tel id.
		if (action.equals("com.dorrorel.android.msg.register.reply")) {
			int result = data.getInt("result");
			Logger.log("info-NewSimpleRegistActivity", "注册反馈result="+result);

			if (result == 503) {
				// tv2telId is kept on the activity because the login and bind branches below reuse
				// it.
				this.activity.tv2telId = data.getString("Tv2tel");
				// The request goes only to this package and carries the network type from
				// globalData and the bindAccount flag; the progress dialog stays up while login
				// runs.
				this.activity.sendBroadcast(new Intent("com.dorrorel.android.msg.register.directlogin").setPackage(this.activity.getPackageName()).putExtra("Tv2tel", this.activity.tv2telId).putExtra("Password", "12345678").putExtra("Network", this.activity.globalData.networkType).putExtra("Bind", this.activity.bindAccount));
			} else {
				// Every failed result gets the generic message; only 33333 switches to the
				// connect-to-server message.
				int errorMsgId = R.string.DialogMessageRegFailed;
				if (result == 33333) {
					errorMsgId = R.string.DialogMessageConnectServerFailed;
				}
				// The reference is cleared only when the dialog was showing; a dialog that exists
				// but is hidden keeps its reference.
				if (this.activity.progressDialog != null) {
					if (this.activity.progressDialog.isShowing()) {
						this.activity.progressDialog.dismiss();
						this.activity.progressDialog = null;
					}
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
				// RegisterDismissListener dismisses this dialog when Close is clicked.
				builder.setTitle(R.string.DialogTitleError)
				.setMessage(errorMsgId)
				.setPositiveButton(R.string.DialogButtonClose, new RegisterDismissListener(this))
				.show();
			}
		} else if (action.equals("com.dorrorel.android.msg.login.reply")) {
			// Login reply: 50014 continues the flow; any other result ends it with the
			// registration-failed message.
			int result = data.getInt("result");
			Logger.log("info-NewSimpleRegistActivity", "登录反馈result="+result);
			if (result == 50014) {
				// With bindAccount set, the typed number is sent for binding with Type 2, and the
				// flow resumes in the bind reply branch below.
				if (this.activity.bindAccount) {
					Intent binderAct=new Intent("com.dorrorel.android.msg.bind.account");
					binderAct.setPackage(this.activity.getPackageName());
					// userId is the formatted number that RegisterClickListener stored.
					binderAct.putExtra("Account", this.activity.userId);
					binderAct.putExtra("Type", 2);
					Logger.log("info-NewSimpleRegistActivity", "手机号码userid="+this.activity.userId);
					this.activity.sendBroadcast(binderAct);
				} else {
					// Without bindAccount, the server-assigned tv2telId becomes the account; it is
					// saved to TV2TEL.props with the password encrypted by StringUtils.
					this.activity.globalData.userId = this.activity.tv2telId;
					this.activity.globalData.userPassword = "12345678";
					Properties props = PropsStore.load(this.activity, "TV2TEL.props");
					props.setProperty("UserId", this.activity.globalData.userId);
					props.setProperty("UserPwd", StringUtils.encryptPassword(this.activity.globalData.userPassword));
					// LoginIp is written only when globalData has one.
					if (this.activity.globalData.loginIp != null) {
						props.setProperty("LoginIp", this.activity.globalData.loginIp);
					}
					PropsStore.save(this.activity, props, "TV2TEL.props");

					if (this.activity.progressDialog != null) {
						if (this.activity.progressDialog.isShowing()) {
							this.activity.progressDialog.dismiss();
							this.activity.progressDialog = null;
						}
					}

					// loginMode picks the screen to open: 0 opens SimpleMainActivity whatever mode
					// is, 1 and 7 also add an Id extra, and a value outside 0 to 7 leaves the
					// intent without a class.
					Intent mainAct = new Intent();
					if (this.activity.globalData.loginMode == 0) {
						if (this.activity.globalData.mode == 0) {
							mainAct.setClass(context, SimpleMainActivity.class);
						} else {
							mainAct.setClass(context, SimpleMainActivity.class);
						}
					} else if (this.activity.globalData.loginMode == 1) {
						mainAct.setClass(context, SimpleMainActivity.class);
						mainAct.putExtra("Id", "VideoCall");
					} else if (this.activity.globalData.loginMode == 2) {
						mainAct.setClass(context, MonitorMainActivity.class);
					} else if (this.activity.globalData.loginMode == 3) {
						mainAct.setClass(context, MulticastMainActivity.class);
					} else if (this.activity.globalData.loginMode == 4) {
						mainAct.setClass(context, ConferenceMainActivity.class);
					} else if (this.activity.globalData.loginMode == 5) {
						mainAct.setClass(context, ContactMessageBrowserActivity.class);
					} else if (this.activity.globalData.loginMode == 6) {
						mainAct.setClass(context, FileSendActivity.class);
					} else if (this.activity.globalData.loginMode == 7) {
						mainAct.setClass(context, SimpleMainActivity.class);
						mainAct.putExtra("Id", "Contact");
					}
					// loginMode is reset to 0 before the start, so the chosen target applies only
					// to this one login.
					this.activity.globalData.loginMode = 0;
					// CLEAR_TOP removes activities above an existing instance of the target;
					// NO_USER_ACTION keeps the user-leaving hint from being sent to the activity
					// being left.
					mainAct.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
					Bundle bd = new Bundle();
					// FromLogin and new are both set to true for the opened screen to read.
					bd.putBoolean("FromLogin", true);
					bd.putBoolean("new", true);
					mainAct.putExtras(bd);
					this.activity.startActivity(mainAct);
					// finish removes the registration screen so back does not return to it.
					this.activity.finish();
				}
			} else {
				if (this.activity.progressDialog != null) {
					if (this.activity.progressDialog.isShowing()) {
						this.activity.progressDialog.dismiss();
						this.activity.progressDialog = null;
					}
				}
				// Close has no listener here, so it only dismisses the dialog.
				AlertDialog.Builder bd = new AlertDialog.Builder(context);
				bd.setTitle(this.activity.getString(R.string.DialogTitleError));
				bd.setMessage(R.string.DialogMessageRegFailed);
				bd.setNeutralButton(this.activity.getString(R.string.DialogButtonClose), null);
				bd.show();
			}
		} else if (action.equals("com.dorrorel.android.msg.bind.account.reply")) {
			int result = data.getInt("result");
			Logger.log("info-NewSimpleRegistActivity", "绑定反馈result="+result);

			// Only 40155 counts as a successful bind. The mobile number becomes the saved user id (read
			// from the screen: the bind query's reply resets globalData.userId on the engine's thread),
			// and NameResolver stores it with tv2telId.
			if (result == 40155) {
				this.activity.globalData.userId = this.activity.userId;
				this.activity.globalData.userPassword = "12345678";
				Logger.log("info-NewSimpleRegistActivity", "userId="+this.activity.userId+",userpwd=***");
				// This is the same save as in the login branch, except that UserId is the mobile
				// number rather than tv2telId.
				Properties props = PropsStore.load(this.activity, "TV2TEL.props");
				props.setProperty("UserId", this.activity.userId);
				props.setProperty("UserPwd", StringUtils.encryptPassword(this.activity.globalData.userPassword));
				if (this.activity.globalData.loginIp != null) {
					props.setProperty("LoginIp", this.activity.globalData.loginIp);
				}
				PropsStore.save(this.activity, props, "TV2TEL.props");

				NameResolver.save(this.activity, this.activity.tv2telId, this.activity.userId);

				if (this.activity.progressDialog != null) {
					if (this.activity.progressDialog.isShowing()) {
						this.activity.progressDialog.dismiss();
						this.activity.progressDialog = null;
					}
				}

				Intent mainAct = new Intent();
				// Same loginMode dispatch as the login branch, except that 1 opens DialerActivity,
				// 7 opens NewContactListActivity, and no Id extra is added.
				if (this.activity.globalData.loginMode == 0) {
					if (this.activity.globalData.mode == 0) {
						mainAct.setClass(context, SimpleMainActivity.class);
					} else {
						mainAct.setClass(context, SimpleMainActivity.class);
					}
				} else if (this.activity.globalData.loginMode == 1) {
					mainAct.setClass(context, DialerActivity.class);
				} else if (this.activity.globalData.loginMode == 2) {
					mainAct.setClass(context, MonitorMainActivity.class);
				} else if (this.activity.globalData.loginMode == 3) {
					mainAct.setClass(context, MulticastMainActivity.class);
				} else if (this.activity.globalData.loginMode == 4) {
					mainAct.setClass(context, ConferenceMainActivity.class);
				} else if (this.activity.globalData.loginMode == 5) {
					mainAct.setClass(context, ContactMessageBrowserActivity.class);
				} else if (this.activity.globalData.loginMode == 6) {
					mainAct.setClass(context, FileSendActivity.class);
				} else if (this.activity.globalData.loginMode == 7) {
					mainAct.setClass(context, NewContactListActivity.class);
				}
				this.activity.globalData.loginMode = 0;
				mainAct.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				Bundle bd = new Bundle();
				bd.putBoolean("FromLogin", true);
				bd.putBoolean("new", true);
				mainAct.putExtras(bd);
				this.activity.startActivity(mainAct);
				this.activity.finish();
			} else {
				// Every other bind result ends here with a fixed message string rather than a
				// resource; BindErrorNeutralListener handles Close.
				if (this.activity.progressDialog != null) {
					if (this.activity.progressDialog.isShowing()) {
						this.activity.progressDialog.dismiss();
						this.activity.progressDialog = null;
					}
				}

				AlertDialog.Builder bd = new AlertDialog.Builder(context);
				bd.setTitle(R.string.DialogTitleError);
				bd.setMessage("注册失败，该手机号码已被注册.");
				bd.setNeutralButton(this.activity.getString(R.string.DialogButtonClose), new BindErrorNeutralListener(this));
				bd.show();
			}
		} else if (action.equals("com.dorrorel.android.msg.logout.reply")) {
			// Logout reply: it always ends the flow with an error dialog whose message depends on
			// the activity's bound flag.
			if (this.activity.progressDialog != null) {
				if (this.activity.progressDialog.isShowing()) {
					this.activity.progressDialog.dismiss();
					this.activity.progressDialog = null;
				}
			}

			int errorMsgId;
			if (this.activity.bound) {
				errorMsgId = R.string.DialogMessageRegFailedBinded;
			} else {
				errorMsgId = R.string.DialogMessageRegFailed;
			}

			AlertDialog.Builder bd = new AlertDialog.Builder(context);
			bd.setTitle(R.string.DialogTitleError);
			bd.setMessage(errorMsgId);
			bd.setNeutralButton(this.activity.getString(R.string.DialogButtonClose), new LogoutDialogListener(this));
			bd.show();

			// bound is cleared after the dialog is shown, so the bound-specific message appears
			// only once for each time the flag is set.
			this.activity.bound = false;
		}
	}

}
