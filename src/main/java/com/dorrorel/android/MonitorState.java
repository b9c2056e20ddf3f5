/*
 * The two roles in a monitor session, passed to MonitorManager.start and stored there.
 */
package com.dorrorel.android;

public enum MonitorState {
    MONITOR(),
    MONITORED(),
}
