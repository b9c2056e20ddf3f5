/*
 * Maps the band the engine reports to activity.previewRate. applyBandwidth chooses a rate and
 * setRate stores it.
 */
package com.dorrorel.android;

/**
 * Sets the rate at which camera frames are sent (activity.previewRate, frames a second) from the
 * bandwidth the engine reports.
 */
class CallEventHandler {

	final PhonecallActivity activity;

	CallEventHandler(PhonecallActivity activity) {
		this.activity = activity;
	}

	/** Band 20: 2 fps; 30 or 55: 3 fps; else by picture size: cap above 4: 5, above 3: 8, else 15. */
	void applyBandwidth(int band, int sizeCap) {
		switch (band) {
		case 20:
			setRate(2);
			break;
		case 30:
		case 55:
			setRate(3);
			break;
		default:
			// Example: band 40 with sizeCap 4 gives 8 fps, and with sizeCap 3 it gives 15.
			if (sizeCap > 4) {
				setRate(5);
			} else if (sizeCap > 3) {
				setRate(8);
			} else {
				setRate(15);
			}
			break;
		}
	}

	/** A rate below one frame a second is kept as one frame every 1/rate seconds, at least 1 s. */
	void setFractionalRate(float rate) {
		// Example: 0.5 stores 1, and 7.9 is cut to 7.
		activity.previewRate = rate >= 1.0f ? (int) rate : 1;
	}

	void setRate(int rate) {
		activity.previewRate = rate;
	}
}
