/*
 * Covers call groups between the account me and member. It creates a group through
 * GroupCallCreateActivity and refuses incomplete input or a bad password. It replaces a stored
 * group, and it starts a video conference or a phone meeting. On the member side it accepts,
 * refuses, joins, and rejoins after being forced offline. Groups are read and written through
 * GroupCallStore by owner and call type, which is 0 for the video groups and 1 for the phone ones
 * here. The app's own messages land in member.offline, and Peer.sendText delivers the messages it
 * must react to.
 */
package com.dorrorel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.GlobalData;
import com.dorrorel.android.util.GroupCallInfo;
import com.dorrorel.android.util.GroupCallRecord;
import com.dorrorel.android.util.GroupCallStore;
import com.dorrorel.android.util.PropsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Properties;

import stubs.engine.EngineEvents;
import stubs.engine.FakeServer;
import stubs.engine.Peer;

/** Call groups: create one and invite its members, start its meeting, answer, join and rejoin as a member. */
@RunWith(RobolectricTestRunner.class)
public class GroupCallTest {

	AppRunner runner;
	FakeServer.Account me;
	FakeServer.Account member;

	@Before
	public void setUp() throws Exception {
		runner = new AppRunner();
		me = FakeServer.register("13800001701", "secret1");
		// Paid by default because starting a phone meeting needs it; one test turns it off.
		me.paid = true;
		member = FakeServer.register("13800001702", "secret2");
	}

	@Test
	public void createGroupAndInviteMembers() throws Exception {
		// the member is among the contacts the app reads at its start
		Properties contacts = new Properties();
		contacts.setProperty(member.number, "Li");
		PropsStore.save(runner.app, contacts, "contacts.props");
		runner.app.onCreate();
		GroupCallVideoInfoActivity info = (GroupCallVideoInfoActivity) openGridItem(FunctionGroupVideoAction.class);
		info.findViewById(R.id.ButtonDismiss).performClick();
		GroupCallCreateActivity create = (GroupCallCreateActivity) runner.settle();

		create.findViewById(R.id.ImageButtonAdd).performClick();
		ContactPickerGroupActivity picker = (ContactPickerGroupActivity) runner.settle();
		UserActions.tapItem(picker.listViewContacts, 0);
		picker.findViewById(R.id.ButtonOK).performClick();
		UserActions.returnResult(create, picker);
		// The picked member comes first, and the app appends the creator's own number after it.
		assertEquals(member.number + "," + me.number, create.numberEdit.getText().toString());
		create.titleEdit.setText("Team");
		create.passwordEdit.setText("abc123");
		create.findViewById(R.id.ButtonOK).performClick();
		// Creation counts as done once the invitation reaches the member's offline queue.
		runner.settleUntil(() -> !member.offline.isEmpty());

		GroupCallInfo stored = stored(me.number, 0).get(0).getInfo();
		assertEquals("Team", stored.getTitle());
		assertEquals(member.number + "," + me.number, stored.getMembers());
		// The creator's stored group has called state 1, while an accepted invitation is stored
		// with 0.
		assertEquals(1, stored.getCalledState());
		// The INVITE fields are host, title, password, member list, and call type, which is 0 for
		// this video group.
		assertEquals("|GROUPCALL|INVITE|" + me.number + "|Team|abc123|" + member.number + "," + me.number + "|0|", member.offline.get(0).text);
		assertEquals(me.number, member.offline.get(0).from);
		assertTrue(runner.current instanceof GroupCallVideoInfoActivity);
		assertTrue(UserActions.texts(runner.current.getWindow().getDecorView()).contains("Team"));
	}

	@Test
	public void incompleteGroupIsRefused() throws Exception {
		GroupCallCreateActivity create = openCreate();
		create.passwordEdit.setText("abc123");
		create.numberEdit.setText(member.number);
		create.findViewById(R.id.ButtonOK).performClick();
		// With the title left empty, the form is refused and nothing is stored.
		assertEquals("请填写完整群呼信息！", MulticastTest.latestDialogMessage());
		assertTrue(stored(me.number, 0).isEmpty());
	}

	@Test
	public void passwordOutsideTheRuleIsRefused() throws Exception {
		GroupCallCreateActivity create = openCreate();
		create.titleEdit.setText("Team");
		// A two-character password is outside the rule, so nothing is stored.
		create.passwordEdit.setText("12");
		create.numberEdit.setText(member.number);
		create.findViewById(R.id.ButtonOK).performClick();
		assertEquals(create.getString(R.string.DialogMessageMonitorPwdInvalid), MulticastTest.latestDialogMessage());
		assertTrue(stored(me.number, 0).isEmpty());
	}

