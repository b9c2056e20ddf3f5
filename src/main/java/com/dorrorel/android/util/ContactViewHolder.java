/*
 * Plain view cache: the row's views are looked up once per inflated row and kept here, so
 * rebinding a recycled row skips findViewById lookups.
 */
package com.dorrorel.android.util;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one contact_item row of ContactAdapter; getView stores it as the row's tag.
 */
public class ContactViewHolder
{
	public TextView		sortKey;
	public CheckBox		checkBox;
	public ImageView	icon;
	public TextView		comment;
	public ImageView	status;
	public TextView		number;
	public ImageView	message;
	public ImageView	video;
	public ImageView	call;
}
