package com.dorrorel.android.util;

import android.view.View;

/**
 * The on click implement of ListView's child item.
 */
public interface ChildClickListener {

    /**
     * call back when child's item get clicked.
     */

    void onChildClick(View v);
}
