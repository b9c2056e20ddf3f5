/*
 * Builds the settings form in code and fills it from the AppState singleton. The weekday choice
 * lives in days: it starts from AppState and is replaced by the "days" result of LocWeekActivity
 * under request code 1. save() broadcasts every field, with isOpen_loc always true.
 * LocationSettingReceiver listens for the feedback action from creation to destruction.
 */
package com.dorrorel.android;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dorrorel.android.util.AppState;

/**
 * Track recording settings: GPS, interval (minutes), daily start and end (minutes of the day) and weekdays (LocWeekActivity).
 * Saving sends setting.baidufunction; the feedback closes the screen.
 */
public class LocationSettingActivity extends Activity {
	private CheckBox gpsCheck;
	private EditText intervalEdit;
	private EditText startEdit;
	private EditText endEdit;
	private int days;
	private LocationSettingReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppState settings = AppState.getInstance();
		// Kept in a field, not a view, because the weekday choice is made in another screen.
		days = settings.getDays();
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		gpsCheck = new CheckBox(this);
		gpsCheck.setText("使用GPS");
		gpsCheck.setChecked(settings.isGpsEnabled());
		root.addView(gpsCheck);
		intervalEdit = addNumber(root, "定位间隔(分钟)", settings.getInterval());
		startEdit = addNumber(root, "开始时间(分钟)", settings.getStartHour());
		endEdit = addNumber(root, "结束时间(分钟)", settings.getEndHour());
		Button week = new Button(this);
		week.setText("日期选择");
		week.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Passes the current days so LocWeekActivity can start from it; the answer comes
				// back to onActivityResult under request code 1.
				startActivityForResult(new Intent(LocationSettingActivity.this, LocWeekActivity.class).putExtra("days", days), 1);
			}
		});
		root.addView(week);
		Button save = new Button(this);
		save.setText("确定");
		save.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				save();
			}
		});
		root.addView(save);
		setContentView(root);

		receiver = new LocationSettingReceiver(this);
		registerReceiver(receiver, new IntentFilter("com.dorrorel.android.msg.setting.baidufunction.feedback"));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancel or a missing intent leaves days unchanged, and a reply without the extra keeps
		// the old value through the default.
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			days = data.getIntExtra("days", days);
		}
	}

	private EditText addNumber(LinearLayout root, String hint, int value) {
		EditText edit = new EditText(this);
		edit.setHint(hint);
		edit.setInputType(InputType.TYPE_CLASS_NUMBER);
		edit.setText(String.valueOf(value));
		root.addView(edit);
		return edit;
	}

	void save() {
		Intent intent = new Intent("com.dorrorel.android.msg.setting.baidufunction");
		intent.putExtra("isOpen_loc", true);
		intent.putExtra("isGps_loc", gpsCheck.isChecked());
		// Prefixing "0" turns an empty field into 0 and leaves digits as they are: "15" becomes
		// "015", which parses to 15; a value beyond int range or any non-digit throws
		// NumberFormatException.
		intent.putExtra("interval_loc", Integer.parseInt("0" + intervalEdit.getText().toString().trim()));
		intent.putExtra("start_loc", Integer.parseInt("0" + startEdit.getText().toString().trim()));
		intent.putExtra("end_loc", Integer.parseInt("0" + endEdit.getText().toString().trim()));
		intent.putExtra("days_loc", days);
		// Nothing is written to AppState here; the screen stays open until the feedback broadcast
		// arrives.
		sendBroadcast(intent);
	}
}
