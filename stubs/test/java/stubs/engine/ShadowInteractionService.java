// Stand-in for the native engine (libstlport_shared, libtest, libiOffice, libAudioMeeting) behind InteractionService:
// a Robolectric shadow of its natives that answers through ReturnResult with the codes CallContext expects.
// Natives not shadowed here return 0/false/null, as Robolectric makes them.
package stubs.engine;

import com.dorrorel.android.InteractionService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowService;

import java.util.ArrayList;
import java.util.List;

/**
 * Every engine request is answered from FakeServer's in-memory accounts, rooms and meetings, and
 * the result is reported through EngineEvents.send as a message id and a channel number. Where the
 * app must read new state while it handles an event, such as a message, the binding list or a
 * meeting member, the new state is queued on EngineEvents.events under the EngineEvents lock
 * before the event is sent, so it is in place when the app handles that event. Peer stands for the
 * other party in calls, monitoring, files and tracks, and static fields carry state between this
 * shadow and Peer across calls.
 */
@Implements(InteractionService.class)
public class ShadowInteractionService extends ShadowService {

	@RealObject
	InteractionService real;

	/** The service starts the engine with step(59, 0) in onCreate: the other party (Peer) reaches the app through it. */
	@Implementation
	protected String step(int count, int millis) {
		// Ignores count and millis and runs no engine loop; it only hands the service to Peer and
		// returns null.
		Peer.service = real;
		return null;
	}

	/** The login servers the app named (clearServer/addServer), in order. */
	final List<String> servers = new ArrayList<String>();

	@Implementation
	protected void clearServer() {
		servers.clear();
	}

	@Implementation
	protected void addServer(String server) {
		servers.add(server);
	}

	/** The server a login goes through: the one the app passes, else the first of its list. */
	String loginServer(String server) {
		return server != null && server.length() > 0 ? server : servers.isEmpty() ? null : servers.get(0);
	}

	@Implementation
	protected int loginExten(String user, String password, int port, int network, String server, int mode, int flags) {
		// A slow server sends no event at all, so a login waits for an answer that never comes.
		if (FakeServer.slow) {
			return 0;
		}
		FakeServer.Account account = FakeServer.find(user);
		if (account == null) {
			EngineEvents.send(real, 557, 1);
		} else if (!account.password.equals(password)) {
			EngineEvents.send(real, 558, 1);
		} else {
			account.online = true;
			account.loginIp = loginServer(server);
			FakeServer.current = account;
			EngineEvents.send(real, 50014, 1);
			offlineNotice(account);
		}
		return 0;
	}

	@Implementation
	protected void RegNew(String[] msg, int type, String server, int flags) {
		// Only msg[3] and msg[1] are read; type, server and flags are ignored.
		if (msg[3] != null && FakeServer.find(msg[3]) != null) {
			EngineEvents.send(real, 504, 14);
		} else {
			FakeServer.register(msg[3], msg[1]);
			EngineEvents.send(real, 503, 14);
		}
	}

	@Implementation
	protected String getRegNum() {
		return FakeServer.lastRegistered == null ? null : FakeServer.lastRegistered.number;
	}

	@Implementation
	protected void DirectLoginExten(int flag) {
		FakeServer.Account account = FakeServer.lastRegistered;
		account.online = true;
		account.loginIp = loginServer(null);
		FakeServer.current = account;
		EngineEvents.send(real, 50014, 5);
	}

	@Implementation
	protected String[] GetClientInfo() {
		FakeServer.Account a = FakeServer.current;
		return a == null ? new String[6] : new String[] { a.name, a.nickname, a.signature, a.location, a.mobile, a.number };
	}

	@Implementation
	protected String GetLoginIp() {
		return FakeServer.current == null ? null : FakeServer.current.loginIp;
	}

	/** Binds num to the account logged in: 40155, or 40156 when another account owns it. */
	@Implementation
	protected void AccountBind(String num, int type) {
		FakeServer.Account owner = FakeServer.find(num);
		if (FakeServer.current == null || (owner != null && owner != FakeServer.current)) {
			EngineEvents.send(real, 40156, 1);
		} else {
			if (!FakeServer.current.aliases.contains(num)) {
				FakeServer.current.aliases.add(num);
			}
			FakeServer.current.aliasTypes.put(num, type);
			EngineEvents.send(real, 40155, 1);
		}
	}

	/** The account number the last StMapNum found. */
	String mapNum;

