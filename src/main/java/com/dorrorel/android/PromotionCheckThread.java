/*
 * Runs as its own thread so the read of the server list stays off the thread that starts it, and
 * only the first value of the "Promotion" key is used. The kept code in appData only ever rises,
 * and each rise is written to memory, then to the properties file, then announced.
 */
package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.util.PropsStore;
import com.dorrorel.android.util.StringUtils;

import java.util.Properties;

/**
 * After login: reads the promotion number from the server list (key "Promotion"); a number newer
 * than the one kept in TV2TEL.props ("Promotion") is kept and the main screen shows the promotion
 * page (sticky a:promotion).
 */
class PromotionCheckThread extends Thread {
	final CallContext context;

	PromotionCheckThread(CallContext context) {
		this.context = context;
	}

	@Override
	public void run() {
		String[] values = StringUtils.getValues("http://www.vendor.example/serverip.txt", "Promotion");
		if (values == null || values.length == 0) {
			return;
		}
		int code = StringUtils.parseIntOrDefault(values[0], 10, 0);
		// Only a strictly higher number counts. Example: kept 3 and server 4 stores 4 and
		// broadcasts; server 3 or 4 again changes nothing.
		if (code > context.service.appData.promotionCode) {
			context.service.appData.promotionCode = code;
			// Loads the whole file, changes one key and saves it back, so the other keys survive.
			Properties props = PropsStore.load(context.service, "TV2TEL.props");
			props.setProperty("Promotion", String.valueOf(code));
			PropsStore.save(context.service, props, "TV2TEL.props");
			// A sticky broadcast stays available, so a main screen that registers later still
			// receives it.
			context.service.sendStickyBroadcast(new Intent("com.dorrorel.android.msg.promotion"));
		}
	}
}
