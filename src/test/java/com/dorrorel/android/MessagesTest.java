package com.dorrorel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrorel.android.util.EmojiView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.engine.EngineEvents;
import stubs.engine.FakeServer;
import stubs.engine.Peer;

/** Messages: conversation list and housekeeping, send a text, card and location, receive. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

	AppRunner runner;
	FakeServer.Account me;
	FakeServer.Account friend;
	FakeServer.Account other;
	SimpleMainActivity main;

	@Before
	public void setUp() throws Exception {
		runner = new AppRunner();
		me = FakeServer.register("13800000111", "secret1");
		me.paid = true;
		friend = FakeServer.register("13800000222", "secret2");
		other = FakeServer.register("13800000333", "secret3");
	}

	@Test
	public void conversationListSearchOpenAndDelete() throws Exception {
		login();
		Peer.sendText(friend.number, "from friend");
		Peer.sendText(other.number, "from other");
		SimpleMessageActivity list = messageTab();
		assertEquals(2, list.messages.size());

		list.searchEdit.setText(other.number.substring(4));
		runner.settle();
		assertEquals("[" + other.number + "]", list.messages.toString());

		MessageActivity chat = openChat(list, other.number);
		assertEquals(other.number, chat.number);
		assertTrue(UserActions.texts(chat.messageList).contains("from other"));

		chat.onBackPressed();
		runner.settle();
		list.searchEdit.setText("");
		runner.settle();
		ListView rows = (ListView) list.findViewById(R.id.listview);
		int at = list.messages.indexOf(friend.number);
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, at, at);
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(menu).clickOnItem(0);
		runner.settle();
		assertEquals("[" + other.number + "]", list.messages.toString());
		assertEquals("[" + other.number + "|1|TEXT|from other|0]", rows().toString());

		// The last conversation deleted empties the tab.
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		runner.settle();
		assertEquals(0, rows.getAdapter().getCount());

		// Closing the main screen closes the tab, and its receiver stops listening.
		main.finish();
		runner.settle();
		for (ShadowApplication.Wrapper registered : shadowOf(runner.app).getRegisteredReceivers()) {
			assertFalse(registered.broadcastReceiver instanceof MessageListReceiver);
		}
	}

	@Test
	public void chatCopyDeleteForwardAndClear() throws Exception {
		login();
		Peer.sendText(other.number, "other chat");
		Peer.sendText(friend.number, "forward me");
		Peer.sendText(friend.number, "delete me");
		MessageActivity chat = openChat(messageTab(), friend.number);

		longPress(chat, 0, R.string.DialogMessageCopy);
		ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("forward me", clipboard.getText().toString());

		longPress(chat, 1, R.string.DialogMessageDelete);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		runner.settle();
		assertEquals(1, chat.messageAdapter.getCount());

		longPress(chat, 0, R.string.DialogMessageForward);
		Activity picker = runner.settle();
		assertTrue(String.valueOf(picker), picker instanceof ContactMessagePickerActivity);
		ContactMessagePickerActivity pick = (ContactMessagePickerActivity) picker;
		UserActions.tapItem((ListView) pick.findViewById(R.id.listview), pick.messages.indexOf(other.number));
		UserActions.returnResult(chat, pick);
		runner.settle();
		assertEquals("forward me", last(other.offline).text);
		// The chat goes on in the conversation the message went to.
		assertEquals(other.number, chat.number);
		assertEquals(2, chat.messageAdapter.getCount());
		assertTrue(rows().contains(other.number + "|0|TEXT|forward me|1"));

		chat.findViewById(R.id.ImageClear).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		runner.settle();
		assertEquals(0, chat.messageAdapter.getCount());
		assertEquals("[" + friend.number + "|1|TEXT|forward me|0]", rows().toString());
	}

	@Test
	public void resendFailedMessage() throws Exception {
		login();
		Peer.sendText(friend.number, "hi");
		MessageActivity chat = openChat(messageTab(), friend.number);
		send(chat, "first");
		// The account goes away on the server: the number is still mapped here, the engine no longer knows it.
		FakeServer.accounts.remove(friend);
		send(chat, "lost");
		assertEquals(friend.number + "|0|TEXT|lost|0", last(rows()));

		FakeServer.accounts.add(friend);
		longPress(chat, 2, R.string.DialogMessageResend);
		runner.settle();
		assertEquals(friend.number + "|0|TEXT|lost|1", last(rows()));
		assertEquals("lost", last(friend.offline).text);
	}

	@Test
	public void sendTextWithSmileys() throws Exception {
		login();
		friend.online = true;
		Peer.sendText(friend.number, "hi");
		MessageActivity chat = openChat(messageTab(), friend.number);
		// With the keyboard down the bars stay.
		assertEquals(View.VISIBLE, chat.bottomBar.getVisibility());

		chat.inputText.setText("hello ");
		chat.inputText.setSelection(6);
		chat.findViewById(R.id.ImageSmiles).performClick();
		assertTrue(chat.smilesPopup.isShowing());
		tapEmoji(chat.grid1, 3);
		chat.findViewById(R.id.ImageSmiles).performClick();
		chat.smilesView.findViewById(R.id.RadioButton2).performClick();
		tapEmoji(chat.grid1, 0);
		assertEquals("hello [e03][e40]", chat.inputText.getText().toString());
		chat.findViewById(R.id.ButtonSend).performClick();
		runner.settle();

		assertEquals(friend.number + "|0|TEXT|hello [e03][e40]|1", last(rows()));
		assertEquals("hello [e03][e40]", last(friend.received).text);
		assertEquals(me.number, last(friend.received).from);
		assertEquals("", chat.inputText.getText().toString());
		// The codes show as the smileys' images in the bubble.
		View bubble = chat.messageAdapter.getView(chat.messageAdapter.getCount() - 1, null, chat.messageList);
		CharSequence shown = ((TextView) bubble.findViewById(R.id.text_content)).getText();
		assertEquals(2, ((Spanned) shown).getSpans(0, shown.length(), ImageSpan.class).length);
	}

	@Test
	public void textToUnknownNumberIsNotFound() throws Exception {
		login();
		Peer.sendText("13999999999", "who am I");
		MessageActivity chat = openChat(messageTab(), "13999999999");
		send(chat, "reply");
		runner.settleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals(chat.getString(R.string.DialogMessageMobileNotFound), LoginTest.dialogMessage());
		assertNull(runner.app.registerReceiver(null, new IntentFilter("com.dorrorel.android.msg.dial.mobile.notfound")));
		assertEquals("13999999999|0|TEXT|reply|0", last(rows()));
		assertTrue(friend.offline.isEmpty() && other.offline.isEmpty());
	}

	@Test
	public void emptyTextIsNotSent() throws Exception {
		login();
		Peer.sendText(friend.number, "hi");
		MessageActivity chat = openChat(messageTab(), friend.number);
		chat.findViewById(R.id.ButtonSend).performClick();
		runner.settle();
		assertEquals("Empty Message", ShadowToast.getTextOfLatestToast());
		assertEquals(1, rows().size());
		assertTrue(friend.offline.isEmpty());
	}

	@Test
	public void contactCardAndLocation() throws Exception {
		login();
		Peer.sendText(other.number, "#contact#" + friend.number + "#my friend#");
		Peer.sendText(friend.number, "hi");
		MessageActivity chat = openChat(messageTab(), other.number);
		assertTrue(UserActions.texts(chat.messageList).toString(), UserActions.texts(chat.messageList).contains(friend.number));

		// A received card opens the add-contact screen with its number and comment.
		UserActions.tapItem(chat.messageList, 0);
		Intent add = UserActions.nextStarted(chat);
		assertEquals(AddContactActivity.class.getName(), add.getComponent().getClassName());
		assertEquals(friend.number, add.getStringExtra("Contact"));
		assertEquals("my friend", add.getStringExtra("Comment"));

		// The card is sent on to the friend through the picker.
		longPress(chat, 0, R.string.DialogMessageForward);
		ContactMessagePickerActivity pick = (ContactMessagePickerActivity) runner.settle();
		UserActions.tapItem((ListView) pick.findViewById(R.id.listview), pick.messages.indexOf(friend.number));
		UserActions.returnResult(chat, pick);
		runner.settle();
		assertEquals("#contact#" + friend.number + "#my friend#", last(friend.offline).text);
		assertTrue(rows().contains(friend.number + "|0|CONTACT|#contact#" + friend.number + "#my friend#|1"));

		// My location, from the device's GPS.
		LocationManager locations = (LocationManager) chat.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setLocationEnabled(true);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		chat.findViewById(R.id.ImageMap).performClick();
		for (int i = 0; i < 100 && shadowOf(locations).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(48.85);
		here.setLongitude(2.35);
		here.setTime(System.currentTimeMillis());
		shadowOf(locations).simulateLocation(here);
		// The lookup runs its stages 5 s apart on the main looper's clock, then hands over the best fix.
		for (int i = 0; i < 100 && chat.progressDialog.isShowing(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			Thread.sleep(20);
		}
		runner.settle();
		// It goes to the conversation shown, the friend's since the card went there.
		assertEquals("#location#48.85#2.35#", last(friend.offline).text);
		assertEquals(friend.number + "|0|LOCATION|#location#48.85#2.35#|1", last(rows()));
	}

	@Test
	public void receivedLocationOpensMap() throws Exception {
		login();
		Peer.sendText(friend.number, "#location#48.85#2.35#");
		MessageActivity chat = openChat(messageTab(), friend.number);
		assertEquals(friend.number + "|1|LOCATION|#location#48.85#2.35#|0", last(rows()));
		UserActions.tapItem(chat.messageList, 0);
		Intent map = UserActions.nextStarted(chat);
		assertEquals(Intent.ACTION_VIEW, map.getAction());
		assertTrue(map.getDataString(), map.getDataString().endsWith("/maps?q=loc:48.85,2.35"));

		// south of the equator too
		Peer.sendText(friend.number, "#location#-33.87#151.21#");
		runner.settle();
		assertEquals(friend.number + "|1|LOCATION|#location#-33.87#151.21#|0", last(rows()));
		UserActions.tapItem(chat.messageList, 1);
		map = UserActions.nextStarted(chat);
		assertTrue(map.getDataString(), map.getDataString().endsWith("/maps?q=loc:-33.87,151.21"));
	}

	@Test
	public void receiveOnline() throws Exception {
		SessionSupport.restartWith(runner, "Notification", "true");
		login();
		SimpleMessageActivity list = messageTab();

		Peer.sendText(friend.number, "hello there");
		runner.settle();

		assertEquals("[" + friend.number + "|1|TEXT|hello there|1]", rows().toString());
		assertEquals("[" + friend.number + "]", list.messages.toString());
		Notification status = SessionSupport.statusNotification(runner);
		assertEquals(R.drawable.message, status.icon);
		assertEquals(main.getString(R.string.NotificationTitleNewMessage, 1), status.tickerText.toString());
		assertEquals(main.getString(R.string.NotificationMessageGeneral, 1, 0), shadowOf(status).getContentText().toString());

		openChat(list, friend.number);
		assertEquals("[" + friend.number + "|1|TEXT|hello there|0]", rows().toString());
	}

	@Test
	public void receiveFromOfflineStoreAfterLogin() throws Exception {
		Peer.sendText(friend.number, me.number, "while away 1");
		Peer.sendText(other.number, me.number, "while away 2");
		assertEquals(2, me.offline.size());
		login();
		runner.settle();
		assertTrue(me.offline.isEmpty());
		assertEquals("[" + friend.number + "|1|TEXT|while away 1|1, " + other.number + "|1|TEXT|while away 2|1]", rows().toString());
		assertEquals(2, messageTab().messages.size());
	}

	@Test
	public void invitationsGoWhereTheCodeRoutesThem() throws Exception {
		login();
		Peer.sendText(friend.number, "#invite#VIDEO#" + friend.number + "#Weekly#1234#2026-12-15 14:00#agenda#");
		awaitEngine();
		Intent invite = shadowOf(runner.app).getNextStartedActivity();
		assertEquals(InviteActivity.class.getName(), invite.getComponent().getClassName());
		assertEquals("Weekly", invite.getStringExtra("Title"));
		assertTrue(rows().get(0).startsWith(friend.number + "|1|INVITE|#invite#VIDEO#"));

		Peer.sendText(friend.number, "|GROUPCALL|INVITE|" + friend.number + "|Team|99|" + me.number + "|1|");
		awaitEngine();
		Intent group = shadowOf(runner.app).getNextStartedActivity();
		assertEquals(GroupInviteDialogActivity.class.getName(), group.getComponent().getClassName());
		assertEquals("Team", group.getStringExtra("title"));
		assertEquals("group invitations are not stored", 1, rows().size());
	}

	@Test
	public void contactMessageBrowserOpensAtLoginMode5() throws Exception {
		Peer.sendText(friend.number, me.number, "stored");
		Activity screen = runner.start(AppRunner.launcherIntent(runner.app).putExtra("Next", 5));
		((EditText) screen.findViewById(R.id.newUserId)).setText(me.number);
		((EditText) screen.findViewById(R.id.newUserPwd)).setText("secret1");
		screen.findViewById(R.id.newlogin).performClick();
		Activity browser = runner.settle();
		assertTrue(String.valueOf(browser), browser instanceof ContactMessageBrowserActivity);
		assertEquals("[" + friend.number + "]", ((ContactMessageBrowserActivity) browser).messages.toString());
	}

	void login() throws Exception {
		main = (SimpleMainActivity) runner.login(me.number, "secret1");
	}

	SimpleMessageActivity messageTab() throws Exception {
		main.getTabHost().getTabWidget().getChildTabViewAt(0).performClick();
		runner.settle();
		return (SimpleMessageActivity) main.getCurrentActivity();
	}

	MessageActivity openChat(SimpleMessageActivity list, String number) throws Exception {
		UserActions.tapItem((ListView) list.findViewById(R.id.listview), list.messages.indexOf(number));
		return (MessageActivity) runner.settle();
	}

	void send(MessageActivity chat, String text) throws Exception {
		chat.inputText.setText(text);
		chat.findViewById(R.id.ButtonSend).performClick();
		runner.settle();
	}

	/** Long-presses message row `position` and picks the menu entry labelled `label`. */
	void longPress(MessageActivity chat, int position, int label) {
		chat.messageList.getOnItemLongClickListener().onItemLongClick(chat.messageList, null, position, position);
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		ListView items = menu.getListView();
		for (int i = 0; i < items.getAdapter().getCount(); i++) {
			if (UserActions.texts(items.getAdapter().getView(i, null, items)).contains(chat.getString(label))) {
				shadowOf(menu).clickOnItem(i);
				return;
			}
		}
		throw new AssertionError("no menu entry " + chat.getString(label));
	}

	void tapEmoji(GridView grid, int position) {
		EmojiView emoji = (EmojiView) grid.getAdapter().getView(position, null, grid);
		grid.getOnItemClickListener().onItemClick(grid, emoji, position, position);
	}

	void awaitEngine() throws Exception {
		EngineEvents.awaitIdle();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static <T> T last(List<T> list) {
		return list.get(list.size() - 1);
	}

	/** Rows of message.db for the account here: contact|sender|type|content|status. */
	List<String> rows() {
		return rows(runner, me.number);
	}

	static List<String> rows(AppRunner runner, String user) {
		List<String> rows = new ArrayList<String>();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(runner.app.getDatabasePath("message.db").getPath(), null, 0);
		Cursor c = db.rawQuery("SELECT contact, sender, type, content, status FROM message WHERE user=? ORDER BY _id",
				new String[] { user });
		while (c.moveToNext()) {
			rows.add(c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2) + "|" + c.getString(3) + "|" + c.getString(4));
		}
		c.close();
		db.close();
		return rows;
	}
}
