// Stand-in for the other party of a call, message, meeting or transfer: what a test or a try makes another account do
// towards the account logged in here, through the engine's callbacks (ReturnResult) to the running service.
package stubs.engine;

import com.dorrorel.android.InteractionService;

public class Peer {

	/** The running engine service (set when it starts the engine). */
	public static InteractionService service;

	static void reset() {
		// ---- calls ----
		inCall = null;
		caller = null;
		dialed.clear();
		callScreen = null;
		band = 384;
		videoSize = 3;
		// ---- monitoring ----
		watched = null;
		watcher = null;
		framesSent = 0;
		monitorScreen = null;
		// ---- multicast and conference ----
		ShadowInteractionService.changer = new String[] { "", "" };
		ShadowInteractionService.word = null;
		// ---- audio meeting ----
		ShadowInteractionService.meetingChanger = new String[] { "", "" };
		ShadowInteractionService.meetingWord = null;
		ShadowInteractionService.heldJoin = null;
		ShadowAudioMeetingActivity.capture = false;
		ShadowAudioMeetingActivity.playback = false;
		// ---- file transfer ----
		fileAnswers.clear();
		ShadowInteractionService.endTransfer();
		// ---- location and trips ----
		journeyAcks.clear();
		ShadowInteractionService.journeyNum = null;
		ShadowInteractionService.journeyOwner = null;
		ShadowInteractionService.offerFrom = null;
		ShadowInteractionService.offerPath = null;
	}

	// ---- messages ----

	/** Account fromNumber sends text to the account logged in here: handed to the app at once (10002). */
	public static void sendText(String fromNumber, String text) {
		sendText(fromNumber, FakeServer.current.number, text);
	}

	/** Account fromNumber sends text to account toNumber: at once if that account is logged in here, else into its offline queue for its next login. */
	public static void sendText(String fromNumber, String toNumber, String text) {
		FakeServer.Account from = FakeServer.find(fromNumber);
		FakeServer.deliver(FakeServer.find(toNumber), new FakeServer.Text(from == null ? fromNumber : from.number, text, 1, 0));
	}

	// ---- calls ----

	/** The number of the other party of the call under way (placed or received here), or null. */
	public static String inCall;
	/** The numbers the app called (CallPhone), in order. */
	public static final java.util.List<String> dialed = new java.util.ArrayList<String>();
	/** The band (kbit/s) and picture size code (3 = 240x180, 5 = 640x480) the engine agrees for a call (Jni.GetBand, GetVideoSize). */
	public static int band = 384;
	public static int videoSize = 3;
	/** The call screen the engine sends the received video to (its init()), or null. */
	static com.dorrorel.android.PhonecallActivity callScreen;

	/** The number of the last account that called here (getIncomingNum). */
	static String caller;

	/** Another account calls the account logged in here: 11012, and getIncomingNum gives fromNumber. */
	public static void call(String fromNumber) {
		caller = fromNumber;
		inCall = fromNumber;
		EngineEvents.send(service, 11012, 8);
	}

	/** The called party picks up: 519, then the media is connected (40101) and its band set (40103). */
	public static void answer() {
		EngineEvents.send(service, 519, 8);
		EngineEvents.send(service, 40101, 6);
		EngineEvents.send(service, 40103, 6);
	}

	/** The other party hangs up, refuses, or gives up ringing: 506. */
	public static void hangUp() {
		inCall = null;
		EngineEvents.send(service, 506, 8);
	}

	/**
	 * The other party's camera sends a picture of one colour: the engine writes the decoded frame into the call screen's
	 * receive buffer and wakes its reader, as it does for each frame.
	 */
	public static void sendFrame(int argb) {
		java.nio.Buffer buffer = callScreen == null ? null : (java.nio.Buffer) org.robolectric.util.ReflectionHelpers.getField(callScreen, "rcv");
		if (buffer != null) {
			synchronized (buffer) {
				java.nio.ByteBuffer pixels = (java.nio.ByteBuffer) buffer;
				pixels.clear();
				while (pixels.remaining() >= 4) {
					pixels.put((byte) (argb >> 16)).put((byte) (argb >> 8)).put((byte) argb).put((byte) (argb >>> 24));
				}
				pixels.rewind();
				buffer.notifyAll();
			}
		}
	}

	// ---- monitoring ----

	/** The account the app here monitors (Monitoring) and the camera it asked for; null once the session ends. */
	public static FakeServer.Account watched;
	public static int watchedCamera;
	/** The number of the account monitoring the account logged in here (getMorNum) and its camera (GetMonitorId), or null. */
	public static String watcher;
	public static int watcherCamera;
	/** Camera frames the monitored screen here sent to the watcher (MonitoredActivity.sendData). */
	public static int framesSent;
	/** The monitor screen the engine sends the watched camera's picture to (its init()), or null. */
	static com.dorrorel.android.MonitorActivity monitorScreen;

