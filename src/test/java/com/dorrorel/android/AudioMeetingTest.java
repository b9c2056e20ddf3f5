package com.dorrorel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.dorrorel.android.util.AudioMeetingManageItemView;
import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.GlobalData;
import com.dorrorel.android.util.ActionMenuEntry;
import com.dorrorel.android.util.PropsStore;

import java.util.Properties;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.engine.EngineEvents;
import stubs.engine.FakeServer;
import stubs.engine.Peer;

/** Audio meeting: chair one, join one, invite to one and answer an invitation. */
@RunWith(RobolectricTestRunner.class)
public class AudioMeetingTest {

	AppRunner runner;
	FakeServer.Account me;
	FakeServer.Account other;

	@Before
	public void setUp() throws Exception {
		runner = new AppRunner();
		me = FakeServer.register("13800001601", "secret1");
		me.paid = true;
		other = FakeServer.register("13800001602", "secret2");
		other.name = "Li";
		NewAudioMeetingMainActivity.currentServers = null;
	}

	@Test
	public void chairAudioMeeting() throws Exception {
		AudioMeetingActivity meeting = chair(openTab("Chair"));

		assertTrue(meeting.getIntent().getBooleanExtra("IsChairman", false));
		FakeServer.Meeting opened = FakeServer.meetings.get(me.number);
		assertNotNull("meeting opened", opened);
		assertEquals("Weekly", opened.title);
		assertEquals("abc123", opened.password);

		// a member comes in: the chat tells it, the participant list shows it
		int shown = meeting.messageList.size();
		Peer.joinMeeting(other);
		runner.settle();
		assertEquals(shown + 1, meeting.messageList.size());
		meeting.findViewById(R.id.ImageButtonManage).performClick();
		ListView list = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
		assertEquals(1, list.getAdapter().getCount());
		AudioMeetingManageItemView row = (AudioMeetingManageItemView) list.getAdapter().getView(0, null, list);
		assertEquals(other.number, row.numberText.getText().toString());

		// forbid all, then allow all
		meeting.playToggleSpeak.performClick();
		runner.settle();
		assertTrue(opened.forbidden);
		meeting.playToggleSpeak.performClick();
		runner.settle();
		assertFalse(opened.forbidden);

		// forbid the member, allow again, then put it out
		row.speakButton.performClick();
		runner.settle();
		assertTrue(opened.muted.contains(other.number));
		row.speakButton.performClick();
		runner.settle();
		assertFalse(opened.muted.contains(other.number));
		row.kickOutButton.performClick();
		runner.settle();
		assertFalse(opened.members.contains(other.number));

		// leaving closes the meeting
		meeting.endImageView.performClick();
		runner.settle();
		assertTrue(meeting.isFinishing());
		assertTrue(FakeServer.meetings.isEmpty());
	}

	@Test
	public void unpaidAccountCannotChair() throws Exception {
		me.paid = false;
		AudioMeetingChairActivity chair = (AudioMeetingChairActivity) openTab("Chair");
		fill(chair);
		chair.findViewById(R.id.ButtonStarts).performClick();
		runner.settle();
		assertEquals(chair.getString(R.string.DialogMessageTrialExpired), latestDialogMessage());
		assertTrue(FakeServer.meetings.isEmpty());
	}

