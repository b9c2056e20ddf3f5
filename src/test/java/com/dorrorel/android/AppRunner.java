package com.dorrorel.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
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
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
		current = controller.get();
		return settle();
	}

	/** Lets the engine, the main looper and the started services and activities run until all is quiet. */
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
				services.add(Robolectric.buildService(type, service).create().startCommand(0, 1).get());
				busy = true;
			}
			Intent next = shadowApp.getNextStartedActivity();
			if (next != null) {
				Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
				current = Robolectric.buildActivity(type, next).setup().get();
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

	public <T extends Service> T service(Class<T> type) {
		for (Service s : services) {
			if (type.isInstance(s)) {
				return type.cast(s);
			}
		}
		return null;
	}
}
