/*
 * Stops the running location lookup when the user cancels the progress dialog.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class LocationCancelListener implements DialogInterface.OnCancelListener {
	
	final LocationButtonClickListener parent;
	
	LocationCancelListener(LocationButtonClickListener host){
		parent = host;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// The provider field may still be null, so stop is called only when one exists.
		if (parent.activity.locationProvider != null){
			parent.activity.locationProvider.stop();
		}		
	}


}
