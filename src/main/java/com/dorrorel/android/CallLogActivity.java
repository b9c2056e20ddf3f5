/*
 * Call log screen. initListeners creates the adapter once and gives it GlobalData pending
 * contacts, filtered to one number when a "Contact" extra is present without "Missed", together
 * with the favorites. Tapping an item opens ContactSelectActivity for that number. onCreate
 * registers the status receiver and inflates a popup of seven action icons. onDestroy clears
 * pending handler work and unregisters the receiver. onResume announces and resets a positive
 * missed-call count.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.GlobalData;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.BaseActivity;
import com.dorrorel.android.util.CallLogAdapter;
import com.dorrorel.android.util.CallLogEntry;
import com.dorrorel.android.util.ContactEntry;
import com.dorrorel.android.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists entries from GlobalData.getInstance().pendingContacts together with the favorites. CallLogReceiver reacts
 * to call and status broadcasts while the screen exists.
 */
public class CallLogActivity extends BaseActivity {

	/**
	 * onDestroy removes everything posted here, so no queued work runs after the screen is gone.
	 */
	private Handler handler = new Handler();

	ListView logList;

	private View logsView;

	private View progressContainer;

	private ProgressBar progressBar;

	private TextView emptyText;

	private TextView titleText;

	private ImageButton deleteButton;

	CallLogAdapter adapter;

	private android.widget.AbsListView.OnScrollListener scrollListener = new CallLogScrollListener(
			this);

	private android.view.View.OnClickListener deleteClickListener = new CallLogDeleteListener(
			this);

	private android.view.View.OnClickListener callClickListener = new CallLogCallListener(
			this);

	private android.view.View.OnClickListener messageClickListener = new CallLogMessageListener(
			this);

	private android.view.View.OnClickListener menuClickListener = new CallLogMenuListener(
			this);

	private AdapterView.OnItemClickListener itemClickListener = new CallLogItemClickListener(
			this);

	private AdapterView.OnItemLongClickListener itemLongClickListener = new CallLogItemLongClickListener(
			this);

	private Runnable refreshRunnable = new CallLogRefreshRunnable(this);

	private CallLogReceiver receiver = null;

	String selectedNumber;

	View popupContent;

	PopupWindow popupWindow;

	/**
	 * Asks for confirmation first. OK hands the number to CallLogDirectCallListener, and Cancel
	 * just closes the dialog.
	 */
	void showDirectCallDialog(String number) {

		new AlertDialog.Builder(CallLogActivity.this)
				.setTitle(getString(R.string.DialogTitleInfo))
				.setMessage(getString(R.string.DialogMessageDirectCall))
				.setPositiveButton(getString(R.string.DialogButtonOK),
						new CallLogDirectCallListener(this, number))
				.setNegativeButton(getString(R.string.DialogButtonCancel),
						null).show();

	}

	@Override
	public void initData() {

		// Create Vars for views found in XML layout file.
		this.logsView = findViewById(R.id.logs);
		this.logList = (ListView) findViewById(R.id.ListViewCallLog);
		this.emptyText = (TextView) findViewById(R.id.TextViewEmptyLog);
		this.deleteButton = (ImageButton) findViewById(R.id.ImageDelete);
		this.progressContainer = findViewById(R.id.progressbar);
		this.progressBar = (ProgressBar) findViewById(R.id.progress);
		this.titleText = (TextView) findViewById(R.id.TextViewTitle);
	}

	@Override
	public void loadContent(Bundle state) {
	}

	/**
	 * CLEAR_TOP reuses an existing ContactSelectActivity and closes the screens above it instead
	 * of stacking another one. NO_USER_ACTION keeps onUserLeaveHint from firing on this screen.
	 */
	protected void onCallEntryClick(ContactEntry entry, View view) {
		String number = entry.getInfo().getNumber();
		Intent intent = new Intent(CallLogActivity.this,
				ContactSelectActivity.class);
		intent.putExtra("Number", number);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		startActivity(intent);

	}

	/**
	 * Same navigation as onCallEntryClick, but the number comes straight from the CallLogEntry.
	 */
	protected void onMissedEntryClick(CallLogEntry entry, View view) {
		String number = entry.getNumber();
		Intent intent = new Intent(CallLogActivity.this,
				ContactSelectActivity.class);
		intent.putExtra("Number", number);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		startActivity(intent);

	}

	@Override
	public void initViews() {
		logList.setOnItemClickListener(itemClickListener);
		logList.setOnItemLongClickListener(itemLongClickListener);
		deleteButton.setOnClickListener(menuClickListener);
		logList.setOnScrollListener(this.scrollListener);
	}

	@Override
	public void refreshAll() {

		// getOptionsMenu can be null before the menu is first built. When it is not null, the menu
		// is cleared and filled again so that it matches the current state.
		Menu menu = getOptionsMenu();
		if (menu != null) {
			menu.clear();
			onCreateOptionsMenu(menu);
		}

		// NULL_ACCOUNT is compared by identity: the app name is shown when there is no account,
		// otherwise the label with the formatted display name.
		if (GlobalData.getInstance().networkState == Account.NULL_ACCOUNT) {
			this.setTitle(R.string.app_name);
		} else {
			this.setTitle(this.getString(R.string.label, StringUtils
					.formatDisplayName(GlobalData.getInstance().networkState.name)));
		}

		titleText.setText(R.string.ButtonCallLog);

	}

