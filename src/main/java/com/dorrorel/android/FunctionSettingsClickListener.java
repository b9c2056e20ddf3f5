/*
 * Opens the settings list from the function screen with a slide-left transition, writing an info
 * log entry first.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

import com.dorrorel.android.util.Logger;

class FunctionSettingsClickListener implements View.OnClickListener {

    final NewSimpleFunctionActivity activity;

    FunctionSettingsClickListener(NewSimpleFunctionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Logger.info("info-NewSimpleFunctionActivity", "设置键点击一下");
        Intent intent = new Intent(activity, SimpleSettingListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        activity.startActivity(intent);
        // This must follow startActivity directly to apply to this launch; it swaps the default
        // animation for slide_in_right and slide_out_left.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
