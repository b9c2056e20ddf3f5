// Stand-in for the other party of a call, message, meeting or transfer: what a test or a try makes another account do
// towards the account logged in here, through the engine's callbacks (ReturnResult) to the running service.
package stubs.engine;

import com.dorrorel.android.InteractionService;

public class Peer {

	/** The running engine service (set when it starts the engine). */
	public static InteractionService service;

	static void reset() {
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
