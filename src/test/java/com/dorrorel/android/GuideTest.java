/*
 * Drives the first-run path end to end: with First set to true in TV2TEL.props, a login lands on
 * GuideActivity and the flag is already written back as false while the guide is showing. The
 * three-page pager shows its open button only on the last page. Clicking it finishes the guide,
 * and a fresh onCreate then launches straight into SimpleMainActivity.
 */
package com.dorrorel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dorrorel.android.util.PropsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Properties;

import stubs.engine.FakeServer;

/** The first-run guide. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

	@Test
	public void guideOpensOnceWhenFirstIsSet() throws Exception {
		AppRunner runner = new AppRunner();
		FakeServer.Account account = FakeServer.register("13800000004", "secret1");
		Properties props = PropsStore.load(runner.app, "TV2TEL.props");
		props.setProperty("First", "true");
		PropsStore.save(runner.app, props, "TV2TEL.props");
		runner.app.onCreate(); // the app starts with these settings

		Activity screen = runner.login(account.number, "secret1");
		assertTrue(String.valueOf(screen), screen instanceof GuideActivity);
		GuideActivity guide = (GuideActivity) screen;
		assertEquals("false", PropsStore.load(runner.app, "TV2TEL.props").getProperty("First"));

		ViewPager pages = (ViewPager) guide.findViewById(R.id.contentPager);
		assertEquals(3, pages.getAdapter().getCount());
		assertEquals(View.GONE, guide.openLayout.getVisibility());
		// Each swipe of -1 advances one page, so two swipes move from page 0 to index 2, the last
		// of the three.
		UserActions.swipe(pages, -1);
		UserActions.swipe(pages, -1);
		// The page change completes only as main-looper time passes; one second lets it finish
		// before the index and the button's visibility are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(2, pages.getCurrentItem());
		assertEquals(View.VISIBLE, guide.openLayout.getVisibility());

		guide.openButton.performClick();
		assertTrue(guide.isFinishing());

		// The next start goes straight to the main screen.
		runner.app.onCreate();
		assertTrue(String.valueOf(runner.launch()), runner.launch() instanceof SimpleMainActivity);
	}
}
