/*
 * Drives the video-conference screens end to end under Robolectric against the in-memory
 * FakeServer, and checks both what the screens show and what the server's room records. Each test
 * logs in through AppRunner and reaches a conference tab through the Function grid (openTab,
 * openConferenceTab). It then works the widgets and calls runner.settle() so that queued work and
 * newly started screens run before anything is asserted. Peer calls play the other account's side:
 * opening a room, joining, chatting, giving the floor or leaving. The tests share no state beyond
 * what setUp rebuilds each time.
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

import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.GlobalData;
import com.dorrorel.android.util.PropsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Properties;

import stubs.engine.FakeServer;
import stubs.engine.Peer;

/** Video conference: chair one, join and take part in one. */
@RunWith(RobolectricTestRunner.class)
public class ConferenceTest {

	/**
	 * Built fresh for every test; settle() and settleUntil() return the screen that ends up in
	 * front, which is how each step reaches the next activity.
	 */
	AppRunner runner;
	FakeServer.Account me;
	FakeServer.Account other;

	@Before
	public void setUp() throws Exception {
		runner = new AppRunner();
		me = FakeServer.register("13800001501", "secret1");
		// Joining needs a paid account: unpaidAccountIsRefused clears this flag to get the
		// trial-expired dialog instead.
		me.paid = true;
		other = FakeServer.register("13800001502", "secret2");
		other.name = "Li";
		// These static fields outlive a test in the same JVM, so they are cleared here;
		// openConferenceTab waits for getConferenceHosts() to be non-null and
		// invitationOpensAndJoins waits for getServerList(), and neither wait would mean anything
		// with a value left over from the previous test.
		NewConferenceMainActivity.conferenceHosts = null;
		ConferenceMainActivity.serverList = null;
	}

	@Test
	public void chairVideoConference() throws Exception {
		ConferenceChairActivity chair = (ConferenceChairActivity) openTab("Chair");
		chair.titleEdit.setText("Weekly");
		chair.passwordEdit.setText("abc123");
		chair.timeEdit.setText("10:00");
		chair.introEdit.setText("plans");
		chair.findViewById(R.id.ButtonStarts).performClick();
		// The start button launches the room screen; settle() runs it and returns it, and the cast
		// fails if the form was refused instead.
		ConferenceActivity room = (ConferenceActivity) runner.settle();

		assertTrue(room.getIntent().getBooleanExtra("IsChairman", false));
		// The server keys open rooms by the chair's number.
		FakeServer.Room opened = FakeServer.rooms.get(me.number);
		assertNotNull("room opened", opened);
		assertEquals("Weekly", opened.title);
		assertEquals("abc123", opened.password);
		// The same kind value the video tests pass to Peer.openRoom.
		assertEquals(1, opened.kind);

		// a member comes in: the member list shows it
		Peer.join(other);
		runner.settle();
		assertEquals(other.number, room.joinerToggles[0].getText().toString());
		assertTrue(room.allowSpeakToggle.isEnabled());

		// forbid, then allow speaking
		room.allowSpeakToggle.performClick();
		runner.settle();
		assertTrue(opened.forbidden);
		room.allowSpeakToggle.performClick();
		runner.settle();
		assertFalse(opened.forbidden);

		// give the member the floor, then take it back
		room.joinerToggles[0].performClick();
		runner.settle();
		assertTrue(opened.speakers.contains(other.number));
		room.joinerToggles[0].performClick();
		runner.settle();
		assertFalse(opened.speakers.contains(other.number));

		// chat both ways
		int shown = room.messageItems.size();
		room.inputEditText.setText("hello all");
		room.sendButton.performClick();
		runner.settle();
		Peer.say(other, "hi chair");
		runner.settle();
		// Chat entries are arrays, and slot 2 holds the text; entry 0 is the chair's own message
		// because it was sent first.
		assertEquals("hello all", opened.chat.get(0)[2]);
		assertEquals(shown + 2, room.messageItems.size());

		// leaving closes the room
		room.endCallButton.performClick();
		runner.settle();
		assertTrue(room.isFinishing());
		assertTrue(FakeServer.rooms.isEmpty());
	}

	@Test
	public void passwordOutsideTheRuleIsRefused() throws Exception {
		ConferenceChairActivity chair = (ConferenceChairActivity) openTab("Chair");
		chair.titleEdit.setText("");
		// A two-character password, with an empty title, is refused by a dialog and no room is
		// opened.
		chair.passwordEdit.setText("12");
		chair.findViewById(R.id.ButtonStarts).performClick();
		runner.settle();
		assertEquals(chair.getString(R.string.DialogMessageMonitorPwdInvalid), MulticastTest.latestDialogMessage());
		assertTrue(FakeServer.rooms.isEmpty());
	}

