/*
 * Chair tab form that collects a conference title, monitor password and transfer IP. Once the
 * connection and account checks pass, it broadcasts a start request limited to this package and
 * closes. loadContent restores the inputs from a saved Bundle, and getStateBundle writes them back
 * under the same keys. Tapping the IP label toggles an expandable row through toggleListener, and
 * fillCheck switches the IP field between masked and plain text. When hosted inside
 * MulticastMainActivity, the title and password can be prefilled from that activity's server list.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.GlobalData;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrorel.android.async.BackgroundTask;
import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.TargetAccount;
import com.dorrorel.android.util.BaseActivity;
import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.StringUtils;

/*************************************************************
 *     Class Description: 起会 Tab页
 *************************************************************/
public class MulticastStartActivity extends BaseActivity {
	/**
	 * Server list taken from the hosting MulticastMainActivity; entry 0 fills the title and entry
	 * 1 fills the password.
	 */
	String[] parentValues;

	private TextView numberView;

	private Button startButton;

	TextView ipView;

	View fillRow, moveLayout;

	TranslateAnimation translateAnim;

	ScaleAnimation scaleAnim;

	/**
	 * Tracks whether the fill row is shown; toggleListener uses it to ignore requests that would
	 * not change anything.
	 */
	boolean expanded = false;

	EditText titleInput;//会议名称

	CheckBox fillCheck;

	EditText monitorPwdInput, transIpInput;

	String pendingText = "";

	private Button backButton;

	private final String[] fixedServers = { "203.0.113.5" };

	String[] ipList;

	private MulticastStartRoomInfoReceiver messageReceiver = null;

	private static String[] serverIps = new String[] {
			"203.0.113.1", "203.0.113.4", "203.0.113.2", "203.0.113.3" };

	/**
	 * Same fallback rule as the main tab, but with four built-in addresses when splitValues gives
	 * null or nothing.
	 */
	static String[] getServers(String s) {
		String[] sa = StringUtils.splitValues(s, "monitor_conference");
		return (sa == null || sa.length == 0) ? serverIps : sa;
	}

	/**
	 * Shown on create only while GlobalData reports recording; start attempts are refused in the
	 * same state.
	 */
	private void showTrialDialog() {
		if (GlobalData.getInstance().recording) {
			new AlertDialog.Builder(this).setTitle(
					getString(R.string.DialogTitleInfo)).setMessage(
					getString(R.string.DialogMessageTrialExpired))
					.setPositiveButton(getString(R.string.DialogButtonClose),
							null).show();
		}
	}

	public void initData() {
		numberView = (TextView) findViewById(R.id.TextViewNum);//帐号
		transIpInput = (EditText) findViewById(R.id.EditTextTransIp);//ip地址显示
		monitorPwdInput = (EditText) findViewById(R.id.EditTextMonitorPwd);//会议监控码
		titleInput = (EditText) findViewById(R.id.EditTextTitle);//会议名称
		startButton = (Button) findViewById(R.id.ButtonStart);//开始会议按钮
		backButton = (Button) findViewById(R.id.ButtonBack);//返回按钮

		ipView = (TextView) findViewById(R.id.TextViewIP);
		fillRow = (LinearLayout) findViewById(R.id.RowFill);
		moveLayout = (LinearLayout) findViewById(R.id.LinearMove);

		fillCheck = (CheckBox) findViewById(R.id.CheckBoxFill);
	}

	public void loadContent(Bundle savedInstanceState) {
		// A null bundle means a fresh start, so the layout defaults stay. A missing string key is
		// skipped, and a missing Fill key reads as false.
		if (savedInstanceState != null) {
			//输入状态恢复
			String s = savedInstanceState.getString("pwd");
			if (s != null) {
				monitorPwdInput.setText(s);
			}

			s = savedInstanceState.getString("Title");
			if (s != null) {
				titleInput.setText(s);
			}

			fillCheck.setChecked(savedInstanceState.getBoolean("Fill"));

			s = savedInstanceState.getString("TransIP");
			if (s != null) {
				transIpInput.setText(s);
			}
		}
	}

