package com.dorrorel.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CalendarView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrorel.android.util.GlobalData;
import com.dorrorel.android.util.TrackDatabaseHelper;
import com.dorrorel.android.util.TrackListAdapter;

import java.io.File;
import java.util.Calendar;
import java.util.List;

/**
 * Another user's tracks by date, read from the track.db received from them
 * (<sd>/千里眼/otherdata/<number>/track.db); with no such file it offers to request it.
 */
public class OtherTripActivity extends Activity {
	GlobalData globalData = GlobalData.getInstance();
	String number;
	int year, month, day;
	List trips;
	TrackDatabaseHelper tripDb;
	ProgressDialog loadingDialog;
	ListView tripView;
	View emptyView;
	final Handler handler = new OtherTripHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (trips != null) {
				tripView.setAdapter(new TrackListAdapter(OtherTripActivity.this, trips));
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		number = getIntent().getStringExtra("number");
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		CalendarView calendarView = new CalendarView(this);
		calendarView.setOnDateChangeListener(new CalendarDateChangeListener(this));
		root.addView(calendarView);
		tripView = new ListView(this);
		root.addView(tripView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		TextView empty = new TextView(this);
		empty.setText("没有内容显示");
		emptyView = empty;
		root.addView(emptyView);
		setContentView(root);

		File file = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "千里眼"
				+ File.separator + "otherdata" + File.separator + number + File.separator + "track.db");
		if (!file.isFile()) {
			new AlertDialog.Builder(this).setTitle("提示:").setMessage("未发现行程记录，是否请求？")
					.setNegativeButton("取消", new OtherTripDismissListener(this))
					.setPositiveButton("确定", new OtherTripGetClickListener(this)).show();
			return;
		}
		tripDb = new TrackDatabaseHelper(this, file.getPath(), 2);
		Calendar c = Calendar.getInstance();
		showDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
	}

	@Override
	protected void onDestroy() {
		if (tripDb != null) {
			tripDb.close();
		}
		super.onDestroy();
	}

	/**
	 * month is zero-based, as CalendarView gives it.
	 */
	void showDate(int year, int month, int day) {
		if (tripDb == null) {
			return;
		}
		this.year = year;
		this.month = month;
		this.day = day;
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setMessage("正在获取，请稍等...");
		}
		loadingDialog.show();
		new Thread(new LoadTripsForDateTask(this)).start();
	}
}
