/*
 * Exercises sending and receiving files between the logged-in account me and friend, both
 * registered on FakeServer, with Peer acting on the friend's side. Sends start from the Function
 * grid, the chat's attach and camera buttons, or the file-send form opened at login; receives
 * start with Peer.offerFile and go through FileComeActivity. Each test checks the screen text, the
 * latest dialog message, the bytes that arrived, and the last history row. In those rows the
 * second field is 0 for sent or 1 for received, and the last field is 1 when done or 0 when not.
 */
package com.dorrorel.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import stubs.engine.FakeServer;
import stubs.engine.Peer;
import stubs.phone.PhoneBook;

/** File transfer: send a file, receive a file, through the engine stand-in, which hands a copy over. */
@RunWith(RobolectricTestRunner.class)
public class FileTransferTest {

	/**
	 * A small known content, compared byte for byte with the copy that arrives.
	 */
	static final byte[] FIGURES = "quarterly figures\n1 2 3\n".getBytes();

	AppRunner runner;
	FakeServer.Account me;
	FakeServer.Account friend;
	File storage;

	@Before
	public void setUp() throws Exception {
		runner = new AppRunner();
		PhoneBook.install();
		// Storage is reported as mounted before its directory is read; every test file is written
		// under storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		storage = Environment.getExternalStorageDirectory();
		me = FakeServer.register("13800000181", "secret1");
		me.paid = true; // file sending is trial-checked
		friend = FakeServer.register("13900000182", "secret2");
		// The friend is marked online on FakeServer before any file is offered to them.
		friend.online = true;
	}

	@Test
	public void sendFileFromFunctionGrid() throws Exception {
		File report = write(new File(storage, "report.txt"), FIGURES);
		PhoneBook.addContact(runner.app, "Friend", friend.number);
		SimpleMainActivity main = login();
		// Tab 3 is expected to show the function grid, where the 文件直达 item is looked up by its
		// label.
		main.getTabHost().getTabWidget().getChildTabViewAt(3).performClick();
		runner.settle();
		GridView grid = (GridView) main.getCurrentActivity().findViewById(R.id.gridview);
		int position = RechargeTest.indexOfLabel(grid, "文件直达");
		grid.performItemClick(null, position, grid.getAdapter().getItemId(position));
		final NewSendFileActivity send = (NewSendFileActivity) runner.settle();
		// The phone list is waited on until it holds exactly the one contact added above, and only
		// then is row 0 tapped.
		runner.settleUntil(() -> send.phoneAdapter.getCount() == 1);

		UserActions.tapItem(send.phoneListView, 0);
		FilePickerActivity picker = (FilePickerActivity) runner.settle();
		pick(picker, "report.txt");
		UserActions.returnResult(send, picker);
		FileTransferActivity transfer = awaitOffer();
		assertEquals(friend.number, transfer.numberText.getText().toString());

		// Peer reports 40 percent, which the status text shows as 正在传输 followed by the percentage.
		Peer.progress(40);
		runner.settle();
		assertEquals("正在传输 40%", transfer.statusText.getText().toString());
		Peer.completeFile();
		runner.settle();
		assertEquals(runner.app.getString(R.string.TextViewFileSendSuccess), dialogMessage());
		// The friend's received copy must equal FIGURES exactly, and the history row for a
		// completed send ends in 1.
		assertArrayEquals(FIGURES, Files.readAllBytes(friend.files.get(0).toPath()));
		assertEquals(friend.number + "|0|FILE|" + report.getPath() + "|1", MessagesTest.last(rows()));
	}

