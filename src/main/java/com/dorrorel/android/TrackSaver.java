package com.dorrorel.android;

/**
 * Inserts the listener's lastTrack into the writable track database. lastTrack is read when this
 * runs, so a newer fix may be stored instead of the one that started it.
 */
class TrackSaver implements Runnable {
    final LocationListenerImpl listener;

    TrackSaver(LocationListenerImpl locImpl) {
        this.listener = locImpl;
    }

    @Override
    public void run() {
        this.listener.service.trackDatabase.insertTrack(this.listener.service.trackDatabase.getWritableDatabase(), this.listener.lastTrack);
    }
}
