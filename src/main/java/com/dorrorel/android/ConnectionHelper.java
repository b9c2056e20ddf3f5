/*
 * Holds connection settings and retry state in one lazily created shared instance. release empties
 * the shared slot so the next getInstance builds a fresh object.
 */
package com.dorrorel.android;

class ConnectionHelper {
    static final int[] backoffDelays = new int[]{20, 55, 110, 220, 440, 880};
    private static ConnectionHelper instance;
    boolean connected = false;
    String primaryAddress = null;
    boolean reconnecting = false;
    int retryIndex = -1;
    String secondaryAddress = null;
    String serverAddress = null;
    String serverPort = null;

    private ConnectionHelper() {
    }

    static ConnectionHelper getInstance() {
        if (instance == null) {
            instance = new ConnectionHelper();
        }
        return instance;
    }

    final void release() {
        // Only the current instance clears the slot, so an object that has already been replaced
        // leaves its successor in place when it calls release.
        if (this == instance) {
            instance = null;
        }
    }
}