	@Test
	public void newGroupReplacesTheOldOneAfterConfirming() throws Exception {
		GroupCallCreateActivity create = openCreate();
		// An existing group for me makes creation warn that it will be overwritten; after
		// confirming, exactly one group remains, the new one.
		GroupCallStore.addGroupCall(runner.app, me.number, me.number, new GroupCallInfo(me.number, "Old", "", me.number, 0, 1));
		create.titleEdit.setText("Team");
		create.numberEdit.setText(member.number);
		create.findViewById(R.id.ButtonOK).performClick();
		assertEquals("注意，会覆盖之前的群呼！", MulticastTest.latestDialogMessage());
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		runner.settleUntil(() -> !member.offline.isEmpty());

		List<GroupCallRecord> groups = stored(me.number, 0);
		assertEquals(1, groups.size());
		assertEquals("Team", groups.get(0).getInfo().getTitle());
	}

	@Test
	public void startGroupVideoConference() throws Exception {
		storeGroup(0);
		GroupCallVideoInfoActivity info = (GroupCallVideoInfoActivity) openGridItem(FunctionGroupVideoAction.class);
		info.findViewById(R.id.ButtonAdd).performClick();
		// Waits until both the conference screen is current and the JOIN text has reached the
		// member.
		Activity room = runner.settleUntil(() -> runner.current instanceof ConferenceActivity && !member.offline.isEmpty());

		assertTrue(String.valueOf(room), room instanceof ConferenceActivity);
		assertTrue(room.getIntent().getBooleanExtra("IsChairman", false));
		FakeServer.Room opened = FakeServer.rooms.get(me.number);
		assertEquals("Team", opened.title);
		assertEquals("abc123", opened.password);
		assertEquals(2, opened.kind);
		// Unlike INVITE, the JOIN text carries no member list; its last field is the call type.
		assertEquals("|GROUPCALL|JOIN|" + me.number + "|Team|abc123|0|", member.offline.get(0).text);
	}

	@Test
	public void startGroupPhoneMeeting() throws Exception {
		storeGroup(1);
		GroupCallAudioInfoActivity info = (GroupCallAudioInfoActivity) openGridItem(FunctionGroupAudioAction.class);
		info.findViewById(R.id.ButtonAdd).performClick();
		Activity meeting = runner.settleUntil(() -> runner.current instanceof AudioMeetingActivity && !member.offline.isEmpty());

		assertTrue(String.valueOf(meeting), meeting instanceof AudioMeetingActivity);
		FakeServer.Meeting opened = FakeServer.meetings.get(me.number);
		assertEquals("Team", opened.title);
		assertEquals(2, opened.kind);
		assertEquals("|GROUPCALL|JOIN|" + me.number + "|Team|abc123|1|", member.offline.get(0).text);
	}

	@Test
	public void noGroupAsksToCreateOne() throws Exception {
		GroupCallVideoInfoActivity info = (GroupCallVideoInfoActivity) openGridItem(FunctionGroupVideoAction.class);
		info.findViewById(R.id.ButtonAdd).performClick();
		// With no group stored, starting asks for one to be created first and opens no room.
		assertEquals("请先创建视频群呼！", MulticastTest.latestDialogMessage());
		assertTrue(FakeServer.rooms.isEmpty());
	}

	@Test
	public void unpaidAccountCannotStartAGroupPhoneMeeting() throws Exception {
		me.paid = false;
		storeGroup(1);
		GroupCallAudioInfoActivity info = (GroupCallAudioInfoActivity) openGridItem(FunctionGroupAudioAction.class);
		info.findViewById(R.id.ButtonAdd).performClick();
		// An unpaid account is stopped with this message before any meeting opens.
		assertEquals("未开通电话群呼功能.", MulticastTest.latestDialogMessage());
		assertTrue(FakeServer.meetings.isEmpty());
	}

	@Test
	public void acceptInvitationStoresTheGroup() throws Exception {
		GroupInviteDialogActivity invite = invitedBy(member, 1);
		// The invite screen names the host and the meeting type, TextViewAudioMeeting for call
		// type 1.
		assertTrue(UserActions.texts(invite.getWindow().getDecorView()).contains(
				invite.getString(R.string.TextViewInviteConfer, member.number, invite.getString(R.string.TextViewAudioMeeting))));
		invite.findViewById(R.id.ButtonAuto).performClick();
		runner.settle();

		GroupCallInfo stored = stored(me.number, 1).get(0).getInfo();
		// The accepted group is stored under me with member as host, since member sent the
		// invitation.
		assertEquals(member.number, stored.getHostname());
		assertEquals("Team", stored.getTitle());
		assertEquals(0, stored.getCalledState());
	}

	@Test
	public void refuseInvitationTellsTheHost() throws Exception {
		GroupInviteDialogActivity invite = invitedBy(member, 0);
		invite.findViewById(R.id.ButtonQuit).performClick();
		runner.settleUntil(() -> !member.offline.isEmpty());

		// REFUSE names the host, the title, and the refusing number; nothing is stored for me.
		assertEquals("|GROUPCALL|REFUSE|" + member.number + "|Team|" + me.number + "|", member.offline.get(0).text);
		assertTrue(stored(me.number, 0).isEmpty());
	}

