/*
 * Screen for two settings: whether local video is shown, and front or back camera. initListeners
 * seeds the radio groups from GlobalData. getStateBundle stores them as "Video" (1 means hidden)
 * and "Camera" (1 means front), which loadContent reads back from a saved bundle. Changes are
 * handled by the checked-change listeners, which receive this activity and can reach its
 * package-visible radio buttons.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.GlobalData;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dorrorel.android.util.FlaggedActivity;
import com.dorrorel.android.util.Logger;

/**
 * Settings for local video visibility and camera choice.
 */
public class LocalVideoSettingsActivity extends FlaggedActivity {
	private RadioGroup videoGroup;
	private RadioButton videoVisibleButton;
	RadioButton videoHiddenButton;
	RadioButton cameraFrontButton;
	private RadioButton cameraBackButton;
	private RadioGroup cameraGroup;

	/**
	 * Each group gets its own listener, built with this activity.
	 */
	private RadioGroup.OnCheckedChangeListener cameraChangeListener = new CameraCheckedListener(
			this);
	private RadioGroup.OnCheckedChangeListener videoChangeListener = new VideoCheckedListener(
			this);

	private View.OnClickListener spareClickListener = new VideoSettingsClickListener(
			this);

	private ImageView backImage;
	private View.OnClickListener backClickListener = new VideoSettingsCloseListener(
			this);

	@Override
	public void initData() {
		videoVisibleButton = (RadioButton) findViewById(R.id.RadioButtonVideoVisible);
		videoHiddenButton = (RadioButton) findViewById(R.id.RadioButtonVideoHidden);
		cameraFrontButton = (RadioButton) findViewById(R.id.RadioButtonCameraFront);
		cameraBackButton = (RadioButton) findViewById(R.id.RadioButtonCameraBack);
		cameraGroup = (RadioGroup) findViewById(R.id.RadioGroupCameras);
		videoGroup = (RadioGroup) findViewById(R.id.RadioGroupVideo);
		backImage = (ImageView) findViewById(R.id.ButtonBack);
	}

	@Override
	public void loadContent(Bundle savedInstanceState) {
		// The saved keys use the same encoding as getStateBundle; an absent key reads as 0, giving
		// visible video and the back camera.
		if (savedInstanceState != null) {
			if (savedInstanceState.getInt("Video") == 1)
				videoHiddenButton.setChecked(true);
			else
				videoVisibleButton.setChecked(true);
			if (savedInstanceState.getInt("Camera") == 1)
				cameraFrontButton.setChecked(true);
			else
				cameraBackButton.setChecked(true);
		}
	}

	@Override
	public void initViews() {
		backImage.setOnClickListener(backClickListener);
		cameraGroup.setOnCheckedChangeListener(cameraChangeListener);
		videoGroup.setOnCheckedChangeListener(videoChangeListener);
	}

	@Override
	public void initListeners() {
		// Sets the radios from GlobalData whatever was saved; whichever of this and loadContent
		// runs later decides what is shown.
		if (!GlobalData.getInstance().videoEnabled)
			videoHiddenButton.setChecked(true);
		else
			videoVisibleButton.setChecked(true);
		// cameraIndex 1 selects the front camera; any other value shows the back camera.
		if (GlobalData.getInstance().cameraIndex == 1)
			cameraFrontButton.setChecked(true);
		else
			cameraBackButton.setChecked(true);
		// On this one device model both visibility radios are disabled, so the current choice
		// cannot be changed.
		if(Build.MODEL.equals("MI-ONE")){
			videoHiddenButton.setEnabled(false);
			videoVisibleButton.setEnabled(false);
		}
		Logger.log("LOCAL_VIDEO_SETTINGS", "fillData:" + GlobalData.getInstance().cameraIndex);
	}

	@Override
	public boolean isActionAllowed() {
		return true;
	}

	@Override
	public Bundle getStateBundle() {
		Bundle bundle = new Bundle();
		// Each choice is stored as 0 or 1, the encoding loadContent expects.
		if (videoHiddenButton.isChecked())
			bundle.putInt("Video", 1);
		else
			bundle.putInt("Video", 0);
		if (cameraFrontButton.isChecked())
			bundle.putInt("Camera", 1);
		else
			bundle.putInt("Camera", 0);
		return bundle;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initWithLayout(savedInstanceState, R.layout.localvideo_settings);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back press closes the screen; held-key repeats are ignored. The
		// transition is overridden after finish so the screen slides out to the right.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			this.overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
		}
		// Every key returns false, so none is reported as handled, including Back.
		return false;
	}
}
