/*
 * Reads the phone number from the long-pressed row, either through a contact's info or directly
 * from a call-log entry, stores it in activity.selectedNumber and drops the shared popup below the
 * row. The popup is created on first use and kept on the activity, so later presses reuse the same
 * window and content.
 */
package com.dorrorel.android;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.dorrorel.android.util.CallLogEntry;
import com.dorrorel.android.util.ContactEntry;

/**
 * A long press selects the row's number and shows the function popup under the row; the popup
 * items act on activity.selectedNumber.
 */
class CallLogItemLongClickListener implements AdapterView.OnItemLongClickListener
{
	final CallLogActivity activity;
	
	CallLogItemLongClickListener(CallLogActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id)
	{
		Object obj = activity.adapter.getItem(position);
		String number = null;
		if (obj instanceof ContactEntry)
			number = ((ContactEntry) obj).getInfo().getNumber();
		else if (obj instanceof CallLogEntry)
			number = ((CallLogEntry) obj).getNumber();
		// A row of another type, or one with no number, is not consumed, so the framework treats
		// the press as unhandled.
		if (number == null)
			return false;
		activity.selectedNumber = number;
		if (activity.popupWindow == null) {
			activity.popupWindow = new PopupWindow(activity.popupContent, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			activity.popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.popbackground));
			activity.popupWindow.setFocusable(true);
		}
		activity.popupWindow.showAsDropDown(view);
		// Consumed, so no item click follows the long press.
		return true;
	}
}
