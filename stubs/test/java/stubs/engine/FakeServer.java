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
	}

	public static final List<Account> accounts = new ArrayList<Account>();
	static int nextNumber = 80000001;
	public static Account lastRegistered;
	public static Account current;

	public static void reset() {
		accounts.clear();
		lastRegistered = null;
		current = null;
	}

	public static Account find(String numberOrMobile) {
		for (Account account : accounts) {
			if (account.number.equals(numberOrMobile) || numberOrMobile.equals(account.mobile)) {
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
}
