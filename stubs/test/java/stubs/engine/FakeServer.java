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
