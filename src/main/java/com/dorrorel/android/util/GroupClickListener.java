package com.dorrorel.android.util;

import android.view.View;

/**
 * The on click implement of ListView's group item.
 */
public interface GroupClickListener {

    /**
     * call back when group's item get clicked.
     */

    void onGroupClick(View v);
}