	/** Number mapping: a number or bound mobile of an account → 40141 (GetMapNum: its number), else 40140. */
	@Implementation
	protected void StMapNum(String num) {
		FakeServer.Account account = num == null ? null : FakeServer.find(num);
		mapNum = account == null ? null : account.number;
		EngineEvents.send(real, account == null ? 40140 : 40141, 3);
	}

	@Implementation
	protected String GetMapNum() {
		return mapNum;
	}

	@Implementation
	protected int FetchAttribute() {
		return FakeServer.current != null && FakeServer.current.paid ? 1 : 0;
	}

	@Implementation
	protected int loginout() {
		if (FakeServer.current != null) {
			FakeServer.current.online = false;
			FakeServer.current = null;
		}
		return 0;
	}

	// ---- trial and capability ----
	/**
	 * The rights of the account logged in (a set bit turns a feature on): an unpaid account is a valid
	 * user (0x2000) with every feature bit off; a paid one (a test's own call) has every bit.
	 */
	@Implementation
	protected int GetCapability(int[] capability) {
		boolean paid = FakeServer.current != null && FakeServer.current.paid;
		// Fixed masks, not rights read from a server: an unpaid account gets 0x2000 and 0, a paid
		// one every bit in both words.
		capability[0] = paid ? 0xffffffff : 0x2000;
		capability[1] = paid ? 0xffffffff : 0;
		return 0;
	}

	// ---- binding, profile, password ----

	/** What GetBindedCount/Type/Account read while the app handles 40157: {account, type} of each alias. */
	List<String[]> bound = new ArrayList<String[]>();

	/**
	 * The aliases of the account logged in → 40157 [1] (40158 when none is logged in). The query names a mobile 1 and
	 * any other account 2 (CallContext 40157), a bind request a phone 2 and an e-mail address 1 (bind.account's Type).
	 */
	@Implementation
	protected void QueryBindAccount() {
		final FakeServer.Account account = FakeServer.current;
		final List<String[]> list = new ArrayList<String[]>();
		if (account != null) {
			for (String alias : account.aliases) {
				Integer type = account.aliasTypes.get(alias);
				list.add(new String[] { alias, type != null && type == 1 ? "2" : "1" });
			}
		}
		synchronized (EngineEvents.class) {
			EngineEvents.events.submit(() -> {
				bound = list;
			});
			EngineEvents.send(real, account == null ? 40158 : 40157, 1);
		}
	}

	@Implementation
	protected int GetBindedCount() {
		return bound.size();
	}

	@Implementation
	protected int GetBindedType(int i) {
		return Integer.parseInt(bound.get(i)[1]);
	}

	@Implementation
	protected String GetBindedAccount(int i) {
		return bound.get(i)[0];
	}

	/** Unbinds num from the account logged in: 40159, or 40160 when it is not one of its aliases. */
	@Implementation
	protected void DeleteBindAccount(String num, int type) {
		FakeServer.Account account = FakeServer.current;
		if (account == null || !account.aliases.remove(num)) {
			EngineEvents.send(real, 40160, 1);
		} else {
			account.aliasTypes.remove(num);
			if (num.equals(account.bindMobile)) {
				account.bindMobile = null;
			}
			EngineEvents.send(real, 40159, 1);
		}
	}

	/** Replaces the alias old by num: 40161, or 40162 when old is not bound here or another account owns num. */
	@Implementation
	protected void ModifyBindAccount(String old, String num, int type) {
		FakeServer.Account account = FakeServer.current;
		FakeServer.Account owner = num == null ? null : FakeServer.find(num);
		if (account == null || num == null || !account.aliases.contains(old) || (owner != null && owner != account)) {
			EngineEvents.send(real, 40162, 1);
		} else {
			account.aliases.set(account.aliases.indexOf(old), num);
			account.aliasTypes.remove(old);
			account.aliasTypes.put(num, type);
			EngineEvents.send(real, 40161, 1);
		}
	}

	/** The older mobile binding: binds num as the account's mobile → 40105, or 40106 when another account owns it. */
	@Implementation
	protected void MobileBind(String num) {
		FakeServer.Account account = FakeServer.current;
		FakeServer.Account owner = num == null ? null : FakeServer.find(num);
		if (account == null || num == null || (owner != null && owner != account)) {
			EngineEvents.send(real, 40106, 1);
		} else {
			if (!account.aliases.contains(num)) {
				account.aliases.add(num);
			}
			account.aliasTypes.put(num, 2);
			account.bindMobile = num;
			EngineEvents.send(real, 40105, 1);
		}
	}

