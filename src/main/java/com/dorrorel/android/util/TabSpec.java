package com.dorrorel.android.util;

/**
 * Pairs the LocalActivityManager id of a tab with the activity class started for it.
 */
public class TabSpec { 
    /** Tag of the activity */
    public final String tag; 
    /** Activity class to launch */
    public final Class activityClass; 
    
    public TabSpec(String tag, Class activityClass) {
        this.tag = tag;
        this.activityClass = activityClass;
    }
}
