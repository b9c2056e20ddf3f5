package com.dorrorel.android.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the child views of one message row so they are looked up once and read by code in this
 * package.
 */
class MessageViewHolder {

	TextView dateText, inviteTime, invitePassword, inviteIntro;
	ImageView avatar;

	View inviteLayout, textLayout, container;
	TextView inviteType, fileName, inviteNumber, inviteTitle;

	// message time, file icon, status and file views
	TextView timeText;
	ImageView fileIcon, retryIcon;
	View fileLayout;

	// contact card views, and the file's image
	View contactLayout;
	TextView contactTag, contactNumber, contactComment;
	ImageView fileImage;

	// location related views
	View locationLayout;
	TextView address;
	ImageView map;

	SmileTextView content;

}
