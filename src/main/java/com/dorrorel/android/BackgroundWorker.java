/*
 * Runs on its own thread and POSTs one form-encoded record with the user id, device brand, model
 * and OS version. Any failure is logged and dropped, and the record is never sent again.
 */
package com.dorrorel.android;

import android.os.Build;

import com.dorrorel.android.util.Logger;
import com.dorrorel.android.util.StringUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * Reports a login / registration error record (e.g. "login_error_code:33333, ip=...") to the call
 * center, the way FeedbackSender posts feedback.
 */
class BackgroundWorker extends Thread {
	final InteractionService owner;
	private final String record;

	BackgroundWorker(InteractionService owner, String record) {
		this.owner = owner;
		this.record = record;
	}

	@Override
	public void run() {
		HttpURLConnection con = null;
		try {
			URL url = new URL("http://www.videlo.example/callcenter/ClientRecord.aspx");
			con = (HttpURLConnection) url.openConnection();
			con.setDoOutput(true);
			con.setRequestMethod("POST");
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			HashMap<String, String> request = new HashMap<String, String>();
			request.put("sTelNum", owner.appData.userId);
			request.put("sQuestion", record);
			request.put("sModule", Build.BRAND + " " + Build.MODEL + " " + Build.VERSION.RELEASE);
			request.put("sClient", "1");
			// The form body is written and closed first; opening the input stream completes the
			// request, and the response body is not read.
			con.getOutputStream().write(StringUtils.toQueryString(request).getBytes());
			con.getOutputStream().close();
			con.getInputStream().close();
		} catch (Exception e) {
			Logger.log("INTERACTION", "error record not sent: " + e);
		} finally {
			if (con != null) {
				// disconnect runs in finally, so the connection is released on failure too.
				con.disconnect();
			}
		}
	}
}
