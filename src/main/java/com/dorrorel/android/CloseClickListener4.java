package com.dorrorel.android;

import android.view.View;

class CloseClickListener4 implements View.OnClickListener {
    final InviteActivity activity;

    CloseClickListener4(InviteActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
