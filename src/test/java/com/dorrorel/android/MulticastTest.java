/*
 * Covers video multicast from both ends. The app starts a room as host, or joins someone else's
 * room as a viewer, while the fake server's rooms map shows what each step left behind. openTab
 * logs in, opens the multicast item of the Function grid and waits until the room numbers have
 * arrived before switching tabs. joinWith fills in the join tab and returns whatever screen comes
 * up. Refusals are read back through latestDialogMessage, so each test checks one outcome: a host
 * screen, a viewer screen, or a dialog text.
 */
package com.dorrorel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.GridView;

import com.dorrorel.android.util.ActionMenuEntry;

import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.GlobalData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.engine.FakeServer;
import stubs.engine.Peer;

/** Video multicast: start one as host, join and watch one. */
@RunWith(RobolectricTestRunner.class)
public class MulticastTest {

	AppRunner runner;
	FakeServer.Account me;

	@Before
	public void setUp() throws Exception {
		runner = new AppRunner();
		me = FakeServer.register("13800001401", "secret1");
		me.paid = true;
		// roomNumbers is static and openTab waits for it to become non-null, so clearing it here
		// stops one test's room list from ending the next test's wait early.
		NewMulticastMainActivity.roomNumbers = null;
	}

	@Test
	public void startMulticastAsHost() throws Exception {
		MulticastStartActivity start = (MulticastStartActivity) openTab("Start");
		((EditText) start.findViewById(R.id.EditTextTitle)).setText("Morning show");
		((EditText) start.findViewById(R.id.EditTextMonitorPwd)).setText("pass123");
		start.findViewById(R.id.ButtonStart).performClick();
		Activity host = runner.settle();

		assertTrue(String.valueOf(host), host instanceof MonitoredActivity);
		// The fake server keys rooms by the host's number; the room holds what was typed, kind 0,
		// and the server address taken from the downloaded list.
		FakeServer.Room room = FakeServer.rooms.get(me.number);
		assertNotNull("room opened", room);
		assertEquals("Morning show", room.title);
		assertEquals("pass123", room.password);
		assertEquals(0, room.kind);
		assertEquals("server from the downloaded list", "127.0.0.1", room.server);

		((MonitoredActivity) host).closeButton.performClick();
		runner.settle();
		assertTrue(host.isFinishing());
		// Closing the host screen removes the room, which leaves no rooms at all.
		assertTrue("room closed", FakeServer.rooms.isEmpty());
	}

	@Test
	public void startFromMulticastShortcutLogin() throws Exception {
		// With Next set to 3 on the launcher intent, the login goes on to the multicast home
		// instead of the main screen; the wait also needs a NORMAL connection before the Start tab
		// is used.
		Activity login = runner.start(AppRunner.launcherIntent(runner.app).putExtra("Next", 3));
		((EditText) login.findViewById(R.id.newUserId)).setText(me.number);
		((EditText) login.findViewById(R.id.newUserPwd)).setText("secret1");
		login.findViewById(R.id.newlogin).performClick();
		MulticastMainActivity home = (MulticastMainActivity) runner.settleUntil(
				() -> runner.current instanceof MulticastMainActivity && GlobalData.getInstance().connectionStatus == CallState.NORMAL);
		home.getTabHost().setCurrentTabByTag("Start");
		runner.settle();
		MulticastStartActivity start = (MulticastStartActivity) home.getCurrentActivity();
		// Only a title is typed; the password stays empty and the room still opens.
		start.titleInput.setText("Noon show");
		start.findViewById(R.id.ButtonStart).performClick();
		Activity host = runner.settle();

		assertTrue(String.valueOf(host), host instanceof MonitoredActivity);
		assertEquals("Noon show", FakeServer.rooms.get(me.number).title);
	}

	@Test
	public void passwordOutsideTheRuleIsRefused() throws Exception {
		MulticastStartActivity start = (MulticastStartActivity) openTab("Start");
		((EditText) start.findViewById(R.id.EditTextTitle)).setText("");
		((EditText) start.findViewById(R.id.EditTextMonitorPwd)).setText("12");
		start.findViewById(R.id.ButtonStart).performClick();
		runner.settle();

		assertEquals(start.getString(R.string.DialogMessageMonitorPwdInvalid), latestDialogMessage());
		assertTrue(FakeServer.rooms.isEmpty());
	}

	@Test
	public void joinAndWatchMulticast() throws Exception {
		FakeServer.Account host = FakeServer.register("13800001402", "secret2");
		// Peer opens the host's room on the fake server with kind 0 and password abc123.
		Peer.openRoom(host, 0, "Evening show", "abc123");
		MulticastJoinActivity join = (MulticastJoinActivity) openTab("Join");
		Activity viewer = joinWith(join, host.number, "abc123");

		assertTrue(String.valueOf(viewer), viewer instanceof MonitorActivity);
		// The viewer screen reports that it is connected, and the server's member list now holds
		// this user's number.
		assertTrue(((MonitorActivity) viewer).connected);
		assertTrue(FakeServer.rooms.get(host.number).members.contains(me.number));

		// When the host leaves, the viewer shows the monitor-closed dialog.
		Peer.leave(host);
		runner.settle();
		assertEquals(viewer.getString(R.string.DialogMessageMonitorClosed), latestDialogMessage());
	}

