/*
 * Two paths lead to the same login: with connectionHelper already set, its fields are used as
 * given; without it, they are filled from appData and the status moves to LOGINNING. The values
 * are copied into finals before the worker thread starts, so later changes to connectionHelper do
 * not affect this attempt. The worker holds owner.lock while it rebuilds the server list and calls
 * loginExten.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.Logger;

/**
 * Logs in: a:login fills connectionHelper first; a:reconnect and the reconnect after a lost link
 * come without one and log in again as the account last logged in. The server list is loaded and
 * loginExten called on a worker thread; the engine answers with 50014 / 507 / 514 / 557 / 558 / 33333.
 */
class RegionCheckTask implements Runnable {
	final InteractionService owner;

	RegionCheckTask(InteractionService owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.connectionHelper == null) {
			Account account = owner.appData.networkState;
			// These checks apply only on the path without connectionHelper. A missing or EMPTY
			// account, an empty number or a login already in LOGINNING returns before anything
			// changes.
			if (account == null || account == Account.EMPTY || account.number == null || account.number.length() == 0
					|| owner.appData.connectionStatus == CallState.LOGINNING) {
				return;
			}
			// Set before the worker starts, so a repeat call on this path is turned away by the
			// check above until the status changes again.
			owner.appData.connectionStatus = CallState.LOGINNING;
			owner.connectionHelper = ConnectionHelper.getInstance();
			owner.connectionHelper.serverAddress = account.number;
			owner.connectionHelper.serverPort = owner.appData.userPassword;
			owner.connectionHelper.retryIndex = account.networkLevel;
			owner.connectionHelper.secondaryAddress = owner.appData.loginIp;
		}
		final String user = owner.connectionHelper.serverAddress;
		final String password = owner.connectionHelper.serverPort;
		final int network = owner.connectionHelper.retryIndex;
		final String server = owner.connectionHelper.secondaryAddress;
		Logger.log("INTERACTION", "login " + user + " network=" + network + " ip=" + server);
		new Thread() {
			@Override
			public void run() {
				synchronized (owner.lock) {
					// The list is cleared first so addresses from an earlier attempt do not pile
					// up. The resolved addresses come first, and the stored secondary address is
					// added last, only when it is not empty.
					owner.clearServer();
					for (String ip : InteractionService.resolveServers("http://www.vendor.example/serverip.txt")) {
						owner.addServer(ip);
					}
					if (server != null && server.length() > 0) {
						owner.addServer(server);
					}
					// A null secondary address is passed as an empty string.
					owner.loginExten(user, password, 0, network, server != null ? server : "", 0, 0);
				}
			}
		}.start();
	}
}