	/** 40110 when the account has a mobile of the older binding (getbindnumber), else 40111. */
	@Implementation
	protected void querybindmob() {
		FakeServer.Account account = FakeServer.current;
		EngineEvents.send(real, account != null && account.bindMobile != null ? 40110 : 40111, 1);
	}

	@Implementation
	protected String getbindnumber() {
		return FakeServer.current == null ? null : FakeServer.current.bindMobile;
	}

	/** Changes the mobile of the older binding to num: 40135, or 40136 when none is bound or another account owns num. */
	@Implementation
	protected void Modifybindmobile(String num) {
		FakeServer.Account account = FakeServer.current;
		FakeServer.Account owner = num == null ? null : FakeServer.find(num);
		if (account == null || account.bindMobile == null || num == null || (owner != null && owner != account)) {
			EngineEvents.send(real, 40136, 1);
		} else {
			account.aliases.set(account.aliases.indexOf(account.bindMobile), num);
			account.aliasTypes.remove(account.bindMobile);
			account.aliasTypes.put(num, 2);
			account.bindMobile = num;
			EngineEvents.send(real, 40135, 1);
		}
	}

	/** Unbinds the mobile of the older binding: 40137, or 40138 when none is bound. */
	@Implementation
	protected void Deletebindmobile() {
		FakeServer.Account account = FakeServer.current;
		if (account == null || account.bindMobile == null) {
			EngineEvents.send(real, 40138, 1);
		} else {
			account.aliases.remove(account.bindMobile);
			account.aliasTypes.remove(account.bindMobile);
			account.bindMobile = null;
			EngineEvents.send(real, 40137, 1);
		}
	}

	/** Stores the profile {name, nickname, signature, location, ...} of the account logged in → 10420, else 10421. */
	@Implementation
	protected void ChangeInfo(String[] profile) {
		FakeServer.Account account = FakeServer.current;
		if (account == null || profile == null || profile.length < 4) {
			EngineEvents.send(real, 10421, 1);
		} else {
			account.name = profile[0];
			account.nickname = profile[1];
			account.signature = profile[2];
			account.location = profile[3];
			EngineEvents.send(real, 10420, 1);
		}
	}

	/** Sets the new password when the old one matches → 525, else 526. */
	@Implementation
	protected void ChangePwd(String oldpwd, String newpwd) {
		FakeServer.Account account = FakeServer.current;
		if (account == null || !account.password.equals(oldpwd) || newpwd == null) {
			EngineEvents.send(real, 526, 1);
		} else {
			account.password = newpwd;
			EngineEvents.send(real, 525, 1);
		}
	}

	// ---- messages ----

	/** The text the app reads (GetMsgSendTvnum/Context/Time) while it handles 10002 or 10003. */
	FakeServer.Text message;
	/** GetMsgTotalNum: texts left in the offline store, this one included (1 for a text delivered online). */
	int messageTotal;

	/** Makes text the current message, then sends messageId [10] (both in the engine's event order); the account here has received it. */
	void handOver(final FakeServer.Text text, final int total, int messageId) {
		FakeServer.current.received.add(text);
		synchronized (EngineEvents.class) {
			EngineEvents.events.submit(() -> {
				message = text;
				messageTotal = total;
			});
			EngineEvents.send(real, messageId, 10);
		}
	}

	/** At login (loginExten): 10004 when the account has texts in the offline store. */
	void offlineNotice(FakeServer.Account account) {
		if (!account.offline.isEmpty()) {
			EngineEvents.send(real, 10004, 10);
		}
	}

	/** A text to a number no account owns: 40143 [3], then 10001 [10] (not delivered); else 40142 [3] and delivery. */
	@Implementation
	protected void SendTextMsgExten(String to, String text, int kind, int sub) {
		FakeServer.Account recipient = to == null ? null : FakeServer.find(to);
		if (recipient == null) {
			EngineEvents.send(real, 40143, 3);
			EngineEvents.send(real, 10001, 10);
			return;
		}
		EngineEvents.send(real, 40142, 3);
		FakeServer.deliver(recipient, new FakeServer.Text(FakeServer.current == null ? "" : FakeServer.current.number, text, kind, sub));
	}

	@Implementation
	protected int GetMsgTotalNum() {
		return messageTotal;
	}

	@Implementation
	protected String GetMsgSendTvnum() {
		return message == null ? null : message.from;
	}

	@Implementation
	protected String GetMsgContext() {
		return message == null ? null : message.text;
	}

	@Implementation
	protected String GetMsgTime() {
		return message == null ? null : message.time;
	}

	@Implementation
	protected void ConnectOflServer() {
		EngineEvents.send(real, 10005, 10);
	}

