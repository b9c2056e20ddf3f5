package com.dorrorel.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.EditText;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import stubs.engine.EngineEvents;
import stubs.engine.FakeServer;
import stubs.web.WebServer;

/** Runs the app under Robolectric as Android would: starts what it starts, until nothing more is started. */
public class AppRunner {

	public final Application app = RuntimeEnvironment.getApplication();

	public AppRunner() throws Exception {
		FakeServer.reset();
		WebServer.start();
		// The tabs host their pages through LocalActivityManager, which needs the system context a device has.
		ReflectionHelpers.setField(RuntimeEnvironment.getActivityThread(), "mSystemContext", app.getBaseContext());
	}
	public final List<Service> services = new ArrayList<Service>();
	final List<ServiceController<? extends Service>> serviceControllers = new ArrayList<ServiceController<? extends Service>>();
	final List<ActivityController<? extends Activity>> screens = new ArrayList<ActivityController<? extends Activity>>();
	final java.util.Set<ActivityController<? extends Activity>> stopped = new java.util.HashSet<ActivityController<? extends Activity>>();
	public Activity current;

	public static Intent launcherIntent(Application app) {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ResolveInfo info = app.getPackageManager().queryIntentActivities(main, 0).get(0);
		return main.setClassName(app, info.activityInfo.name);
	}

	public Activity launch() throws Exception {
		return start(launcherIntent(app));
	}

	/** Starts the activity of the intent, then follows every service and activity the app starts. */
	@SuppressWarnings("unchecked")
	public Activity start(Intent intent) throws Exception {
		open(intent);
		return settle();
	}

	/**
	 * Lets the engine, the main looper and the started services and activities run until all is quiet, as Android
	 * would: a started service is created once and then only told of each start, a stopped one is destroyed, and so
	 * is a screen that has finished.
	 */
	@SuppressWarnings("unchecked")
	public Activity settle() throws Exception {
		ShadowApplication shadowApp = shadowOf(app);
		for (int quiet = 0, i = 0; quiet < 3 && i < 100; i++) {
			EngineEvents.awaitIdle();
			boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
			shadowOf(Looper.getMainLooper()).idle();
			Intent service = shadowApp.getNextStartedService();
			if (service != null) {
				Class<? extends Service> type = (Class<? extends Service>) Class.forName(service.getComponent().getClassName());
				ServiceController<? extends Service> running = running(type);
				if (running == null) {
					running = Robolectric.buildService(type, service).create();
					serviceControllers.add(running);
					services.add(running.get());
				}
				running.withIntent(service).startCommand(0, 1);
				busy = true;
			}
			Intent stoppedService = shadowApp.getNextStoppedService();
			if (stoppedService != null) {
				ServiceController<? extends Service> running = running(Class.forName(stoppedService.getComponent().getClassName()));
				if (running != null) {
					running.destroy();
					serviceControllers.remove(running);
					services.remove(running.get());
				}
				busy = true;
			}
			Intent next = shadowApp.getNextStartedActivity();
			if (next != null) {
				open(next);
				busy = true;
			}
			for (ActivityController<? extends Activity> screen : new ArrayList<ActivityController<? extends Activity>>(screens)) {
				if (screen.get().isFinishing()) {
					(stopped.remove(screen) ? screen : screen.pause().stop()).destroy();
					screens.remove(screen);
					busy = true;
				}
			}
			if (!screens.isEmpty() && stopped.contains(screens.get(screens.size() - 1))) {
				ActivityController<? extends Activity> back = screens.get(screens.size() - 1);
				stopped.remove(back);
				current = back.restart().resume().get();
				busy = true;
			}
			quiet = busy || EngineEvents.pending() ? 0 : quiet + 1;
			Thread.sleep(50);
		}
		if (current != null && current.isFinishing()) {
			current = null;
		}
		return current;
	}

	/** Opens the activity of the intent on top; the screen below is paused and stopped first, as on a device. */
	@SuppressWarnings("unchecked")
	void open(Intent intent) throws Exception {
		if (!screens.isEmpty()) {
			ActivityController<? extends Activity> below = screens.get(screens.size() - 1);
			if (!stopped.contains(below)) {
				below.pause().stop();
				stopped.add(below);
			}
		}
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
		screens.add(controller);
		current = controller.get();
	}

	ServiceController<? extends Service> running(Class<?> type) {
		for (ServiceController<? extends Service> controller : serviceControllers) {
			if (type.isInstance(controller.get())) {
				return controller;
			}
		}
		return null;
	}

	/** From the launcher, logs in on the login screen as a user would; returns the screen reached. */
	public Activity login(String user, String password) throws Exception {
		Activity screen = launch();
		((EditText) screen.findViewById(R.id.newUserId)).setText(user);
		((EditText) screen.findViewById(R.id.newUserPwd)).setText(password);
		screen.findViewById(R.id.newlogin).performClick();
		return settle();
	}

	/** Settles until done holds (the app's own worker threads, e.g. the server-list download, run outside the engine). */
	public Activity settleUntil(java.util.function.BooleanSupplier done) throws Exception {
		Activity screen = settle();
		// Robolectric holds this class's clock still, so the wait is counted in settles (each a few tenths of a second).
		for (int i = 0; !done.getAsBoolean() && i < 50; i++) {
			screen = settle();
		}
		return screen;
	}

	public <T extends Service> T service(Class<T> type) {
		for (Service s : services) {
			if (type.isInstance(s)) {
				return type.cast(s);
			}
		}
		return null;
	}
}
