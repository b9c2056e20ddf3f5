/*
 * Location history screen. Picking a calendar day broadcasts a request for that day's stored
 * records, shows a progress dialog and updates the date label. The chosen date is kept in year,
 * month (1-based) and dayOfMonth. Delete actions broadcast those same fields, and onJoinMore uses
 * them to open LocationMainActivity. MyLocationReceiver listens for location notices and delete
 * feedback between onCreate and onDestroy.
 */
package com.dorrorel.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.CalendarView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrorel.android.util.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * 我的位置
 */
public class MyLocationActivity extends Activity {
	private CalendarView calendarView;

	private TextView dateView;

	View showView;

	TextView noShowView;

	/**
	 * Read by onJoinMore, which shows a toast while it is null and otherwise passes it on as a
	 * parcelable list.
	 */
	List tracks;

	ProgressDialog progressDialog;

	private MyLocationReceiver locationReceiver;

	/**
	 * The currently selected date, stored by loadLocations; month runs 1 to 12.
	 */
	int year, month, dayOfMonth;

	private CalendarView.OnDateChangeListener dateChangeListener = new CalendarView.OnDateChangeListener() {
		@Override
		public void onSelectedDayChange(CalendarView view, int year,
				int month, int dayOfMonth) {
			// CalendarView months are 0-based, so March arrives as 2 and is passed on as 3.
			loadLocations(year, month + 1, dayOfMonth);
		}
	};

	private void findViews() {
		calendarView = (CalendarView) findViewById(R.id.calendar_loc);

		dateView = (TextView) findViewById(R.id.date_loc);

		showView = findViewById(R.id.show_loc);
		noShowView = (TextView) findViewById(R.id.noshow_loc);
	}

	/**
	 * Sends the request first, then shows the dialog. The dialog is created once and reused on
	 * later calls. The date fields are stored last for the delete and detail actions.
	 */
	final void loadLocations(int year, int month, int dayOfMonth) {
		Logger.debug("MyLocationActivity", "getLocInfo:year=" + year
				+ ",month=" + month + ",dayOfMonth=" + dayOfMonth);

		Intent intent = new Intent("com.dorrorel.android.msg.get.baidusqlinfo");
		intent.putExtra("year", year);
		intent.putExtra("month", month);
		intent.putExtra("dayOfMonth", dayOfMonth);
		sendBroadcast(intent);

		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("正在获取，请稍等...");
		}

		progressDialog.show();

		dateView.setText(year + "年" + month + "月" + dayOfMonth + "日");

		this.year = year;
		this.month = month;
		this.dayOfMonth = dayOfMonth;
	}

	private void bindListeners() {
		calendarView.setOnDateChangeListener(dateChangeListener);
	}

	/**
	 * The "yyyy-MM-dd" pattern splits on "-" into year, month and day. MM is already 1-based, so
	 * no adjustment is needed. A parse failure is only printed, which means no load runs and no
	 * dialog appears.
	 */
	private void showToday() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
				Locale.getDefault());

		String date = sdf.format(new Date());
		Logger.debug("MyLocationActivity", "date=" + date);

		String[] ss = date.split("-");

		try {
			if (ss.length > 1) {
				loadLocations(Integer.parseInt(ss[0]),
						Integer.parseInt(ss[1]), Integer.parseInt(ss[2]));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void registerLocationReceiver() {
		locationReceiver = new MyLocationReceiver(this);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dorrorel.android.msg.notice.baidulocinfo");
		filter.addAction("com.dorrorel.android.msg.del.baidusqlinfo.feedback");

		registerReceiver(locationReceiver, filter);
	}

	/**
	 * Takes a View so its signature matches an android:onClick handler.
	 */
	public void onBack(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mylocation);

		findViews();
		bindListeners();
		showToday();

		registerLocationReceiver();
	}

	/**
	 * opt 0 deletes one day: it sends the stored year, month and day along with the current time.
	 */
	public void onDel(View v) {
		new AlertDialog.Builder(this).setTitle("提示:").setMessage("确定要删除吗？")
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						})
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								SimpleDateFormat sdf = new SimpleDateFormat(
										"yyyy-MM-dd", Locale.getDefault());

								Intent intent = new Intent(
										"com.dorrorel.android.msg.del.baidusqlinfo");
								intent.putExtra("opt", 0);
								intent.putExtra("time", sdf.format(new Date()));
								intent.putExtra("year", year);
								intent.putExtra("month", month);
								intent.putExtra("day", dayOfMonth);
								sendBroadcast(intent);
								dateView.setText("删除中");
							}
						}).show();
	}

	/**
	 * opt 100 with isDelAll true deletes everything; year, month and day are sent as 0.
	 */
	public void onDelAll(View v) {
		new AlertDialog.Builder(this).setTitle("提示:").setMessage("确定要删除吗？")
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						})
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								SimpleDateFormat sdf = new SimpleDateFormat(
										"yyyy-MM-dd", Locale.getDefault());

								Intent intent = new Intent(
										"com.dorrorel.android.msg.del.baidusqlinfo");
								intent.putExtra("opt", 100);
								intent.putExtra("isDelAll", true);
								intent.putExtra("time", sdf.format(new Date()));
								intent.putExtra("year", 0);
								intent.putExtra("month", 0);
								intent.putExtra("day", 0);
								sendBroadcast(intent);
								dateView.setText("删除中");
							}
						}).show();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(locationReceiver);

		// A dialog that is still showing is dismissed here so it does not outlive the activity's
		// window.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		super.onDestroy();
	}

	public void onJoinMore(View v) {
		if (tracks == null) {
			Toast.makeText(this, "没有内容显示", Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(this, LocationMainActivity.class);

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
					Locale.getDefault());

			// GregorianCalendar months are 0-based, so the stored 1-based month is reduced by one
			// to rebuild the same "yyyy-MM-dd" date.
			String date = sdf
					.format(new GregorianCalendar(year, month - 1, dayOfMonth)
							.getTime());

			intent.putExtra("date", date);

			// The cast requires tracks to be an ArrayList whose elements are Parcelable; any other
			// list type throws here.
			intent.putParcelableArrayListExtra("tracks", (ArrayList)tracks);
			startActivity(intent);
		}
	}
}
