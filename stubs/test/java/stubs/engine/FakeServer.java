// Stand-in for the engine's servers (account, registration and login servers): what they keep, in Java collections.
// Tests call reset() before each run; only a test's own call sets an account paid (free is the default).
package stubs.engine;

import java.util.ArrayList;
import java.util.List;

public class FakeServer {

	public static class Account {
		public String number;
		public String password;
		public String mobile;
		public String name = "";
		public boolean paid;
		public boolean online;
		/** Numbers bound to the account (AccountBind); it logs in with any of them too. */
		public final List<String> aliases = new ArrayList<String>();
		/** The server address of its current session (GetLoginIp). */
		public String loginIp;

		// ---- binding, profile, password ----
		/** The kind of each alias as the app named it binding it: 2 a phone, 1 an e-mail address (bind.account's Type). */
		public final java.util.Map<String, Integer> aliasTypes = new java.util.HashMap<String, Integer>();
		/** The mobile of the older bind API (MobileBind/querybindmob/getbindnumber), one of the aliases; null when none. */
		public String bindMobile;
		/** The rest of the profile (GetClientInfo/ChangeInfo): nickname, signature, location. */
		public String nickname = "", signature = "", location = "";

		// ---- messages ----
		/** Texts handed to this account, in order: to the app when it is logged in here, else at once while it is online. */
		public final List<Text> received = new ArrayList<Text>();
		/** Texts waiting in the offline store for its next login (the app fetches them with ConnectOflServer/QueryOflMsg). */
		public final List<Text> offline = new ArrayList<Text>();

		// ---- calls ----
		/** How it takes a call from here: "answer" at once, "ring" until Peer.answer() or Peer.hangUp() (refused), or "busy". */
		public String callAnswer = "answer";

		// ---- monitoring ----
		/** Whether it lets others monitor it, and the password they must give (SetMonitoringPwd). */
		public boolean monitorAllowed;
		public String monitorPassword;
		/** What its camera lets a watcher control (SetControlAbility; QueryControlAbility answers it): 1 zoom, 0 nothing. */
		public int controlAbility;
		/** Its watcher's camera requests, in order (ChangeControlState: 1 closer, 2 farther). */
		public final List<Integer> controlRequests = new ArrayList<Integer>();

		// ---- multicast and conference ----
		/** The settings of its last video room (title, password, introduction), as IofficeGetKtvInfo gives them. */
		public String[] roomInfo = { "", "", "" };

		// ---- audio meeting ----
		/** The settings of its last audio meeting (title, password, introduction), as AudioMeetingGetInfo gives them. */
		public String[] meetingInfo = { "", "", "" };

		// ---- file transfer ----
		/** Files handed to this account, in order: its copies of what was sent to it (FileTransfer, Peer.completeFile). */
		public final List<java.io.File> files = new ArrayList<java.io.File>();
		/** The file (a path) the app here offers it, until it takes or refuses it. */
		public String offered;

		// ---- location and trips ----
		/** Its own track file (track.db, a path), which it sends when it agrees to show its track (Peer.answerJourney). */
		public String trackDb;
	}

	public static final List<Account> accounts = new ArrayList<Account>();
	static int nextNumber = 80000001;
	public static Account lastRegistered;
	public static Account current;
	/** A slow login server: a login stays under way (no answer) until it is cancelled. */
	public static boolean slow;

	public static void reset() {
		accounts.clear();
		lastRegistered = null;
		current = null;
		slow = false;
		// ---- multicast and conference ----
		rooms.clear();
		// ---- audio meeting ----
		meetings.clear();
		slowMeetings = false;
		Peer.reset();
	}

	public static Account find(String numberOrMobile) {
		for (Account account : accounts) {
			if (account.number.equals(numberOrMobile) || numberOrMobile.equals(account.mobile)
					|| account.aliases.contains(numberOrMobile)) {
				return account;
			}
		}
		return null;
	}

	public static Account register(String mobile, String password) {
		Account account = new Account();
		account.number = String.valueOf(nextNumber++);
		account.password = password;
		account.mobile = mobile;
		accounts.add(account);
		lastRegistered = account;
		return account;
	}

	// ---- messages ----

