package com.dorrorel.android.util;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Helper class to cache the views of a fast monitor list item
 *
 */
class FastMonitorViewHolder {
    /**
     * Views of one fast-monitor row, stored as the row's tag.
     */
    TextView nameView;
    TextView cameraView;
    ImageView editButton;
    ImageView deleteButton;
}
