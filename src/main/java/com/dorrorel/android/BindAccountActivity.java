/*
 * Screen for binding a mobile number to the account. onCreate lays out the screen, registers the
 * reply receiver and loads country names, codes and flag resource ids. initListeners fills the
 * phone field from GlobalData networkState and locks the inputs once a number is bound.
 * isActionAllowed checks the typed number and broadcasts a bind request with Type 2; the outcome
 * arrives later through BindAccountReplyReceiver. A country-picker result writes the dialling
 * prefix into the field.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.GlobalData;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.dorrorel.android.util.FlaggedActivity;
import com.dorrorel.android.util.StringUtils;

public class BindAccountActivity extends FlaggedActivity {

	EditText phoneInput;
	ImageButton countryButton;
	Button importContactButton;
	String[] countryCodes;
	int[] countryFlags;
	private String[] countryNames;
	private Button okButton;
	private Button unbindButton;
	Button importButton;
	private ImageView backButton;
	private int[] countryFlagResources;
	/**
	 * True only around the setText in onActivityResult, because that setText also triggers
	 * phoneWatcher.
	 */
	boolean updatingCountry = false;

	private android.view.View.OnClickListener okClickListener = new BindAccountOkClickListener(
			this);

	private android.view.View.OnClickListener backClickListener = new BindBackClickListener(
			this);

	private android.view.View.OnClickListener countryClickListener = new BindCountryClickListener(
			this);

	private android.view.View.OnClickListener importClickListener = new BindPhoneClickListener(
			this);

	private android.view.View.OnClickListener importContactClickListener = new BindImportClickListener(
			this);

	private android.view.View.OnClickListener unbindClickListener = new BindUnbindClickListener(
			this);

	int maxDigits = 4;

	private TextWatcher phoneWatcher = new BindPhoneTextWatcher(this);

	private BindAccountReplyReceiver replyReceiver = null;

	@Override
	public void initData() {
		countryButton = (ImageButton) findViewById(R.id.EditTextCountry);
		phoneInput = (EditText) findViewById(R.id.EditTextPhone);
		importButton = (Button) findViewById(R.id.ButtonImport);
		importContactButton = (Button) findViewById(R.id.ButtonImportContact);
		unbindButton = (Button) findViewById(R.id.ButtonUnbind);
		okButton = (Button) findViewById(R.id.ButtonOK);
		backButton = (ImageView) findViewById(R.id.ButtonBack);
	}

	@Override
	public void loadContent(Bundle state) {
		// Restores the text that getStateBundle saved under "Number"; a null bundle leaves the
		// field as it is.
		if (state != null) {

			phoneInput.setText(state.getString("Number"));
		}

	}

	@Override
	public void initViews() {

		countryButton.setOnClickListener(this.countryClickListener);
		phoneInput.addTextChangedListener(this.phoneWatcher);
		importButton.setOnClickListener(this.importClickListener);
		importContactButton.setOnClickListener(this.importContactClickListener);
		unbindButton.setOnClickListener(this.unbindClickListener);
		okButton.setOnClickListener(this.okClickListener);
		backButton.setOnClickListener(this.backClickListener);

	}

	@Override
	public void initListeners() {

		// Prefill order is bindNumber first, then number. bindNumber is split on "|" with limit -1
		// so empty trailing fields are kept. When there are two or more fields the second one is
		// shown, e.g. "86|13800000000" shows "13800000000". A value without "|" is shown whole.
		if (GlobalData.getInstance().networkState.bindNumber != null
				&& GlobalData.getInstance().networkState.bindNumber.length() > 0) {
			String[] boundNumbers = GlobalData.getInstance().networkState.bindNumber.split("\\|",
					-1);
			if (boundNumbers.length > 1) {
				phoneInput.setText(boundNumbers[1]);
			} else
				phoneInput.setText(GlobalData.getInstance().networkState.bindNumber);
		} else if (GlobalData.getInstance().networkState.number != null
				&& GlobalData.getInstance().networkState.number.length() > 0) {
			phoneInput.setText(GlobalData.getInstance().networkState.number);
		} else if (GlobalData.getInstance().networkState.bindNumber != null
				&& GlobalData.getInstance().networkState.bindNumber.length() > 0) {
			phoneInput.setText(GlobalData.getInstance().networkState.bindNumber);
		}

		// Unbind is enabled only when a number is bound, but the next line hides it in every case.
		unbindButton
				.setEnabled(GlobalData.getInstance().networkState.bindNumber != null && GlobalData.getInstance().networkState.bindNumber
						.length() > 0);

		unbindButton.setVisibility(View.GONE);
		importButton.setVisibility(View.GONE);
		// Once a number is bound, the phone field, the country button and OK are disabled and made
		// unfocusable, so the bound number can only be viewed.
		if (GlobalData.getInstance().networkState.bindNumber != null
				&& GlobalData.getInstance().networkState.bindNumber.length() > 0) {
			phoneInput.setEnabled(false);
			phoneInput.setFocusable(false);
			phoneInput.setFocusableInTouchMode(false);
			countryButton.setEnabled(false);
			countryButton.setFocusable(false);
			countryButton.setFocusableInTouchMode(false);
			okButton.setEnabled(false);
		}

		// Contact import is disabled while GlobalData needImport is true.
		importContactButton.setEnabled(!GlobalData.getInstance().needImport);

	}

	@Override
	public boolean isActionAllowed() {
		// An invalid number shows an error dialog and nothing is sent. A valid number is
		// normalized and broadcast with Type 2; BindEmailActivity uses Type 1 for emails. Both
		// paths return false, and the result comes back through replyReceiver.
		String number = this.phoneInput.getText().toString();
		if (!StringUtils.isMobileNumber(number)) {
			new AlertDialog.Builder(BindAccountActivity.this)
					.setTitle(R.string.DialogTitleError)
					.setMessage(R.string.EditTextInvalidMobileNumber)
					.setPositiveButton(R.string.DialogButtonClose, null).show();
		} else {
			String boundNumber = StringUtils.normalizeNumber(number);
			Intent bindIntent = new Intent("com.dorrorel.android.msg.bind.account");
			bindIntent.putExtra("Account", boundNumber);
			bindIntent.putExtra("Type", 2);
			sendBroadcast(bindIntent);

		}
		return false;
	}

	@Override
	public Bundle getStateBundle() {
		Bundle state = new Bundle();
		state.putString("Number", phoneInput.getText().toString());
		return state;

	}

	public void registerReplyReceiver() {
		replyReceiver = new BindAccountReplyReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dorrorel.android.msg.bind.account.reply");
		registerReceiver(replyReceiver, filter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {

		// Result code 15 carries the picked country's flag drawable id in "cou_flag" and its code
		// in "cou_code". The field is replaced by "+" and the code, so "86" gives "+86" and any
		// typed digits are dropped. Other results only go to super.
		if (resultCode == 15)
		{
			updatingCountry = true;
			int flag = intent.getExtras().getInt("cou_flag");
			String code = intent.getExtras().getString("cou_code");
			System.out.println(flag);
			phoneInput.setText("+" + code);
			countryButton.setImageResource(flag);
			updatingCountry = false;
		}

		super.onActivityResult(requestCode, resultCode, intent);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set up before the receiver is registered and the arrays are read.
		initWithLayout(savedInstanceState, R.layout.bindaccount);
		registerReplyReceiver();
		countryNames = this.getResources().getStringArray(R.array.Country_name);
		countryCodes = this.getResources().getStringArray(R.array.CountryCode);
		TypedArray countries = this.getResources().obtainTypedArray(
				R.array.Country);
		this.getResources().obtainTypedArray(R.array.CountryFlag);
		// count is the length of the shortest of the three arrays, so index i is valid in each. An
		// entry with no resource gives -1.
		int count = Math.min(
				Math.min(countryNames.length, countryCodes.length),
				countries.length());
		countryFlags = new int[count];
		countryFlagResources = new int[count];
		for (int i = 0; i < count; i++) {
			countryFlagResources[i] = countries.getResourceId(i, -1);
			countryFlags[i] = countries.getResourceId(i, -1);
		}
	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreate; skipping it would leak the receiver after the
		// screen closes.
		unregisterReceiver(replyReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first (non-repeated) back press finishes the screen with a slide-out animation. The
		// method returns false in every case.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
		}
		return false;
	}
}
