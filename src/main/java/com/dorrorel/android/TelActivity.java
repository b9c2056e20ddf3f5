package com.dorrorel.android;

import com.dorrorel.android.util.BaseActivity;

/**
 * Base of the telephone screens: BaseActivity.applyBackground gives their page the tel_bg2
 * background of the current skin. It adds nothing else.
 */
public abstract class TelActivity extends BaseActivity {
}
