package com.dorrorel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TabHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import stubs.engine.FakeServer;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	AppRunner runner;
	SimpleMainActivity main;
	TabHost tabs;
	ViewPager pager;

	@Before
	public void setUp() throws Exception {
		runner = new AppRunner();
		FakeServer.Account account = FakeServer.register("13800000001", "secret1");
		main = (SimpleMainActivity) runner.login(account.number, "secret1");
		tabs = main.getTabHost();
		pager = (ViewPager) main.findViewById(R.id.pager);
	}

	@Test
	public void tabsOpenAndSwitchByTapAndSwipe() throws Exception {
		assertShown("Function", NewSimpleFunctionActivity.class);

		tap(0);
		assertShown("Message", SimpleMessageActivity.class);
		tap(1);
		assertShown("Contact", NewContactListActivity.class);
		tap(2);
		assertShown("VideoCall", DialerActivity.class);

		// The keypad dials what is typed on it.
		DialerActivity dialer = (DialerActivity) main.getCurrentActivity();
		for (char key : "8001".toCharArray()) {
			button(dialer.getWindow().getDecorView(), String.valueOf(key)).performClick();
		}
		assertEquals("8001", dialer.numberInput.getText().toString());
		button(dialer.getWindow().getDecorView(), "Video call").performClick();
		List<Intent> sent = shadowOf(runner.app).getBroadcastIntents();
		Intent dial = sent.get(sent.size() - 1);
		assertEquals("com.dorrorel.android.msg.dial", dial.getAction());
		assertEquals("8001", dial.getStringExtra("dialNum"));

		swipe(-1);
		assertShown("Function", NewSimpleFunctionActivity.class);
		assertEquals("the keypad drops the number when left", "", dialer.numberInput.getText().toString());
		swipe(1);
		swipe(1);
		assertShown("Contact", NewContactListActivity.class);
	}

	void assertShown(String tag, Class<?> page) {
		assertEquals(tag, tabs.getCurrentTabTag());
		assertEquals(tabs.getCurrentTab(), pager.getCurrentItem());
		assertTrue(String.valueOf(main.getCurrentActivity()), page.isInstance(main.getCurrentActivity()));
	}

	void tap(int tab) throws Exception {
		tabs.getTabWidget().getChildTabViewAt(tab).performClick();
		runner.settle();
	}

	/** Drags a finger across the pager: direction -1 right to left (next page), 1 left to right (previous page). */
	void swipe(int direction) throws Exception {
		int width = pager.getWidth();
		float from = direction < 0 ? width - 10 : 10;
		float y = pager.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
		for (int step = 1; step <= 10; step++) {
			float x = from + direction * (width - 20) * step / 10f;
			pager.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, from + direction * (width - 20), y, 0));
		// The page glides into place over the next frames; the host draws none, so each frame's scroll step is run here.
		for (int frame = 0; frame < 60; frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			pager.computeScroll();
		}
		runner.settle();
	}

	static Button button(View view, String text) {
		if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button found = button(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
