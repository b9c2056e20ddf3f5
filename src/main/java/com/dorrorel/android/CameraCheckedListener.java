/*
 * Saves the camera choice whenever the radio group changes. It loads TV2TEL.props, sets Camera to
 * Front or Back, mirrors the choice into globalData.cameraIndex (1 for front, 0 for back) and
 * writes the properties back.
 */
package com.dorrorel.android;

import android.widget.RadioGroup;

import com.dorrorel.android.util.Logger;
import com.dorrorel.android.util.PropsStore;

import java.util.Properties;

class CameraCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final LocalVideoSettingsActivity activity;

    CameraCheckedListener(LocalVideoSettingsActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        Logger.log("LOCAL_VIDEO_SETTINGS", "cameraListener");
        // Only the Camera key of the loaded properties is changed before they are saved again.
        Properties settingsFromPropsFile = PropsStore.load(this.activity, "TV2TEL.props");
        // The checkedId argument is ignored and only the front button's state decides, so any
        // other checked button counts as Back.
        if (this.activity.cameraFrontButton.isChecked()) {
            settingsFromPropsFile.setProperty("Camera", "Front");
            this.activity.globalData.cameraIndex = 1;
            Logger.log("LOCAL_VIDEO_SETTINGS", "saved rdobtnFront:" + this.activity.globalData.cameraIndex);
        } else {
            settingsFromPropsFile.setProperty("Camera", "Back");
            this.activity.globalData.cameraIndex = 0;
            Logger.log("LOCAL_VIDEO_SETTINGS", "saved rdobtnBack:" + this.activity.globalData.cameraIndex);
        }
        PropsStore.save(this.activity, settingsFromPropsFile, "TV2TEL.props");
    }
}