	public void startConference(String number, String pwd, String monitor) //开始会议
	{
		// Any unready state (offline, logging in, cancelled or still connecting, or no network
		// account) ends in the "connecting" dialog before any validation happens.
		if (GlobalData.getInstance().connectionStatus == CallState.OFFLINE
				|| GlobalData.getInstance().connectionStatus == CallState.LOGINNING
				|| (GlobalData.getInstance().connectionStatus == CallState.LOGINCANCEL || GlobalData.getInstance().connecting)
				|| GlobalData.getInstance().networkState == Account.NONE
				|| GlobalData.getInstance().networkState == null) {
			new AlertDialog.Builder(this).setTitle(
					getString(R.string.DialogTitleInfo)).setMessage(
					getString(R.string.DialogMessageConnecting))
					.setPositiveButton(getString(R.string.DialogButtonClose),
							null).show();
		} else if (GlobalData.getInstance().recording) {
			new AlertDialog.Builder(this).setTitle(
					getString(R.string.DialogTitleInfo)).setMessage(
					getString(R.string.DialogMessageTrialExpired))
					.setPositiveButton(getString(R.string.DialogButtonClose),
							null).show();
		} else {// 验证帐号及密码是否输入
			TargetAccount account2 = new TargetAccount(number, pwd, 0);
			int result = account2.validate();
			// Validation codes: 1 or -1 means the number is empty, 2 means the monitor password is
			// invalid, and any other non-zero value is reported as an unknown error.
			if (result != 0) {
				String s;
				switch (result) {
				case 1:
				case -1:
					s = getString(R.string.DialogMessageNumEmpty);
					break;

				case 2://会议监控密码输入错误
					s = getString(R.string.DialogMessageMonitorPwdInvalid);
					break;

				default:
					s = getString(R.string.DialogMessageUnknownError);
					break;
				}

				new AlertDialog.Builder(this).setTitle(
						getString(R.string.DialogTitleError)).setMessage(s)
						.setNeutralButton(
								getString(R.string.DialogButtonClose),
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int whichButton) {
									}
								}).show();
			} else {
				Intent broadcoastIntent = new Intent(
						"com.dorrorel.android.msg.multicast.start");
				// Setting the package keeps the start request inside this app; Server carries the
				// transfer IP text passed in as monitor.
				broadcoastIntent.setPackage(getPackageName());
				Bundle bundle = new Bundle();
				bundle.putString("Server", monitor);//即ip
				bundle.putString("Pwd", pwd);
				bundle.putString("Title", titleInput.getText().toString());
				bundle.putString("Introduce", "");
				broadcoastIntent.putExtras(bundle);
				sendBroadcast(broadcoastIntent);
				// The tab closes only after the broadcast has been sent, and only on this success
				// path.
				finish();//结束当前界面
			}
		}
	}

	CompoundButton.OnCheckedChangeListener toggleListener = new CompoundButton.OnCheckedChangeListener() {
		// Called with a null view by ipClickListener. Both branches use the same animation, which
		// grows the layout's height from 0 to full over 200 ms, pivoted at its top edge.
		public void onCheckedChanged(CompoundButton view, boolean isChecked) {
			int direction;
			if (isChecked) {
				if (expanded) {
					return;
				}
				ipView.setCompoundDrawablesWithIntrinsicBounds(getResources()
						.getDrawable(R.drawable.expander_ic_maximized), null,
						null, null);
				expanded = true;
				direction = Animation.RELATIVE_TO_SELF;
				fillRow.setVisibility(View.VISIBLE);
			} else {
				if (expanded == false) {
					return;
				}
				ipView.setCompoundDrawablesWithIntrinsicBounds(getResources()
						.getDrawable(R.drawable.expander_ic_minimized), null,
						null, null);
				expanded = false;
				direction = Animation.RELATIVE_TO_SELF;
				fillRow.setVisibility(View.GONE);
			}

			int animationDuration = 200;

			scaleAnim = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f,
					direction, 0.0f, direction, 0.0f);
			scaleAnim.setDuration(animationDuration);

			moveLayout.startAnimation(scaleAnim);
		}
	};

	CompoundButton.OnCheckedChangeListener fillCheckListener = new CompoundButton.OnCheckedChangeListener() {
		// Checked shows the IP as plain text; unchecked masks it with the password variation.
		public void onCheckedChanged(CompoundButton view, boolean isChecked) {
			if (isChecked) {
				transIpInput
						.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_NORMAL);
			} else {
				transIpInput
						.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
		}
	};

	AdapterView.OnItemSelectedListener itemSelectListener = new AdapterView.OnItemSelectedListener() {
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			transIpInput.setText(parent.getItemAtPosition(position).toString());//下拉列表填充ip
		}

		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	View.OnClickListener backClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};

	View.OnClickListener ipClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Passes the opposite of the current expanded state, so each tap alternates between
			// expanding and collapsing the row.
			toggleListener.onCheckedChanged(null, !expanded);
		}
	};

	View.OnClickListener startClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			startConference(GlobalData.getInstance().networkState.displayNumber,
					monitorPwdInput.getText().toString(), transIpInput
							.getText().toString());
		}
	};

	public void initViews() {
		fillCheck.setOnCheckedChangeListener(fillCheckListener);
		startButton.setOnClickListener(startClickListener);
		backButton.setOnClickListener(backClickListener);
		ipView.setOnClickListener(ipClickListener);

	}

	public void initListeners() {
		if (GlobalData.getInstance().networkState != null) {
			numberView.setText(StringUtils
					.formatNumber(GlobalData.getInstance().networkState.number));//添加电话样式
		}

		// The row starts hidden. Switching fillCheck on and then off makes an attached listener
		// run for the unchecked case, so the IP field starts masked.
		fillRow.setVisibility(View.GONE);
		fillCheck.setChecked(true);
		fillCheck.setChecked(false);

		if (expanded) {
			ipView.setCompoundDrawablesWithIntrinsicBounds(getResources()
					.getDrawable(R.drawable.expander_ic_maximized), null, null,
					null);
			fillRow.setVisibility(View.VISIBLE);
		}

		// Starts ServerIpLoadTask on the thread pool without waiting for it; the prefill below
		// does not depend on its result.
		new ServerIpLoadTask(this).executeOnExecutor(BackgroundTask.THREAD_POOL_EXECUTOR, new Void[0]);

		// The list is read from the parent only once, and only when this activity is embedded in
		// MulticastMainActivity.
		if (parentValues == null && getParent() != null
				&& getParent() instanceof MulticastMainActivity) {
			MulticastMainActivity parent = (MulticastMainActivity) getParent();
			parentValues = parent.getServerList();
		}

		// Indexes 0 and 1 are read directly, so any non-null list must hold at least two entries.
		if (parentValues != null) {
			titleInput.setText(parentValues[0]);
			monitorPwdInput.setText(parentValues[1]);
		}
	}

	/**
	 * These keys match the ones loadContent reads, so values saved here come back on restore.
	 */
	public Bundle getStateBundle() {
		Bundle outState = new Bundle();
		outState.putString("pwd", monitorPwdInput.getText().toString());
		outState.putString("Title", titleInput.getText().toString());
		outState.putBoolean("Fill", fillCheck.isChecked());
		outState.putString("TransIP", transIpInput.getText().toString());

		return outState;
	}

	public void registerStatusReceiver() {
		messageReceiver = new MulticastStartRoomInfoReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dorrorel.android.msg.Office.roominfo");
		registerReceiver(messageReceiver, filter, RECEIVER_NOT_EXPORTED);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initWithLayout(savedInstanceState, R.layout.multicast_start);

		showTrialDialog();

		// Listens only for the roominfo action from this app; onDestroy unregisters the receiver.
		registerStatusReceiver();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		unregisterReceiver(messageReceiver);
	}
}