	/** A text as the engine carries it: sender's number, body, SendTextMsgExten's kind and sub, time "yyyy-MM-dd HH:mm:ss". */
	public static class Text {
		/** The sender's account number (GetMsgSendTvnum). */
		public final String from;
		/** The body (GetMsgContext). */
		public final String text;
		/** SendTextMsgExten's kind and sub: 1, 0 for a chat text; (4,1), (5,3), (7,8) for invitations. */
		public final int kind;
		public final int sub;
		/** When it was sent (GetMsgTime). */
		public final String time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());

		/** A text from account number from. */
		public Text(String from, String text, int kind, int sub) {
			this.from = from;
			this.text = text;
			this.kind = kind;
			this.sub = sub;
		}
	}

	/** Hands text to account: to the app when the account is logged in here (10002), else to received while online, else to its offline queue. */
	public static void deliver(Account account, Text text) {
		if (account == current && account.online && Peer.service != null) {
			ShadowInteractionService engine = org.robolectric.shadow.api.Shadow.extract(Peer.service);
			engine.handOver(text, 1, 10002);
		} else if (account.online) {
			account.received.add(text);
		} else {
			account.offline.add(text);
		}
	}

	// ---- monitoring ----

	/** The engine's answer to monitoring target with password: 1031 unknown, 611 not logged in, 11037 not allowed, 11036 wrong password, else 519. */
	public static int monitorAnswer(Account target, String password) {
		if (target == null) {
			return 1031;
		} else if (!target.online) {
			return 611;
		} else if (!target.monitorAllowed) {
			return 11037;
		} else if (!(target.monitorPassword == null ? "" : target.monitorPassword).equals(password == null ? "" : password)) {
			return 11036;
		}
		return 519;
	}

	// ---- multicast and conference ----
	/** A video room at the conference server (multicast kind 0, conference 1, group conference 2), kept under its chairman's number. */
	public static class Room {
		public String chairman;
		public String title;
		public String password;
		public String introduce;
		public String server;
		public int kind;
		/** How many members it takes, the chairman included. */
		public int capacity = 8;
		/** Its members' numbers in joining order, the chairman first. */
		public final List<String> members = new ArrayList<String>();
		/** The members who have the floor. */
		public final List<String> speakers = new ArrayList<String>();
		/** The members who asked for the floor. */
		public final List<String> applicants = new ArrayList<String>();
		/** The chairman forbade speaking. */
		public boolean forbidden;
		/** What was said, each as {number, nickname, text, flag}. */
		public final List<String[]> chat = new ArrayList<String[]>();
		/** The video and ring requests members sent (IofficeRing: 0 hope to speak, 1 video off, 2 video on), as "number:flag". */
		public final List<String> rings = new ArrayList<String>();
	}

	public static final java.util.Map<String, Room> rooms = new java.util.LinkedHashMap<String, Room>();

	/** The room the number is a member of, or null. */
	public static Room roomOf(String number) {
		for (Room room : rooms.values()) {
			if (room.members.contains(number)) {
				return room;
			}
		}
		return null;
	}


	// ---- audio meeting ----
	/** An audio meeting at the audio-meeting server (a server apart from the video rooms'), kept under its chairman's number. */
	public static class Meeting {
		public String chairman;
		public String title;
		public String password;
		public String introduce;
		public String server;
		/** Audio meeting 1, group phone call 2. */
		public int kind;
		/** How many members it takes, the chairman included. */
		public int capacity = 8;
		/** Its members' numbers in joining order, the chairman first. */
		public final List<String> members = new ArrayList<String>();
		/** The members the chairman forbade to speak, one by one. */
		public final List<String> muted = new ArrayList<String>();
		/** The chairman forbade everyone to speak. */
		public boolean forbidden;
		/** What was said, each as {number, nickname, text, flag}. */
		public final List<String[]> chat = new ArrayList<String[]>();
	}

	public static final java.util.Map<String, Meeting> meetings = new java.util.LinkedHashMap<String, Meeting>();
	/** A slow audio-meeting server: it answers a join only when Peer.answerJoin() is called. */
	public static boolean slowMeetings;

	/** The audio meeting the number is a member of, or null. */
	public static Meeting meetingOf(String number) {
		for (Meeting meeting : meetings.values()) {
			if (meeting.members.contains(number)) {
				return meeting;
			}
		}
		return null;
	}

}
