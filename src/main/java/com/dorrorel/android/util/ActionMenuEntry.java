/*
 * Holds one menu entry's label, icon and action; the label is either text or a resource id that is
 * resolved only when the entry is shown.
 */
package com.dorrorel.android.util;

import android.content.Context;

/**
 * Grid/menu entry: a label (text or string resource id), an icon resource id and the Action run
 * when the entry is chosen.
 */
public class ActionMenuEntry {

	private CharSequence title;
	private int titleId;
	private int imageId;
	private Action action;

	public ActionMenuEntry(CharSequence title, int imageId, Action action) {
		this.title = title;
		this.imageId = imageId;
		this.action = action;
	}

	public ActionMenuEntry(int titleId, int imageId, Action action) {
		this.titleId = titleId;
		this.imageId = imageId;
		this.action = action;
	}

	public CharSequence getTitle(Context context) {
		// Text given to the constructor wins. With the id constructor, title stays null and
		// titleId is looked up in the given context on each call.
		return title != null ? title : context.getString(titleId);
	}

	public int getImageId() {
		return imageId;
	}

	public Action getAction() {
		return action;
	}
}
