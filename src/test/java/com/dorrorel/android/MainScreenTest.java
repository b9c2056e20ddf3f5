/*
 * Logs a paid account in before each test and keeps the main screen, its TabHost and its
 * ViewPager. The first test checks that tab taps and pager swipes keep the two in step and show
 * the expected child activity, and that the keypad broadcasts a dial intent. The others check that
 * the Help grid item opens the help URI and that the About dialog shows the app version and a
 * tappable hotline. assertShown is the shared check, and tap settles after each click so the
 * switch is complete before it runs.
 */
package com.dorrorel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.GridView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import stubs.engine.FakeServer;

/** The main screen: the four tabs (tap and swipe), Help from the Function grid and About from the menu. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	AppRunner runner;
	/**
	 * Logged-in main screen; its getCurrentActivity is the child activity of the shown tab.
	 */
	SimpleMainActivity main;
	TabHost tabs;
	/**
	 * Must stay on the same page index as the TabHost's current tab, as assertShown checks.
	 */
	ViewPager pager;

	@Before
	public void setUp() throws Exception {
		runner = new AppRunner();
		FakeServer.Account account = FakeServer.register("13800000001", "secret1");
		account.paid = true; // the keypad's dial is a paid feature
		main = (SimpleMainActivity) runner.login(account.number, "secret1");
		tabs = main.getTabHost();
		pager = (ViewPager) main.findViewById(R.id.pager);
	}

	@Test
	public void tabsOpenAndSwitchByTapAndSwipe() throws Exception {
		// The main screen opens on Function; the taps below show tab widget children 0, 1 and 2 to
		// be Message, Contact and VideoCall.
		assertShown("Function", NewSimpleFunctionActivity.class);

		tap(0);
		assertShown("Message", SimpleMessageActivity.class);
		tap(1);
		assertShown("Contact", NewContactListActivity.class);
		tap(2);
		assertShown("VideoCall", DialerActivity.class);

		// The keypad dials what is typed on it.
		DialerActivity dialer = (DialerActivity) main.getCurrentActivity();
		// Each digit is pressed by finding the keypad view whose text is that digit, then clicking
		// it.
		for (char key : "8001".toCharArray()) {
			UserActions.withText(dialer.getWindow().getDecorView(), String.valueOf(key)).performClick();
		}
		assertEquals("8001", dialer.numberInput.getText().toString());
		UserActions.withText(dialer.getWindow().getDecorView(), "Video call").performClick();
		List<Intent> sent = shadowOf(runner.app).getBroadcastIntents();
		// Only the newest broadcast is checked; it must be the dial sent by the Video call button,
		// carrying the typed number in dialNum.
		Intent dial = sent.get(sent.size() - 1);
		assertEquals("com.dorrorel.android.msg.dial", dial.getAction());
		assertEquals("8001", dial.getStringExtra("dialNum"));

		// Swipes move the pager, and the TabHost must follow; the settle lets the page change
		// finish before the checks.
		UserActions.swipe(pager, -1);
		runner.settle();
		assertShown("Function", NewSimpleFunctionActivity.class);
		assertEquals("the keypad drops the number when left", "", dialer.numberInput.getText().toString());
		UserActions.swipe(pager, 1);
		UserActions.swipe(pager, 1);
		runner.settle();
		assertShown("Contact", NewContactListActivity.class);
	}

	@Test
	public void helpItemOpensHelpAddressInBrowser() throws Exception {
		NewSimpleFunctionActivity function = (NewSimpleFunctionActivity) main.getCurrentActivity();
		GridView invite = (GridView) function.findViewById(R.id.gridview1);
		// Grid position 2 of the Function page is expected to be Help, which starts a browser on
		// the UriHelp string.
		UserActions.tapItem(invite, 2);

		Intent browse = UserActions.nextStarted(main);
		assertEquals(Intent.ACTION_VIEW, browse.getAction());
		assertEquals(Uri.parse(main.getString(R.string.UriHelp)), browse.getData());
	}

	@Test
	public void aboutMenuShowsVersionAndHotline() throws Exception {
		UserActions.chooseMenu(main, R.id.MenuAbout);

		AlertDialog about = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(about.isShowing());
		// The version is read from the package manager, so the test follows the package's
		// versionName instead of hard-coding it.
		String version = main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName;
		TextView text = (TextView) about.findViewById(R.id.TextViewAbout);
		assertTrue(text.getText().toString(), text.getText().toString().contains(version));
		TextView hotline = (TextView) about.findViewById(R.id.TextViewAboutPhone);
		assertEquals(main.getString(R.string.AboutPhone), hotline.getText().toString());

		// Tapping the hotline dials it.
		Spanned link = (Spanned) hotline.getText();
		// The first ClickableSpan is invoked directly, as a tap would; the hotline text must
		// therefore be a Spanned with at least one such span.
		link.getSpans(0, link.length(), ClickableSpan.class)[0].onClick(hotline);
		Intent dial = UserActions.nextStarted(main);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + main.getString(R.string.AboutPhone), dial.getDataString());
	}

	/**
	 * Checks three things: the current tab's tag, that the pager's page index equals the current
	 * tab index, and the type of the main screen's current child activity.
	 */
	void assertShown(String tag, Class<?> page) {
		assertEquals(tag, tabs.getCurrentTabTag());
		assertEquals(tabs.getCurrentTab(), pager.getCurrentItem());
		assertTrue(String.valueOf(main.getCurrentActivity()), page.isInstance(main.getCurrentActivity()));
	}

	/**
	 * Clicks the tab widget's child at index tab and settles, so the switch has completed before
	 * any check.
	 */
	void tap(int tab) throws Exception {
		tabs.getTabWidget().getChildTabViewAt(tab).performClick();
		runner.settle();
	}
}
