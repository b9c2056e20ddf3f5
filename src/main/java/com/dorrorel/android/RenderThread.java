package com.dorrorel.android;

/**
 * Class extending Thread. This thread is used to render surface continuously
 * once the monitor is connected.
 * 
 */
class RenderThread extends Thread {
    
    final MonitorActivity activity;
    
    RenderThread(MonitorActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        
        while (activity.running) { 
            // Wait for new frame to draw.
            if (activity.rcv != null) {
                // Waits for a notify on rcv's monitor, then draws while still holding it.
                synchronized (activity.rcv) {
                    try {
                        activity.rcv.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // running is checked again after waking, so a wake-up during shutdown draws
                    // nothing.
                    if (activity.running) {
                        activity.resumed = true;
                        activity.surface.requestFrame();
                    }
                }
            }
        }
    }
}
