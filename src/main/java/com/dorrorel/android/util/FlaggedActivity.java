/*
 * A BaseActivity whose subclasses report whether an action is currently allowed.
 */
package com.dorrorel.android.util;

public abstract class FlaggedActivity extends BaseActivity {
	public abstract boolean isActionAllowed();
}
