/*
 * Lets the user pick the front or back camera and stores the choice under "Camera" in
 * TV2TEL.props. initListeners reads the file: any value other than "Back", including a missing
 * key, checks front. isActionAllowed writes the choice, shows a toast and returns true.
 * getStateBundle and loadContent carry the choice across recreation as 1 for front and 0 for back.
 */
package com.dorrorel.android;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.Toast;

import com.dorrorel.android.util.FlaggedActivity;
import com.dorrorel.android.util.PropsStore;

import java.util.Properties;

public class CameraSettingsActivity extends FlaggedActivity {

	private RadioButton frontButton;
	private RadioButton backButton;

	@Override
	public void initData() {

		frontButton = (RadioButton) findViewById(R.id.RadioButtonCameraFront);
		backButton = (RadioButton) findViewById(R.id.RadioButtonCameraBack);

	}

	@Override
	public void loadContent(Bundle state) {
		if (state != null) {
			int camera = state.getInt("Camera");
			// Only 1 selects front. A value of 0, or a missing key (which getInt reads as 0),
			// selects back.
			if (camera == 1)
				frontButton.setChecked(true);
			else
				backButton.setChecked(true);
		}
	}

	@Override
	public void initViews() {

	}

	@Override
	public void initListeners() {
		Properties props = PropsStore.load(this, "TV2TEL.props");
		String camera = props.getProperty("Camera", "");
		if (camera.equals("Back")) {
			backButton.setChecked(true);
		} else {
			frontButton.setChecked(true);
		}
	}

	@Override
	public boolean isActionAllowed() {
		// The file is loaded before the value is set, so its other keys survive the save.
		Properties props = PropsStore.load(this, "TV2TEL.props");
		if (frontButton.isChecked())
			props.setProperty("Camera", "Front");
		else
			props.setProperty("Camera", "Back");
		PropsStore.save(this, props, "TV2TEL.props");
		Toast.makeText(this,
				getString(R.string.ToastModifyProfileSuccessfully),
				Toast.LENGTH_LONG).show();
		return true;
	}

	@Override
	public Bundle getStateBundle() {
		Bundle state = new Bundle();
		if (frontButton.isChecked())
			state.putInt("Camera", 1);
		else
			state.putInt("Camera", 0);
		return state;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initWithLayout(savedInstanceState, R.layout.camera_settings);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
