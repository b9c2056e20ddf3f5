/*
 * Holds the label and icon views of one list row, along with the MyAccountActivity it belongs to,
 * so a row's views need to be looked up only once.
 */
package com.dorrorel.android;

import android.widget.ImageView;
import android.widget.TextView;

public final class AccountViewHolder {
	
	final MyAccountActivity activity;
	
	public AccountViewHolder(MyAccountActivity activity)
	{
		this.activity = activity;
	}

	public TextView label;
	public ImageView icon;
}
