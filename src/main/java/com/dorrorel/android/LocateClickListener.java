/*
 * Starts a location lookup. It shows a cancellable spinner dialog on the activity, then creates
 * and starts a new LocationProvider and stores it on the activity so the dialog's cancel listener
 * can stop it.
 */
package com.dorrorel.android;

import android.app.ProgressDialog;
import android.view.View;

import com.dorrorel.android.location.LocationProvider;

class LocateClickListener
  implements android.view.View.OnClickListener
{

    LocateClickListener(NewLocationActivity newlocationactivity)
    {
        locationActivity = newlocationactivity;
    }

    public void onClick(View view)
    {
        locationActivity.progressDialog = new ProgressDialog(locationActivity);
        // Style 0 is the spinner style, so no percentage is shown.
        locationActivity.progressDialog.setProgressStyle(0);
        locationActivity.progressDialog.setMessage(locationActivity.getString(R.string.TextViewLocating));
        locationActivity.progressDialog.setIndeterminate(false);
        locationActivity.progressDialog.setCancelable(true);
        locationActivity.progressDialog.setOnCancelListener(new LocateCancelListener(this));
        locationActivity.progressDialog.show();
        // Each click replaces both the dialog and the locator fields with new objects.
        locationActivity.locator = new LocationProvider(locationActivity);
        locationActivity.locator.start();
    }

    final NewLocationActivity locationActivity;
}
