/*
 * Shows a contact form built in code and fills it from the launching intent. onCreate runs four
 * steps in a fixed order. initData creates the views and sets them as content. initViews attaches
 * the button listeners. initListeners reads the intent extras, the account's groups and the
 * avatar. loadContent then lays any saved state over that. The edits, spinner, avatar, contactId
 * and useCountryPrefix are package-visible for other classes in the package, and getStateBundle
 * returns the values loadContent reads back.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.AvatarLoader;
import com.dorrorel.android.util.BaseActivity;
import com.dorrorel.android.util.ContactGroup;
import com.dorrorel.android.util.GroupSpinnerAdapter;

import java.util.List;

/**
 * Adds a contact, or edits one when the "Id" extra is positive ("Contact" number, "Comment",
 * "Group" id). The res tree has no layout for it, so the form is built in code: country prefix,
 * number, comment, group, avatar, save and close.
 */
public class AddContactActivity extends BaseActivity {

	EditText prefixEdit;
	EditText numberEdit;
	EditText noteEdit;
	Spinner groupSpinner;
	/**
	 * Loaded for the passed number under the current account; stays null without a number or an
	 * account.
	 */
	Bitmap avatar;
	/**
	 * Zero or less means a new contact, and a positive value is the id of the contact being
	 * edited.
	 */
	long contactId;
	/**
	 * Starts false and is carried across recreation under "UsePrefix".
	 */
	boolean useCountryPrefix = false;

	private TextView titleText;
	private ImageView avatarView;
	private Button countryButton;
	private Button saveButton;
	private Button closeButton;
	private GroupSpinnerAdapter groupAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every later step uses the views built here, and loadContent runs last so saved values
		// replace the ones taken from the intent.
		initData();
		initViews();
		initListeners();
		loadContent(savedInstanceState);
	}

	@Override
	public void initData() {
		// The root column holds, top to bottom: title, avatar, number row, comment, group spinner,
		// button row.
		LinearLayout page = new LinearLayout(this);
		page.setOrientation(LinearLayout.VERTICAL);
		titleText = new TextView(this);
		avatarView = new ImageView(this);
		LinearLayout numberRow = new LinearLayout(this);
		countryButton = new Button(this);
		countryButton.setText("+");
		prefixEdit = new EditText(this);
		prefixEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		numberEdit = new EditText(this);
		numberEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		numberEdit.setHint("号码");
		numberRow.addView(countryButton);
		// Zero width plus weights split the row space 1:3 between prefix and number, while the
		// country button keeps its own width.
		numberRow.addView(prefixEdit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		numberRow.addView(numberEdit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 3));
		noteEdit = new EditText(this);
		noteEdit.setHint("备注");
		groupSpinner = new Spinner(this);
		LinearLayout buttonRow = new LinearLayout(this);
		saveButton = new Button(this);
		saveButton.setText(R.string.ButtonOK);
		closeButton = new Button(this);
		closeButton.setText(R.string.ButtonCancel);
		// Equal weights give save and close half the row each.
		buttonRow.addView(saveButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		buttonRow.addView(closeButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		page.addView(titleText);
		page.addView(avatarView);
		page.addView(numberRow);
		page.addView(noteEdit);
		page.addView(groupSpinner);
		page.addView(buttonRow);
		setContentView(page);
	}

	@Override
	public void initViews() {
		// Each listener gets the activity itself and reads the form fields when clicked.
		countryButton.setOnClickListener(new ShowCountryDialogClickListener(this));
		saveButton.setOnClickListener(new SaveContactClickListener(this));
		closeButton.setOnClickListener(new AddContactCloseListener(this));
	}

	@Override
	public void initListeners() {
		Intent intent = getIntent();
		// A missing "Id" gives 0, which selects add mode.
		contactId = intent.getLongExtra("Id", 0L);
		String number = intent.getStringExtra("Contact");
		// Edit mode uses the edit title, and add mode reuses the contacts button label.
		titleText.setText(contactId > 0L ? R.string.TextViewEditContact : R.string.ButtonContacts);
		if (number != null)
			numberEdit.setText(number);
		// The number of a stored contact is its key and stays as it is.
		numberEdit.setEnabled(contactId <= 0L);
		if (intent.getStringExtra("Comment") != null)
			noteEdit.setText(intent.getStringExtra("Comment"));

		// Without an account number the spinner gets no adapter and no avatar is loaded, though
		// the rest of the form still works.
		Account account = globalData.networkState;
		String owner = account == null ? null : account.number;
		if (owner != null) {
			List<ContactGroup> groups = AvatarLoader.loadGroups(this, owner);
			groupAdapter = new GroupSpinnerAdapter(this);
			groupAdapter.setGroups(groups);
			groupSpinner.setAdapter(groupAdapter);
			// A missing "Group" extra gives 0, which selects nothing unless a group has id 0; the
			// loop does not stop at a match, so of equal ids the last one stays selected.
			long groupId = intent.getLongExtra("Group", 0L);
			for (int i = 0; i < groups.size(); i++) {
				if (groups.get(i).getId() == groupId)
					groupSpinner.setSelection(i);
			}
			if (number != null) {
				avatar = AvatarLoader.loadAvatar(this, owner, number);
				avatarView.setImageBitmap(avatar);
			}
		}
	}

	@Override
	public void loadContent(Bundle savedInstanceState) {
		// Null on a first start. After recreation, the saved texts replace what initListeners set,
		// the number field included.
		if (savedInstanceState != null) {
			prefixEdit.setText(savedInstanceState.getString("Prefix"));
			numberEdit.setText(savedInstanceState.getString("Number"));
			noteEdit.setText(savedInstanceState.getString("Comment"));
			useCountryPrefix = savedInstanceState.getBoolean("UsePrefix");
		}
	}

	@Override
	public Bundle getStateBundle() {
		// Uses the same four keys that loadContent reads.
		Bundle state = new Bundle();
		state.putString("Prefix", prefixEdit.getText().toString());
		state.putString("Number", numberEdit.getText().toString());
		state.putString("Comment", noteEdit.getText().toString());
		state.putBoolean("UsePrefix", useCountryPrefix);
		return state;
	}
}
