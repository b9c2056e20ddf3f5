/*
 * Contact picker screen built from the contactpickergroup layout. initData looks up the views,
 * initViews wires the list, OK and back listeners, and initListeners creates the checkable
 * ContactAdapter and fills it from the global contact list. The listeners are all built with this
 * activity, and the fields without private stay reachable from those same-package classes.
 */
package com.dorrorel.android;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrorel.android.util.BaseActivity;
import com.dorrorel.android.util.ContactAdapter;
import com.dorrorel.android.util.GlobalData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Picks up to four contacts (contactpickergroup layout). OK returns the picked numbers as the
 * result under "Number" (ContactChooseOkListener); back closes without a result.
 */
public class ContactChooseActivity extends BaseActivity {

	ListView listView;
	/**
	 * Created once in initListeners, and its cached bitmaps are cleared in onDestroy.
	 */
	ContactAdapter checkStates;
	TextView countView;
	private TextView maxView;
	private TextView okButton;
	private ImageView backButton;
	private View addButton;
	ArrayList<String> selectedNumbers = new ArrayList<String>();
	int selectedCount = 0;
	/**
	 * Written to countView each time initListeners runs. Nothing in this class changes it.
	 */
	int displayCount = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initWithLayout(savedInstanceState, R.layout.contactpickergroup);
	}

	@Override
	public void initData() {
		listView = (ListView) findViewById(R.id.ListViewContacts);
		countView = (TextView) findViewById(R.id.TextViewCount);
		maxView = (TextView) findViewById(R.id.TextViewMax);
		okButton = (TextView) findViewById(R.id.ButtonOK);
		backButton = (ImageView) findViewById(R.id.ButtonBack);
		addButton = findViewById(R.id.ButtonAdd);
	}

	@Override
	public void initViews() {
		listView.setOnItemClickListener(new ContactChooseItemClickListener(this));
		okButton.setOnClickListener(new ContactChooseOkListener(this));
		backButton.setOnClickListener(new ContactChooseCancelListener(this));
		addButton.setVisibility(View.GONE);
	}

	@Override
	public void initListeners() {
		// The null check keeps the same adapter and its checked-state map when initListeners runs
		// again.
		if (checkStates == null) {
			checkStates = new ContactAdapter(this);
			checkStates.setSelectable(true);
			checkStates.setShowActions(false);
			checkStates.setCheckedStates(new HashMap());
			listView.setAdapter(checkStates);
		}
		// Contacts are loaded only when the global network state exists and carries a number.
		// Otherwise the adapter is left as it was.
		if (GlobalData.getInstance().networkState != null && GlobalData.getInstance().networkState.number != null) {
			checkStates.setContacts(GlobalData.getInstance().contactList);
		}
		countView.setText(String.valueOf(displayCount));
		// The cap is shown as the fixed text "4", the four-contact limit of this picker.
		maxView.setText("4");
	}

	@Override
	public void loadContent(Bundle savedInstanceState) {
	}

	@Override
	public Bundle getStateBundle() {
		return new Bundle();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (checkStates != null)
			checkStates.clearBitmapCache();
	}
}