	/** Hands over the oldest text of the offline store of the account here as 10003; nothing when it is empty. */
	@Implementation
	protected void QueryOflMsg() {
		FakeServer.Account account = FakeServer.current;
		if (account != null && !account.offline.isEmpty()) {
			int total = account.offline.size();
			handOver(account.offline.remove(0), total, 10003);
		}
	}

	// ---- calls ----

	/**
	 * Places a call: an unknown number is not in service (1031), an account not logged in is offline (611), a busy one
	 * answers 507; else it rings (518) and picks up at once if its callAnswer says so (Peer.answer).
	 */
	@Implementation
	protected int CallPhone(String caller, String callee) {
		// Every number dialed is recorded, even one that no account owns.
		Peer.dialed.add(caller);
		FakeServer.Account account = caller == null ? null : FakeServer.find(caller);
		if (account == null) {
			EngineEvents.send(real, 1031, 8);
		} else if (!account.online) {
			EngineEvents.send(real, 611, 8);
		} else if ("busy".equals(account.callAnswer)) {
			EngineEvents.send(real, 507, 8);
		} else {
			Peer.inCall = account.number;
			EngineEvents.send(real, 518, 8);
			if ("answer".equals(account.callAnswer)) {
				Peer.answer();
			}
		}
		return 0;
	}

	/** The caller of the call ringing here (Peer.call). */
	@Implementation
	protected String getIncomingNum() {
		return Peer.caller;
	}

	/** Takes the call ringing here: connected (519), media up (40101, 40103). */
	@Implementation
	protected int beginLisent() {
		if (Peer.inCall != null) {
			Peer.answer();
		}
		return 0;
	}

	/** Hangs up or refuses the call under way: the other party is told, and the engine reports the call ended (506). */
	@Implementation
	protected int cancle() {
		if (Peer.inCall != null) {
			Peer.hangUp();
		}
		return 0;
	}

	// ---- monitoring ----

	/** Monitors target: the engine's answer [9] (FakeServer.monitorAnswer); on 519 the picture is connected (40101, 40103 [6]). */
	@Implementation
	protected int Monitoring(String target, String password, int camera) {
		FakeServer.Account account = target == null ? null : FakeServer.find(target);
		int answer = FakeServer.monitorAnswer(account, password);
		if (answer == 519) {
			Peer.watched = account;
			Peer.watchedCamera = camera;
		}
		EngineEvents.send(real, answer, 9);
		if (answer == 519) {
			EngineEvents.send(real, 40101, 6);
			EngineEvents.send(real, 40103, 6);
		}
		return 0;
	}

	/** What the watched camera lets this side control: 40147 (1), 40148 (2), 40149 (3), else 40150 (0) [9]. */
	@Implementation
	protected void QueryControlAbility() {
		int ability = Peer.watched == null ? 0 : Peer.watched.controlAbility;
		EngineEvents.send(real, ability == 1 ? 40147 : ability == 2 ? 40148 : ability == 3 ? 40149 : 40150, 9);
	}

	@Implementation
	protected void ChangeControlState(int state) {
		if (Peer.watched != null) {
			Peer.watched.controlRequests.add(state);
		}
	}

	@Implementation
	protected int SetControlAbility(int flag) {
		if (FakeServer.current != null) {
			FakeServer.current.controlAbility = flag;
		}
		return 0;
	}

	@Implementation
	protected void SetMonitoringPwd(int allow, String password) {
		if (FakeServer.current != null) {
			FakeServer.current.monitorAllowed = allow == 1;
			FakeServer.current.monitorPassword = password;
		}
	}

	@Implementation
	protected int GetMonitoringAllow() {
		return FakeServer.current != null && FakeServer.current.monitorAllowed ? 1 : 0;
	}

	@Implementation
	protected String GetMonitoringPwd() {
		return FakeServer.current == null ? null : FakeServer.current.monitorPassword;
	}

	/** The watcher of the account here (Peer.monitor) and the camera it chose. */
	@Implementation
	protected String getMorNum() {
		return Peer.watcher;
	}

	@Implementation
	protected int GetMonitorId() {
		return Peer.watcherCamera;
	}

	// ---- multicast and conference ----
	/** The member who last joined, left, rang or was given the floor, as {number, nickname} (IofficeGetChangerInfo). */
	static String[] changer = { "", "" };
	/** The last thing said in the room that reached the account here, as {number, nickname, text, flag}. */
	static String[] word;

	/** The conference servers the app named (conference.clear/add.serverIP), in order. */
	final List<String> officeServers = new ArrayList<String>();

