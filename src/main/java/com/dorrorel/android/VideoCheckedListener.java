/*
 * Saves the video visibility choice on every change in the radio group. It loads TV2TEL.props,
 * sets Video to Hidden or Visible from the hidden button's state, mirrors the choice into
 * globalData.videoEnabled and writes the properties back.
 */
package com.dorrorel.android;

import android.widget.RadioGroup;

import com.dorrorel.android.util.Logger;
import com.dorrorel.android.util.PropsStore;

import java.util.Properties;

class VideoCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final LocalVideoSettingsActivity activity;

    VideoCheckedListener(LocalVideoSettingsActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        Logger.log("LOCAL_VIDEO_SETTINGS", "videoListener");
        Properties settingsFromPropsFile = PropsStore.load(this.activity, "TV2TEL.props");
        // Only the hidden button is tested, so any other checked button, whatever the checkedId,
        // leads to Visible.
        if (this.activity.videoHiddenButton.isChecked()) {
            settingsFromPropsFile.setProperty("Video", "Hidden");
            this.activity.globalData.videoEnabled = false;
            PropsStore.save(this.activity, settingsFromPropsFile, "TV2TEL.props");
            return;
        }
        settingsFromPropsFile.setProperty("Video", "Visible");
        this.activity.globalData.videoEnabled = true;
        PropsStore.save(this.activity, settingsFromPropsFile, "TV2TEL.props");
    }
}
