package com.dorrorel.android.util;

import android.widget.TextView;

/**
 * Helper class to cache the views of a fast conference list item
 *
 */
class FastConferenceViewHolder {
    /**
     * Name view of one fast-conference row, stored as the row's tag.
     */
    TextView nameView;
}
