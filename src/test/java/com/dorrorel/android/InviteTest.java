/*
 * Covers two ways to invite someone who has no account. The first is the Function grid's invite
 * item, which must start a share chooser around a plain-text ACTION_SEND that carries a download
 * link. The second is dialling a mobile number no account has, which leaves the outgoing-call
 * screen open under an SMS invite offer. dialNonUser builds that second state from a paid login,
 * the VideoCall tab and keypad buttons found by label. The two SMS tests then differ only in
 * whether the SIM's subscriber id is set before OK is pressed.
 */
package com.dorrorel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.engine.FakeServer;

@RunWith(RobolectricTestRunner.class)
public class InviteTest {

	/** A mobile number in full form (the keypad has no "+"), which no account has. */
	static final String NOT_A_USER = "008613900000999";

	/**
	 * A fresh AppRunner from setUp, so each test starts from its own app state.
	 */
	AppRunner runner;

	@Before
	public void setUp() throws Exception {
		runner = new AppRunner();
	}

	@Test
	public void inviteItemOpensShareChooserWithDownloadLink() throws Exception {
		SimpleMainActivity main = login();
		Activity function = main.getLocalActivityManager().getActivity("Function");
		GridView grid = (GridView) function.findViewById(R.id.gridview1);
		// The item's position is looked up by its label rather than fixed, so the click still
		// lands if the grid's order changes.
		int invite = RechargeTest.indexOfLabel(grid, function.getString(R.string.TextViewInvite));
		grid.performItemClick(null, invite, grid.getAdapter().getItemId(invite));
		// The first activity started after the click must be the chooser itself; the intent to
		// share sits inside it under EXTRA_INTENT.
		Intent chooser = shadowOf(runner.app).getNextStartedActivity();
		assertNotNull(chooser);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).contains("下载地址http://"));
	}

	@Test
	public void callingNonUserOffersSmsInvite() throws Exception {
		AlertDialog offer = dialNonUser();
		// the SIM is read again when OK is pressed: here it is in
		shadowOf((TelephonyManager) runner.app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460001234567890");
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs whatever the click posted to the main looper before the started activity is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent sms = shadowOf(runner.app).getNextStartedActivity();
		assertNotNull(sms);
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		// The SMS goes to the typed digits exactly as pressed, in their full form.
		assertEquals(NOT_A_USER, sms.getStringExtra("address"));
		assertTrue(sms.getStringExtra("sms_body"), sms.getStringExtra("sms_body").contains("下载地址http://"));
	}

	@Test
	public void smsInviteWithoutSimIsRefused() throws Exception {
		// No subscriber id is set here, so the SIM check made on OK fails.
		AlertDialog offer = dialNonUser();
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Nothing is started, and the latest dialog is the error instead of the offer.
		assertNull(shadowOf(runner.app).getNextStartedActivity());
		AlertDialog error = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("无法检测到sim卡,无法发送短信邀请", String.valueOf(shadowOf(error).getMessage()));
	}

	SimpleMainActivity login() throws Exception {
		FakeServer.Account account = FakeServer.register("13800000401", "secret1");
		account.paid = true; // the keypad's dial is a paid feature
		return (SimpleMainActivity) runner.login(account.number, "secret1");
	}

	/** Types a mobile number no account has on the VideoCall keypad and calls it; returns the invite offer. */
	AlertDialog dialNonUser() throws Exception {
		SimpleMainActivity main = login();
		main.tabHost.setCurrentTabByTag("VideoCall");
		runner.settle();
		Activity dialer = main.getLocalActivityManager().getActivity("VideoCall");
		// Each character of the number is also a keypad button label, so every digit is pressed in
		// order.
		for (char c : NOT_A_USER.toCharArray()) {
			button(dialer.getWindow().getDecorView(), String.valueOf(c)).performClick();
		}
		button(dialer.getWindow().getDecorView(), "Video call").performClick();
		// the engine looks the mobile number up (StMapNum) and answers "not found"
		Activity screen = runner.settle();
		// The outgoing-call screen opens first, and the offer is the latest dialog shown over it.
		assertTrue(String.valueOf(screen), screen instanceof NewOutgoingCallActivity);
		AlertDialog offer = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("此手机号码还没有绑定视讯通, 是否发送短信邀请?", String.valueOf(shadowOf(offer).getMessage()));
		return offer;
	}

	/**
	 * Depth-first search of the view tree that returns the first Button, in child order, whose
	 * text equals text; it returns null when none matches.
	 */
	static Button button(View view, String text) {
		if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button b = button(((ViewGroup) view).getChildAt(i), text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}
}
