/*
 * Weekday picker dialog that maps seven checkboxes to the low seven bits of an int named "days":
 * check_1 is bit 1 and check_7 is bit 64. initListeners ticks the boxes from the incoming "days"
 * extra. onSure packs the ticked boxes back into an int and returns it with RESULT_OK, while
 * onCancel closes without setting a result. Both handlers take a View, the form used for
 * android:onClick bindings.
 */
package com.dorrorel.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;

import com.dorrorel.android.util.Logger;
import com.dorrorel.android.util.SizedDialogActivity;

public class LocWeekActivity extends SizedDialogActivity {
	private CheckBox dayCheck1;
	private CheckBox dayCheck2;
	private CheckBox dayCheck3;
	private CheckBox dayCheck4;
	private CheckBox dayCheck5;
	private CheckBox dayCheck6;
	private CheckBox dayCheck7;

	@Override
	public void initData() {
		dayCheck1 = (CheckBox) findViewById(R.id.check_1);
		dayCheck2 = (CheckBox) findViewById(R.id.check_2);
		dayCheck3 = (CheckBox) findViewById(R.id.check_3);
		dayCheck4 = (CheckBox) findViewById(R.id.check_4);
		dayCheck5 = (CheckBox) findViewById(R.id.check_5);
		dayCheck6 = (CheckBox) findViewById(R.id.check_6);
		dayCheck7 = (CheckBox) findViewById(R.id.check_7);

	}

	@Override
	public void loadContent(Bundle savedInstanceState) {
	}

	@Override
	public void initViews() {
	}

	@Override
	public void refreshAll() {
	}

	@Override
	public void initListeners() {
		Bundle data = super.getIntent().getExtras(); // 获得Bundle实例
		// Without extras every box keeps its layout default. If extras exist but lack "days",
		// getInt returns 0 and nothing is ticked.
		if (data != null) {
			int days = data.getInt("days");

			Logger.log("loc", "收到数据---" + days);
			// Each box tests one bit. For example, days = 5 (1 | 4) ticks check_1 and check_3, and
			// any bit above 64 is ignored.
			dayCheck1.setChecked((days & 1) > 0 ? true : false);
			dayCheck2.setChecked((days & 2) > 0 ? true : false);
			dayCheck3.setChecked((days & 4) > 0 ? true : false);
			dayCheck4.setChecked((days & 8) > 0 ? true : false);
			dayCheck5.setChecked((days & 16) > 0 ? true : false);
			dayCheck6.setChecked((days & 32) > 0 ? true : false);
			dayCheck7.setChecked((days & 64) > 0 ? true : false);
		}
	}

	@Override
	public Bundle getStateBundle() {
		return null;
	}

	/**
	 * Leaves without calling setResult, so the caller receives RESULT_CANCELED and no data.
	 */
	public void onCancel(View view) {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_LEFT_ICON);
		Window window = getWindow();
		window.setFormat(PixelFormat.TRANSLUCENT);
		// Touches outside the dialog do not close it, so it only ends through onSure, onCancel or
		// Back.
		setFinishOnTouchOutside(false);
		initWithLayout(savedInstanceState, R.layout.locweek_activity);
		getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON,
				android.R.drawable.ic_dialog_info);
		// The hard-coded title means "date selection".
		setTitle("日期选择");

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * ORs one bit per ticked box. For example, ticking check_2 and check_7 gives 2 | 64 = 66, and
	 * ticking none gives 0.
	 */
	public void onSure(View view) {
		int days = 0;
		if (dayCheck1.isChecked())
			days = days | 1;
		if (dayCheck2.isChecked())
			days = days | 2;
		if (dayCheck3.isChecked())
			days = days | 4;
		if (dayCheck4.isChecked())
			days = days | 8;
		if (dayCheck5.isChecked())
			days = days | 16;
		if (dayCheck6.isChecked())
			days = days | 32;
		if (dayCheck7.isChecked())
			days = days | 64;

		Intent intent = new Intent();
		intent.putExtra("days", days);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

}
