/*
 * Direction of a call; CallManager maps INCOMING to CallType.IN and anything else to OUT.
 */
package com.dorrorel.android;

public enum CallDirection {
    INCOMING(),
    OUTGOING(),
}
