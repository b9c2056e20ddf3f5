/*
 * Reuses DisconnectedActivity whole; its instance initializer swaps the title and layout before
 * onCreate reads them.
 */
package com.dorrorel.android;

/**
 * Notice that the engine reported a fault (started by the service while the app is in front):
 * the disconnected notice with its own title and text.
 */
public class ExceptionActivity extends DisconnectedActivity
{
    {
        titleId = R.string.NotificationTitleException;
        layoutId = R.layout.exception;
    }
}
