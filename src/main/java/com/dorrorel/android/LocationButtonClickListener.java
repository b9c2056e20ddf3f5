/*
 * Starts a location lookup behind a cancelable progress spinner. It closes the smiley popup, shows
 * the dialog and wires LocationCancelListener. It then creates and starts a LocationProvider
 * stored on the activity, where the cancel listener can stop it.
 */
package com.dorrorel.android;

import android.app.ProgressDialog;
import android.view.View;

import com.dorrorel.android.location.LocationProvider;

class LocationButtonClickListener implements View.OnClickListener {
	
	final MessageActivity activity;
	
	LocationButtonClickListener(MessageActivity context){
		activity = context;
	}

	@Override
	public void onClick(View v) {

		// The popup may never have been created, so null is checked before isShowing.
		if (activity.smilesPopup != null && activity.smilesPopup.isShowing()) {
			activity.smilesPopup.dismiss();
		}
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		activity.progressDialog.setMessage(activity.getString(R.string.TextViewLocating));
        activity.progressDialog.setIndeterminate(false);
        // Cancelable lets Back close the spinner, which triggers the cancel listener below.
        activity.progressDialog.setCancelable(true);
        activity.progressDialog.setOnCancelListener(new LocationCancelListener(this));
        activity.progressDialog.show();
		// Each click replaces the activity's provider with a new one.
		activity.locationProvider = new LocationProvider(activity);
		activity.locationProvider.start();
	}

}
