package com.dorrorel.android.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the child views of one message row so they are looked up once and read by code in this
 * package.
 */
class MessageViewHolder {

	TextView title, hint, subtitle, countLabel;
	ImageView avatar;

	View row, divider, container;
	TextView dateLabel, timeLabel, nameLabel, phoneLabel;

	// message views
	TextView messageText;
	ImageView statusIcon, retryIcon;
	View bubble;

	// file related views
	View progressLayout;
	TextView fileName, fileSize, duration;
	ImageView fileIcon;

	// location related views
	View locationLayout;
	TextView address;
	ImageView map;

	SmileTextView content;

}
