/*
 * Starts registration when the register button is clicked. It reads the typed number, checks it
 * against the selected country, formats it, shows a progress dialog that cannot be cancelled, and
 * broadcasts a register request to this app's package. Each rejected input shows an error dialog
 * instead. The reply arrives in RegisterReceiver, which reads the userId and bindAccount set here
 * and dismisses the progress dialog created here.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.dorrorel.android.util.Logger;
import com.dorrorel.android.util.StringUtils;

class RegisterClickListener implements View.OnClickListener {

	final NewSimpleRegistActivity activity;
	
	RegisterClickListener(NewSimpleRegistActivity ac) {
		this.activity = ac;
	}
	
	public void onClick(View v) {
		Logger.log("info-NewSimpleRegistActivity", "registListen");
		
		// trim removes surrounding spaces, so input made only of spaces is treated as empty by the
		// next check.
		this.activity.userId = this.activity.userIdInput.getText().toString().trim();
		
		if ((this.activity.userId == null) || this.activity.userId.equals("")) {
			AlertDialog.Builder bd = new AlertDialog.Builder(this.activity);
			bd.setTitle(this.activity.getString(R.string.DialogTitleError));
			bd.setMessage(this.activity.getString(R.string.UserIdAndPWDIsNotEmpty));
			bd.setNeutralButton(this.activity.getString(R.string.DialogButtonClose), null);
			bd.show();
		} else {
			// The isValidMobile result for the chosen country is kept on the activity because
			// RegisterReceiver later reads it to choose between binding the number and saving
			// tv2telId as the account.
			this.activity.bindAccount = StringUtils.isValidMobile(
					this.activity.defaultCountryCode, this.activity.userId);
			
			if (!this.activity.bindAccount) {
				AlertDialog.Builder bd = new AlertDialog.Builder(this.activity);
				bd.setTitle(this.activity.getString(R.string.DialogTitleError));
				bd.setMessage(this.activity.getString(R.string.DialogMessageUserIdEmpty));
				bd.setNeutralButton(this.activity.getString(R.string.DialogButtonClose), null);
				bd.show();
			} else {
				// Reached only when bindAccount is true, so in practice this test depends on
				// defaultCountryCode.
				if (this.activity.bindAccount && this.activity.defaultCountryCode != null
						&& this.activity.defaultCountryCode != "") {
					Logger.log("info-NewSimpleRegistActivity", "手机号码");

					// userId is replaced by its formatted form, which is sent as Mobile and is
					// later bound and saved as the account.
					this.activity.userId = StringUtils.formatMobile(
							this.activity.defaultCountryCode, this.activity.userId);
					// Any earlier progress dialog is dismissed and dropped before a new one is
					// made, so repeated clicks leave a single dialog on screen.
					if (this.activity.progressDialog != null) {
						if (this.activity.progressDialog.isShowing()) {
							this.activity.progressDialog.dismiss();
						}

						this.activity.progressDialog = null;
					}

					if (this.activity.progressDialog == null) {
						this.activity.progressDialog = new ProgressDialog(this.activity);
						this.activity.progressDialog.setTitle(this.activity.getString(R.string.DialogTitleRegistering));
						this.activity.progressDialog.setMessage(this.activity.getString(R.string.DialogMessageRegistering));
						this.activity.progressDialog.setCancelable(false);
						this.activity.progressDialog.show();
					}

					// The device id is encoded by StringUtils.encodeSn and sent as SN along with
					// the number.
					String srcStr = StringUtils.readDeviceId(this.activity);
					String desStr = StringUtils.encodeSn(srcStr);

					// setPackage limits delivery to receivers inside this app.
					this.activity.sendBroadcast(new Intent(
							"com.dorrorel.android.msg.register")
							.setPackage(this.activity.getPackageName())
							.putExtra("Password", "12345678")
							.putExtra("SN", desStr)
							.putExtra("Mobile", this.activity.userId));
				} else {
					AlertDialog.Builder bd = new AlertDialog.Builder(this.activity);
					bd.setTitle(this.activity.getString(R.string.DialogTitleError));
					bd.setMessage(this.activity.getString(R.string.DialogMessageUserIdEmpty));
					bd.setNeutralButton(this.activity.getString(R.string.DialogButtonClose), null);
					bd.show();
				}
			}
		}
	}

}