	/**
	 * Account fromNumber asks to monitor the account logged in here with password and camera: the engine's answer to it (as for
	 * Monitoring); on 519 the app here is told (519 [9]) and the picture is connected (40101, 40103 [6]).
	 */
	public static int monitor(String fromNumber, String password, int camera) {
		int answer = FakeServer.monitorAnswer(FakeServer.current, password);
		if (answer == 519) {
			watcher = fromNumber;
			watcherCamera = camera;
			EngineEvents.send(service, 519, 9);
			EngineEvents.send(service, 40101, 6);
			EngineEvents.send(service, 40103, 6);
		}
		return answer;
	}

	/** The watcher asks what it may control here (1070 [9]); the app answers with SetControlAbility. */
	public static void askControl() {
		EngineEvents.send(service, 1070, 9);
	}

	/** The watcher moves the camera here closer (40144) or farther (40146) [9]. */
	public static void moveCamera(boolean closer) {
		EngineEvents.send(service, closer ? 40144 : 40146, 9);
	}

	/** The other side of the monitoring ends it: 506 [9]. */
	public static void stopMonitoring() {
		watched = null;
		watcher = null;
		EngineEvents.send(service, 506, 9);
	}

	/** The watched camera sends a picture of one colour: the engine writes it into the monitor screen's frame buffer and wakes its reader. */
	public static void sendPicture(int argb) {
		java.nio.Buffer buffer = monitorScreen == null ? null : (java.nio.Buffer) org.robolectric.util.ReflectionHelpers.getField(monitorScreen, "rcv");
		if (buffer != null) {
			synchronized (buffer) {
				java.nio.ByteBuffer pixels = (java.nio.ByteBuffer) buffer;
				pixels.clear();
				while (pixels.remaining() >= 4) {
					pixels.put((byte) (argb >> 16)).put((byte) (argb >> 8)).put((byte) argb).put((byte) (argb >>> 24));
				}
				pixels.rewind();
				buffer.notifyAll();
			}
		}
	}

	// ---- multicast and conference ----
	/** A chairman elsewhere opens a video room (kind 0 multicast, 1 conference) that the account here may join. */
	public static FakeServer.Room openRoom(FakeServer.Account chairman, int kind, String title, String password) {
		FakeServer.Room room = new FakeServer.Room();
		room.chairman = chairman.number;
		room.title = title;
		room.password = password;
		room.kind = kind;
		room.members.add(chairman.number);
		room.speakers.add(chairman.number);
		FakeServer.rooms.put(chairman.number, room);
		return room;
	}

	/** Another account joins the room the account here is in (100). */
	public static void join(FakeServer.Account who) {
		ShadowInteractionService.myRoom().members.add(who.number);
		roomEvent(who, 100);
	}

	/** A member leaves the room the account here is in (101); its chairman leaving closes it (108). */
	public static void leave(FakeServer.Account who) {
		FakeServer.Room room = ShadowInteractionService.myRoom();
		room.members.remove(who.number);
		room.speakers.remove(who.number);
		if (room.chairman.equals(who.number)) {
			FakeServer.rooms.remove(room.chairman);
			roomEvent(who, 108);
		} else {
			roomEvent(who, 101);
		}
	}

	/** A member says something in the room (118). */
	public static void say(FakeServer.Account who, String text) {
		String[] line = { who.number, who.name, text, "0" };
		ShadowInteractionService.myRoom().chat.add(line);
		ShadowInteractionService.word = line;
		EngineEvents.send(service, 118, 20);
	}

	/** The chairman forbids (104) or allows (105) speaking. */
	public static void forbidSpeaking(boolean forbid) {
		ShadowInteractionService.myRoom().forbidden = forbid;
		EngineEvents.send(service, forbid ? 104 : 105, 20);
	}

	/** The chairman gives the account here the floor (111) or takes it back (114). */
	public static void giveFloor(boolean give) {
		FakeServer.Room room = ShadowInteractionService.myRoom();
		room.applicants.remove(FakeServer.current.number);
		if (give) {
			room.speakers.add(FakeServer.current.number);
		} else {
			room.speakers.remove(FakeServer.current.number);
		}
		EngineEvents.send(service, give ? 111 : 114, 20);
	}

	static void roomEvent(FakeServer.Account who, int code) {
		ShadowInteractionService.changer = new String[] { who.number, who.name };
		EngineEvents.send(service, code, 20);
	}


