package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Refreshes the location screen on status updates and handles the reply to a trip lookup.
 */
public class OtherLocationReceiver extends BroadcastReceiver {
	
	final OtherLocationActivity activity;
	
	public OtherLocationReceiver(OtherLocationActivity ac) {
		super();
		this.activity = ac;
	}

	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Bundle data = intent.getExtras();

		if (action.equals("com.dorrorel.android.msg.status.update") || 
				action.equals("com.dorrorel.android.msg.status.update.phone")) {
			// "new" = true reloads the trips; otherwise the existing adapters are refreshed in
			// place. Both paths save and restore list state around the refresh.
			if (intent.getBooleanExtra("new", false)) {
				Bundle bd = this.activity.getStateBundle();
				this.activity.initListeners();
				this.activity.loadContent(bd);
			} else {
				Bundle bd = this.activity.getStateBundle();
				if (this.activity.contactAdapter != null) {
					this.activity.contactAdapter.getFilter().filter(null);
				}
				if (this.activity.phoneAdapter != null) {
					this.activity.phoneAdapter.notifyDataSetChanged();
				}
				if (this.activity.globalData.tripList != null) {
					this.activity.globalData.tripList.isEmpty();
				}
				this.activity.loadContent(bd);
			}
		} else if ("com.dorrorel.android.msg.othertrip.get.loctrip.feedback".equals(action)){
			// The extras are used without a null check here. If isfile is true, OtherTripActivity
			// opens for phoneNumber; otherwise the user is asked whether to request the trips.
			boolean isFile=data.getBoolean("isfile", false);
			if(activity.progressDialog != null && activity.progressDialog.isShowing()){
				activity.progressDialog.dismiss();
			}
			Toast.makeText(activity, "isFile="+isFile, Toast.LENGTH_SHORT).show();
			if(isFile){
				Intent intentExport=new Intent(activity,OtherTripActivity.class);
				intentExport.putExtra("number", activity.selectedNumber);
				activity.startActivity(intentExport);
			}else{
				// The request dialog is built once and reused. The isShowing check keeps repeated
				// replies from showing it twice.
				if(activity.dialog==null){
			    	activity.dialog= new AlertDialog.Builder(context)
			    	.setTitle("提示:").setMessage("未发现行程记录，是否请求？")
			    	.setNegativeButton("取消", new LocationRequestDismissListener(this))
			    	.setPositiveButton("确定", new TripDbClickListener(this))
			    	.create();
				}
				if (activity.dialog != null && !activity.dialog.isShowing()) {
					activity.dialog.show();
				}
			}
		}
	}

}