	@Test
	public void joinAudioMeeting() throws Exception {
		FakeServer.Meeting opened = Peer.openMeeting(other, "Weekly", "abc123");
		AudioMeetingActivity meeting = (AudioMeetingActivity) joinFromTab(other.number, "abc123");

		assertFalse(meeting.getIntent().getBooleanExtra("IsChairman", true));
		assertTrue(opened.members.contains(me.number));

		// push to talk
		long now = SystemClock.uptimeMillis();
		meeting.recordButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(meeting.getString(R.string.ButtonUpToSpeek), meeting.recordButton.getText().toString());
		meeting.recordButton.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 1, 1, 0));
		assertEquals(meeting.getString(R.string.ButtonPressToSpeek), meeting.recordButton.getText().toString());
		// a cancelled press, as when the finger slides off, also ends speaking
		meeting.recordButton.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_DOWN, 1, 1, 0));
		meeting.recordButton.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_CANCEL, 1, 1, 0));
		assertEquals(meeting.getString(R.string.ButtonPressToSpeek), meeting.recordButton.getText().toString());

		// chat both ways
		int shown = meeting.messageList.size();
		meeting.inputEdit.setText("hello chair");
		meeting.sendButton.performClick();
		runner.settle();
		Peer.sayInMeeting(other, "welcome");
		runner.settle();
		assertEquals("hello chair", opened.chat.get(0)[2]);
		assertEquals(shown + 2, meeting.messageList.size());

		// back asks first and the meeting goes on
		meeting.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		meeting.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		runner.settle();
		assertEquals("是否退出电话会议？", latestDialogMessage());
		assertFalse(meeting.isFinishing());
		ShadowAlertDialog.getLatestDialog().dismiss();

		// leave
		meeting.endImageView.performClick();
		runner.settle();
		assertTrue(meeting.isFinishing());
		assertFalse(opened.members.contains(me.number));
	}

	@Test
	public void noMeetingShowsNoLogin() throws Exception {
		// the server answers while the join screen is still up (it passes the notice on to the meeting screen)
		assertEquals(joinAnsweredEarly().getString(R.string.DialogNoLogin), latestDialogMessage());
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		Peer.openMeeting(other, "Weekly", "abc123");
		Activity meeting = joinFromTab(other.number, "xyz789");
		assertEquals(meeting.getString(R.string.DialogWrong), latestDialogMessage());
		assertEquals(1, FakeServer.meetings.get(other.number).members.size());
	}

	@Test
	public void fullMeetingIsRefused() throws Exception {
		// the server answers before the meeting screen is up: the notice waits for it, then is gone
		Peer.openMeeting(other, "Weekly", "").capacity = 1;
		joinAnsweredEarly();
		assertEquals("会议人数已满", latestDialogMessage());
		assertNull(runner.app.registerReceiver(null, new IntentFilter("com.dorrorel.android.msg.audiomeeting.number.full")));
	}

	@Test
	public void unpaidAccountIsRefused() throws Exception {
		me.paid = false;
		FakeServer.Meeting opened = Peer.openMeeting(other, "Weekly", "");
		Activity meeting = joinFromTab(other.number, "");
		assertEquals(meeting.getString(R.string.DialogMessageTrialExpired), latestDialogMessage());
		assertFalse(opened.members.contains(me.number));
	}

	@Test
	public void quickSlotSetAndJoined() throws Exception {
		FakeServer.Meeting opened = Peer.openMeeting(other, "Weekly", "abc123");
		NewAudioMeetingJoinActivity join = (NewAudioMeetingJoinActivity) openTab("Participate");

		join.findViewById(R.id.ButtonFastConfer).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Activity settings = runner.settle();
		assertTrue(String.valueOf(settings), settings instanceof FastAudioMeetingSettingsActivity);
		((EditText) settings.findViewById(R.id.EditTextFastMonitorAlias1)).setText("weekly");
		((EditText) settings.findViewById(R.id.EditTextFastMonitorTv2tel1)).setText(other.number);
		((EditText) settings.findViewById(R.id.EditTextFastMonitorPassword1)).setText("abc123");
		settings.findViewById(R.id.ButtonOK).performClick();
		runner.settle();
		assertTrue(settings.isFinishing());

		join.findViewById(R.id.ButtonFastConfer).performClick();
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
		Activity meeting = runner.settle();
		assertTrue(String.valueOf(meeting), meeting instanceof AudioMeetingActivity);
		assertTrue(opened.members.contains(me.number));
	}

	@Test
	public void inviteContactsToAudioMeeting() throws Exception {
		// other is among the contacts the app reads at its start
		Properties contacts = new Properties();
		contacts.setProperty(other.number, "Li");
		PropsStore.save(runner.app, contacts, "contacts.props");
		runner.app.onCreate();

		AudioMeetingChairActivity chair = (AudioMeetingChairActivity) openTab("Chair");
		fill(chair);
		chair.findViewById(R.id.ButtonInvite).performClick();
		ContactChooseActivity choose = (ContactChooseActivity) runner.settle();
		UserActions.tapItem(choose.listView, 0);
		choose.findViewById(R.id.ButtonOK).performClick();
		runner.settleUntil(() -> !other.offline.isEmpty());

		FakeServer.Text invite = other.offline.get(0);
		assertEquals("#invite#AUDIO#" + me.number + "#Weekly#abc123#10:00#plans#", invite.text);
		assertEquals(me.number, invite.from);
	}

	@Test
	public void invitationOpensAndJoins() throws Exception {
		FakeServer.Meeting opened = Peer.openMeeting(other, "Weekly", "abc123");
		login();

		Peer.sendText(other.number, "#invite#AUDIO#" + other.number + "#Weekly#abc123#10:00#plans#");
		InviteActivity invite = (InviteActivity) runner.settleUntil(() -> runner.current instanceof InviteActivity);
		assertTrue(UserActions.texts(invite.getWindow().getDecorView()).contains("Weekly"));

		invite.findViewById(R.id.ButtonJoin).performClick();
		AudioMeetingMainActivity main = (AudioMeetingMainActivity) runner.settleUntil(() -> runner.current instanceof AudioMeetingMainActivity
				&& ((AudioMeetingMainActivity) runner.current).getServerList() != null);
		AudioMeetingJoinActivity join = (AudioMeetingJoinActivity) main.getCurrentActivity();
		assertEquals(other.number, join.numEdit.getText().toString());
		join.findViewById(R.id.ButtonJoin).performClick();
		Activity meeting = runner.settle();
		assertTrue(String.valueOf(meeting), meeting instanceof AudioMeetingActivity);
		assertTrue(opened.members.contains(me.number));
	}

	void fill(AudioMeetingChairActivity chair) {
		chair.titleEdit.setText("Weekly");
		chair.passwordEdit.setText("abc123");
		chair.timeEdit.setText("10:00");
		chair.introEdit.setText("plans");
	}

	AudioMeetingActivity chair(Activity tab) throws Exception {
		AudioMeetingChairActivity chair = (AudioMeetingChairActivity) tab;
		fill(chair);
		chair.findViewById(R.id.ButtonStarts).performClick();
		return (AudioMeetingActivity) runner.settle();
	}

	Activity joinFromTab(String number, String pwd) throws Exception {
		NewAudioMeetingJoinActivity join = (NewAudioMeetingJoinActivity) openTab("Participate");
		join.conferenceNumEdit.setText(number);
		join.conferencePwdEdit.setText(pwd);
		join.findViewById(R.id.ButtonJoin).performClick();
		return runner.settle();
	}

	/** Joins other's meeting from the tab; the slow server answers before the meeting screen is up. */
	Activity joinAnsweredEarly() throws Exception {
		FakeServer.slowMeetings = true;
		NewAudioMeetingJoinActivity join = (NewAudioMeetingJoinActivity) openTab("Participate");
		join.conferenceNumEdit.setText(other.number);
		join.findViewById(R.id.ButtonJoin).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		for (long end = System.currentTimeMillis() + 10000; !Peer.answerJoin() && System.currentTimeMillis() < end;) {
			Thread.sleep(10);
		}
		EngineEvents.awaitIdle();
		runner.settle();
		return join;
	}

	SimpleMainActivity login() throws Exception {
		runner.login(me.number, "secret1");
		return (SimpleMainActivity) runner.settleUntil(
				() -> runner.current instanceof SimpleMainActivity && GlobalData.getInstance().connectionStatus == CallState.NORMAL);
	}

	/** Logs in, taps the audio meeting item of the Function grid, waits for the meeting server's answer and opens the tab. */
	Activity openTab(String tag) throws Exception {
		Activity function = login().getLocalActivityManager().getActivity("Function");
		GridView grid = (GridView) function.findViewById(R.id.gridview);
		UserActions.tapItem(grid, indexOf(grid, FunctionAudioMeetingAction.class));
		NewAudioMeetingMainActivity main = (NewAudioMeetingMainActivity) runner.settleUntil(
				() -> NewAudioMeetingMainActivity.getCurrentServers() != null);
		main.getTabHost().setCurrentTabByTag(tag);
		runner.settle();
		return main.getCurrentActivity();
	}

	static int indexOf(GridView grid, Class<?> action) {
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (action.isInstance(((ActionMenuEntry) grid.getAdapter().getItem(i)).getAction())) {
				return i;
			}
		}
		throw new AssertionError("no item " + action);
	}

	static String latestDialogMessage() {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
	}
}
