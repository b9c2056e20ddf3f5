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
        // Sound on plays at full volume, off at volume 0.
        AudioProcessor.setPlaybackVolume(state ? 1 : 0);
    }
}