	@Test
	public void chatAttachRefusedByRecipient() throws Exception {
		File report = write(new File(storage, "report.txt"), FIGURES);
		MessageActivity chat = chatWithFriend();
		chat.findViewById(R.id.ImageText).performClick();
		FilePickerActivity picker = (FilePickerActivity) runner.settle();
		pick(picker, "report.txt");
		UserActions.returnResult(chat, picker);
		awaitOffer();

		Peer.rejectFile();
		runner.settle();
		assertEquals(runner.app.getString(R.string.TextViewFileRefused), dialogMessage());
		// A refused send is logged with a final field of 0, and nothing reaches friend.files.
		assertEquals(friend.number + "|0|FILE|" + report.getPath() + "|0", MessagesTest.last(rows()));
		assertTrue(friend.files.isEmpty());
	}

	@Test
	public void cameraPhotoSendCancelled() throws Exception {
		MessageActivity chat = chatWithFriend();
		chat.findViewById(R.id.ImagePhoto).performClick();
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		// Item 0 of the photo choice starts the camera. The test takes that intent, writes a file
		// where EXTRA_OUTPUT points, and returns RESULT_OK with no data.
		UserActions.tapItem(choice.getListView(), 0);
		Intent camera = UserActions.nextStarted(chat);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		File photo = write(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), FIGURES);
		shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
		FileTransferActivity transfer = awaitOffer();

