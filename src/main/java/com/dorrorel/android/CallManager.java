/*
 * Keeps one process-wide record of the current call. start resets every flag and stamps the start
 * time, markAnswered and markEnded stamp the later times, and saveRecord writes a single call-log
 * entry once the call has ended. The timing methods act only while active is true, so deactivate
 * freezes the record in place. The submitted, logged and record-sent flags are plain setters and
 * getters that other code reads.
 */
package com.dorrorel.android;

import android.content.Context;

import com.dorrorel.android.util.CallLogWriter;
import com.dorrorel.android.util.CallRecordEntry;
import com.dorrorel.android.util.CallType;
import com.dorrorel.android.util.GlobalData;
import com.dorrorel.android.util.Account;

import java.util.Date;

class CallManager {
    private static CallManager instance;
    private long answerTime;
    private boolean answered;
    boolean cancelled;
    private long endTime;
    private boolean ended;
    private long startTime;
    private CallDirection direction;
    private boolean logged;
    String number;
    private boolean recordSent;
    private boolean saved;
    boolean submitted;
    private boolean uploading;
    boolean active;
    /**
     * Must be assigned before saveRecord or markEnded runs, because both read its networkState.
     */
    static GlobalData globalData;

    private CallManager() {
    }

    public static CallManager getInstance() {
        if (instance == null) {
            instance = new CallManager();
        }
        return instance;
    }

    /**
     * Writes at most one entry per call. saved is set before the write, so later calls do nothing
     * until start clears it. The entry uses the own number from globalData.networkState, the start
     * time as its date, and the duration in whole seconds.
     */
    public void saveRecord(Context ctx) {
        if (this.active && this.ended && !this.saved) {
            this.saved = true;
            CallType callType = this.direction == CallDirection.INCOMING ? CallType.IN : CallType.OUT;
            Date date = new Date(this.startTime);
            CallLogWriter.write(ctx, new CallRecordEntry(globalData.networkState.number, callType, this.number, date, getDuration()));
        }
    }

    /**
     * Clears every flag and time, so no saved, answered or cancelled state from the previous call
     * carries into this one.
     */
    public void start(String str, CallDirection callDirection) {
        this.number = str;
        this.direction = callDirection;
        this.startTime = System.currentTimeMillis();
        this.answerTime = 0L;
        this.endTime = 0L;
        this.active = true;
        this.answered = false;
        this.ended = false;
        this.saved = false;
        this.logged = false;
        this.submitted = false;
        this.recordSent = false;
        this.uploading = false;
        this.cancelled = false;
    }

    public void setSubmitted(boolean bl) {
        this.submitted = bl;
    }

    public void markAnswered() {
        if (this.active) {
            this.answered = true;
            this.answerTime = System.currentTimeMillis();
        }
    }

    public void setRecordSent(boolean bl) {
        this.recordSent = bl;
    }

    public void markEnded() {
        // Only the first end after start counts, so endTime keeps the earliest hang-up time.
        if (!this.active || this.ended) {
            return;
        }
        this.ended = true;
        this.endTime = System.currentTimeMillis();
        Account networkState = globalData.networkState;
        if (networkState != null && networkState.number == null) {
        }
    }

    public void setLogged(boolean bl) {
        this.logged = bl;
    }

    public void deactivate() {
        this.active = false;
    }

    public String getNumber() {
        return this.number;
    }

    public long getDuration() {
        if (this.active && this.answered) {
            // Rounds up to whole seconds. A call answered at 10,000 ms and ended at 12,001 ms
            // gives (999 + 2001) / 1000 = 3. An unanswered call counts as 0.
            return (999 + (this.endTime - this.answerTime)) / 1000;
        }
        return 0;
    }

    public boolean isSubmitted() {
        return this.submitted;
    }

    public boolean isRecordSent() {
        return this.recordSent;
    }

    public boolean isLogged() {
        return this.logged;
    }
}
