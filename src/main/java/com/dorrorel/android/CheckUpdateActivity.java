/*
 * Screen for turning automatic update checking on or off. The checkbox starts from GlobalData
 * autoUpdate. A saved bundle restores it under "Update", and isActionAllowed writes the choice to
 * TV2TEL.props. The check button, the back image and the checkbox each get their own listener. A
 * first back press finishes the screen with a slide animation.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.GlobalData;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.dorrorel.android.util.FlaggedActivity;
import com.dorrorel.android.util.PropsStore;

import java.util.Properties;

public class CheckUpdateActivity extends FlaggedActivity {

	private CheckBox updateCheckBox;
	private Button checkButton;
	private ImageView backButton;

	private android.widget.CompoundButton.OnCheckedChangeListener checkedChangeListener = new CheckUpdateCheckedListener(
			this);

	private android.view.View.OnClickListener extraClickListener = new CheckUpdateClickListener(
			this);

	private android.view.View.OnClickListener backClickListener = new CheckUpdateCloseListener(
			this);

	private android.view.View.OnClickListener checkClickListener = new CheckUpdateOpenListener(
			this);

	@Override
	public void initData() {

		updateCheckBox = (CheckBox) findViewById(R.id.CheckBoxUpdate);
		checkButton = (Button) findViewById(R.id.ButtonCheck);
		backButton = (ImageView) findViewById(R.id.ButtonBack);

	}

	@Override
	public void loadContent(Bundle state) {
		if (state != null) {
			// If the bundle has no "Update" key, the box is checked because the default is true.
			updateCheckBox.setChecked(state.getBoolean("Update", true));
		}
	}

	@Override
	public void initViews() {
		checkButton.setOnClickListener(this.checkClickListener);
		backButton.setOnClickListener(this.backClickListener);
		updateCheckBox.setOnCheckedChangeListener(this.checkedChangeListener);
	}

	/**
	 * The checkbox follows GlobalData.getInstance().autoUpdate, not the props file.
	 */
	@Override
	public void initListeners() {
		updateCheckBox.setChecked(GlobalData.getInstance().autoUpdate);
	}

	/**
	 * Stores "true" or "false" under "Update" and mirrors the value in GlobalData.getInstance().autoUpdate.
	 * Loading the file first keeps its other keys.
	 */
	@Override
	public boolean isActionAllowed() {
		Properties props = PropsStore.load(this, "TV2TEL.props");
		props.setProperty("Update", String.valueOf(updateCheckBox.isChecked()));
		GlobalData.getInstance().autoUpdate = updateCheckBox.isChecked();
		PropsStore.save(this, props, "TV2TEL.props");
		// Returns true, unlike the bind screens, because the save has already finished here.
		return true;
	}

	@Override
	public Bundle getStateBundle() {
		Bundle state = new Bundle();
		state.putBoolean("Update", updateCheckBox.isChecked());
		return state;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initWithLayout(savedInstanceState, R.layout.checkupdate);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of the back key closes the screen; repeats are ignored. The method
		// returns false in every case.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
		}
		return false;
	}
	
	
}
