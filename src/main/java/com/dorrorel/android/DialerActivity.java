/*
 * Keypad tab built in code. onCreate assembles a number field, a three-column grid of twelve keys,
 * and a row of video, audio and backspace buttons. Keys append their label to the field. The call
 * buttons go through dial, which checks the number and the shared globalData state before
 * broadcasting the dial request with the number and an audio flag. The tab callbacks focus the
 * field when the tab is shown and clear it when hidden. The BaseActivity layout hooks are left
 * empty.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.BaseActivity;
import com.dorrorel.android.util.CallState;

/**
 * The VideoCall tab: a keypad that dials the typed number. Dialing sends the dial broadcast, as
 * the other dial listeners do; the call itself is placed by the service.
 */
public class DialerActivity extends BaseActivity {

	/**
	 * Added in order to the three-column grid, so the pad reads 1 2 3, 4 5 6, 7 8 9, * 0 #.
	 */
	private static final String[] KEYS = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "*", "0", "#" };

	EditText numberInput;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		numberInput = new EditText(this);
		numberInput.setSingleLine(true);
		root.addView(numberInput);
		GridLayout keypad = new GridLayout(this);
		keypad.setColumnCount(3);
		// One shared listener serves every key. It appends the tapped button's own label, so a
		// key's text is also the character it types.
		View.OnClickListener keyListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				numberInput.append(((Button) v).getText());
			}
		};
		for (String key : KEYS) {
			Button button = new Button(this);
			button.setText(key);
			button.setOnClickListener(keyListener);
			keypad.addView(button);
		}
		root.addView(keypad);
		LinearLayout actions = new LinearLayout(this);
		Button videoButton = new Button(this);
		videoButton.setText("Video call");
		videoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// false marks a video call; the audio button passes true.
				dial(false);
			}
		});
		actions.addView(videoButton);
		Button audioButton = new Button(this);
		audioButton.setText("Audio call");
		audioButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dial(true);
			}
		});
		actions.addView(audioButton);
		Button deleteButton = new Button(this);
		deleteButton.setText("<");
		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removes only the last character. On an empty field the guard prevents a delete
				// with a negative start.
				int length = numberInput.length();
				if (length > 0) {
					numberInput.getText().delete(length - 1, length);
				}
			}
		});
		actions.addView(deleteButton);
		root.addView(actions);
		// The keypad builds its page itself instead of through initWithLayout; applyBackground
		// works on it.
		pageView = root;
		setContentView(root);
	}

	/**
	 * An empty number dials nothing. The other dial entry points' checks come first: not connected
	 * (or an invalid user) shows the connecting notice, no call right the trial notice.
	 */
	void dial(boolean audio) {
		// Trimmed first, so a field holding only spaces counts as empty and dials nothing.
		String number = numberInput.getText().toString().trim();
		if (number.length() == 0) {
			return;
		}
		// Any of these means the link is not ready: offline, logging in, a cancelled login, a
		// connect in progress, or no usable network state.
		if (globalData.connectionStatus == CallState.OFFLINE || globalData.connectionStatus == CallState.LOGINNING || globalData.connectionStatus == CallState.LOGINCANCEL
				|| globalData.connecting || globalData.networkState == Account.NONE || globalData.networkState == null) {
			new AlertDialog.Builder(this).setTitle(getString(R.string.DialogTitleInfo)).setMessage(getString(R.string.DialogMessageConnecting))
					.setPositiveButton(getString(R.string.DialogButtonClose), null).show();
			return;
		}
		if (globalData.loggedIn) {
			new AlertDialog.Builder(this).setTitle(getString(R.string.DialogTitleInfo)).setMessage(getString(R.string.DialogMessageTrialExpired))
					.setPositiveButton(getString(R.string.DialogButtonClose), null).show();
			return;
		}
		// The number travels as dialNum with the audio flag. For example, "123" from the audio
		// button sends dialNum "123" with audio true.
		Intent dial = new Intent("com.dorrorel.android.msg.dial");
		dial.putExtra("dialNum", number);
		dial.putExtra("audio", audio);
		sendBroadcast(dial);
	}

	/** The tab came to the front: the keypad takes the input focus. */
	public void onTabActivated() {
		if (numberInput != null) {
			numberInput.requestFocus();
		}
	}

	/** The tab left the front: the typed number is dropped. */
	public void onTabDeactivated() {
		if (numberInput != null) {
			numberInput.setText("");
		}
	}

	/** The page has no title bar (no initWithLayout), so there is nothing to update. */
	@Override
	protected void updateTitleBar() {
	}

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
		return null;
	}

	@Override
	public void initListeners() {
	}
}
