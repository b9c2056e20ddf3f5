/*
 * Helpers that make Robolectric tests act as a user would on a screen. They call the Activity,
 * AdapterView and ViewPager entry points that a real touch or menu press ends in, and use
 * Robolectric shadows for what Android would otherwise do out of sight, such as delivering results
 * and starting screens. Only swipe and returnResult run the main looper themselves. After the
 * other helpers, the caller must idle the looper before posted work shows. The text helpers walk
 * the view tree depth-first, parent before children.
 */
package com.dorrorel.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.internal.view.menu.MenuBuilder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What a user does on a screen, for the main-screen, settings and picker tests. */
final class UserActions {

	private UserActions() {
	}

	/** Opens the options menu of the screen and picks the item (items of submenus included). */
	static void chooseMenu(Activity screen, int itemId) {
		// A fresh menu is filled through the same create and prepare callbacks Android runs before
		// showing the options panel, so items that onPrepareOptionsMenu hides or adds are taken
		// into account.
		MenuBuilder menu = new MenuBuilder(screen);
		screen.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		// Prepare must follow create, because it may change the items that create added. The view
		// is null because no panel is shown.
		screen.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
		MenuItem item = menu.findItem(itemId);
		// A missing id fails with the id and the screen named, instead of a null passed on to the
		// screen.
		if (item == null) {
			throw new AssertionError("no menu item " + itemId + " on " + screen);
		}
		screen.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
	}

	/** Taps row `position` of a list or grid as shown. */
	static void tapItem(AdapterView<?> list, int position) {
		// The row view is built fresh from the adapter, with no recycled view, so the listener
		// gets the same kind of view and the same id a real tap on that row would give.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
	}

	/** Drags a finger across the pager: -1 right to left (next page), 1 left to right (previous page). */
	static void swipe(ViewPager pager, int direction) {
		int width = pager.getWidth();
		// The drag starts 10 px inside the edge and travels width - 20 in ten moves 20 ms apart.
		// For example, with width 480 and direction -1 it goes down at 470, moves to 424, 378 and
		// on to 10, and lifts at 10. A direction other than ±1 scales the distance.
		float from = direction < 0 ? width - 10 : 10;
		float y = pager.getHeight() / 2f;
		// Every event of the gesture carries the same down time, as the events of one touch do.
		long down = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
		for (int step = 1; step <= 10; step++) {
			float x = from + direction * (width - 20) * step / 10f;
			pager.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		// The finger lifts 20 ms after the last move, at the point that move reached.
		pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, from + direction * (width - 20), y, 0));
		// The page glides into place over the next frames; the host draws none, so each frame's scroll step is run here.
		for (int frame = 0; frame < 60; frame++) {
			// Sixty 16 ms frames give the settle animation about a second of clock; an animation
			// longer than that would stop short of its page.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			pager.computeScroll();
		}
	}

	/** Returns the result a finished screen set to the screen that started it for a result. */
	static void returnResult(Activity caller, Activity finished) {
		// Robolectric matches the finished screen's own intent to the startActivityForResult call
		// the caller made, to recover the request code. It then hands the caller the result code
		// and data the finished screen set.
		shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
		// Runs what the caller's result handler posted, so its reaction is visible when this
		// returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The next screen the app asked Android to open, without opening it. */
	static Intent nextStarted(Activity screen) {
		// Read from the application's shadow, so a start by any screen is seen. Each call takes
		// one queued intent off the queue and gives null once none is left.
		return shadowOf(screen.getApplication()).getNextStartedActivity();
	}

	/** The visible texts under a view, in order. */
	static List<String> texts(View view) {
		List<String> found = new ArrayList<String>();
		collect(view, found);
		return found;
	}

	private static void collect(View view, List<String> found) {
		// INVISIBLE and GONE are treated alike, and the whole subtree under a hidden view is
		// skipped.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons and edit fields are TextViews too, so their labels and contents are collected.
		if (view instanceof TextView) {
			found.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), found);
			}
		}
	}

	/** The view under `root` showing exactly `text`. */
	static TextView withText(View root, String text) {
		// contentEquals compares characters only, so styled text matches its plain string. Unlike
		// texts, this search does not check visibility, so a hidden view can be returned.
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				// The first match in depth-first child order wins.
				TextView found = withText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
