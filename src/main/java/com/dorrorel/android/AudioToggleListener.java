package com.dorrorel.android;

import com.dorrorel.android.util.AudioProcessor;
import com.dorrorel.android.util.ToggleImageButton;
import com.dorrorel.android.util.ToggleListener;

/**
 * Class implementing interface ToggleListener. It is used to toggle sound
 * on/off.
 * 
 */
class AudioToggleListener implements ToggleListener {

    final MonitorActivity activity;

    AudioToggleListener(MonitorActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onToggle(ToggleImageButton view, boolean state) {
        // setSoundEnabled takes an int, so the toggle state maps to 1 for on and 0 for off.
        AudioProcessor.setSoundEnabled(state ? 1 : 0);
    }
}
