/*
 * Handles the login reply and login-cancel reply broadcasts for SimpleLoginActivity by working on
 * that activity's fields directly. Both replies first close the activity's progress dialog. A
 * failed login then shows an error dialog chosen by the reply's result code. On the success code
 * the receiver opens the screen picked by globalData.loginMode, stores the entered account in
 * globalData and in the TV2TEL.props file, and finishes the activity. It reads the activity's
 * dialog and edit fields, so it relies on that activity still being alive when a reply arrives.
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

public class SimpleLoginReplyReceiver extends BroadcastReceiver{
    /**
     * The login screen whose dialog, edit fields and globalData this receiver reads and writes; it
     * is set once in the constructor.
     */
    final SimpleLoginActivity activity;
    
    public SimpleLoginReplyReceiver(SimpleLoginActivity activity) {
    	this.activity = activity;
    }
    
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Bundle extras = intent.getExtras();
		int result;
		
		Logger.info("SimpleLoginActivity", action);
		
		// The reply carries an int result. Each listed code selects one error string, and only
		// 50014 leaves by the success path without showing a dialog.
		if (action.equals("com.dorrorel.android.msg.login.reply")) {
			result = extras.getInt("result");
			// The dialog is dismissed and the field cleared before the switch, so neither the
			// error dialog nor the next screen appears under the spinner. The null check makes a
			// second reply harmless.
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
				activity.progressDialog = null;
			}
			
			String errorMessage;
			
	        switch(result) {
	        case -1: //登陆超时
	        	errorMessage = activity.getString(R.string.DialogMessageLoginTimeout);
	        	break;
	        case 514:
	        	errorMessage = activity.getString(R.string.DialogMessageLoginError);
				break;
			case 557:
				errorMessage = activity.getString(R.string.DialogMessageNumUnexist);
				break;
			case 558:
				errorMessage = activity.getString(R.string.DialogMessageNumPassUnmatch);
				break;
			case 507: 
				errorMessage = activity.getString(R.string.DialogMessageNumOrPassError);
				break;
			case 33333:
				errorMessage = activity.getString(R.string.DialogMessageConnectServerFailed);
				break;
			case 50014:
				{
					// login succeeded: open the target screen and store the credentials
					Logger.info("SimpleLoginActivity", "NativeMessage.ET_HALT,globalData.uiVisible=" + activity.globalData.uiVisible
		        			+",globalData.loginMode=" + activity.globalData.loginMode+",globalData.mode=" + activity.globalData.mode);
		            // The target screen opens only while globalData.uiVisible is true, but the
		            // credentials below are saved and the activity finished either way.
		            if (activity.globalData.uiVisible) {
			        	Intent intentMain = new Intent();
			        	// loginMode picks the screen. Modes 0 and 7 open SimpleMainActivity (7
			        	// with Id Contact) and 1 opens it with Id VideoCall. Modes 2 to 6 open the
			        	// monitor, multicast, conference, message browser and file send screens.
			        	// Any other value leaves intentMain without a class.
			        	if(activity.globalData.loginMode == 0){
				        	if (activity.globalData.mode == 0)
				            	intentMain.setClass(context, SimpleMainActivity.class);
				            else
				            	intentMain.setClass(context, SimpleMainActivity.class);
			        	}else if(activity.globalData.loginMode == 1){
			        		intentMain.setClass(context, SimpleMainActivity.class);
				        	intentMain.putExtra("Id", "VideoCall");
			        	}else if(activity.globalData.loginMode == 2){
			        		intentMain.setClass(context, MonitorMainActivity.class);
			        	}else if(activity.globalData.loginMode == 3){
			        		intentMain.setClass(context, MulticastMainActivity.class);
			        	}else if(activity.globalData.loginMode == 4){
			        		intentMain.setClass(context, ConferenceMainActivity.class);
			        	}else if(activity.globalData.loginMode == 5){
			        		intentMain.setClass(context, ContactMessageBrowserActivity.class);
			        	}else if(activity.globalData.loginMode == 6){
			        		intentMain.setClass(context, FileSendActivity.class);
			        	}else if(activity.globalData.loginMode == 7){
			        		intentMain.setClass(context, SimpleMainActivity.class);
			        		intentMain.putExtra("Id", "Contact");
			        	}
			        	// The mode is reset to 0 once used, so a later login without a new mode
			        	// goes to the default screen.
			        	activity.globalData.loginMode = 0;
			        	intentMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			        	Bundle data = new Bundle();
			        	data.putBoolean("FromLogin", true);
			        	intentMain.putExtras(data);
			            activity.startActivity(intentMain);
		        	}
		            
		        	// When countryPrefixed, userId is built by StringUtils.buildFullNumber from
		        	// the trimmed country code and id fields. The same full number is saved by
		        	// NameResolver against networkState.number. Otherwise the trimmed id is stored
		        	// as typed.
		        	if (activity.countryPrefixed) {
			            activity.globalData.userId = StringUtils.buildFullNumber(activity.countryCodeEdit.getText().toString().trim(),
			            		activity.userIdEdit.getText().toString().trim());
			            
			            NameResolver.saveMapping(activity, activity.globalData.networkState.number, StringUtils.buildFullNumber(activity.countryCodeEdit.getText().toString().trim(),
			            		activity.userIdEdit.getText().toString().trim()));
		        	}else
		        		activity.globalData.userId = activity.userIdEdit.getText().toString().trim();
		            // Trimming drops leading and trailing spaces from the password before it is
		            // kept and stored.
		            activity.globalData.userPassword = activity.userPwdEdit.getText().toString().trim();
		            
		            // The whole props file is loaded, changed and saved again, so keys other than
		            // UserId, UserPwd and LoginIp keep their values.
		            Properties props = PropsStore.load(activity, "TV2TEL.props");
		            props.setProperty("UserId", activity.globalData.userId);
		            // The password is stored in the form returned by StringUtils.encodePassword,
		            // not as typed.
		            props.setProperty("UserPwd", StringUtils.encodePassword(activity.globalData.userPassword));
		            
		            // LoginIp is written only when set, so a null loginIp leaves any earlier
		            // stored value in the file.
		            if (activity.globalData.loginIp != null)
		            	props.setProperty("LoginIp", activity.globalData.loginIp);
		            
		            PropsStore.save(activity, props, "TV2TEL.props");
		            
		            // The login screen closes after every success, whether or not a target screen
		            // was started. The return keeps the shared error dialog below from showing.
		            activity.finish();
		            
		        	return;
		        }
	        // Every code not listed above, including any new server code, gets the generic
	        // unknown-error text.
	        default:
	        	errorMessage = activity.getString(R.string.DialogMessageUnknownError);
	        	break;
			}
	        
	        // One dialog serves every failure. Its Close button has a null listener, so pressing
	        // it only dismisses the dialog.
	        new AlertDialog.Builder(context).setTitle(activity.getString(R.string.DialogTitleError)).setMessage(errorMessage).setNeutralButton(activity.getString(R.string.DialogButtonClose), null).show();
        }
		else if (action.equals("com.dorrorel.android.msg.login.cancel.reply")) {
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
				activity.progressDialog = null;
			}
		}
	}
	
}