	@Implementation
	protected void IofficeClearServerIp() {
		officeServers.clear();
	}

	@Implementation
	protected void IofficeAddServerIp(String server) {
		officeServers.add(server);
	}

	/** Connecting to the conference server gives the account's room settings (124). */
	@Implementation
	protected int IofficeConnect(String number, String password, boolean tcp, int confType) {
		// The arguments are ignored, so the settings event comes whatever the number or password.
		EngineEvents.send(real, 124, 20);
		return 0;
	}

	@Implementation
	protected String[] IofficeGetKtvInfo() {
		return FakeServer.current == null ? null : FakeServer.current.roomInfo.clone();
	}

	/** Opens a room chaired by the account logged in; its media then connect (40101, 40103). A conference (not a multicast) refuses an unpaid account (130). */
	@Implementation
	protected int IofficeMasterLogin(String title, String password, String introduce, String server, int kind) {
		FakeServer.Account me = FakeServer.current;
		if (kind != 0 && !me.paid) {
			EngineEvents.send(real, 130, 20);
			return 0;
		}
		FakeServer.Room room = new FakeServer.Room();
		room.chairman = me.number;
		room.title = title;
		room.password = password == null ? "" : password;
		room.introduce = introduce;
		room.server = server != null && server.length() > 0 ? server : officeServers.isEmpty() ? null : officeServers.get(0);
		room.kind = kind;
		room.members.add(me.number);
		room.speakers.add(me.number);
		FakeServer.rooms.put(me.number, room);
		me.roomInfo = new String[] { title, room.password, introduce };
		EngineEvents.send(real, 40101, 6);
		EngineEvents.send(real, 40103, 6);
		return 0;
	}

	/** Joins the room chaired by number: unpaid (a conference) 130, none 109, wrong password 110, full 127, else 40101, 40103 and the speaker's resolution (119). */
	@Implementation
	protected int IofficeParticipateLogin(String number, String password, int voice, int kind) {
		FakeServer.Room room = FakeServer.rooms.get(number);
		if (kind != 0 && !FakeServer.current.paid) {
			EngineEvents.send(real, 130, 20);
		} else if (room == null) {
			EngineEvents.send(real, 109, 20);
		} else if (room.password.length() > 0 && !room.password.equals(password)) {
			EngineEvents.send(real, 110, 20);
		} else if (room.members.size() >= room.capacity) {
			EngineEvents.send(real, 127, 20);
		} else {
			room.members.add(FakeServer.current.number);
			EngineEvents.send(real, 40101, 6);
			EngineEvents.send(real, 40103, 6);
			EngineEvents.send(real, 119, 20);
		}
		return 0;
	}

	@Implementation
	protected int[] IofficeGetSpeakerResolution() {
		// A fixed value, whatever the speaker actually sends.
		return new int[] { 1, 1 };
	}

	/** Leaves the room; a chairman leaving closes it. */
	@Implementation
	protected void IofficeRelease() {
		FakeServer.Room room = FakeServer.current == null ? null : FakeServer.roomOf(FakeServer.current.number);
		if (room != null) {
			room.members.remove(FakeServer.current.number);
			room.speakers.remove(FakeServer.current.number);
			room.applicants.remove(FakeServer.current.number);
			if (room.chairman.equals(FakeServer.current.number)) {
				FakeServer.rooms.remove(room.chairman);
			}
		}
	}

	/** The room the account here is in (a chairman's or a member's). */
	static FakeServer.Room myRoom() {
		return FakeServer.current == null ? null : FakeServer.roomOf(FakeServer.current.number);
	}

	@Implementation
	protected int IofficeSendWordMsg(String msg, String text, int cmd, String ext, int forward) {
		FakeServer.Room room = myRoom();
		if (room != null) {
			room.chat.add(new String[] { FakeServer.current.number, FakeServer.current.name, text, "0" });
		}
		return 0;
	}

	@Implementation
	protected String[] IofficeGetWordMsg() {
		return word;
	}

	/** The chairman forbids or allows speaking; the server tells every member, the chairman too (104, 105). */
	@Implementation
	protected int IofficeForbidSpeak() {
		FakeServer.Room room = myRoom();
		if (room != null) {
			room.forbidden = true;
			EngineEvents.send(real, 104, 20);
		}
		return 0;
	}

	@Implementation
	protected int IofficeAllowSpeak() {
		FakeServer.Room room = myRoom();
		if (room != null) {
			room.forbidden = false;
			EngineEvents.send(real, 105, 20);
		}
		return 0;
	}

