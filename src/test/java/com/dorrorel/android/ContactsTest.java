package com.dorrorel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CallLog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.dorrorel.android.util.ContactEntry;
import com.dorrorel.android.util.PhoneContactEntry;
import com.dorrorel.android.util.ContactGroup;
import com.dorrorel.android.util.LetterListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubs.engine.FakeServer;
import stubs.phone.PhoneBook;

/** Contacts, groups and the call log, from the Contact tab. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

	AppRunner runner;
	FakeServer.Account me;
	FakeServer.Account alice;
	SimpleMainActivity main;

	@Before
	public void setUp() throws Exception {
		runner = new AppRunner();
		PhoneBook.install();
		me = FakeServer.register("13800000010", "secret1");
		alice = FakeServer.register("13900000001", "secret2");
	}

	/** Logs in and taps the Contact tab. */
	NewContactListActivity contactTab() throws Exception {
		runner.login(me.number, "secret1");
		main = (SimpleMainActivity) runner.settleUntil(() -> runner.current instanceof SimpleMainActivity);
		return showContactTab();
	}

	NewContactListActivity showContactTab() throws Exception {
		main.getTabHost().getTabWidget().getChildTabViewAt(1).performClick();
		runner.settle();
		return (NewContactListActivity) main.getCurrentActivity();
	}

	/** The names (or numbers) of the rows a list adapter shows. */
	static List<String> rows(Adapter adapter) {
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			if (item instanceof ContactEntry) {
				shown.add(((ContactEntry) item).getInfo().getName() + " " + ((ContactEntry) item).getInfo().getNumber());
			} else if (item instanceof PhoneContactEntry) {
				shown.add(((PhoneContactEntry) item).getName() + " " + ((PhoneContactEntry) item).getNumber());
			} else if (item instanceof com.dorrorel.android.util.CallLogEntry) {
				shown.add(((com.dorrorel.android.util.CallLogEntry) item).getNumber());
			} else if (item instanceof ContactGroup) {
				shown.add(((ContactGroup) item).getName());
			}
		}
		return shown;
	}

	static void longPress(AdapterView<?> list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		list.getOnItemLongClickListener().onItemLongClick(list, row, position, position);
	}

	/** Picks item `which` of the latest list dialog. */
	static void chooseInDialog(int which) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		UserActions.tapItem(dialog.getListView(), which);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void pressInDialog(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String latestMessage() {
		return shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** The screen the app asked for, with the number it carries (a dial may open the outgoing-call screen too). */
	void assertOpened(Activity from, Class<?> screen, String number) {
		Intent opened = null;
		for (Intent next = UserActions.nextStarted(from); next != null; next = UserActions.nextStarted(from)) {
			if (screen.getName().equals(next.getComponent().getClassName())) {
				opened = next;
			}
		}
		assertTrue(screen.getSimpleName() + " not opened", opened != null);
		assertEquals(number, opened.getStringExtra("Number"));
	}

	/** The last dial request sent. */
	void assertDialed(String number, boolean audio) {
		List<Intent> sent = shadowOf(runner.app).getBroadcastIntents();
		Intent dial = null;
		for (Intent intent : sent) {
			if ("com.dorrorel.android.msg.dial".equals(intent.getAction())) {
				dial = intent;
			}
		}
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null ? "no dial" : latestMessage(), dial != null);
		assertEquals(number, dial.getStringExtra("dialNum"));
		assertEquals(audio, dial.getBooleanExtra("audio", false));
		shadowOf(runner.app).clearBroadcastIntents();
	}

	/** Ends every screen and the service, then starts the application again and logs in. */
	NewContactListActivity restartApp() throws Exception {
		for (int i = runner.screens.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> screen = runner.screens.get(i);
			(runner.stopped.contains(screen) ? screen : screen.pause().stop()).destroy();
		}
		for (org.robolectric.android.controller.ServiceController<? extends android.app.Service> service : runner.serviceControllers) {
			service.destroy();
		}
		List<FakeServer.Account> accounts = new ArrayList<FakeServer.Account>(FakeServer.accounts);
		runner.app.onCreate();
		runner = new AppRunner();
		FakeServer.accounts.addAll(accounts);
		// The stored login signs in by itself.
		runner.launch();
		main = (SimpleMainActivity) runner.settleUntil(() -> runner.current instanceof SimpleMainActivity);
		return showContactTab();
	}

	// Phone contacts with an account are imported at login and again from the import button, without duplicates.
	@Test
	public void importPhoneContacts() throws Exception {
		PhoneBook.addContact(runner.app, "Alice", "139 0000 0001");
		PhoneBook.addContact(runner.app, "Bob", "13700000000");
		final NewContactListActivity list = contactTab();
		runner.settleUntil(() -> list.contactAdapter.getCount() == 1);
		assertEquals(List.of("Alice " + alice.number), rows(list.contactAdapter));
		assertEquals(List.of("Alice 13900000001", "Bob 13700000000"), rows(list.phoneAdapter));

		FakeServer.Account carol = FakeServer.register("13900000002", "secret3");
		PhoneBook.addContact(runner.app, "Carol", "13900000002");
		// The import button of the bind screen (opened here as the bind prompt and My account open it).
		BindAccountActivity bind = (BindAccountActivity) runner.start(new Intent(runner.app, BindAccountActivity.class));
		bind.findViewById(R.id.ButtonImportContact).performClick();
		runner.settleUntil(() -> list.contactAdapter.getCount() == 2);
		runner.settle();
		assertEquals(List.of("Alice " + alice.number, "Carol " + carol.number), rows(list.contactAdapter));
		assertEquals(List.of("Alice 13900000001", "Bob 13700000000", "Carol 13900000002"), rows(list.phoneAdapter));
		assertEquals("false", SessionSupport.stored(runner, "NeedImport"));
	}

	// Search, letter index, phone contacts, the function popup and ContactSelectActivity's grid.
	@Test
	public void browseContactsAndActOnOne() throws Exception {
		me.paid = true; // calls are a paid feature
		PhoneBook.addContact(runner.app, "Alice", "13900000001");
		PhoneBook.addContact(runner.app, "Bob", "13700000000");
		final NewContactListActivity list = contactTab();
		runner.settleUntil(() -> list.contactAdapter.getCount() == 1 && list.phoneAdapter.getCount() == 2);

		// Search narrows both lists.
		list.searchEdit.setText("Bo");
		runner.settle();
		assertEquals(0, list.contactAdapter.getCount());
		assertEquals(List.of("Bob 13700000000"), rows(list.phoneAdapter));
		list.searchEdit.setText("");
		runner.settle();

		// An avatar that a row shows is still drawable when the list is refreshed.
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90,
				new FileOutputStream(new File(runner.app.getDir(me.number, 0), alice.number + ".jpg")));
		Bitmap avatar = ((BitmapDrawable) ((ImageView) list.contactAdapter.getView(0, null, list.contactListView)
				.findViewById(R.id.icon)).getDrawable()).getBitmap();
		runner.app.sendBroadcast(new Intent("com.dorrorel.android.msg.status.update").putExtra("new", true));
		runner.settle();
		assertFalse(avatar.isRecycled());

		// The letter index shows the touched letter over the list.
		LetterListView index = (LetterListView) list.findViewById(R.id.wordSearch);
		long now = SystemClock.uptimeMillis();
		index.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, index.getHeight() * 1f / 27 + 1, 0));
		assertEquals("A", list.overlayText.getText().toString());
		assertEquals(View.VISIBLE, list.overlayText.getVisibility());
		index.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, index.getHeight() * 1f / 27 + 1, 0));
		assertEquals(View.GONE, list.overlayText.getVisibility());

		// A phone contact opens the action grid with its number and name.
		UserActions.tapItem(list.phoneListView, 1);
		ContactSelectActivity select = (ContactSelectActivity) runner.settle();
		assertEquals("13700000000", select.number);
		assertEquals("Bob", select.nickname);
		select.findViewById(R.id.ImageClose).performClick();
		runner.settle();

		// Each grid action of a contact reaches its screen with the contact's number.
		Class<?>[] screens = { null, null, MessageActivity.class, NewConferenceMainActivity.class,
				NewAudioMeetingMainActivity.class, NewMonitorMainActivity.class };
		for (int action = 0; action < screens.length; action++) {
			UserActions.tapItem(list.contactListView, 0);
			select = (ContactSelectActivity) runner.settle();
			assertEquals(alice.number, select.number);
			UserActions.tapItem((GridView) select.findViewById(R.id.gridview), action);
			if (screens[action] == null) {
				assertDialed(alice.number, action == 1);
			} else {
				assertOpened(select, screens[action], alice.number);
			}
			assertTrue(select.isFinishing());
			runner.settle();
		}

		// The function popup acts on the typed number.
		int[] items = { R.id.ImageMessage, R.id.ImageCall, R.id.ImageVideo, R.id.ImageFile, R.id.ImageMonitor,
				R.id.ImageOffice, R.id.ImageMulticast };
		Class<?>[] popupScreens = { MessageActivity.class, null, null, FileSendActivity.class, MonitorMainActivity.class,
				ConferenceMainActivity.class, MulticastMainActivity.class };
		for (int i = 0; i < items.length; i++) {
			list.searchEdit.setText(alice.number);
			list.findViewById(R.id.newfunction).performClick();
			assertTrue(list.popupWindow.isShowing());
			list.popupView.findViewById(items[i]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			if (popupScreens[i] == null) {
				assertDialed(alice.number, items[i] == R.id.ImageCall);
			} else {
				assertOpened(list, popupScreens[i], alice.number);
			}
			assertFalse(list.popupWindow.isShowing());
		}
	}

	// The popup refuses an empty number and the account's own number.
	@Test
	public void functionPopupRefusesEmptyAndOwnNumber() throws Exception {
		NewContactListActivity list = contactTab();
		list.findViewById(R.id.newfunction).performClick();
		assertEquals(list.getString(R.string.DialogMessageNumEmpty), latestMessage());
		list.searchEdit.setText(me.number);
		list.findViewById(R.id.newfunction).performClick();
		assertEquals(list.getString(R.string.DialogMessageMonitorSelf), latestMessage());
		assertNull(list.popupWindow);
	}

	// The call log lists Android's calls and the app's own, its popup acts on a number, clear removes all.
	@Test
	public void callLog() throws Exception {
		me.paid = true; // calls are a paid feature
		long now = System.currentTimeMillis();
		PhoneBook.addCall(runner.app, "13700000000", CallLog.Calls.INCOMING_TYPE, now - 60000, 30);
		PhoneBook.addCall(runner.app, alice.number, CallLog.Calls.OUTGOING_TYPE, now - 30000, 12);
		NewContactListActivity list = contactTab();
		list.findViewById(R.id.newcalllog).performClick();
		final CallLogActivity log = (CallLogActivity) runner.settle();
		runner.settleUntil(() -> log.adapter.getCount() == 2);
		assertEquals(List.of(alice.number, "13700000000"), rows(log.adapter));

		// A call written while the screen is open appears too (CallLogWriter writes the app's calls there).
		PhoneBook.addCall(runner.app, "13900000009", CallLog.Calls.MISSED_TYPE, now, 0);
		runner.settleUntil(() -> log.adapter.getCount() == 3);
		assertEquals("13900000009", rows(log.adapter).get(0));

		// Each popup action of a row reaches its screen with the row's number.
		int[] items = { R.id.ImageMessage, R.id.ImageCall, R.id.ImageVideo, R.id.ImageFile, R.id.ImageMonitor,
				R.id.ImageOffice, R.id.ImageMulticast };
		Class<?>[] screens = { MessageActivity.class, null, null, FileSendActivity.class, MonitorMainActivity.class,
				ConferenceMainActivity.class, MulticastMainActivity.class };
		for (int i = 0; i < items.length; i++) {
			longPress(log.logList, 1);
			assertTrue(log.popupWindow.isShowing());
			log.popupContent.findViewById(items[i]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			if (screens[i] == null) {
				assertDialed(alice.number, items[i] == R.id.ImageCall);
			} else {
				assertOpened(log, screens[i], alice.number);
			}
		}

		// Tapping a row opens the action grid for its number.
		UserActions.tapItem(log.logList, 1);
		assertOpened(log, ContactSelectActivity.class, alice.number);

		// Clear all, after the confirmation.
		log.findViewById(R.id.ImageDelete).performClick();
		pressInDialog(DialogInterface.BUTTON_POSITIVE);
		runner.settleUntil(() -> log.adapter.getCount() == 0);
		assertEquals(0, log.adapter.getCount());
		Cursor calls = runner.app.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, null);
		assertEquals(0, calls.getCount());
		calls.close();
	}

	// Add, edit and delete a contact; the list shows each change and keeps it after a restart.
	@Test
	public void addEditDeleteContact() throws Exception {
		NewContactListActivity list = contactTab();
		list.findViewById(R.id.newadd).performClick();
		AddContactActivity add = (AddContactActivity) runner.settle();
		add.numberEdit.setText(alice.number);
		add.noteEdit.setText("Alice");
		saveContact(add);
		NewContactListActivity shown = list;
		runner.settleUntil(() -> shown.contactAdapter.getCount() == 1);
		assertEquals(List.of("Alice " + alice.number), rows(list.contactAdapter));

		// Edit from the long-press menu.
		longPress(list.contactListView, 0);
		chooseInDialog(0);
		AddContactActivity edit = (AddContactActivity) runner.settle();
		assertEquals(alice.number, edit.numberEdit.getText().toString());
		assertFalse(edit.numberEdit.isEnabled());
		edit.noteEdit.setText("Alice W");
		saveContact(edit);
		runner.settleUntil(() -> rows(shown.contactAdapter).contains("Alice W " + alice.number));
		assertEquals(List.of("Alice W " + alice.number), rows(list.contactAdapter));

		final NewContactListActivity again = restartApp();
		runner.settleUntil(() -> again.contactAdapter.getCount() == 1);
		assertEquals(List.of("Alice W " + alice.number), rows(again.contactAdapter));

		// Delete from the long-press menu, after the confirmation.
		longPress(again.contactListView, 0);
		chooseInDialog(1);
		pressInDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals(again.getString(R.string.DialogMessageDeleteContactSuccess), latestMessage());
		runner.settleUntil(() -> again.contactAdapter.getCount() == 0);
		final NewContactListActivity last = restartApp();
		runner.settle();
		assertEquals(0, last.contactAdapter.getCount());
	}

	void saveContact(AddContactActivity form) throws Exception {
		runner.settle();
		UserActions.withText(form.getWindow().getDecorView(), form.getString(R.string.ButtonOK)).performClick();
		pressInDialog(DialogInterface.BUTTON_POSITIVE);
		runner.settle();
	}

	// A contact with an empty number is refused and nothing is stored.
	@Test
	public void contactWithEmptyNumberIsRefused() throws Exception {
		NewContactListActivity list = contactTab();
		list.findViewById(R.id.newadd).performClick();
		AddContactActivity add = (AddContactActivity) runner.settle();
		add.noteEdit.setText("Nobody");
		UserActions.withText(add.getWindow().getDecorView(), add.getString(R.string.ButtonOK)).performClick();
		assertEquals(add.getString(R.string.DialogMessageNumEmpty), latestMessage());
		assertFalse(add.isFinishing());
		runner.settle();
		assertEquals(0, list.contactAdapter.getCount());
	}

	// Add, rename and delete a group (AddGroupActivity, the group menu's actions); kept after a restart.
	@Test
	public void addEditDeleteGroup() throws Exception {
		NewContactListActivity list = contactTab();
		list.findViewById(R.id.newaddgroup).performClick();
		AddGroupActivity add = (AddGroupActivity) runner.settle();
		add.groupEdit.setText("Family");
		add.findViewById(R.id.ButtonSubmit).performClick();
		assertEquals("保存分组成功", latestMessage());
		pressInDialog(DialogInterface.BUTTON_POSITIVE);
		runner.settle();
		assertEquals(List.of("Family"), groups(list));

		// Rename, as the group menu's edit item opens it.
		AddGroupActivity edit = (AddGroupActivity) runner.start(new Intent(list, AddGroupActivity.class).putExtra("Group", "Family"));
		assertEquals("Family", edit.groupEdit.getText().toString());
		edit.groupEdit.setText("Friends");
		edit.findViewById(R.id.ButtonSubmit).performClick();
		pressInDialog(DialogInterface.BUTTON_POSITIVE);
		runner.settle();

		NewContactListActivity again = restartApp();
		assertEquals(List.of("Friends"), groups(again));

		// Delete, as the group menu's delete item asks: OK, then keep the contacts (No).
		again.confirmDeleteGroup("Friends");
		pressInDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals(again.getString(R.string.DialogMessageDeleteGroupWithContacts), latestMessage());
		pressInDialog(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(again.getString(R.string.DialogMessageDeleteGroupSuccess), latestMessage());
		assertEquals(List.of(), groups(again));
	}

	/** The groups the add-contact form offers (after the default group). */
	List<String> groups(NewContactListActivity list) throws Exception {
		list.findViewById(R.id.newadd).performClick();
		AddContactActivity form = (AddContactActivity) runner.settle();
		List<String> names = rows(form.groupSpinner.getAdapter());
		form.finish();
		runner.settle();
		return names.subList(1, names.size());
	}
}
