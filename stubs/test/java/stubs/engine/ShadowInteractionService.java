// Stand-in for the native engine (libstlport_shared, libtest, libiOffice, libAudioMeeting) behind InteractionService:
// a Robolectric shadow of its natives that answers through ReturnResult with the codes CallContext expects.
// Natives not shadowed here return 0/false/null, as Robolectric makes them.
package stubs.engine;

import com.dorrorel.android.InteractionService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowService;

@Implements(InteractionService.class)
public class ShadowInteractionService extends ShadowService {

	@RealObject
	InteractionService real;

	@Implementation
	protected int loginExten(String user, String password, int port, int network, String server, int mode, int flags) {
		FakeServer.Account account = FakeServer.find(user);
		if (account == null) {
			EngineEvents.send(real, 557, 1);
		} else if (!account.password.equals(password)) {
			EngineEvents.send(real, 558, 1);
		} else {
			account.online = true;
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
		FakeServer.current = account;
		EngineEvents.send(real, 50014, 5);
	}

	@Implementation
	protected String[] GetClientInfo() {
		FakeServer.Account a = FakeServer.current;
		return a == null ? new String[6] : new String[] { a.name, a.name, "", "", a.mobile, a.number };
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
}