	/** A member asks for the floor (the chairman: takes it). */
	@Implementation
	protected int IofficeApplySpeak() {
		FakeServer.Room room = myRoom();
		if (room == null) {
			return 0;
		} else if (room.chairman.equals(FakeServer.current.number)) {
			room.speakers.add(FakeServer.current.number);
		} else if (!room.applicants.contains(FakeServer.current.number)) {
			room.applicants.add(FakeServer.current.number);
		}
		return 0;
	}

	@Implementation
	protected int IofficeCancelApplySpeak() {
		FakeServer.Room room = myRoom();
		if (room != null) {
			room.applicants.remove(FakeServer.current.number);
			room.speakers.remove(FakeServer.current.number);
		}
		return 0;
	}

	/** The chairman gives a member the floor: everyone sees that member speak (106). */
	@Implementation
	protected int IofficeApplySpeakByHost(String number) {
		FakeServer.Room room = myRoom();
		if (room == null) {
			return 0;
		}
		room.applicants.remove(number);
		room.speakers.add(number);
		changer = new String[] { number, FakeServer.find(number) == null ? "" : FakeServer.find(number).name };
		EngineEvents.send(real, 106, 20);
		return 0;
	}

	/** The chairman takes the floor back: that member stops speaking (107). */
	@Implementation
	protected int IofficeCancelApplySpeakByHost(String number) {
		FakeServer.Room room = myRoom();
		if (room != null && room.speakers.remove(number)) {
			changer = new String[] { number, FakeServer.find(number) == null ? "" : FakeServer.find(number).name };
			EngineEvents.send(real, 107, 20);
		}
		return 0;
	}

	@Implementation
	protected int IofficeRing(int flag) {
		FakeServer.Room room = myRoom();
		if (room != null) {
			room.rings.add(FakeServer.current.number + ":" + flag);
		}
		return 0;
	}


	// ---- audio meeting ----
	/** The member who last joined, left, was kicked out, forbidden or allowed to speak, as {number, nickname} (AudioMeetingGetChangerInfo). */
	static String[] meetingChanger = { "", "" };
	/** The last thing said in the audio meeting that reached the account here, as {number, nickname, text, flag}. */
	static String[] meetingWord;
	/** The answer to a join that the slow audio-meeting server holds (Peer.answerJoin). */
	static volatile Runnable heldJoin;

	/** The audio-meeting servers the app named (audiomeeting.clear/add.serverIP), in order. */
	final List<String> meetingServers = new ArrayList<String>();

	@Implementation
	protected void AudioMeetingClearServerIp() {
		meetingServers.clear();
	}

	@Implementation
	protected void AudioMeetingAddServerIp(String server) {
		meetingServers.add(server);
	}

	/** Connecting to the audio-meeting server gives the account's meeting settings (213). */
	@Implementation
	protected int AudioMeetingConnect(String number, String nickname) {
		EngineEvents.send(real, 213, 21);
		return 0;
	}

	@Implementation
	protected String[] AudioMeetingGetInfo() {
		return FakeServer.current == null ? new String[] { "", "", "" } : FakeServer.current.meetingInfo.clone();
	}

	/** Opens an audio meeting chaired by the account logged in; its sound then connects (40101, 40103). An unpaid account is refused (217). */
	@Implementation
	protected int AudioMeetingMasterLogin(String title, String password, String introduce, String server, int kind) {
		FakeServer.Account me = FakeServer.current;
		if (!me.paid) {
			EngineEvents.send(real, 217, 21);
			return 0;
		}
		FakeServer.Meeting meeting = new FakeServer.Meeting();
		meeting.chairman = me.number;
		meeting.title = title;
		meeting.password = password == null ? "" : password;
		meeting.introduce = introduce;
		meeting.server = server != null && server.length() > 0 ? server : meetingServers.isEmpty() ? null : meetingServers.get(0);
		meeting.kind = kind;
		meeting.members.add(me.number);
		FakeServer.meetings.put(me.number, meeting);
		me.meetingInfo = new String[] { title, meeting.password, introduce };
		EngineEvents.send(real, 40101, 6);
		EngineEvents.send(real, 40103, 6);
		return 0;
	}

