/*
 * Static helpers shared by the session tests. They rewrite TV2TEL.props and rerun the
 * Application's onCreate, read one stored key, and read the status notification through the
 * NotificationManager shadow. A depth-first search finds a shown TextView by its exact text. The
 * class cannot be instantiated.
 */
package com.dorrorel.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrorel.android.util.PropsStore;

import java.util.Properties;

/** What the session tests (auto-start, logout, quit, stay online, notification) need besides AppRunner. */
final class SessionSupport {

	private SessionSupport() {
	}

	/** Stores settings in the app's props file and starts the application again, as a new process reads them. */
	static void restartWith(AppRunner runner, String... keyValues) {
		// Loading first keeps keys that are not passed; keyValues alternate key, value, so an odd
		// count throws ArrayIndexOutOfBoundsException on the last key.
		Properties props = PropsStore.load(runner.app, "TV2TEL.props");
		for (int i = 0; i < keyValues.length; i += 2) {
			props.setProperty(keyValues[i], keyValues[i + 1]);
		}
		PropsStore.save(runner.app, props, "TV2TEL.props");
		// onCreate runs after the save so the application reads the new values, as it would on a
		// fresh start.
		runner.app.onCreate();
	}

	static String stored(AppRunner runner, String key) {
		return PropsStore.load(runner.app, "TV2TEL.props").getProperty(key);
	}


	static Notification statusNotification(AppRunner runner) {
		NotificationManager manager = (NotificationManager) runner.app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The status notification is the one posted with id 0.
		return shadowOf(manager).getNotification(0);
	}

	static int notificationCount(AppRunner runner) {
		NotificationManager manager = (NotificationManager) runner.app.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(manager).size();
	}

	/** The shown view of the tree whose text is the given text, or null. */
	static TextView findShownText(View view, String text) {
		// Pre-order, depth-first: the first matching view wins; a view whose isShown is false is
		// not returned, though its children are still searched.
		if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = findShownText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
