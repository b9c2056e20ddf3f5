/*
 * A fresh launch must show NewSimpleLoginActivity and must already have started
 * InteractionService, which runner.service has to find.
 */
package com.dorrorel.android;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launcherOpensLoginScreenAndRunsService() throws Exception {
		AppRunner runner = new AppRunner();
		Activity screen = runner.launch();
		assertTrue(String.valueOf(screen), screen instanceof NewSimpleLoginActivity);
		// Only presence is checked; null would mean the launch never started the service.
		assertNotNull(runner.service(InteractionService.class));
	}
}
