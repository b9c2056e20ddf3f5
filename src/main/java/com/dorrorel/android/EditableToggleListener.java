/*
 * Makes the chair activity's password field usable only while the toggle is checked. Checking
 * turns on the cursor, the enabled state and both focus flags; unchecking turns all four off, so
 * the field can neither take focus nor accept input.
 */
package com.dorrorel.android;

import android.widget.CompoundButton;

class EditableToggleListener implements CompoundButton.OnCheckedChangeListener {
    final AudioMeetingChairActivity activity;

    EditableToggleListener(AudioMeetingChairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.passwordEdit.setCursorVisible(true);
            activity.passwordEdit.setEnabled(true);
            activity.passwordEdit.setFocusable(true);
            activity.passwordEdit.setFocusableInTouchMode(true);
        } else {
            activity.passwordEdit.setCursorVisible(false);
            activity.passwordEdit.setEnabled(false);
            activity.passwordEdit.setFocusable(false);
            activity.passwordEdit.setFocusableInTouchMode(false);
        }
    }
}
