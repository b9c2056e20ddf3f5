/*
 * Checks the feedback form. Sending a note posts it to the record page on WebServer and toasts the
 * outcome, a blank note cannot be sent, and the form opened before login lacks the my-question
 * category. WebServer.pages sets the page's reply for each test, and WebServer.posts records every
 * request made. The toast appears only after the sender's own thread has finished, so awaitToast
 * polls for it.
 */
package com.dorrorel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.dorrorel.android.util.ActionMenuEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

import stubs.engine.FakeServer;
import stubs.web.WebServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

	/**
	 * The path the post must go to; the same key sets the page's reply in WebServer.pages.
	 */
	static final String RECORD = "/callcenter/ClientRecord.aspx";

	AppRunner runner;

	@Before
	public void setUp() throws Exception {
		runner = new AppRunner();
	}

	@Test
	public void sendFeedbackPostsItAndThanks() throws Exception {
		// A reply of Success leads to the success toast; the next test's reply of Error leads to
		// the failure toast.
		WebServer.pages.put(RECORD, "Success");
		AlertDialog dialog = openFeedbackDialog();
		type(dialog, "视频卡顿");
		// The toast count before sending is the baseline awaitToast compares against, so a toast
		// shown earlier is not mistaken for the answer.
		int before = ShadowToast.shownToastCount();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		String toast = awaitToast(before);
		assertEquals(runner.app.getString(R.string.TextViewFeedbackSuccess), toast);
		assertEquals(1, WebServer.posts.size());
		// The query is URL-decoded before matching so the Chinese text can be compared. The
		// question field holds the category label, a colon, and the typed text.
		String post = URLDecoder.decode(WebServer.posts.get(0), "UTF-8");
		assertTrue(post, post.startsWith(RECORD + "?"));
		assertTrue(post, post.contains("sQuestion=其它问题:视频卡顿"));
	}

	@Test
	public void feedbackNotAcceptedShowsFailure() throws Exception {
		WebServer.pages.put(RECORD, "Error");
		AlertDialog dialog = openFeedbackDialog();
		type(dialog, "视频卡顿");
		int before = ShadowToast.shownToastCount();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(runner.app.getString(R.string.TextViewFeedbackFailed), awaitToast(before));
	}

	@Test
	public void blankFeedbackCannotBeSent() throws Exception {
		AlertDialog dialog = openFeedbackDialog();
		Button send = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		// Send starts disabled and stays disabled for whitespace alone; any visible character
		// enables it.
		assertFalse(send.isEnabled());
		type(dialog, "   ");
		assertFalse(send.isEnabled());
		type(dialog, "ok");
		assertTrue(send.isEnabled());
	}

	@Test
	public void feedbackFromLoginScreenHasNoMyQuestions() throws Exception {
		Activity login = runner.launch();
		login.onOptionsItemSelected(new RoboMenuItem(R.id.MenuFeedback));
		Activity screen = runner.settle();
		assertTrue(String.valueOf(screen), screen instanceof FeedbackActivity);
		GridView grid = (GridView) screen.findViewById(R.id.GridViewType);
		// Before login the grid holds exactly 8 categories, and none of their titles may equal the
		// my-question label.
		assertEquals(8, grid.getAdapter().getCount());
		for (int i = 0; i < 8; i++) {
			assertFalse(screen.getString(R.string.TextViewFeedbackMyQuestion).equals(
					String.valueOf(((ActionMenuEntry) grid.getAdapter().getItem(i)).getTitle(screen))));
		}
	}

	/** Logs in, picks Feedback in the options menu and the category "其它问题" ("other"). */
	AlertDialog openFeedbackDialog() throws Exception {
		FakeServer.Account account = FakeServer.register("13800000301", "secret1");
		SimpleMainActivity main = (SimpleMainActivity) runner.login(account.number, "secret1");
		main.onOptionsItemSelected(new RoboMenuItem(R.id.MenuFeedback));
		Activity screen = runner.settle();
		assertTrue(String.valueOf(screen), screen instanceof FeedbackActivity);
		GridView grid = (GridView) screen.findViewById(R.id.GridViewType);
		// The category is found by its label text rather than a fixed position; performItemClick
		// passes that position as the id too.
		int other = RechargeTest.indexOfLabel(grid, screen.getString(R.string.TextViewFeedbackOther));
		grid.performItemClick(null, other, other);
		runner.settle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	static void type(AlertDialog dialog, String text) {
		((EditText) dialog.findViewById(R.id.EditTextContent)).setText(text);
	}

	/** The sender posts on its own thread and shows its toast on the UI thread afterwards. */
	String awaitToast(int before) throws Exception {
		// Polls at most 100 times, 50 ms apart, which is about 5 seconds. A settle() between
		// sleeps lets the UI thread run the posted toast. If no new toast appears, the loop simply
		// ends and the caller's assertion on the returned text fails.
		for (int i = 0; i < 100 && ShadowToast.shownToastCount() == before; i++) {
			Thread.sleep(50);
			runner.settle();
		}
		return ShadowToast.getTextOfLatestToast();
	}
}
