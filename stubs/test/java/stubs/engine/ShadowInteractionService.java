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

@Implements(InteractionService.class)
public class ShadowInteractionService extends ShadowService {

	@RealObject
	InteractionService real;

	/** The service starts the engine with step(59, 0) in onCreate: the other party (Peer) reaches the app through it. */
	@Implementation
	protected String step(int count, int millis) {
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
		}
		return 0;
	}

	@Implementation
	protected void RegNew(String[] msg, int type, String server, int flags) {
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
		return a == null ? new String[6] : new String[] { a.name, a.name, "", "", a.mobile, a.number };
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
			if (owner == null) {
				FakeServer.current.aliases.add(num);
			}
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

	// ---- trial and capability (issue 7) ----

	// ---- binding, profile, password (issue 9) ----

	// ---- contacts (issue 10) ----

	// ---- messages (issue 11) ----

	// ---- calls (issue 12) ----

	// ---- monitoring (issue 13) ----

	// ---- multicast and conference (issues 14, 15) ----

	// ---- audio meeting (issue 16) ----

	// ---- call groups (issue 17) ----

	// ---- file transfer (issue 18) ----

	// ---- location and trips (issue 19) ----
}
