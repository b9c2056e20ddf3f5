/*
 * Exercises the location features behind the Function grid's 行程定位 item against shadowed location,
 * geocoder and storage services. setUp gives each test a fresh app, a phone book, mounted external
 * storage, GPS as the only enabled provider, a paid account and a second account as peer. hub()
 * logs in and opens LocationMainActivity, and most steps go through press, until and settle,
 * because the host's clock and main looper move only when the test drives them. The tests cover
 * background recording inside a time window, an immediate fix, deleting your own trips by day, and
 * asking for, sending, refusing and receiving a peer's track through FakeServer and Peer.
 */
package com.dorrorel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationRequest;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrorel.android.location.LocationUtils;
import com.dorrorel.android.location.Track;
import com.dorrorel.android.util.PropsStore;
import com.dorrorel.android.util.TrackDatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Timer;

import stubs.engine.FakeServer;
import stubs.engine.Peer;
import stubs.phone.PhoneBook;

/** Location and trips, from the Function grid's 行程定位 item. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

	/**
	 * The single address line that every stubbed geocoder returns; stored rows and shown texts are
	 * checked against it.
	 */
	static final String HOME = "上海市黄浦区人民大道200号";

	AppRunner runner;
	FakeServer.Account me;
	FakeServer.Account peer;
	/**
	 * The shadowed system service; setUp leaves only GPS enabled, so requests, listeners and
	 * simulated fixes all go through GPS.
	 */
	LocationManager locationManager;

	@Before
	public void setUp() throws Exception {
		runner = new AppRunner();
		PhoneBook.install();
		// Peer track files live under the external storage directory, which ownerRefuses inspects,
		// so storage must read as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		locationManager = (LocationManager) runner.app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		me = FakeServer.register("13800000190", "secret1");
		me.paid = true; // location features may be trial-checked
		peer = FakeServer.register("13900000191", "secret2");
	}

	@After
	public void tearDown() {
		// locateNowAndMyTrackByDate puts its own Geocoder in this static field; a static outlives
		// the test's app, so it is cleared after every test.
		ReflectionHelpers.setStaticField(LocationUtils.class, "geocoder", null);
	}

	@Test
	public void recordTrackInBackground() throws Exception {
		LocationMainActivity hub = hub();
		LocationSettingActivity settings = (LocationSettingActivity) press(hub, "开始监控");
		// A window from minute 0 to 1439 covers the whole day, so the fix below falls inside it at
		// whatever time the test runs.
		saveSettings(settings, 0, 1439);
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		assertTrue(UserActions.texts(hub.getWindow().getDecorView()).contains("停止监控"));
		Properties props = PropsStore.load(runner.app, "TV2TEL.props");
		// 127 is the days value stored once all seven weekday boxes are checked; 5, 0 and 1439 are
		// the typed fields unchanged.
		assertEquals(List.of("true", "true", "5", "0", "1439", "127"), List.of(props.getProperty("isopen_loc"),
				props.getProperty("isgps_loc"), props.getProperty("interval_loc"), props.getProperty("start_loc"),
				props.getProperty("end_loc"), props.getProperty("days_loc")));
		List<LocationRequest> gps = shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER);
		// The newest GPS request carries the 5-minute interval in milliseconds: 5 × 60 × 1000 =
		// 300000.
		assertEquals(5 * 60 * 1000L, gps.get(gps.size() - 1).getIntervalMillis());

		InteractionService service = runner.service(InteractionService.class);
		// The service's location client has its own Geocoder, so that instance is stubbed to turn
		// the fix into HOME.
		shadowOf((Geocoder) ReflectionHelpers.getField(service.locationClient, "geocoder")).setFromLocation(List.of(address(HOME)));
		shadowOf(locationManager).simulateLocation(fix(31.2304, 121.4737));
		// The row is written asynchronously, so the test keeps settling until it appears or the
		// round limit runs out.
		until(() -> !trackRows().isEmpty());
		assertEquals(List.of("31.2304 " + HOME), trackRows());
		assertEquals(31.2304, hub.currentLatLng.latitude, 0); // the home in front shows my position
	}

	@Test
	public void fixOutsideTheWindowIsNotStored() throws Exception {
		LocationMainActivity hub = hub();
		Calendar now = Calendar.getInstance();
		// Current minute of the day plus 720, wrapped at 1440, gives a time half a day from now;
		// e.g. 09:30 gives 570 + 720 = 1290, which is 21:30. With start and end both set there,
		// the present time is outside the window.
		int away = (now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) + 720) % 1440;
		saveSettings((LocationSettingActivity) press(hub, "开始监控"), away, away);
		shadowOf(locationManager).simulateLocation(fix(31.2304, 121.4737));
		runner.settle();
		assertEquals(31.2304, com.dorrorel.android.util.AppState.getInstance().getZoom(), 0); // the fix came
		// Nothing is stored for a fix outside the window.
		assertEquals(List.of(), trackRows());
	}

	@Test
	public void locateNowAndMyTrackByDate() throws Exception {
		LocationMainActivity hub = hub();
		Geocoder geocoder = new Geocoder(runner.app);
		shadowOf(geocoder).setFromLocation(List.of(address(HOME)));
		// LocationUtils reads this static geocoder; tearDown resets it.
		ReflectionHelpers.setStaticField(LocationUtils.class, "geocoder", geocoder);
		final NewLocationActivity locate = (NewLocationActivity) press(hub, "我的位置");
		locate.findViewById(R.id.location_btn).performClick();
		// The fix is simulated only once the lookup's GPS listener is registered, so that listener
		// receives it.
		until(() -> listening("GpsLocationListener"));
		shadowOf(locationManager).simulateLocation(fix(31.2304, 121.4737));
		// the lookup's stages (GPS, network, LBS/Wi-Fi/cell) are 5 s apart
		for (int stage = 0; stage < 3; stage++) {
			// Three stages of five seconds of main-looper time each, every one followed by a
			// settle so the next stage's work runs.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			runner.settle();
		}
		until(() -> HOME.equals(locate.locationText.getText().toString()));
		assertEquals(HOME, locate.locationText.getText().toString());
		locate.finish();
		runner.settle();

		// today's fix and one of yesterday
		InteractionService service = runner.service(InteractionService.class);
		// Rows are inserted straight through the service's helper: one for today and one dated 24
		// hours back.
		service.trackDatabase.insertTrack(service.trackDatabase.getWritableDatabase(), new Track(31.2304, 121.4737, HOME, "today"));
		storeYesterday(service);
		final MyLocationActivity mine = (MyLocationActivity) press(hub, "我的行程");
		until(() -> mine.showView.getVisibility() == View.VISIBLE);
		Timer refresh = ReflectionHelpers.getField(hub, "timer"); // the home asks for today's track only while in front
		// Timer.schedule throws IllegalStateException once the timer is cancelled, so this shows
		// the hub stopped its refresh timer when MyLocationActivity came to the front.
		assertThrows(IllegalStateException.class, () -> refresh.schedule(new LocationRefreshTask(hub), 0));
		Calendar today = Calendar.getInstance();
		// Calendar.MONTH counts from 0, hence the + 1 for the shown month.
		assertEquals(today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月" + today.get(Calendar.DAY_OF_MONTH) + "日",
				((TextView) mine.findViewById(R.id.date_loc)).getText().toString());
		LocationMainActivity day = (LocationMainActivity) press(mine, "查看");
		// The day view lists a single row, today's, and not yesterday's.
		assertEquals(1, day.trackListView.getAdapter().getCount());
		assertTrue(UserActions.texts(day.trackListView.getAdapter().getView(0, null, day.trackListView)).contains(HOME));
		day.finish();
		runner.settle();

		// 删除 removes the shown day, today; 全部删除 below removes every row.
		press(mine, "删除");
		confirm();
		until(() -> mine.noShowView.getVisibility() == View.VISIBLE);
		assertEquals(1, trackRows().size()); // yesterday's stays
		press(mine, "全部删除");
		confirm();
		assertEquals(List.of(), trackRows());
	}

	@Test
	public void deletingADayWithoutTrackSaysSo() throws Exception {
		MyLocationActivity mine = (MyLocationActivity) press(hub(), "我的行程");
		press(mine, "删除");
		confirm();
		// With no row for the day, the delete reports failure in a toast.
		assertEquals("删除失败,该内容不存在", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void requestAnotherUsersTrackAndViewIt() throws Exception {
		OtherLocationActivity others = requestPeerTrack(true);
		OtherSendTripActivity waiting = (OtherSendTripActivity) runner.current;
		// The waiting screen names the peer by its mobile number.
		assertEquals(peer.mobile, waiting.fileNameText.getText().toString());
		// The peer agrees, the file transfer completes and a success dialog appears; its negative
		// button returns to the user list.
		Peer.answerJourney(true);
		runner.settle();
		AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(runner.app.getString(R.string.TextViewFileReceiveSuccess), String.valueOf(shadowOf(done).getMessage()));
		done.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(runner.settle() instanceof OtherLocationActivity);

		// the track is there now: picking the user again shows it by date (today)
		UserActions.tapItem(others.phoneListView, 0);
		final OtherTripActivity trip = (OtherTripActivity) runner.settle();
		until(() -> trip.tripView.getVisibility() == View.VISIBLE);
		ListView rows = trip.tripView;
		assertEquals(1, rows.getAdapter().getCount());
		assertTrue(UserActions.texts(rows.getAdapter().getView(0, null, rows)).contains(HOME));
	}

	@Test
	public void ownerOfflineGivesNoAnswer() throws Exception {
		// An offline peer never answers the request.
		requestPeerTrack(false);
		AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("对方无响应", String.valueOf(shadowOf(notice).getMessage()));
	}

	@Test
	public void ownerRefuses() throws Exception {
		requestPeerTrack(true);
		Peer.answerJourney(false);
		runner.settle();
		AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(runner.app.getString(R.string.TextViewFileCanceled), String.valueOf(shadowOf(notice).getMessage()));
		// File.length is 0 both for an absent file and an empty one, so no track data from the
		// peer is kept under its directory.
		assertEquals(0, new File(Environment.getExternalStorageDirectory(), "千里眼/otherdata/" + peer.mobile + "/track.db").length());
	}

	@Test
	public void agreeSendsMyTrack() throws Exception {
		OtherComeTripActivity ask = trackRequested();
		ask.findViewById(R.id.ButtonAccept).performClick();
		Activity sending = runner.settle();
		// journeyAcks records the replies sent to the peer: 0 here for accept, and 1 in
		// refuseTellsTheRequester for reject.
		assertEquals(List.of(0), Peer.journeyAcks);
		assertTrue(String.valueOf(sending), sending instanceof OtherSendTripActivity);
		assertEquals(peer.number, ((OtherSendTripActivity) sending).fileNameText.getText().toString());
		Intent send = lastBroadcast("com.dorrorel.android.msg.file.send");
		assertEquals(peer.number, send.getStringExtra("Contact"));
		// The send broadcast names the requester as Contact and points Path at my own track.db.
		assertEquals(runner.app.getDatabasePath("track.db").getAbsolutePath(), send.getStringExtra("Path"));
	}

	@Test
	public void refuseTellsTheRequester() throws Exception {
		OtherComeTripActivity ask = trackRequested();
		ask.findViewById(R.id.ButtonReject).performClick();
		Activity back = runner.settle();
		assertEquals(List.of(1), Peer.journeyAcks);
		assertTrue(String.valueOf(back), !(back instanceof OtherComeTripActivity));
	}

	/** Logs in (paid) and taps 行程定位 on the Function tab. */
	LocationMainActivity hub() throws Exception {
		runner.login(me.number, "secret1");
		SimpleMainActivity main = (SimpleMainActivity) until(() -> runner.current instanceof SimpleMainActivity);
		// Tab index 3 is the fourth tab, the Function one.
		main.getTabHost().getTabWidget().getChildTabViewAt(3).performClick();
		runner.settle();
		GridView grid = (GridView) main.getCurrentActivity().findViewById(R.id.gridview);
		int position = RechargeTest.indexOfLabel(grid, "行程定位");
		grid.performItemClick(null, position, grid.getAdapter().getItemId(position));
		return (LocationMainActivity) runner.settle();
	}

	/** Settles until done holds, at most 40 rounds (the host's clock does not run on its own). */
	Activity until(java.util.function.BooleanSupplier done) throws Exception {
		Activity screen = runner.settle();
		// Settles once even when done already holds, then at most 40 more times. The last screen
		// is returned whether or not done came true, so the check is left to the caller's asserts.
		for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
			screen = runner.settle();
		}
		return screen;
	}

	/**
	 * Finds the view showing text anywhere under the decor view, clicks it and returns the screen
	 * that is current after settling.
	 */
	Activity press(Activity screen, String text) throws Exception {
		UserActions.withText(screen.getWindow().getDecorView(), text).performClick();
		return runner.settle();
	}

	/** On the settings screen: GPS, every 5 minutes, from start to end (minutes of the day), every weekday; saved. */
	void saveSettings(LocationSettingActivity settings, int start, int end) throws Exception {
		View root = settings.getWindow().getDecorView();
		((CheckBox) UserActions.withText(root, "使用GPS")).setChecked(true);
		field(root, "定位间隔(分钟)").setText("5");
		field(root, "开始时间(分钟)").setText(String.valueOf(start));
		field(root, "结束时间(分钟)").setText(String.valueOf(end));
		// Weekdays are picked on a separate LocWeekActivity. Its result is handed back to settings
		// with returnResult, and only then does the settings screen's own 确定 save everything.
		LocWeekActivity week = (LocWeekActivity) press(settings, "日期选择");
		for (int id : new int[] { R.id.check_1, R.id.check_2, R.id.check_3, R.id.check_4, R.id.check_5, R.id.check_6, R.id.check_7 }) {
			((CheckBox) week.findViewById(id)).setChecked(true);
		}
		UserActions.withText(week.getWindow().getDecorView(), "确定").performClick();
		UserActions.returnResult(settings, week);
		runner.settle();
		press(settings, "确定");
	}

	/**
	 * Depth-first search by hint rather than text, returning the first matching EditText or null.
	 */
	static EditText field(View root, String hint) {
		if (root instanceof EditText && hint.contentEquals(((EditText) root).getHint())) {
			return (EditText) root;
		}
		if (root instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
				EditText found = field(((android.view.ViewGroup) root).getChildAt(i), hint);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static Location fix(double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		// Accuracy is 10, and both the wall-clock time and the elapsed-realtime stamp are set to
		// now.
		location.setAccuracy(10);
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		return location;
	}

	static Address address(String line) {
		Address address = new Address(Locale.CHINA);
		address.setAddressLine(0, line);
		return address;
	}

	/**
	 * Matches GPS listeners by simple class name, since the listener class is not named by type
	 * here.
	 */
	boolean listening(String listenerClass) {
		for (LocationListener listener : shadowOf(locationManager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER)) {
			if (listener.getClass().getSimpleName().equals(listenerClass)) {
				return true;
			}
		}
		return false;
	}

	/** The rows of my track.db, as "latitude address". */
	List<String> trackRows() {
		List<String> rows = new ArrayList<String>();
		File file = runner.app.getDatabasePath("track.db");
		// Before the app first writes a fix, track.db may not exist; an empty list is returned
		// then rather than opening a missing file.
		if (!file.isFile()) {
			return rows;
		}
		SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery("select track_lat, track_addr from track", null);
		while (c.moveToNext()) {
			rows.add(c.getString(0) + " " + c.getString(1));
		}
		c.close();
		db.close();
		return rows;
	}

	static void storeYesterday(InteractionService service) {
		// The id is the moment 24 hours back formatted as yyMMddHHmm, ten digits from year to
		// minute, parsed as a long; the row's address is HOME.
		Date yesterday = new Date(System.currentTimeMillis() - 24L * 3600 * 1000);
		long id = Long.parseLong(new SimpleDateFormat("yyMMddHHmm", Locale.getDefault()).format(yesterday));
		SQLiteDatabase db = service.trackDatabase.getWritableDatabase();
		db.execSQL("insert into track(track_id,track_lat,track_lon,track_time,track_addr) values(?,?,?,?,?)",
				new Object[] { id, "31.2", "121.4", "yesterday", HOME });
		db.close();
	}

	/**
	 * Clicks the positive button of the newest dialog, then lets the result settle.
	 */
	void confirm() throws Exception {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		runner.settle();
	}

	/**
	 * The peer (online or not, with a track of today) is a phone contact; from the hub's 他人行程 the user picks it, is
	 * told no track of it is here and asks for it: the waiting screen is left open.
	 */
	OtherLocationActivity requestPeerTrack(boolean online) throws Exception {
		peer.online = online;
		File dir = new File(runner.app.getCacheDir(), "peer");
		dir.mkdirs();
		// The peer's own track.db is built in the cache directory with the app's helper at version
		// 2 and holds one row for today; peer.trackDb then points the peer's account at it.
		TrackDatabaseHelper own = new TrackDatabaseHelper(runner.app, new File(dir, "track.db").getPath(), 2);
		own.insertTrack(own.getWritableDatabase(), new Track(31.2304, 121.4737, HOME, "today"));
		own.close();
		peer.trackDb = new File(dir, "track.db").getPath();
		PhoneBook.addContact(runner.app, "Peer", peer.mobile);
		LocationMainActivity hub = hub();
		// The peer list is opened only after login has filled GlobalData's channelList.
		until(() -> com.dorrorel.android.util.GlobalData.getInstance().channelList != null
				&& !com.dorrorel.android.util.GlobalData.getInstance().channelList.isEmpty());
		final OtherLocationActivity others = (OtherLocationActivity) press(hub, "他人行程");
		// The contact list fills asynchronously; a tap before it has a row would have nothing to
		// pick.
		until(() -> others.phoneAdapter.getCount() > 0);
		UserActions.tapItem(others.phoneListView, 0);
		runner.settle();
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("未发现行程记录，是否请求？", String.valueOf(shadowOf(ask).getMessage()));
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(String.valueOf(runner.settle()), runner.current instanceof OtherSendTripActivity);
		return others;
	}

	/** Logged in, the peer asks for my track. */
	OtherComeTripActivity trackRequested() throws Exception {
		runner.login(me.number, "secret1");
		until(() -> runner.current instanceof SimpleMainActivity);
		// Peer.requestJourney sends the peer's request, which must bring OtherComeTripActivity to
		// the front after one settle.
		Peer.requestJourney(peer.number);
		OtherComeTripActivity ask = (OtherComeTripActivity) runner.settle();
		assertEquals("用户" + peer.number + "请求你的行程记录,给他吗？", ((TextView) ask.findViewById(R.id.TextViewInfo)).getText().toString());
		return ask;
	}

	/**
	 * Scans every broadcast sent and keeps the last one with the action, so a later send wins; it
	 * returns null when none matched.
	 */
	Intent lastBroadcast(String action) {
		Intent found = null;
		for (Intent intent : shadowOf(runner.app).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) {
				found = intent;
			}
		}
		return found;
	}
}
