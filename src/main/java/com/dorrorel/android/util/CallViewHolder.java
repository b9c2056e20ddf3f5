package com.dorrorel.android.util;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Helper class to cache the views of a call list item
 *
 */
class CallViewHolder {
    /**
     * Views of one call row, looked up once and stored as the row's tag.
     */
    ImageView icon;
    TextView number;
    TextView comment;
    TextView date;
    TextView duration;
}
