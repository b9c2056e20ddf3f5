/*
 * Shows conference participants from an array of ConferenceUserInfo as list rows. Each row is an
 * AudioMeetingManageItemView showing the name, the number and a speak icon chosen from userStatus
 * bits. Every bind attaches new kick-out and speak-toggle listeners that carry the row's tv2telNum
 * and send broadcasts through this adapter's context. Until setUsers gives a non-empty array, the
 * list has zero rows.
 */
package com.dorrorel.android.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorrorel.android.R;

public class AudioMeetingManageAdapter extends BaseAdapter {
    /**
     * Package-private because both listeners read adapter.context to send their broadcasts.
     */
    Context context;
    private ConferenceUserInfo[] users;

    public AudioMeetingManageAdapter(Context context) {
	this.context = context;
    }

    /**
     * The array is kept by reference. A null or empty array invalidates the data set, and any
     * other array only signals a change.
     */
    public void setUsers(ConferenceUserInfo[] users) {
    	this.users = users;
    	if (this.users == null || this.users.length == 0) {
    		notifyDataSetInvalidated();
    	} else {
    		notifyDataSetChanged();
    	}
    }
    
    public int getCount() {
        return users == null ? 0 : users.length;
    }

    public Object getItem(int paramInt) {       
    	// A position past the end returns null instead of throwing.
    	return ((users!=null && users.length>paramInt) ? users[paramInt] : null);
    }

    public long getItemId(int paramInt) {
        // The id is just the position, so ids are not stable across setUsers calls.
        return paramInt;
    }

    public View getView(int position, View contentView, ViewGroup viewgroup) {
    	String vsirNum;
		Logger.log("AUDIOMEETINGMANAGE", "manage getView.............");
    	vsirNum = users[position].tv2telNum;
    	// A recycled row is cast and refilled; otherwise a new row is inflated.
    	AudioMeetingManageItemView listitemView =  (contentView == null)?(new AudioMeetingManageItemView(context)):((AudioMeetingManageItemView) contentView);
    	if(users.length > position)
    	{
    		listitemView.headImage.setImageResource(R.drawable.head_gray256); 
        	listitemView.nameText.setText(users[position].userName);
        	
        	if(users[position] != null){
        		listitemView.numberRow.setVisibility(View.VISIBLE);
        		listitemView.numberText.setText(users[position].tv2telNum);
        	}else {
        		listitemView.numberRow.setVisibility(View.GONE);
			}
            
        	// 0x18 两位都置位时视为正在发言
        	Logger.log("AUDIOMEETINGMANAGE", "manage before.............");
        	// For example, userStatus 0x1F or 0x18 shows the recording-on icon with speakStatus 0,
        	// while 0x08 or 0x10 alone shows the off icon with speakStatus 1.
        	if( (users[position].userStatus & 0x18) == 0x18 ) 
        	{
        		listitemView.speakButton.setImageResource(R.drawable.btn_recordon);        		
        		listitemView.speakStatus = 0;
        		Logger.log("AUDIOMEETINGMANAGE", "manage btn_recordon" + listitemView.speakStatus +"   "+ users[position].userStatus);
        	}
        	else
        	{
        		listitemView.speakButton.setImageResource(R.drawable.btn_recordoff);
        		listitemView.speakStatus = 1;
        		Logger.log("AUDIOMEETINGMANAGE", "manage btn_recordoff" + listitemView.speakStatus +"   "+ users[position].userStatus);
        	}
        	
        	// New listeners on every bind keep a recycled row tied to its current participant and
        	// view.
        	listitemView.speakButton.setOnClickListener(new RecordToggleListener(this, listitemView, vsirNum));        	
        	listitemView.kickOutButton.setOnClickListener(new KickOutListener(this, vsirNum));        
    	}
    	
    	return listitemView;
    }
    
}