	/** Joins the meeting chaired by number: an unpaid account 217, none 207, wrong password 208, full 215, else the sound connects (40101, 40103). */
	@Implementation
	protected int AudioMeetingParticipateLogin(final String number, final String password, int voice, int kind) {
		final FakeServer.Account me = FakeServer.current;
		Runnable answer = () -> {
			FakeServer.Meeting meeting = FakeServer.meetings.get(number);
			if (!me.paid) {
				EngineEvents.send(real, 217, 21);
			} else if (meeting == null) {
				EngineEvents.send(real, 207, 21);
			} else if (meeting.password.length() > 0 && !meeting.password.equals(password)) {
				EngineEvents.send(real, 208, 21);
			} else if (meeting.members.size() >= meeting.capacity) {
				EngineEvents.send(real, 215, 21);
			} else {
				meeting.members.add(me.number);
				EngineEvents.send(real, 40101, 6);
				EngineEvents.send(real, 40103, 6);
			}
		};
		// With slowMeetings set, the answer is held until Peer.answerJoin runs it, and no event
		// reaches the app until then.
		if (FakeServer.slowMeetings) {
			heldJoin = answer;
		} else {
			answer.run();
		}
		return 0;
	}

	/** The audio meeting the account here is in (a chairman's or a member's). */
	static FakeServer.Meeting myMeeting() {
		return FakeServer.current == null ? null : FakeServer.meetingOf(FakeServer.current.number);
	}

	/** Leaves the audio meeting; a chairman leaving closes it. */
	@Implementation
	protected void AudioMeetingRelease() {
		FakeServer.Meeting meeting = myMeeting();
		if (meeting != null) {
			meeting.members.remove(FakeServer.current.number);
			meeting.muted.remove(FakeServer.current.number);
			if (meeting.chairman.equals(FakeServer.current.number)) {
				FakeServer.meetings.remove(meeting.chairman);
			}
		}
	}

	@Implementation
	protected int AudioMeetingSendWordMsg(String msg, String text, int length, String ext, int extLength) {
		FakeServer.Meeting meeting = myMeeting();
		if (meeting != null) {
			meeting.chat.add(new String[] { FakeServer.current.number, FakeServer.current.name, text, "0" });
		}
		return 0;
	}

	@Implementation
	protected String[] AudioMeetingGetWordMsg() {
		return meetingWord;
	}

	/** The chairman forbids or allows everyone to speak; the server tells every member, the chairman too (202, 203). */
	@Implementation
	protected int AudioMeetingForbidAllSpeak() {
		myMeeting().forbidden = true;
		EngineEvents.send(real, 202, 21);
		return 0;
	}

	@Implementation
	protected int AudioMeetingCancelForbidAllSpeak() {
		myMeeting().forbidden = false;
		EngineEvents.send(real, 203, 21);
		return 0;
	}

	/** The chairman forbids (204) or allows (205) one member to speak, or puts one out (201); the room is told who. */
	@Implementation
	protected int AudioMeetingForbidOneSpeak(String number) {
		if (!myMeeting().muted.contains(number)) {
			myMeeting().muted.add(number);
		}
		meetingEvent(number, 204);
		return 0;
	}

	@Implementation
	protected int AudioMeetingCancelForbidOneSpeak(String number) {
		myMeeting().muted.remove(number);
		meetingEvent(number, 205);
		return 0;
	}

	@Implementation
	protected int AudioMeetingKickout(String number) {
		myMeeting().members.remove(number);
		myMeeting().muted.remove(number);
		meetingEvent(number, 201);
		return 0;
	}

	/** Makes number the member the app reads (AudioMeetingGetChangerInfo), then sends messageId [21], in the engine's event order. */
	void meetingEvent(String number, int messageId) {
		FakeServer.Account who = FakeServer.find(number);
		final String[] changer = { number, who == null ? "" : who.name };
		synchronized (EngineEvents.class) {
			EngineEvents.events.submit(() -> {
				meetingChanger = changer;
			});
			EngineEvents.send(real, messageId, 21);
		}
	}

	// ---- file transfer ----
	/** The file another account offers the account here: its sender's number and where it lies (Peer.offerFile; Peer.answerJourney offers a track.db). */
	static String offerFrom, offerPath;

	/** The transfer under way: the file it copies, where the copy goes, the account that gets it when sent from here, and the code that ends it (40131 sent, 40122 received). */
	static String transferFrom, transferTo;
	static FakeServer.Account recipient;
	static int transferDone;
	/** How far it has come, in percent (FileRemaininfo). */
	static int transferred;
	/** The offer comes over in steps the other side makes (Peer.offerFile): FileAgree only starts it; a track offer comes over at once. */
	static boolean stepwise;

	/** Account from offers the file at path to the account here: 40112 [7]. */
	void offerFile(String from, String path) {
		offerFrom = from;
		offerPath = path;
		EngineEvents.send(real, 40112, 7);
	}

