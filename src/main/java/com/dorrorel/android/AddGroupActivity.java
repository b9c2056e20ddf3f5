package com.dorrorel.android;

import com.dorrorel.android.util.GlobalData;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dorrorel.android.util.BaseActivity;

/**
 * Screen for adding a group or, when the "Group" extra is present, editing an existing one.
 */
public class AddGroupActivity extends BaseActivity {

	private ImageButton listButton;
	private ImageButton backButton;
	private ImageButton homeButton;
	private Button submitButton;
	private Button cancelButton;
	private View bottomBar;
	private TextView titleView2;

	EditText groupEdit;
	String group;

	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
		initWithLayout(state, R.layout.addgroup);
	}
	private View.OnClickListener listClickListener = new ListClickHandler(this);
	private View.OnClickListener backClickListener = new BackClickHandler(this);
	private View.OnClickListener homeClickListener = new AddGroupToMainListener(
			AddGroupActivity.this);
	private View.OnClickListener submitClickListener = new AddGroupSubmitClickListener(
			AddGroupActivity.this);
	private View.OnClickListener cancelClickListener = new CancelClickHandler(
			this);

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void initData() {

		titleView2 = (TextView) findViewById(R.id.TextViewAddGroup);
		groupEdit = (EditText) findViewById(R.id.EditTextGroup);

		submitButton = (Button) findViewById(R.id.ButtonSubmit);
		cancelButton = (Button) findViewById(R.id.ButtonCancel);
		listButton = (ImageButton) findViewById(R.id.ImageList);
		backButton = (ImageButton) findViewById(R.id.ImageBack);
		homeButton = (ImageButton) findViewById(R.id.ImageHome);
		bottomBar = findViewById(R.id.bottom);
	}

	@Override
	public void loadContent(Bundle savedInstanceState) {

		// Restores text typed before the activity was recreated. It is read under the same "Group"
		// key that getStateBundle writes.
		if (savedInstanceState != null) {
			String group = savedInstanceState.getString("Group");
			if (group != null)
				groupEdit.setText(group);
		}
	}

	@Override
	public void initViews() {

		submitButton.setOnClickListener(submitClickListener);
		cancelButton.setOnClickListener(cancelClickListener);

		listButton.setOnClickListener(listClickListener);
		backButton.setOnClickListener(backClickListener);
		homeButton.setOnClickListener(homeClickListener);
	}

	@Override
	public void initListeners() {

		Intent intent = getIntent();
		group = intent.getStringExtra("Group");

		// A non-null "Group" extra means edit mode: the title changes and the field is prefilled
		// with the current name.
		if (group != null) {
			titleView2.setText(R.string.TextViewEditGroup);
			groupEdit.setText(group);
		} else {
			titleView2.setText(R.string.TextViewAddGroup);
		}

	}

	@Override
	public void applyBackground() {
		super.applyBackground();

		// Only skin types 0 to 3 set a bar background; any other value keeps the inherited one.
		// Types 1 and 3 share the banner drawable.
		if (GlobalData.getInstance().skin == 0) {

			bottomBar.setBackgroundResource(R.color.bottom_bar_background_old);
		} else if (GlobalData.getInstance().skin == 1) {

			bottomBar.setBackgroundResource(R.drawable.banner);
		} else if (GlobalData.getInstance().skin == 2) {

			bottomBar.setBackgroundResource(R.color.bottom_bar_background_pink);
		} else if (GlobalData.getInstance().skin == 3) {

			bottomBar.setBackgroundResource(R.drawable.banner);
		}
	}

	@Override
	public Bundle getStateBundle() {
		Bundle state = new Bundle();
		// This key must stay "Group" so that loadContent can find the saved text.
		state.putString("Group", groupEdit.getText().toString());
		return state;
	}

}
