package com.dorrorel.android;

import android.view.MotionEvent;
import android.view.View;

import com.dorrorel.android.util.AudioProcessor;

/**
 * Class implementing interface View.OnTouchListener. It is used to set the
 * volume of recording and playback respectively.
 * 
 */
class SpeakTouchListener implements View.OnTouchListener {
    
    final AudioMeetingActivity activity;
    
    SpeakTouchListener(AudioMeetingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // DOWN enters speaking mode, with recording at 1.0 and playback cut to 0.08. UP and
        // CANCEL return to listening.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.recordButton.setText(R.string.ButtonUpToSpeek);
                AudioProcessor.setRecordVolume(1.0f);
                AudioProcessor.setPlaybackVolume(0.08f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activity.recordButton.setText(R.string.ButtonPressToSpeek);
                AudioProcessor.setRecordVolume(0.0f);
                AudioProcessor.setPlaybackVolume(1.0f);
                break;
        }

        // Returning false leaves the event unconsumed, so the button's own touch handling still
        // runs.
        return false;
    }
}