	@Override
	public void initListeners() {

		// The adapter is created only once; later calls from reloadCallLog or the back key reuse
		// it and only replace its data.
		if (adapter == null) {
			adapter = new CallLogAdapter(this);
			logList.setAdapter(adapter);
		}

		List<ContactEntry> pendings = null;
		List favoriteList = null;
		Account account = GlobalData.getInstance().networkState;

		// The filter is applied only when "Contact" is present and "Missed" is absent. It keeps
		// entries whose number is exactly equal, so "100" keeps "100" but not "0100". The filtered
		// result is a new list, while the unfiltered path passes the GlobalData list itself.
		// Favorites are never filtered.
		boolean missedRequested = this.getIntent().hasExtra("Missed");
		String number = this.getIntent().getStringExtra("Contact");
		if (missedRequested == false && number != null) {
			List<ContactEntry> temporary = new ArrayList<ContactEntry>();
			List<ContactEntry> source = GlobalData.getInstance().pendingContacts;
			for (ContactEntry contact : source) {
				if (contact.getInfo().getNumber().equals(number)) {
					temporary.add(contact);
				}
			}
			pendings = temporary;
			favoriteList = GlobalData.getInstance().favoriteList;

		} else {
			pendings = GlobalData.getInstance().pendingContacts;
			favoriteList = GlobalData.getInstance().favoriteList;
		}

		adapter.setData(pendings, favoriteList);

		// The list is shown and the empty text hidden even when the data is empty.
		progressContainer.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		emptyText.setVisibility(View.GONE);
		logList.setVisibility(View.VISIBLE);

	}

	/**
	 * Only inflates the popup layout and wires each icon to its own listener bound to this
	 * activity. It does not create or show popupWindow.
	 */
	public void initPopupMenu() {

		popupContent = LayoutInflater.from(this).inflate(
				R.layout.function_popup, null);

		ImageView messageImage = (ImageView) popupContent
				.findViewById(R.id.ImageMessage);
		ImageView callImage = (ImageView) popupContent
				.findViewById(R.id.ImageCall);
		ImageView videoImage = (ImageView) popupContent
				.findViewById(R.id.ImageVideo);
		ImageView fileImage = (ImageView) popupContent
				.findViewById(R.id.ImageFile);
		ImageView monitorImage = (ImageView) popupContent
				.findViewById(R.id.ImageMonitor);
		ImageView officeImage = (ImageView) popupContent
				.findViewById(R.id.ImageOffice);
		ImageView multicastImage = (ImageView) popupContent
				.findViewById(R.id.ImageMulticast);

		messageImage.setOnClickListener(new PopupMessageClickListener(this));
		callImage.setOnClickListener(new PopupCallClickListener(this));
		videoImage.setOnClickListener(new PopupVideoClickListener(this));
		fileImage.setOnClickListener(new PopupFileClickListener(this));
		monitorImage.setOnClickListener(new PopupMonitorClickListener(this));
		officeImage.setOnClickListener(new PopupOfficeClickListener(this));
		multicastImage.setOnClickListener(new PopupMulticastClickListener(this));

	}

	@Override
	public void applyBackground() {
		super.applyBackground();
		if (this.adapter != null) {
			// Runs the adapter's filter again with no constraint after the background changes.
			this.adapter.getFilter().filter(null);
		}
	}

	@Override
	public Bundle getStateBundle() {
		return null;
	}

	/**
	 * Full reload after a new entry: the list data is set again from GlobalData, as in
	 * initListeners.
	 */
	void reloadCallLog() {
		// getStateBundle returns null, so loadContent receives null. The state is read before
		// initListeners resets the data.
		Bundle state = getStateBundle();
		initListeners();
		loadContent(state);
	}

	public void registerStatusReceiver() {
		receiver = new CallLogReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dorrorel.android.msg.talk.end");
		filter.addAction("com.dorrorel.android.msg.talk.hangup");
		filter.addAction("com.dorrorel.android.msg.dial.reply");
		filter.addAction("com.dorrorel.android.msg.calllog.call");
		filter.addAction("com.dorrorel.android.msg.status.update");
		filter.addAction("com.dorrorel.android.msg.status.update.phone");
		this.registerReceiver(receiver, filter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The receiver is registered and the popup built before the layout is initialized.
		this.registerStatusReceiver();
		initPopupMenu();
		initWithLayout(savedInstanceState, R.layout.calllog);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		return result;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		this.unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean intercepted = false;
		// The back key is handled here only when both "Missed" and "Contact" extras are present.
		// Removing "Missed" makes initListeners filter the list to that contact; the list then
		// slides in and the key counts as consumed. In every other case the base class decides.
		boolean missedRequested = this.getIntent().hasExtra("Missed");
		boolean contactRequested = this.getIntent().hasExtra("Contact");
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& missedRequested
				&& contactRequested) {
			this.getIntent().removeExtra("Missed");
			this.initListeners();
			this.logsView.startAnimation(AnimationUtils.loadAnimation(this,
					android.R.anim.slide_in_left));
			intercepted = true;
		} else {
			intercepted = super.onKeyDown(keyCode, event);
		}

		return intercepted;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case R.id.MenuClearLog:
			// Simulating a tap runs deleteButton's listener, which initViews set to
			// menuClickListener.
			deleteButton.performClick();
			break;
		}
		return super.onOptionsItemSelected(item);

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Broadcasts the calllog action once and zeroes the count, so the next resume does not
		// repeat the broadcast.
		if (GlobalData.getInstance().missedCallCount > 0) {
			this.sendBroadcast(new Intent("com.dorrorel.android.msg.calllog"));
			GlobalData.getInstance().missedCallCount = 0;
		}

	}
}
