package com.dorrorel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrorel.android.util.CountryFlagItem;
import com.dorrorel.android.util.LetterListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.engine.FakeServer;

/** The country-code and default-region pickers. */
@RunWith(RobolectricTestRunner.class)
public class CountryPickerTest {

	AppRunner runner;
	FakeServer.Account account;

	@Before
	public void setUp() throws Exception {
		runner = new AppRunner();
		account = FakeServer.register("13800000006", "secret1");
	}

	/** From the general settings' region button (Function gear, 通用设置). */
	CountryPickerActivity openRegionPicker() throws Exception {
		SimpleMainActivity main = (SimpleMainActivity) runner.login(account.number, "secret1");
		main.getCurrentActivity().findViewById(R.id.setting).performClick();
		SimpleSettingListActivity hub = (SimpleSettingListActivity) runner.settle();
		UserActions.tapItem(hub.settingsGrid, 0);
		SettingsActivityGroup group = (SettingsActivityGroup) runner.settle();
		group.getCurrentActivity().findViewById(R.id.EditTextCountry).performClick();
		return (CountryPickerActivity) runner.settle();
	}

	@Test
	public void regionPickerSearchesAndReturnsTheCode() throws Exception {
		CountryPickerActivity picker = openRegionPicker();
		ListView list = (ListView) picker.findViewById(R.id.ListViewCountry);
		((EditText) picker.findViewById(R.id.EditTextCountry)).setText("美");
		assertEquals(1, list.getAdapter().getCount());
		UserActions.tapItem(list, 0);
		assertTrue(picker.isFinishing());
		Intent result = shadowOf(picker).getResultIntent();
		assertEquals("1", result.getStringExtra("Code"));
		assertEquals("美国/United States", result.getStringExtra("Text"));
	}

	@Test
	public void otherCountryAsksForTheCode() throws Exception {
		CountryPickerActivity picker = openRegionPicker();
		ListView list = (ListView) picker.findViewById(R.id.ListViewCountry);
		UserActions.tapItem(list, list.getAdapter().getCount() - 1);
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();

		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("an empty code is refused", !picker.isFinishing());

		UserActions.tapItem(list, list.getAdapter().getCount() - 1);
		ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) ask.findViewById(R.id.EditTextNumber)).setText("999");
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(picker.isFinishing());
		assertEquals("999", shadowOf(picker).getResultIntent().getStringExtra("Code"));
	}

	@Test
	public void flagPickerIndexesSearchesAndShowsTheChoice() throws Exception {
		runner.login(account.number, "secret1");
		BindAccountActivity bind = (BindAccountActivity) runner.start(new Intent(runner.app, BindAccountActivity.class));
		bind.findViewById(R.id.EditTextCountry).performClick();
		CountryflagActivity flags = (CountryflagActivity) runner.settle();

		// Touching the letter index shows the letter over the list; lifting the finger hides it.
		LetterListView index = (LetterListView) flags.findViewById(R.id.wordtable);
		long now = SystemClock.uptimeMillis();
		index.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, index.getHeight() * 3f / 27 + 1, 0));
		assertEquals(View.VISIBLE, flags.overlayText.getVisibility());
		assertEquals("C", flags.overlayText.getText().toString());
		index.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, index.getHeight() * 3f / 27 + 1, 0));
		assertEquals(View.GONE, flags.overlayText.getVisibility());

		((EditText) flags.findViewById(R.id.keySearch)).setText("台");
		ListView list = (ListView) flags.findViewById(R.id.countryflag);
		assertEquals(1, list.getAdapter().getCount());
		UserActions.tapItem(list, 0);
		assertTrue(flags.isFinishing());
		UserActions.returnResult(bind, flags);
		assertEquals("+886", ((EditText) bind.findViewById(R.id.EditTextPhone)).getText().toString());
	}

	@Test
	public void flagIndexLetterMovesTheList() throws Exception {
		runner.login(account.number, "secret1");
		BindAccountActivity bind = (BindAccountActivity) runner.start(new Intent(runner.app, BindAccountActivity.class));
		bind.findViewById(R.id.EditTextCountry).performClick();
		CountryflagActivity flags = (CountryflagActivity) runner.settle();
		ListView list = (ListView) flags.findViewById(R.id.countryflag);

		// 英国 (Yingguo) is listed under Y.
		LetterListView index = (LetterListView) flags.findViewById(R.id.wordtable);
		long now = SystemClock.uptimeMillis();
		index.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, index.getHeight() * 25f / 27 + 1, 0));
		assertEquals("Y", flags.overlayText.getText().toString());
		assertEquals("英国", ((CountryFlagItem) list.getItemAtPosition(list.getSelectedItemPosition())).getName());
	}

	@Test
	public void loginCountryDialogShowsTheCode() throws Exception {
		Activity login = runner.launch();
		((View) login.findViewById(R.id.newflags).getParent()).performClick();
		AlertDialog choose = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(choose).clickOnItem(2);
		assertEquals("+44", ((TextView) login.findViewById(R.id.newCountryCode)).getText().toString());
	}
}
