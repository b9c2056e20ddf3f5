/*
 * Checks the update-check settings screen end to end under Robolectric. A freshly registered
 * account logs in, and the test goes from the Function tab's gear to the settings grid, where it
 * taps the entry titled 检查更新. On that screen it checks that toggling the auto-check box writes
 * "Update" to TV2TEL.props and to GlobalData. It also checks that the check button leads on to
 * UpdateActivity. Each navigation step is followed by runner.settle(), and its return is taken as
 * the screen that step opened.
 */
package com.dorrorel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.GridView;

import com.dorrorel.android.util.GlobalData;
import com.dorrorel.android.util.ActionMenuEntry;
import com.dorrorel.android.util.PropsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.engine.FakeServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

	AppRunner runner;

	@Before
	public void setUp() throws Exception {
		runner = new AppRunner();
	}

	@Test
	public void checkForUpdatesStoresAutoCheckAndChecksNow() throws Exception {
		Activity screen = openCheckUpdate();
		// String.valueOf names the screen that opened instead in the failure message, and gives
		// "null" when none did.
		assertTrue(String.valueOf(screen), screen instanceof CheckUpdateActivity);
		CheckBox auto = (CheckBox) screen.findViewById(R.id.CheckBoxUpdate);
		assertTrue("auto-check is on by default", auto.isChecked());

		// The first click turns the box off from its default on, and the props file is read back
		// at once, so the click itself must store the value.
		auto.performClick();
		assertEquals("false", PropsStore.load(runner.app, "TV2TEL.props").getProperty("Update"));
		assertFalse(GlobalData.getInstance().autoUpdate);
		// A second click restores the default, and the file must read "true" again, so the stored
		// value follows every toggle and not only the first one.
		auto.performClick();
		assertEquals("true", PropsStore.load(runner.app, "TV2TEL.props").getProperty("Update"));

		screen.findViewById(R.id.ButtonCheck).performClick();
		Activity next = runner.settle();
		assertTrue(String.valueOf(next), next instanceof UpdateActivity);
	}

	/** Logs in, opens the settings list from the Function tab's gear and picks "检查更新". */
	Activity openCheckUpdate() throws Exception {
		// Login below uses the number the fake server assigns to the account, not the mobile given
		// here.
		FakeServer.Account account = FakeServer.register("13800000201", "secret1");
		SimpleMainActivity main = (SimpleMainActivity) runner.login(account.number, "secret1");
		// The gear lives in the Function tab's embedded activity, so that activity is fetched by
		// its id from the main screen's LocalActivityManager rather than searched in main's own
		// views.
		Activity function = main.getLocalActivityManager().getActivity("Function");
		function.findViewById(R.id.setting).performClick();
		Activity settings = runner.settle();
		assertTrue(String.valueOf(settings), settings instanceof SimpleSettingListActivity);
		GridView grid = (GridView) ((SimpleSettingListActivity) settings).settingsGrid;
		// Entries are matched by title rather than by a fixed index, so reordering the grid does
		// not break the test. getTitle takes the settings screen as its context.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if ("检查更新".equals(String.valueOf(((ActionMenuEntry) grid.getAdapter().getItem(i)).getTitle(settings)))) {
				// No row view is built here: the click passes null for the view and the position
				// as the id.
				grid.performItemClick(null, i, i);
				return runner.settle();
			}
		}
		// Reached when no entry's title equals the text exactly, for example after the label is
		// reworded.
		throw new AssertionError("no 检查更新 item");
	}
}