	@Test
	public void noRoomShowsNoLogin() throws Exception {
		// The host is registered but has no open room, so the join is answered with
		// DialogMessageMonitorNoLogin.
		FakeServer.Account host = FakeServer.register("13800001403", "secret2");
		MulticastJoinActivity join = (MulticastJoinActivity) openTab("Join");
		Activity viewer = joinWith(join, host.number, "");
		assertEquals(viewer.getString(R.string.DialogMessageMonitorNoLogin), latestDialogMessage());
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		FakeServer.Account host = FakeServer.register("13800001404", "secret2");
		Peer.openRoom(host, 0, "Evening show", "abc123");
		MulticastJoinActivity join = (MulticastJoinActivity) openTab("Join");
		Activity viewer = joinWith(join, host.number, "xyz789");
		assertEquals(viewer.getString(R.string.DialogWrong), latestDialogMessage());
		// A refused join adds nobody to the room's member list.
		assertFalse(FakeServer.rooms.get(host.number).members.contains(me.number));
	}

	@Test
	public void fullRoomIsRefused() throws Exception {
		FakeServer.Account host = FakeServer.register("13800001405", "secret2");
		// openRoom returns the room so its capacity can be cut to 1; the refusal expected here is
		// a literal text, not a string resource.
		Peer.openRoom(host, 0, "Evening show", "").capacity = 1;
		MulticastJoinActivity join = (MulticastJoinActivity) openTab("Join");
		joinWith(join, host.number, "");
		assertEquals("会议人数已满", latestDialogMessage());
	}

	@Test
	public void quickSlotSetAndJoined() throws Exception {
		FakeServer.Account host = FakeServer.register("13800001406", "secret2");
		Peer.openRoom(host, 0, "Evening show", "abc123");
		MulticastJoinActivity join = (MulticastJoinActivity) openTab("Join");

		// the quick list, then its settings: slot 1 is the host's room
		join.findViewById(R.id.ButtonFastMonitor).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The quick list's positive button opens the quick-slot settings, where slot 1 takes an
		// alias, a number and a password.
		Activity settings = runner.settle();
		assertTrue(String.valueOf(settings), settings instanceof FastMulticastSettingsActivity);
		((EditText) settings.findViewById(R.id.EditTextFastMonitorAlias1)).setText("show");
		((EditText) settings.findViewById(R.id.EditTextFastMonitorTv2tel1)).setText(host.number);
		((EditText) settings.findViewById(R.id.EditTextFastMonitorPassword1)).setText("abc123");
		settings.findViewById(R.id.ButtonOK).performClick();
		runner.settle();
		assertTrue(settings.isFinishing());

		// the slot is offered and joins the room
		join.findViewById(R.id.ButtonFastMonitor).performClick();
		// Row 0 of the quick list is slot 1, so clicking it joins the host's room with the stored
		// password.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
		Activity viewer = runner.settle();
		assertTrue(String.valueOf(viewer), viewer instanceof MonitorActivity);
		assertTrue(FakeServer.rooms.get(host.number).members.contains(me.number));
	}

	@Test
	public void searchTabListsRoomsOnTheWeb() throws Exception {
		MulticastSearchActivity search = (MulticastSearchActivity) openTab("Search");
		// The search tab loads a web page whose URL contains /ClientSearch/.
		String list = shadowOf(search.webView).getLastLoadedUrl();
		assertTrue(list, list.contains("/ClientSearch/"));

		// a room picked in the web list opens in its own page
		String room = "http://www.conference.example/ClientSearch/mobile/Room.aspx?id=1";
		// The WebViewClient takes over a room link by returning true, and opens it in
		// WebMulticastActivity with the link as the intent data.
		assertTrue(shadowOf(search.webView).getWebViewClient().shouldOverrideUrlLoading(search.webView, room));
		Activity page = runner.settle();
		assertTrue(String.valueOf(page), page instanceof WebMulticastActivity);
		assertEquals(room, page.getIntent().getDataString());
	}

	Activity joinWith(MulticastJoinActivity join, String number, String pwd) throws Exception {
		join.monitorNumEdit.setText(number);
		join.monitorPwdEdit.setText(pwd);
		join.findViewById(R.id.ButtonMonitor).performClick();
		return runner.settle();
	}

	/** Logs in, taps the multicast item of the Function grid, waits for the room info and opens the tab. */
	Activity openTab(String tag) throws Exception {
		runner.login(me.number, "secret1");
		// The wait needs both the main screen and a NORMAL connection before the grid is used.
		SimpleMainActivity main = (SimpleMainActivity) runner.settleUntil(
				() -> runner.current instanceof SimpleMainActivity && GlobalData.getInstance().connectionStatus == CallState.NORMAL);
		// The Function tab's activity is fetched by its tag from the main screen's
		// LocalActivityManager.
		Activity function = main.getLocalActivityManager().getActivity("Function");
		GridView grid = (GridView) function.findViewById(R.id.gridview);
		UserActions.tapItem(grid, indexOf(grid, FunctionMulticastAction.class));
		// Tapping the item opens the multicast home, which then fetches the room info; the wait
		// ends once getRoomNumbers is no longer null.
		NewMulticastMainActivity multicast = (NewMulticastMainActivity) runner.settleUntil(
				() -> NewMulticastMainActivity.getRoomNumbers() != null);
		multicast.tabHost.setCurrentTabByTag(tag);
		runner.settle();
		return multicast.getCurrentActivity();
	}

	/** The position of the grid item whose action is of the given type. */
	static int indexOf(GridView grid, Class<?> action) {
		// Matches items by their action class, so the test does not depend on the grid's order; if
		// nothing matches, it fails with an AssertionError.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (action.isInstance(((ActionMenuEntry) grid.getAdapter().getItem(i)).getAction())) {
				return i;
			}
		}
		throw new AssertionError("no item " + action);
	}

	static String latestDialogMessage() {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Returns null when no dialog has been shown; otherwise the dialog's message as a string.
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
	}
}