	@Test
	public void joinWhenHostStartsVideoConference() throws Exception {
		// The member has the room open before the JOIN text arrives, so joining has a room to
		// enter.
		FakeServer.Room opened = Peer.openRoom(member, 2, "Team", "abc123");
		loginMain();
		Peer.sendText(member.number, "|GROUPCALL|JOIN|" + member.number + "|Team|abc123|0|");
		GroupJoinDialogActivity prompt = (GroupJoinDialogActivity) runner.settleUntil(() -> runner.current instanceof GroupJoinDialogActivity);
		prompt.findViewById(R.id.ButtonJoin).performClick();
		Activity room = runner.settleUntil(() -> runner.current instanceof ConferenceActivity);

		assertTrue(String.valueOf(room), room instanceof ConferenceActivity);
		// Joining puts me among the room's members on FakeServer.
		assertTrue(opened.members.contains(me.number));
	}

	@Test
	public void rejoinPhoneMeetingAfterLoggingInAgain() throws Exception {
		FakeServer.Meeting opened = Peer.openMeeting(member, "Team", "abc123");
		loginMain();
		Peer.sendText(member.number, "|GROUPCALL|JOIN|" + member.number + "|Team|abc123|1|");
		GroupJoinDialogActivity prompt = (GroupJoinDialogActivity) runner.settleUntil(() -> runner.current instanceof GroupJoinDialogActivity);
		prompt.findViewById(R.id.ButtonJoin).performClick();
		runner.settleUntil(() -> runner.current instanceof AudioMeetingActivity);
		assertTrue(opened.members.contains(me.number));

		// the session is cut off in the meeting; logging in again offers to rejoin it
		EngineEvents.send(runner.service(InteractionService.class), 716, 1);
		runner.settleUntil(() -> runner.current instanceof ForceOfflineActivity);
		opened.members.remove(me.number); // the server drops a member whose session is cut off
		// OK on the forced-offline screen leads back to login, where the credentials are entered
		// by hand.
		runner.current.findViewById(R.id.DialogButtonOK).performClick();
		Activity login = runner.settle();
		((EditText) login.findViewById(R.id.newUserId)).setText(me.number);
		((EditText) login.findViewById(R.id.newUserPwd)).setText("secret1");
		login.findViewById(R.id.newlogin).performClick();
		// After logging in again, the app offers to rejoin the meeting it was still in.
		GroupReJoinDialogActivity rejoin = (GroupReJoinDialogActivity) runner.settleUntil(() -> runner.current instanceof GroupReJoinDialogActivity);
		assertEquals("刚刚检测到您的" + rejoin.getString(R.string.TextViewAudioMeeting) + "未正常退出，是否从新加入？",
				((TextView) rejoin.findViewById(R.id.TextViewInfo)).getText().toString());

		rejoin.findViewById(R.id.ButtonJoin).performClick();
		// Rejoining must put me back among the meeting's members.
		runner.settleUntil(() -> runner.current instanceof AudioMeetingActivity && opened.members.contains(me.number));
		assertTrue(opened.members.contains(me.number));
	}

	/** The account here stores a group of the call type with the member, as creating one leaves it. */
	void storeGroup(int callType) {
		// Stored as me's own group, with members member then me and called state 1, matching what
		// creation stores.
		GroupCallStore.addGroupCall(runner.app, me.number, me.number,
				new GroupCallInfo(me.number, "Team", "abc123", member.number + "," + me.number, callType, 1));
	}

	@SuppressWarnings("unchecked")
	List<GroupCallRecord> stored(String number, int callType) {
		return GroupCallStore.loadGroupCalls(runner.app, number, callType);
	}

	/** Logs in, then host sends the invitation to a group of the call type. */
	GroupInviteDialogActivity invitedBy(FakeServer.Account host, int callType) throws Exception {
		loginMain();
		// The invitation lists me first and then the host; its trailing field is the call type.
		Peer.sendText(host.number, "|GROUPCALL|INVITE|" + host.number + "|Team|abc123|" + me.number + "," + host.number + "|" + callType + "|");
		return (GroupInviteDialogActivity) runner.settleUntil(() -> runner.current instanceof GroupInviteDialogActivity);
	}

	GroupCallCreateActivity openCreate() throws Exception {
		GroupCallVideoInfoActivity info = (GroupCallVideoInfoActivity) openGridItem(FunctionGroupVideoAction.class);
		info.findViewById(R.id.ButtonDismiss).performClick();
		return (GroupCallCreateActivity) runner.settle();
	}

	SimpleMainActivity loginMain() throws Exception {
		runner.login(me.number, "secret1");
		return (SimpleMainActivity) runner.settleUntil(
				() -> runner.current instanceof SimpleMainActivity && GlobalData.getInstance().connectionStatus == CallState.NORMAL);
	}

	/** Logs in and taps the item of the Function grid that runs the action. */
	Activity openGridItem(Class<?> action) throws Exception {
		SimpleMainActivity main = loginMain();
		// The Function tab's activity is fetched from the local activity manager by its tag,
		// whichever tab is showing.
		Activity function = main.getLocalActivityManager().getActivity("Function");
		GridView grid = (GridView) function.findViewById(R.id.gridview);
		// The grid item is located by the action class it runs, through MulticastTest.indexOf.
		UserActions.tapItem(grid, MulticastTest.indexOf(grid, action));
		return runner.settle();
	}
}
