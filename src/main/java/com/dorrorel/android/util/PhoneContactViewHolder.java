/*
 * A plain field bag: the adapter looks up the seven views once per inflated row and reuses them on
 * every later bind, without findViewById.
 */
package com.dorrorel.android.util;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one contact row's views. getView stores it as the row's tag.
 */
class PhoneContactViewHolder
{
	ImageView	photo;
	TextView	commentText;
	ImageView	statusIcon;
	TextView	numberText;
	ImageView	messageButton;
	ImageView	videoButton;
	ImageView	callButton;
}