	@Test
	public void joinVideoConference() throws Exception {
		// Here the other account chairs, and this account joins through the Participate tab.
		FakeServer.Room opened = Peer.openRoom(other, 1, "Weekly", "abc123");
		ConferenceActivity room = join(other.number, "abc123");

		assertFalse(room.getIntent().getBooleanExtra("IsChairman", true));
		assertTrue(opened.members.contains(me.number));

		// apply to speak; the chairman gives the floor
		room.videoSpeakToggle.performClick();
		runner.settle();
		assertTrue(opened.applicants.contains(me.number));
		Peer.giveFloor(true);
		runner.settle();
		assertTrue(room.selfSpeaking);

		// the chairman forbids speaking
		Peer.forbidSpeaking(true);
		runner.settle();
		// A forbid from the chair disables the apply toggle.
		assertFalse(room.videoSpeakToggle.isEnabled());

		// video off and on
		room.recordButton.performClick();
		room.recordButton.performClick();
		runner.settle();
		assertEquals(java.util.Arrays.asList(me.number + ":1", me.number + ":2"), opened.rings);

		// chat
		int shown = room.messageItems.size();
		room.inputEditText.setText("hello chair");
		room.sendButton.performClick();
		runner.settle();
		Peer.say(other, "welcome");
		runner.settle();
		assertEquals("hello chair", opened.chat.get(0)[2]);
		assertEquals(shown + 2, room.messageItems.size());

		// leave
		room.endCallButton.performClick();
		runner.settle();
		assertTrue(room.isFinishing());
		assertFalse(opened.members.contains(me.number));
	}

	@Test
	public void noRoomShowsNoLogin() throws Exception {
		// No room has been opened for this number, so the join is answered with the no-login
		// dialog.
		ConferenceActivity room = join(other.number, "");
		assertEquals(room.getString(R.string.DialogNoLogin), MulticastTest.latestDialogMessage());
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		Peer.openRoom(other, 1, "Weekly", "abc123");
		ConferenceActivity room = join(other.number, "xyz789");
		assertEquals(room.getString(R.string.DialogWrong), MulticastTest.latestDialogMessage());
	}

	@Test
	public void fullRoomIsRefused() throws Exception {
		// With the capacity at 1 the join is refused; the dialog text is checked against this
		// literal rather than a resource string.
		Peer.openRoom(other, 1, "Weekly", "").capacity = 1;
		join(other.number, "");
		assertEquals("会议人数已满", MulticastTest.latestDialogMessage());
	}

	@Test
	public void unpaidAccountIsRefused() throws Exception {
		me.paid = false;
		FakeServer.Room opened = Peer.openRoom(other, 1, "Weekly", "");
		ConferenceActivity room = join(other.number, "");
		assertEquals(room.getString(R.string.DialogMessageTrialExpired), MulticastTest.latestDialogMessage());
		// The refused account must not be left in the member list.
		assertFalse(opened.members.contains(me.number));
	}

	@Test
	public void chairmanLeavingEndsTheConference() throws Exception {
		Peer.openRoom(other, 1, "Weekly", "");
		ConferenceActivity room = join(other.number, "");
		// The chair leaving removes the room, and the member sees the logged-out dialog.
		Peer.leave(other);
		runner.settle();
		assertEquals(room.getString(R.string.DialogLoginOut), MulticastTest.latestDialogMessage());
		assertTrue(FakeServer.rooms.isEmpty());
	}

	@Test
	public void quickSlotSetAndJoined() throws Exception {
		FakeServer.Room opened = Peer.openRoom(other, 1, "Weekly", "abc123");
		NewConferenceJoinActivity join = (NewConferenceJoinActivity) openTab("Participate");

		// With no slot set yet, the dialog's positive button leads to the settings screen.
		join.findViewById(R.id.ButtonFastConfer).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Activity settings = runner.settle();
		// String.valueOf puts the actual front screen in the failure message.
		assertTrue(String.valueOf(settings), settings instanceof FastConferenceSettingsActivity);
		((EditText) settings.findViewById(R.id.EditTextFastMonitorAlias1)).setText("weekly");
		((EditText) settings.findViewById(R.id.EditTextFastMonitorTv2tel1)).setText(other.number);
		((EditText) settings.findViewById(R.id.EditTextFastMonitorPassword1)).setText("abc123");
		settings.findViewById(R.id.ButtonOK).performClick();
		runner.settle();
		assertTrue(settings.isFinishing());

		// The second tap's dialog now lists the saved slot; item 0 joins the room with its number
		// and password.
		join.findViewById(R.id.ButtonFastConfer).performClick();
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
		Activity room = runner.settle();
		assertTrue(String.valueOf(room), room instanceof ConferenceActivity);
		assertTrue(opened.members.contains(me.number));
	}