	// ---- audio meeting ----
	/** A chairman elsewhere opens an audio meeting that the account here may join. */
	public static FakeServer.Meeting openMeeting(FakeServer.Account chairman, String title, String password) {
		FakeServer.Meeting meeting = new FakeServer.Meeting();
		meeting.chairman = chairman.number;
		meeting.title = title;
		meeting.password = password;
		meeting.kind = 1;
		meeting.members.add(chairman.number);
		FakeServer.meetings.put(chairman.number, meeting);
		return meeting;
	}

	/** Another account joins the audio meeting the account here is in (209). */
	public static void joinMeeting(FakeServer.Account who) {
		ShadowInteractionService.myMeeting().members.add(who.number);
		meetingEvent(who, 209);
	}

	/** A member leaves the audio meeting the account here is in (210); its chairman leaving closes it (206). */
	public static void leaveMeeting(FakeServer.Account who) {
		FakeServer.Meeting meeting = ShadowInteractionService.myMeeting();
		meeting.members.remove(who.number);
		if (meeting.chairman.equals(who.number)) {
			FakeServer.meetings.remove(meeting.chairman);
			meetingEvent(who, 206);
		} else {
			meetingEvent(who, 210);
		}
	}

	/** A member says something in the audio meeting (214). */
	public static void sayInMeeting(FakeServer.Account who, String text) {
		String[] line = { who.number, who.name, text, "0" };
		ShadowInteractionService.myMeeting().chat.add(line);
		ShadowInteractionService.meetingWord = line;
		EngineEvents.send(service, 214, 21);
	}

	/** The slow audio-meeting server answers the join it holds (FakeServer.slowMeetings); false when it holds none yet. */
	public static boolean answerJoin() {
		Runnable answer = ShadowInteractionService.heldJoin;
		ShadowInteractionService.heldJoin = null;
		if (answer != null) {
			answer.run();
		}
		return answer != null;
	}

	static void meetingEvent(FakeServer.Account who, int code) {
		ShadowInteractionService.meetingChanger = new String[] { who.number, who.name };
		EngineEvents.send(service, code, 21);
	}

	// ---- file transfer ----
	/** The app's answers to a transfer (FileReject "reject", FileCancel "cancel", FileContinue "continue 0" or "continue 1"), in order. */
	public static final java.util.List<String> fileAnswers = new java.util.ArrayList<String>();

	/** Account fromNumber offers the file at path to the account here (40112 [7]); once the app takes it, it comes over as progress and completeFile say. */
	public static void offerFile(String fromNumber, String path) {
		ShadowInteractionService.stepwise = true;
		ShadowInteractionService engine = org.robolectric.shadow.api.Shadow.extract(service);
		engine.offerFile(fromNumber, path);
	}

	/** The account the app sends a file to refuses it (40125 [7]). */
	public static void rejectFile() {
		ShadowInteractionService.endTransfer();
		EngineEvents.send(service, 40125, 7);
	}

	/** The transfer under way has come percent of the way (40120 [7], FileRemaininfo). */
	public static void progress(int percent) {
		ShadowInteractionService.transferred = percent;
		EngineEvents.send(service, 40120, 7);
	}

	/** The line breaks off mid-transfer: the engine asks the app whether to go on (40113 [7]; its answer is FileContinue). */
	public static void interrupt() {
		EngineEvents.send(service, 40113, 7);
	}

	/** The other side cancels the transfer under way (40115 [7]). */
	public static void cancelFile() {
		ShadowInteractionService.endTransfer();
		EngineEvents.send(service, 40115, 7);
	}

	/**
	 * The transfer under way comes over whole (the recipient of a file the app sends takes it): 40120 at 100%, the copy,
	 * then 40131 (sent) or 40122 (received) [7].
	 */
	public static void completeFile() {
		progress(100);
		ShadowInteractionService engine = org.robolectric.shadow.api.Shadow.extract(service);
		engine.finishTransfer();
	}

	// ---- location and trips ----
	/** The app's answers to track requests (JourneyAck: 0 agreed, 1 refused), in order. */
	public static final java.util.List<Integer> journeyAcks = new java.util.ArrayList<Integer>();

	/**
	 * The account the app asked for its track (GetJourney) answers: it agrees (30250) and offers its track.db (40112), or
	 * refuses (30251) [7].
	 */
	public static void answerJourney(boolean agree) {
		FakeServer.Account owner = ShadowInteractionService.journeyOwner;
		ShadowInteractionService.journeyOwner = null;
		ShadowInteractionService engine = org.robolectric.shadow.api.Shadow.extract(service);
		EngineEvents.send(service, agree ? 30250 : 30251, 7);
		if (agree) {
			engine.offerFile(owner.number, owner.trackDb);
		}
	}

	/** Account fromNumber asks for the track of the account logged in here: 3024, and GetJourneyNum gives fromNumber. */
	public static void requestJourney(String fromNumber) {
		ShadowInteractionService.journeyNum = fromNumber;
		EngineEvents.send(service, 3024, 7);
	}
}
