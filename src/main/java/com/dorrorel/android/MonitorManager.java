/*
 * Tracks one shared monitor session. start records the name and role, stamps the start time and
 * clears the answered and ended flags. markAnswered and markEnded stamp their times only while the
 * session is active, and markEnded does so only once per session. deactivate stops any further
 * stamping.
 */
package com.dorrorel.android;

class MonitorManager {
    private static MonitorManager instance;
    private boolean active;
    private long answerTime;
    private boolean answered;
    private long endTime;
    private boolean ended;
    private String name;
    private long startTime;
    private MonitorState monitorState;
    int state;

    private MonitorManager() {
    }

    public static MonitorManager getInstance() {
        if (instance == null) {
            instance = new MonitorManager();
        }
        return instance;
    }

    public void start(String name, MonitorState monitorState) {
        this.name = name;
        this.monitorState = monitorState;
        this.startTime = System.currentTimeMillis();
        this.endTime = 0l;
        this.answerTime = 0l;
        this.active = true;
        this.answered = false;
        this.ended = false;
    }

    public void markAnswered() {
        if (this.active) {
            this.answered = true;
            this.answerTime = System.currentTimeMillis();
        }
    }

    public void markEnded() {
        // A second end call, or one made after deactivate, keeps the first endTime.
        if (this.active && !this.ended) {
            this.ended = true;
            this.endTime = System.currentTimeMillis();
        }
    }

    public void deactivate() {
        this.active = false;
    }

    public String getName() {
        return this.name;
    }
}