	@Test
	public void inviteContactsToConference() throws Exception {
		// other is among the contacts the app reads at its start
		Properties contacts = new Properties();
		// The contacts file is written before onCreate runs again, so the application reads it at
		// start.
		contacts.setProperty(other.number, "Li");
		PropsStore.save(runner.app, contacts, "contacts.props");
		runner.app.onCreate();
		runner.login(me.number, "secret1");
		SimpleMainActivity main = (SimpleMainActivity) runner.settleUntil(
				() -> runner.current instanceof SimpleMainActivity && GlobalData.getInstance().connectionStatus == CallState.NORMAL);

		ConferenceChairActivity chair = (ConferenceChairActivity) openConferenceTab(main, "Chair");
		chair.titleEdit.setText("Weekly");
		chair.passwordEdit.setText("abc123");
		chair.timeEdit.setText("10:00");
		chair.introEdit.setText("plans");
		chair.findViewById(R.id.ButtonInvite).performClick();
		ContactChooseActivity choose = (ContactChooseActivity) runner.settle();
		// The chooser was started by the invite screen, which sits one below it on the screen
		// stack.
		Activity inviter = runner.screens.get(runner.screens.size() - 2).get();
		assertTrue(String.valueOf(inviter), inviter instanceof ConferenceInviteActivity);
		UserActions.tapItem(choose.listView, 0);
		choose.findViewById(R.id.ButtonOK).performClick();
		// The chooser's result is handed back to the inviter by UserActions.returnResult.
		UserActions.returnResult(inviter, choose);
		// The invitation reaches the other account as an offline text.
		runner.settleUntil(() -> !other.offline.isEmpty());

		FakeServer.Text invite = other.offline.get(0);
		// The fields run between '#' marks: invite marker, VIDEO, chair number, title, password,
		// time and introduction, each copied from the chair form.
		assertEquals("#invite#VIDEO#" + me.number + "#Weekly#abc123#10:00#plans#", invite.text);
		assertEquals(me.number, invite.from);
	}

	@Test
	public void invitationOpensAndJoins() throws Exception {
		FakeServer.Room opened = Peer.openRoom(other, 1, "Weekly", "abc123");
		runner.login(me.number, "secret1");
		runner.settleUntil(() -> runner.current instanceof SimpleMainActivity && GlobalData.getInstance().connectionStatus == CallState.NORMAL);

		// The same text format, sent to this account, opens the invite screen, which shows the
		// room title.
		Peer.sendText(other.number, "#invite#VIDEO#" + other.number + "#Weekly#abc123#10:00#plans#");
		InviteActivity invite = (InviteActivity) runner.settleUntil(() -> runner.current instanceof InviteActivity);
		assertTrue(UserActions.texts(invite.getWindow().getDecorView()).contains("Weekly"));

		invite.findViewById(R.id.ButtonJoin).performClick();
		// The conference screen is only usable once its server list has loaded.
		ConferenceMainActivity conference = (ConferenceMainActivity) runner.settleUntil(
				() -> runner.current instanceof ConferenceMainActivity && ConferenceMainActivity.getServerList() != null);
		ConferenceJoinActivity join = (ConferenceJoinActivity) conference.getCurrentActivity();
		join.findViewById(R.id.ButtonJoin).performClick();
		Activity room = runner.settle();
		assertTrue(String.valueOf(room), room instanceof ConferenceActivity);
		assertTrue(opened.members.contains(me.number));
	}

	/**
	 * Joins through the Participate tab with the given room number and password; the cast fails
	 * when a refusal dialog keeps the join screen in front.
	 */
	ConferenceActivity join(String number, String pwd) throws Exception {
		NewConferenceJoinActivity join = (NewConferenceJoinActivity) openTab("Participate");
		join.conferenceNumEdit.setText(number);
		join.conferencePwdEdit.setText(pwd);
		join.findViewById(R.id.ButtonJoin).performClick();
		return (ConferenceActivity) runner.settle();
	}

	/** Logs in, taps the conference item of the Function grid, waits for the room info and opens the tab. */
	Activity openTab(String tag) throws Exception {
		runner.login(me.number, "secret1");
		SimpleMainActivity main = (SimpleMainActivity) runner.settleUntil(
				() -> runner.current instanceof SimpleMainActivity && GlobalData.getInstance().connectionStatus == CallState.NORMAL);
		return openConferenceTab(main, tag);
	}

	/**
	 * "Function" is the tab whose embedded activity holds the grid; the conference item is found
	 * by its action class rather than a fixed position. The wait ends once the conference host
	 * info has loaded, and tag must be "Chair" or "Participate".
	 */
	Activity openConferenceTab(SimpleMainActivity main, String tag) throws Exception {
		Activity function = main.getLocalActivityManager().getActivity("Function");
		GridView grid = (GridView) function.findViewById(R.id.gridview);
		UserActions.tapItem(grid, MulticastTest.indexOf(grid, FunctionConferenceAction.class));
		NewConferenceMainActivity conference = (NewConferenceMainActivity) runner.settleUntil(
				() -> NewConferenceMainActivity.getConferenceHosts() != null);
		conference.getTabHost().setCurrentTabByTag(tag);
		runner.settle();
		return conference.getCurrentActivity();
	}
}
