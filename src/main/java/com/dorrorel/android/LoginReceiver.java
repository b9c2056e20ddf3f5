/*
 * Handles three broadcasts for LoginActivity, told apart by action string: a login reply, a direct
 * login after registration, and a login-cancel reply. A login reply first closes any open progress
 * dialog. Result 50014 then completes the login, and any other result shows an error dialog whose
 * text depends on the code. On completion it may open a follow-up screen picked by
 * globalData.retryCount, copies the form into globalData, saves it to TV2TEL.props and finishes
 * the activity. The null checks on activity.progressDialog rely on the dialog's cancel listeners
 * setting that field back to null.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorrorel.android.util.Logger;
import com.dorrorel.android.util.PropsStore;
import com.dorrorel.android.util.StringUtils;

import java.util.Properties;

public class LoginReceiver extends BroadcastReceiver {

	final LoginActivity activity;

	public LoginReceiver(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Bundle bundle = intent.getExtras();

		Logger.info("LOGIN", action);
		
		// Precondition: the intent has an action, and in the reply and direct-login branches an
		// extras bundle, since both are used without null checks.
		if (action.equals("com.dorrorel.android.msg.login.reply")) {
			// A missing "result" key reads as 0, which falls through to the unknown-error message.
			int result = bundle.getInt("result");

			String message = null;

			// 取消任何可能还未关闭的登录进度框
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
				activity.progressDialog = null;
			}
			
			// Only 50014 takes the success path and returns early. Every other code sets message
			// and reaches the shared error dialog below, e.g. 507 shows
			// DialogMessageNumOrPassError.
			switch (result) {
			case 50014:
				Logger.info("LOGIN", "NativeMessage.ET_HALT");
				// retryCount picks the screen. 0 opens SimpleMainActivity; 1 opens it with
				// Id=VideoCall and 7 with Id=Contact; 2 to 6 open the monitor, multicast,
				// conference, message browser and file send screens. Any other value sets no
				// target class.
				if (activity.globalData.showMainOnLogin) { 
					Intent newIntent = new Intent();
					// 按记录的目标打开对应界面
					if (activity.globalData.retryCount == 0) {
						if (activity.globalData.mode == 0) {
							newIntent.setClass(context, SimpleMainActivity.class);
						} else {
							newIntent.setClass(context, SimpleMainActivity.class);
						}
					} else if (activity.globalData.retryCount == 1) {
						newIntent.setClass(context, SimpleMainActivity.class);
						newIntent.putExtra("Id", "VideoCall");
					} else if (activity.globalData.retryCount == 2) {
						newIntent.setClass(context, MonitorMainActivity.class);
					} else if (activity.globalData.retryCount == 3) {
						newIntent.setClass(context, MulticastMainActivity.class);
					} else if (activity.globalData.retryCount == 4) {
						newIntent.setClass(context, ConferenceMainActivity.class);
					} else if (activity.globalData.retryCount == 5) {
						newIntent.setClass(context,	ContactMessageBrowserActivity.class);
					} else if (activity.globalData.retryCount == 6) {
						newIntent.setClass(context,	FileSendActivity.class);
					} else if (activity.globalData.retryCount == 7) {
						newIntent.setClass(context, SimpleMainActivity.class);
						newIntent.putExtra("Id", "Contact");
					}
					// Reset to 0 once used, so a later login without a new value opens
					// SimpleMainActivity.
					activity.globalData.retryCount = 0;
					// CLEAR_TOP brings an existing instance of the target forward and finishes any
					// activities above it; the FromLogin extra marks this launch as coming from
					// login.
					newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_NO_USER_ACTION);
					Bundle b = new Bundle();
					b.putBoolean("FromLogin", true);
					newIntent.putExtras(b);
					activity.startActivity(newIntent);
				}
				// 根据界面情况更新用户偏好设置
				activity.globalData.rememberPassword = activity.rememberPasswordCheck.isChecked();
				activity.globalData.autoLogin = activity.autoLoginCheck.isChecked();
				// With a prefix shown, the stored id is the trimmed prefix joined to the trimmed
				// number by StringUtils.combine.
				if (activity.hasPrefix) {
					activity.globalData.userId = StringUtils.combine(activity.prefixText.getText()
							.toString().trim(), activity.numberEdit.getText()
							.toString().trim());
				} else {
					activity.globalData.userId = activity.numberEdit.getText()
							.toString().trim();
				}
				// With remember-password off, the saved password becomes an empty string rather
				// than the typed one.
				activity.globalData.password = activity.globalData.rememberPassword ? activity.passwordEdit
						.getText().toString().trim() : "";
				activity.globalData.networkType = activity.networkSpinner
						.getSelectedItemPosition();
				// Spinner positions 2 and up are kept unless pendingRestart is set, in which case
				// position 1 is saved instead; e.g. position 3 with pendingRestart stores 1.
				if (activity.globalData.networkType >= 2) {
					if (!activity.globalData.pendingRestart) {
					} else {
						activity.globalData.networkType = 1;
					}
				}
				// The existing file is loaded first, so keys not written here survive the save;
				// LoginIp is only overwritten when globalData holds one.
				Properties props = PropsStore.load(activity, "TV2TEL.props");
				props.setProperty("RemPwd",
						String.valueOf(activity.globalData.rememberPassword));
				props.setProperty("AutoLogin",
						String.valueOf(activity.globalData.autoLogin));
				props.setProperty("UserId", activity.globalData.userId);
				props.setProperty("UserPwd",
						StringUtils.encode(activity.globalData.password));
				props.setProperty("Network",
						String.valueOf(activity.globalData.networkType));
				if (activity.globalData.loginIp != null) {
					props.setProperty("LoginIp", activity.globalData.loginIp);
				}
				PropsStore.save(activity, props, "TV2TEL.props");
				// Finishing and returning here skips the error dialog below.
				activity.finish();
				return;
			case -1:
				message = activity.getString(R.string.DialogMessageLoginTimeout);
				break;
			case 507:
				message = activity.getString(R.string.DialogMessageNumOrPassError);
				break;
			case 514:
				message = activity.getString(R.string.DialogMessageLoginError);
				break;
			case 557:
				message = activity.getString(R.string.DialogMessageNumUnexist);
				break;
			case 558:
				message = activity.getString(R.string.DialogMessageNumPassUnmatch);
				break;
			case 33333:
				message = activity.getString(R.string.DialogMessageConnectServerFailed);
				break;
			default:
				message = activity.getString(R.string.DialogMessageUnknownError);
				break;
			}
			// A null listener on the neutral button means Close only dismisses the dialog.
			new AlertDialog.Builder(context).setTitle(
					activity.getString(R.string.DialogTitleError)).setMessage(message)
					.setNeutralButton(activity.getString(R.string.DialogButtonClose), null).show();
		} else if (action.equals("com.dorrorel.android.msg.register.directlogin")) {
			// Fills the form from the extras; the network spinner falls back to position 2 when
			// "Network" is absent.
			activity.numberEdit.setText(bundle.getString("Tv2tel"));
			activity.passwordEdit.setText(bundle.getString("Password"));
			activity.networkSpinner.setSelection(bundle.getInt("Network", 2), true);

			// 显示弹出进度框
			if (activity.progressDialog == null) {
				// Only one dialog at a time: if a reference is already held, nothing new is shown.
				activity.progressDialog = new ProgressDialog(activity);
				activity.progressDialog.setTitle(activity.getString(R.string.DialogTitleLogin));
				activity.progressDialog.setMessage(activity.getString(R.string.DialogMessageLogin));
				activity.progressDialog.setCancelable(true);
				// The cancel listener and the Cancel button both null activity.progressDialog, so
				// after a user cancel the next direct-login broadcast builds a new dialog.
				activity.progressDialog.setOnCancelListener(new LoginCancelListener3(this));
				activity.progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, activity.getString(R.string.DialogButtonCancel),
						new ProgressCancelClickListener(this));
				activity.progressDialog.show();
			}
		} else if (action.equals("com.dorrorel.android.msg.login.cancel.reply")) {
			// 取消任何可能还未关闭的登录进度框
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				// A dialog that is referenced but no longer showing is neither dismissed nor
				// cleared here.
				activity.progressDialog.dismiss();
				activity.progressDialog = null;
			}
		}
	}
}
