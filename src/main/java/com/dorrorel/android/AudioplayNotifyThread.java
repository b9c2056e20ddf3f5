/*
 * Walks every open Audioplay instance on its own thread and reconfigures each one with its current
 * sample rate and channel count, but with the mode passed in.
 */
package com.dorrorel.android;

import java.util.Iterator;

class AudioplayNotifyThread extends Thread {
	private final int mode;
	
    AudioplayNotifyThread(int i) 
    {
    	mode = i;
    }

    public void run()
    {
        synchronized(Audioplay.openInstances)
        {
        Iterator it = Audioplay.openInstances.iterator();
        do
        {
            if(!it.hasNext())
                break;
            Audioplay audioplay = (Audioplay)it.next();
            // Null entries are skipped and the walk continues.
            if(audioplay != null)
                audioplay.configure(audioplay.sampleRate, audioplay.channelCount, mode);
        } while(true);
        }
    }
}
