/*
 * Close click on the invite screen: it only finishes the InviteActivity, with no result set.
 */
package com.dorrorel.android;

import android.view.View;

class InviteCloseClickListener implements View.OnClickListener {
    final InviteActivity activity;

    InviteCloseClickListener(InviteActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