	/** The transfer under way comes to its end: the file is copied where it goes, then 40131 / 40122 [7]; a file that cannot be read fails (40114). */
	void finishTransfer() {
		try {
			// Nothing travels between devices: the file is copied on the local disk, and that copy
			// stands for the transfer.
			java.nio.file.Files.copy(new java.io.File(transferFrom).toPath(), new java.io.File(transferTo).toPath(),
					java.nio.file.StandardCopyOption.REPLACE_EXISTING);
			if (recipient != null) {
				recipient.files.add(new java.io.File(transferTo));
			}
			EngineEvents.send(real, transferDone, 7);
		} catch (Exception e) {
			EngineEvents.send(real, 40114, 7);
		}
		endTransfer();
	}

	/** No transfer is under way any more. */
	static void endTransfer() {
		if (recipient != null) {
			recipient.offered = null;
		}
		transferFrom = null;
		recipient = null;
		stepwise = false;
	}

	/**
	 * Sends the file at path to number (called as (file name, path, number)): a file that cannot be read fails (40114),
	 * a number no account owns 40126 [7]; else that account is asked (Peer.completeFile takes it, Peer.rejectFile refuses).
	 */
	@Implementation
	protected void FileTransfer(String name, String path, String number) {
		FakeServer.Account to = number == null ? null : FakeServer.find(number);
		if (path == null || !new java.io.File(path).isFile()) {
			EngineEvents.send(real, 40114, 7);
		} else if (to == null) {
			EngineEvents.send(real, 40126, 7);
		} else {
			try {
				// The file sent from here goes to a fresh temporary folder under the name given,
				// which stands for the other side's storage.
				transferTo = java.nio.file.Files.createTempDirectory("files").resolve(name).toString();
			} catch (java.io.IOException e) {
				throw new IllegalStateException(e);
			}
			transferFrom = path;
			recipient = to;
			to.offered = path;
			transferDone = 40131;
			transferred = 0;
		}
	}

	@Implementation
	protected String FileGetRcvTel() {
		return offerFrom;
	}

	@Implementation
	protected String FileGetFileName() {
		return offerPath == null ? null : new java.io.File(offerPath).getName();
	}

	@Implementation
	protected long FileGetFileSize() {
		return offerPath == null ? 0 : new java.io.File(offerPath).length();
	}

	/** Takes the offered file into path: a track offer is copied at once (40122; unreadable: 40114), a stepwise one as the other side sends it. */
	@Implementation
	protected void FileAgree(String path) {
		transferFrom = offerPath;
		transferTo = path;
		recipient = null;
		transferDone = 40122;
		transferred = 0;
		if (!stepwise) {
			finishTransfer();
		}
	}

	/** The app refuses the offer: the other side is told (Peer.fileAnswers). */
	@Implementation
	protected void FileReject() {
		Peer.fileAnswers.add("reject");
		stepwise = false;
	}

	/** The app stops the transfer under way: it ends, and the other side is told (Peer.fileAnswers). */
	@Implementation
	protected void FileCancel() {
		Peer.fileAnswers.add("cancel");
		endTransfer();
	}

	/** The app's answer to a broken transfer (40113): 0 go on, 1 not (Peer.fileAnswers). */
	@Implementation
	protected void FileContinue(int answer) {
		Peer.fileAnswers.add("continue " + answer);
	}

	@Implementation
	protected int FileRemaininfo() {
		// Nothing here makes progress; FileTransfer and FileAgree only reset this value to 0.
		return transferred;
	}

	// ---- location and trips ----
	/** The other side of the track exchange under way (GetJourneyNum): whose track the app asked for, or who asks for its track. */
	static String journeyNum;

	/** The account asked for its track, until it answers (Peer.answerJourney). */
	static FakeServer.Account journeyOwner;

	/** Asks number for its track: an account not logged in does not answer (611 [7]); else it is asked (Peer.answerJourney). */
	@Implementation
	protected int GetJourney(String number) {
		journeyNum = number;
		FakeServer.Account owner = number == null ? null : FakeServer.find(number);
		if (owner == null || !owner.online) {
			EngineEvents.send(real, 611, 7);
		} else {
			journeyOwner = owner;
		}
		return 0;
	}

	@Implementation
	protected String GetJourneyNum() {
		return journeyNum;
	}

	/** The app's answer to Peer.requestJourney: 0 agreed, 1 refused. */
	@Implementation
	protected int JourneyAck(int status) {
		Peer.journeyAcks.add(status);
		return 0;
	}
}
