/*
 * Shows the logged-in account's number and one combined list of bound mobiles and bound accounts.
 * initListeners rebuilds the list and greys the phone and email bind links once two of that kind
 * are bound, and onResume calls it every time. Tapping a link opens the matching bind activity
 * with a Type extra of 1 or 2. A receiver for bind, query, delete and modify replies is registered
 * in onCreate and unregistered in onDestroy.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.GlobalData;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrorel.android.util.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/*
 * 类描述：显示登陆后的账户信息
 */
public class MyAccountActivity extends BaseActivity {
	private ImageView backIcon; //后退按钮

	TextView phoneLockView, emailLockView;

	private TextView vsirIdView;

	private int phoneBandCount, emailBandCount;

	private ListView bandList;

	private LinearLayout bandLayout;

	private BandListAdapter bandAdapter;

	/**
	 * Raw list that holds bound mobiles first, then bound accounts, and is shared with the
	 * adapter.
	 */
	private List accounts = new ArrayList();

	View.OnClickListener backClickListener = new View.OnClickListener() {
		public void onClick(View view) {
			finish();
		}
	};

	View.OnClickListener phoneLockClickListener = new View.OnClickListener() {
		public void onClick(View view) {
			Intent intent = new Intent();
			intent.putExtra("Type", 1);
			intent.setClass(MyAccountActivity.this, BindAccountActivity.class);
			startActivity(intent);
		}
	};

	View.OnClickListener emailLockClickListener = new View.OnClickListener() {
		public void onClick(View view) {
			Intent intent = new Intent();
			intent.putExtra("Type", 2);
			intent.setClass(MyAccountActivity.this, BindEmailActivity.class);
			startActivity(intent);
		}
	};

	public void initData() {
		backIcon = (ImageView) findViewById(R.id.btnback);
		vsirIdView = (TextView) findViewById(R.id.vsirid);
		phoneLockView = (TextView) findViewById(R.id.lockphone);
		emailLockView = (TextView) findViewById(R.id.lockemail);
		bandLayout = (LinearLayout) findViewById(R.id.band);
		bandList = (ListView) findViewById(R.id.bandlist);
	}

	public void loadContent(Bundle savedInstanceState) {
	}

	public void initViews() {
		backIcon.setOnClickListener(backClickListener);
		phoneLockView.setOnClickListener(phoneLockClickListener);
		emailLockView.setOnClickListener(emailLockClickListener);
	}

	/**
	 * Clears accounts before adding, so calling this on every resume does not add entries twice.
	 * The band layout is hidden when both lists are empty or null.
	 */
	public void initListeners() {
		if (GlobalData.getInstance().networkState != null) {
			vsirIdView.setText(GlobalData.getInstance().networkState.number);
		}
		accounts.clear();
		if (GlobalData.getInstance().networkState.boundMobiles != null) {
			accounts.addAll(GlobalData.getInstance().networkState.boundMobiles);
			phoneBandCount = GlobalData.getInstance().networkState.boundMobiles.size();
		}
		if (GlobalData.getInstance().networkState.boundAccounts != null) {
			accounts.addAll(GlobalData.getInstance().networkState.boundAccounts);
			emailBandCount = GlobalData.getInstance().networkState.boundAccounts.size();
		}
		if (accounts.size() > 0) {
			bandAdapter = new BandListAdapter(this, this, accounts);
			bandList.setAdapter(bandAdapter);
			bandLayout.setVisibility(View.VISIBLE);
		} else {
			bandLayout.setVisibility(View.GONE);
		}

		// Fewer than two bound mobiles keep the phone link black; two or more turn it gray. For
		// example, one bound mobile gives black.
		if (GlobalData.getInstance().networkState.boundMobiles.size() < 2)
		{
			phoneLockView.setTextColor(Color.BLACK);
		} else {
			phoneLockView.setTextColor(Color.GRAY);
		}

		// The same two-or-more rule applies to bound accounts.
		if (GlobalData.getInstance().networkState.boundAccounts.size() < 2)
		{
			emailLockView.setTextColor(Color.BLACK);
		} else {
			emailLockView.setTextColor(Color.GRAY);
		}
	}

	@Override
	public Bundle getStateBundle() {
		return null;
	}

	private MyAccountReceiver accountReceiver = null;

	public void registerStatusReceiver() {
		accountReceiver = new MyAccountReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dorrorel.android.msg.bind.account.reply");
		filter.addAction("com.dorrorel.android.msg.query.account.reply");
		filter.addAction("com.dorrorel.android.msg.delete.account.reply");
		filter.addAction("com.dorrorel.android.msg.modify.account.reply");

		registerReceiver(accountReceiver, filter);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initWithLayout(savedInstanceState, R.layout.myaccount);
		registerStatusReceiver(); //注册界面刷新状态接收器
	}

	public void onDestroy() {
		// Unregisters before super.onDestroy, to match the registration done in onCreate.
		unregisterReceiver(accountReceiver);

		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press, with repeat count 0, finishes with the slide-right animation.
		// The method returns false for every key, including the back press it handled.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
		}

		return false;
	}

	@Override
	protected void onResume() {
		// Refreshes the account data before the activity becomes active again, so changes made in
		// the bind screens show up on return.
		initListeners();
		super.onResume();
	}
}