		transfer.cancelButton.performClick();
		runner.settle();
		// Cancelling the offer sends one cancel answer, leaves nothing offered to the friend,
		// closes the transfer screen, and logs an IMAGE row with 0.
		assertEquals(List.of("cancel"), Peer.fileAnswers);
		assertNull(friend.offered);
		assertTrue(transfer.isDestroyed());
		assertEquals(friend.number + "|0|IMAGE|" + photo.getPath() + "|0", MessagesTest.last(rows()));
	}

	@Test
	public void missingFileIsRefused() throws Exception {
		FileSendActivity send = fileSendAtLoginMode6();
		send.numberInput.setText(friend.number);
		send.fileInput.setText(new File(storage, "gone.txt").getPath());
		send.findViewById(R.id.ButtonSend).performClick();
		// The expected text is the failure string followed by , 打开文件失败. The dialog is waited for
		// because the send does not finish within the click.
		String failed = runner.app.getString(R.string.TextViewFileTransferFailed) + ", 打开文件失败";
		runner.settleUntil(() -> failed.equals(dialogMessage()));
		assertEquals(failed, dialogMessage());
		assertEquals(friend.number + "|0|FILE|" + new File(storage, "gone.txt").getPath() + "|0", MessagesTest.last(rows()));
	}

	@Test
	public void unknownNumberIsRefused() throws Exception {
		write(new File(storage, "report.txt"), FIGURES);
		FileSendActivity send = fileSendAtLoginMode6();
		send.numberInput.setText(me.number);
		send.fileInput.setText(new File(storage, "report.txt").getPath());
		send.findViewById(R.id.ButtonSend).performClick();
		// Sending to one's own number is refused straight away with the monitor-self message, with
		// no wait needed.
		assertEquals(runner.app.getString(R.string.DialogMessageMonitorSelf), dialogMessage());
		// An unregistered number is refused only after a wait. By then the transfer screen is
		// current, no offer has reached the friend, and GlobalData.fileRecord is null.
		send.numberInput.setText("13999999999");
		send.findViewById(R.id.ButtonSend).performClick();
		String notFound = runner.app.getString(R.string.DialogMessageMobileNotFound);
		runner.settleUntil(() -> notFound.equals(dialogMessage()));
		assertEquals(notFound, dialogMessage());
		assertTrue(runner.current instanceof FileTransferActivity);
		assertNull(friend.offered);
		assertEquals("13999999999|0|FILE|" + new File(storage, "report.txt").getPath() + "|0", MessagesTest.last(rows()));
		assertNull(com.dorrorel.android.util.GlobalData.getInstance().fileRecord);
	}

	@Test
	public void saveAsIntoNewFolderThenResume() throws Exception {
		// 5000 bytes, so the info text shows that size; bytes() fills them with a varying pattern.
		byte[] notes = bytes(5000);
		login();
		FileComeActivity come = offer(notes);
		assertEquals(runner.app.getString(R.string.TextViewFileCome, friend.number, "notes.bin", 5000L),
				((android.widget.TextView) come.findViewById(R.id.TextViewInfo)).getText().toString());

		come.findViewById(R.id.ButtonSaveAs).performClick();
		FilePickerActivity picker = (FilePickerActivity) runner.settle();
		assertEquals("notes.bin", picker.fileNameInput.getText().toString());
		// A folder in the name makes the picker ask to create Inbox under storage. Confirming runs
		// on the main looper, which is idled before the result goes back to the offer screen.
		picker.fileNameInput.setText("Inbox/notes.bin");
		picker.findViewById(R.id.save).performClick();
		assertEquals("目录" + new File(storage, "Inbox").getAbsolutePath() + "不存在, 是否要创建?", dialogMessage());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		UserActions.returnResult(come, picker);
		FileTransferActivity transfer = (FileTransferActivity) runner.settle();
		assertEquals(friend.number, transfer.numberText.getText().toString());

		Peer.progress(30);
		runner.settle();
		assertEquals("正在传输 30%", transfer.statusText.getText().toString());
		// An interruption at 30 percent asks whether to continue; confirming sends continue 0 to
		// Peer, after which the file still completes whole.
		Peer.interrupt();
		runner.settle();
		assertEquals(runner.app.getString(R.string.TextViewFileContinueRequest), dialogMessage());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		runner.settle();
		assertEquals(List.of("continue 0"), Peer.fileAnswers);

		Peer.completeFile();
		runner.settle();
		assertEquals(runner.app.getString(R.string.TextViewFileReceiveSuccess), dialogMessage());
		File saved = new File(storage, "Inbox/notes.bin");
		assertArrayEquals(notes, Files.readAllBytes(saved.toPath()));
		// Received rows carry the absolute path of the saved file and 1 in the second field.
		assertEquals(friend.number + "|1|FILE|" + saved.getAbsolutePath() + "|1", MessagesTest.last(rows()));
	}

	@Test
	public void acceptThenCancel() throws Exception {
		login();
		FileComeActivity come = offer(bytes(100));
		come.findViewById(R.id.ButtonAccept).performClick();
		FileTransferActivity transfer = (FileTransferActivity) runner.settle();
		String path = transfer.fileNameText.getText().toString();
		// Accepting without Save As places the file under Examplevid/<me.number>/FileRcv/ inside
		// storage.
		assertEquals(new File(storage, "Examplevid/" + me.number + "/FileRcv/notes.bin").getPath(), path);

		transfer.cancelButton.performClick();
		runner.settle();
		assertEquals(List.of("cancel"), Peer.fileAnswers);
		// Cancelling a receive leaves no file at the shown path and logs the row with 0.
		assertFalse(new File(path).exists());
		assertEquals(friend.number + "|1|FILE|" + path + "|0", MessagesTest.last(rows()));
	}

	@Test
	public void reject() throws Exception {
		login();
		FileComeActivity come = offer(bytes(100));
		come.findViewById(R.id.ButtonReject).performClick();
		Activity back = runner.settle();
		assertEquals(List.of("reject"), Peer.fileAnswers);
		assertFalse(String.valueOf(back), back instanceof FileTransferActivity || back instanceof FileComeActivity);
		// After a rejection neither the transfer screen nor the offer screen is current, and the
		// row holds only the file name, not a path.
		assertEquals(friend.number + "|1|FILE|notes.bin|0", MessagesTest.last(rows()));
	}

	SimpleMainActivity login() throws Exception {
		runner.login(me.number, "secret1");
		// Returns once the main screen is current, however many steps the login takes.
		return (SimpleMainActivity) runner.settleUntil(() -> runner.current instanceof SimpleMainActivity);
	}

	/** Logs in from a launcher started with Next=6, which opens the file-send form. */
	FileSendActivity fileSendAtLoginMode6() throws Exception {
		// The login fields are filled and submitted here by hand instead of through runner.login,
		// because this launch starts from the launcher intent with Next set.
		Activity screen = runner.start(AppRunner.launcherIntent(runner.app).putExtra("Next", 6));
		((EditText) screen.findViewById(R.id.newUserId)).setText(me.number);
		((EditText) screen.findViewById(R.id.newUserPwd)).setText("secret1");
		screen.findViewById(R.id.newlogin).performClick();
		return (FileSendActivity) runner.settleUntil(() -> runner.current instanceof FileSendActivity);
	}

	/** The friend writes first; the chat is opened from the Message tab. */
	MessageActivity chatWithFriend() throws Exception {
		SimpleMainActivity main = login();
		// The friend's text gives the Message tab a conversation to open; its row is the friend's
		// index in list.messages.
		Peer.sendText(friend.number, "send me the file");
		main.getTabHost().getTabWidget().getChildTabViewAt(0).performClick();
		runner.settle();
		SimpleMessageActivity list = (SimpleMessageActivity) main.getCurrentActivity();
		UserActions.tapItem((ListView) list.findViewById(R.id.listview), list.messages.indexOf(friend.number));
		return (MessageActivity) runner.settle();
	}

	/** The friend offers notes.bin, a file of its own, to the account here. */
	FileComeActivity offer(byte[] content) throws Exception {
		// The offered file lives in a fresh temporary directory outside storage, so what the
		// account receives is a separate copy.
		File notes = write(new File(Files.createTempDirectory("friend").toFile(), "notes.bin"), content);
		Peer.offerFile(friend.number, notes.getPath());
		return (FileComeActivity) runner.settle();
	}

	/** Waits until the engine has offered the file to the friend; the transfer screen is up. */
	FileTransferActivity awaitOffer() throws Exception {
		// The sending thread opens the transfer screen before it hands the file to the engine; the chat the
		// sender opens may come up after it.
		runner.settleUntil(() -> friend.offered != null && transferScreen() != null);
		// The check is repeated with the current screen as its message, so a timeout shows where
		// the app ended up.
		assertTrue(String.valueOf(runner.current), transferScreen() != null);
		return transferScreen();
	}

	FileTransferActivity transferScreen() {
		// Scans every screen the runner has started, not only the current one, and skips any that
		// are finishing, so a chat opened on top does not hide the transfer screen.
		for (org.robolectric.android.controller.ActivityController<? extends android.app.Activity> screen : runner.screens) {
			if (screen.get() instanceof FileTransferActivity && !screen.get().isFinishing()) {
				return (FileTransferActivity) screen.get();
			}
		}
		return null;
	}

	/** Taps the entry named name in the picker's list. */
	static void pick(FilePickerActivity picker, String name) {
		ListView files = (ListView) picker.findViewById(R.id.files);
		for (int i = 0; i < files.getAdapter().getCount(); i++) {
			File item = (File) files.getAdapter().getItem(i);
			// Null entries are skipped and the first entry with exactly that name is tapped; if
			// none matches, the test fails.
			if (item != null && name.equals(item.getName())) {
				UserActions.tapItem(files, i);
				return;
			}
		}
		throw new AssertionError("no file " + name);
	}

	static String dialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Returns null when no dialog has been shown yet; otherwise the message as text.
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
	}

	static File write(File file, byte[] content) throws Exception {
		Files.write(file.toPath(), content);
		return file;
	}

	static byte[] bytes(int n) {
		byte[] content = new byte[n];
		for (int i = 0; i < n; i++) {
			// The cast keeps only the low 8 bits. i=0 gives 7, i=1 gives 38, and i=9 gives 286,
			// which is stored as 30, so neighbouring bytes differ.
			content[i] = (byte) (i * 31 + 7);
		}
		return content;
	}

	List<String> rows() {
		// The history rows for me, read through MessagesTest.
		return MessagesTest.rows(runner, me.number);
	}
}
