/*
 * Builds its whole view in code: the ringer box, a nested block holding the custom ringtone box
 * and the chooser button, then the vibrate box. The starting states come from GlobalData. The
 * three boxes hand their changes to their listener classes, while the chooser starts the system
 * picker and onActivityResult stores the picked URI. The other FlaggedActivity hooks are empty
 * because onCreate does all of the setup.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.dorrorel.android.util.FlaggedActivity;
import com.dorrorel.android.util.GlobalData;
import com.dorrorel.android.util.PropsStore;

import java.util.Properties;

/**
 * Ring and vibrate settings for incoming calls: ringer on/off, a custom ringtone (RingPath, chosen
 * with the system ringtone picker; empty means the built-in one) and vibrate on/off. Values go to
 * GlobalData and TV2TEL.props, as the check listeners do. A page of the settings group: OK asks it
 * (FlaggedActivity), and as each choice is stored when made, it always allows.
 */
public class RingtoneSettingsActivity extends FlaggedActivity {

	/**
	 * Matches the picker's reply in onActivityResult; a reply with any other request code is
	 * ignored.
	 */
	private static final int REQUEST_RINGTONE = 1;

	GlobalData app;
	CheckBox ringerCheck;
	/**
	 * The block holding the custom ringtone box and the chooser, enabled only while the ringer is
	 * on.
	 */
	View ringerOption;
	CheckBox customRingtoneCheck;
	Button ringtoneChooser;
	CheckBox vibratorCheck;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (GlobalData) getApplication();

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		ringerCheck = new CheckBox(this);
		ringerCheck.setText("Ringer");
		root.addView(ringerCheck);
		LinearLayout option = new LinearLayout(this);
		option.setOrientation(LinearLayout.VERTICAL);
		customRingtoneCheck = new CheckBox(this);
		customRingtoneCheck.setText("Custom ringtone");
		option.addView(customRingtoneCheck);
		ringtoneChooser = new Button(this);
		ringtoneChooser.setText("Choose ringtone");
		option.addView(ringtoneChooser);
		ringerOption = option;
		root.addView(option);
		vibratorCheck = new CheckBox(this);
		vibratorCheck.setText("Vibrate");
		root.addView(vibratorCheck);
		pageView = root;
		setContentView(root);

		// The states are set before any listener is attached, so opening the page does not fire
		// the listeners or write the file.
		ringerCheck.setChecked(app.ringerEnabled);
		// The box is checked only for a non-empty ringPath, so a null or empty path leaves it
		// unchecked.
		customRingtoneCheck.setChecked(app.ringPath != null && app.ringPath.length() > 0);
		vibratorCheck.setChecked(app.vibratorEnabled);
		ringerOption.setEnabled(app.ringerEnabled);
		customRingtoneCheck.setEnabled(app.ringerEnabled);
		// The chooser is enabled only when both the ringer and the custom box are on; either one
		// off disables it.
		ringtoneChooser.setEnabled(app.ringerEnabled && customRingtoneCheck.isChecked());

		ringerCheck.setOnCheckedChangeListener(new RingerCheckListener(this));
		customRingtoneCheck.setOnCheckedChangeListener(new RingtoneEnableListener(this));
		vibratorCheck.setOnCheckedChangeListener(new VibratorCheckListener(this));
		ringtoneChooser.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
				intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_RINGTONE);
				// Passes the current choice so the picker opens with it selected. With an empty
				// path the picker starts with no selection.
				if (app.ringPath != null && app.ringPath.length() > 0) {
					intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(app.ringPath));
				}
				startActivityForResult(intent, REQUEST_RINGTONE);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A different request, a result other than RESULT_OK (such as cancel) or a missing intent
		// leaves ringPath as it was.
		if (requestCode != REQUEST_RINGTONE || resultCode != RESULT_OK || data == null) {
			return;
		}
		Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
		// The picker returns a null URI for its silent choice, and it is stored as an empty
		// string, which the check at open reads as no custom ringtone.
		app.ringPath = uri == null ? "" : uri.toString();
		// Reads the whole file and writes one key back, so the other settings keys are kept.
		Properties p = PropsStore.load(this, "TV2TEL.props");
		p.setProperty("RingPath", app.ringPath);
		PropsStore.save(this, p, "TV2TEL.props");
	}

	@Override
	public boolean isActionAllowed() {
		return true;
	}

	/** The page has no title bar (no initWithLayout), so there is nothing to update. */
	@Override
	protected void updateTitleBar() {
	}

	/**
	 * Empty, as are the hooks below it, because onCreate builds and fills the views itself.
	 */
	@Override
	public void initViews() {
	}

	@Override
	public void initData() {
	}

	@Override
	public void loadContent(Bundle savedInstanceState) {
	}

	@Override
	public Bundle getStateBundle() {
		// There is no state to hand back, since every choice already sits in GlobalData and the
		// file.
		return null;
	}

	@Override
	public void initListeners() {
	}
}
