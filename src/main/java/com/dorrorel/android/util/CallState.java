package com.dorrorel.android.util;

/**
 * Call and login states. Reordering the constants changes their ordinal values.
 */
public enum CallState {
	OFFLINE, 
	LOGINNING, 
	LOGINCANCEL, 
	NORMAL, 
	CALLING, 
	DIALING, 
	DIALWAITING, 
	INCOMINGCALL ,
	MONITORPREPARE,
	MONITORING,
	MONITORED,
	MULTICAST,
	CONFERENCE,
	AUDIOMEETING,
  NORMALFILE,
  TRIPFILE
}
