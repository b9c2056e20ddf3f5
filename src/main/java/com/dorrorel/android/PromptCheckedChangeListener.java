/*
 * Saves the prompt setting when its checkbox changes, keeping the in-memory flag and the stored
 * property in step.
 */
package com.dorrorel.android;

import android.widget.CompoundButton;

import com.dorrorel.android.util.PropsStore;

import java.util.Properties;

class PromptCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	final SimpleMainActivity activity;

    PromptCheckedChangeListener(SimpleMainActivity activity) {
      this.activity = activity;
    }

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Loading the existing properties first keeps the file's other keys when the file is saved
		// back.
		Properties props = PropsStore.load(activity, "TV2TEL.props");
		
		// The checkbox is inverted: checked sets promptEnabled to false, so "isPrompt" is written
		// as "false".
		if (isChecked) {
			activity.globalData.promptEnabled = false;
		}
		else{
			activity.globalData.promptEnabled = true;
		}
		
		props.setProperty("isPrompt", String.valueOf(activity.globalData.promptEnabled));
		PropsStore.save(activity, props, "TV2TEL.props");
	}
}
