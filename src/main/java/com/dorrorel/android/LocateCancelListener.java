/*
 * Stops the locator when the locating progress dialog is cancelled; the locator is stopped only if
 * the activity holds one.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class LocateCancelListener
  implements android.content.DialogInterface.OnCancelListener
{

    LocateCancelListener(LocateClickListener locateclicklistener)
    {
        owner = locateclicklistener;
    }

    public void onCancel(DialogInterface dialoginterface)
    {
        if(owner.locationActivity.locator != null)
            owner.locationActivity.locator.stop();
    }

    final LocateClickListener owner;
}
