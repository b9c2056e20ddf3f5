/*
 * Turns one native event, given by a message id and a module id, into app-wide effects when run.
 * Most effects are a broadcast Intent limited to this app's package, sometimes with extras read
 * back from the service's native getters. Many branches also move the shared call state in
 * service.appData.connectionStatus, post or cancel the service's handler tasks, start activities,
 * write the TV2TEL.props file or the message store, and release service.connectionHelper. A case
 * acts only when the module matches the one it expects and otherwise does nothing. Branches read
 * and write state that other callbacks also touch, so the order of steps inside a branch matters.
 */
package com.dorrorel.android;

import android.app.ActivityManager;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.webkit.MimeTypeMap;

import com.dorrorel.android.async.ConnectionState;
import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.GlobalData;
import com.dorrorel.android.util.Logger;
import com.dorrorel.android.util.InstantMessage;
import com.dorrorel.android.util.MessageRecord;
import com.dorrorel.android.util.MessageStore;
import com.dorrorel.android.util.MessageType;
import com.dorrorel.android.util.PropsStore;
import com.dorrorel.android.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

/**
 * Each instance carries one event and handles it once in run. It keeps the service whose state it
 * changes, and hands itself to the helper threads it starts, such as ReleaseTask and
 * DisconnectRetryTask.
 */
class CallContext implements Runnable {
	/**
	 * Owning service; every case reaches appData, the handler and the native calls through this
	 * reference.
	 */
	final InteractionService service;
	/**
	 * Event code that selects the switch case; many cases also copy it into a "result" extra so
	 * receivers can tell outcomes apart.
	 */
	int messageId;
	/**
	 * Source module of the event; most cases ignore the event unless this matches the module they
	 * expect.
	 */
	int module;
	
	CallContext(InteractionService service, int messageId, int module) {
		this.service = service;
		this.messageId = messageId;
		this.module = module;
	}
	
	@Override
	public void run() {
		Logger.info("INTERACTION", String.format("CallbackRunnable(%d, %d)", messageId, module));
		Intent intent = new Intent();
		// Setting the package limits delivery to this app's own receivers.
		intent.setPackage(service.getPackageName());
		// Shared bundle for the cases that report a "result"; it is attached with putExtras only
		// where a case needs it.
		Bundle bundle = new Bundle();
		// Every case checks its expected module, and some also check the call state. An id from
		// another module reaches break with no effect, and ids not listed fall to default.
		switch(messageId) {
		// Cases 100 to 130 forward module 20 events as Office actions. The three that change state
		// (102, 108, 109) set NORMAL before broadcasting, so receivers already see the idle state.
		case 100:
			if (module == 20) {
				intent.setAction("com.dorrorel.android.msg.Office.add.people");
				service.sendBroadcast(intent);
			}
			break;
		case 101:
			if (module == 20) {
				intent.setAction("com.dorrorel.android.msg.Office.joinerisleave");
				service.sendBroadcast(intent);
			}
			break;
		case 102:
			if (module == 20) {
				service.appData.connectionStatus = CallState.NORMAL;
				intent.setAction("com.dorrorel.android.msg.Office.kickedself");
				service.sendBroadcast(intent);
			}
			break;
		case 103:
			if (module == 20) {
				intent.setAction("com.dorrorel.android.msg.Office.ring");
				service.sendBroadcast(intent);
			}
			break;
		case 104:
			if (module == 20) {
				intent.setAction("com.dorrorel.android.msg.Office.forbid.speak");
				service.sendBroadcast(intent);
			}
			break;
		case 105:
			if (module == 20) {
				intent.setAction("com.dorrorel.android.msg.Office.allow.speak");
				service.sendBroadcast(intent);
			}
			break;
		case 106:
			if (module == 20) {
				intent.setAction("com.dorrorel.android.msg.Office.startspeak");
				// Sticky, unlike most neighbours: the system keeps the last startspeak Intent, so
				// a receiver registered later still gets it.
				service.sendStickyBroadcast(intent);
			}
			break;
		case 107:
			if (module == 20) {
				intent.setAction("com.dorrorel.android.msg.Office.stop.speak");
				service.sendBroadcast(intent);
			}
			break;
		case 108:
			if (module == 20) {
				service.appData.connectionStatus = CallState.NORMAL;
				intent.setAction("com.dorrorel.android.msg.Office.chairmanisleave");
				service.sendBroadcast(intent);
			}
			break;
		case 109:
			if (module == 20) {
				service.appData.connectionStatus = CallState.NORMAL;
				intent.setAction("com.dorrorel.android.msg.Office.chairman.nologin");
				service.sendStickyBroadcast(intent);
			}
			break;
		case 110:
			if (module == 20) {
				intent.setAction("com.dorrorel.android.msg.Office.password.wrong");
				service.sendStickyBroadcast(intent);
			}
			break;
		case 111:
			if (module == 20) {
				intent.setAction("com.dorrorel.android.msg.Office.selfspeak");
				service.sendStickyBroadcast(intent);
			}
			break;
		case 112:
			if (module == 20) {
				intent.setAction("com.dorrorel.android.msg.Office.chairman.allowspeak");
				service.sendBroadcast(intent);
			}
			break;
		case 113:
			if (module == 20) {
				intent.setAction("com.dorrorel.android.msg.Office.self.stopspeak");
				service.sendBroadcast(intent);
			}
			break;
		case 114:
			if (module == 20) {
				intent.setAction("com.dorrorel.android.msg.Office.chairman.stopspeak");
				service.sendBroadcast(intent);
			}
			break;
		case 115:
			if (module == 20) {
				intent.setAction("com.dorrorel.android.msg.Office.kickedother");
				service.sendBroadcast(intent);
			}
			break;
		case 116:
			if (module == 20) {
				intent.setAction("com.dorrorel.android.msg.Office.notice.closevideo");
				service.sendBroadcast(intent);
			}
			break;
		case 117:
			if (module == 20) {
				intent.setAction("com.dorrorel.android.msg.Office.notice.openvideo");
				service.sendBroadcast(intent);
			}
			break;
		case 118:
			if (module == 20) {
				// The four strings are read by position as sender number, nick, text and flag; an
				// array shorter than four throws here.
				String[] info = service.IofficeGetWordMsg();
				intent.setAction("com.dorrorel.android.msg.Office.message.rec");
				intent.putExtra("OtherNum", info[0]);
				intent.putExtra("Nick",info[1]);
				intent.putExtra("Message", info[2]);
				intent.putExtra("Flag", info[3]);
				service.sendBroadcast(intent);
			}
			break;
		case 119:
			if (module == 20) {
				Logger.info("INTERACTION", "monitor.........");
				// Two ints read by position: the first goes into Resolution and the second into
				// Resolution2.
				int[] resolution = service.IofficeGetSpeakerResolution();
				intent.setAction("com.dorrorel.android.msg.Office.resolution");
				intent.putExtra("Resolution", resolution[0]);
				intent.putExtra("Resolution2", resolution[1]);
				service.sendStickyBroadcast(intent);
			}
			break;
		case 120:
			if (module == 20) {
				intent.setAction("com.dorrorel.android.msg.Office.inviteself");
				service.sendBroadcast(intent);
			}
			break;
		case 121:
			if (module == 20) {
				intent.setAction("com.dorrorel.android.msg.Office.cancelself");
				service.sendBroadcast(intent);
			}
			break;
		case 122:
			if (module == 20) {
				Logger.info("INTERACTION", "OFFICE_INVITE_OTHER");
				intent.setAction("com.dorrorel.android.msg.Office.inviteother");
				service.sendBroadcast(intent);
			}
			break;
		case 123:
			if (module == 20) {
				intent.setAction("com.dorrorel.android.msg.Office.cancelother");
				service.sendBroadcast(intent);
			}
			break;
		case 124:
			if (module == 20) {
				// The whole array goes out as one Info extra, and receivers index it themselves.
				String[] info = service.IofficeGetKtvInfo();
				intent.setAction("com.dorrorel.android.msg.Office.roominfo");
				intent.putExtra("Info", info);
				service.sendBroadcast(intent);
				Logger.info("INTERACTION", "OFFICE_ROOMINFO_READY");
			}
			break;
		case 127:
			System.out.println("NativeMessage.OFFICE_NUMBER_FULL");
			if (module == 20) {
				intent.setAction("com.dorrorel.android.msg.Office.number.full");
				service.sendStickyBroadcast(intent);
			}
			break;
		case 128:
			if (module == 20) {
				intent.setAction("com.dorrorel.android.msg.Office.leaveinvite");
				service.sendBroadcast(intent);
			}
			break;
		case 129:
			if (module == 20) {
				intent.setAction("com.dorrorel.android.msg.Office.connect.fail");
				service.sendBroadcast(intent);
			}
			break;
		case 130:
			if (module == 20) {
				intent.setAction("com.dorrorel.android.msg.Office.no.permission");
				service.sendStickyBroadcast(intent);
			}
			break;
		// Cases 200 to 217 do the same for module 21 under audiomeeting actions, without touching
		// the call state.
		case 200:
			if (module == 21) {
				intent.setAction("com.dorrorel.android.msg.audiomeeting.notice.kickself");
				service.sendBroadcast(intent);
			}
			break;
		case 201:
			if (module == 21) {
				intent.setAction("com.dorrorel.android.msg.audiomeeting.notice.kickother");
				service.sendBroadcast(intent);
			}
			break;
		case 202:
			if (module == 21) {
				intent.setAction("com.dorrorel.android.msg.audiomeeting.isforbid");
				service.sendBroadcast(intent);
			}
			break;
		case 203:
			if (module == 21) {
				intent.setAction("com.dorrorel.android.msg.audiomeeting.isallow");
				service.sendBroadcast(intent);
			}
			break;
		case 204:
			if (module == 21) {
				intent.setAction("com.dorrorel.android.msg.audiomeeting.forbid.someonespeak");
				service.sendBroadcast(intent);
			}
			break;
		case 205:
			if (module == 21) {
				intent.setAction("com.dorrorel.android.msg.audiomeeting.allow.someonespeak");
				service.sendBroadcast(intent);
			}
			break;
		case 206:
			if (module == 21) {
				intent.setAction("com.dorrorel.android.msg.audiomeeting.chairmanleave");
				service.sendBroadcast(intent);
			}
			break;
		case 207:
			if (module == 21) {
				intent.setAction("com.dorrorel.android.msg.audiomeeting.chairman.nologin");
				service.sendStickyBroadcast(intent);
			}
			break;
		case 208:
			if (module == 21) {
				intent.setAction("com.dorrorel.android.msg.audiomeeting.password.wrong");
				service.sendStickyBroadcast(intent);
			}
			break;
		case 209:
			if (module == 21) {
				intent.setAction("com.dorrorel.android.msg.audiomeeting.someone.add");
				service.sendBroadcast(intent);
			}
			break;
		case 210:
			if (module == 21) {
				intent.setAction("com.dorrorel.android.msg.audiomeeting.someone.leave");
				service.sendBroadcast(intent);
			}
			break;
		case 211:
			if (module == 21) {
				intent.setAction("com.dorrorel.android.msg.audiomeeting.forbid.selfspeak");
				service.sendBroadcast(intent);
			}
			break;
		case 212:
			if (module == 21) {
				intent.setAction("com.dorrorel.android.msg.audiomeeting.allow.selfspeak");
				service.sendBroadcast(intent);
			}
			break;
		case 213:
			if (module == 21) {
				Logger.info("INTERACTION","audiomeeting before......");
				// The log line reads info[0] to info[2], so the array needs at least three
				// entries; the full array is then sent as AudioMeetingInfo.
				String[] info = service.AudioMeetingGetInfo();
				Logger.info("INTERACTION","audiomeeting after......");
				Logger.info("INTERACTION","audiomeeting......"+info[0]+" "+info[1]+" "+info[2]);
				intent.setAction("com.dorrorel.android.msg.audiomeeting.roominfo.ready");
				intent.putExtra("AudioMeetingInfo", info);
				service.sendBroadcast(intent);
			}
			break;
		case 214:
			if (module == 21) {
				// Read by position as in case 118; the log line and the extras need four entries.
				String[] info = service.AudioMeetingGetWordMsg();
				Logger.info("INTERACTION","AudioMeetingMsg:"+"1"+info[0]+"2 "+info[1]+"3 "+info[2]+"4 "+info[3]);
				intent.setAction("com.dorrorel.android.msg.audiomeeting.rec");
				intent.putExtra("OtherNum", info[0]);
				intent.putExtra("Nick",info[1]);
				intent.putExtra("Message", info[2]);
				intent.putExtra("Flag", info[3]);
				service.sendBroadcast(intent);
			}
			break;
		case 215:
			if (module == 21) {
				intent.setAction("com.dorrorel.android.msg.audiomeeting.number.full");
				service.sendStickyBroadcast(intent);
			}
			break;
		case 216:
			if (module == 21) {
				intent.setAction("com.dorrorel.android.msg.audiomeeting.connect.fail");
				service.sendBroadcast(intent);
			}
			break;
		case 217:
			if (module == 21) {
				intent.setAction("com.dorrorel.android.msg.audiomeeting.no.permission");
				service.sendStickyBroadcast(intent);
			}
			break;
		// 503 and 504 share one reply carrying the id; only 503 adds the registration number from
		// getRegNum under Tv2tel.
		case 503:
		case 504:
			if (module == 14) {
				intent.setAction("com.dorrorel.android.msg.register.reply");
				bundle.putInt("result", messageId);
				if (messageId == 503) {
					bundle.putString("Tv2tel", service.getRegNum());
				}
				intent.putExtras(bundle);
				service.sendBroadcast(intent);
			}
			break;
		// Session end. Ringing and vibration stop and the account query and capability update run
		// whatever the state. Then one of three branches picks the action. If none matches, the
		// case breaks before touching the call state.
		case 506:
			service.stopRingtone();
			service.stopVibrator();
			service.sendBroadcast(new Intent("com.dorrorel.android.msg.account.query"));
			service.UpdateCapability();
			// Module 20 in MULTICAST state ends that session with Monitor.end.
			if ((module == 20) && (service.appData.connectionStatus == CallState.MULTICAST)) {
				intent.setAction("com.dorrorel.android.msg.Monitor.end");
			} else if ((module == 8) && ((service.appData.connectionStatus == CallState.CALLING)
				|| (service.appData.connectionStatus == CallState.DIALING) || (service.appData.connectionStatus == CallState.DIALWAITING)
				|| (service.appData.connectionStatus == CallState.INCOMINGCALL))) {
				// Still dialing: the pending contactImportTask and callLogTask timers are
				// cancelled so they cannot fire after the call has ended.
				if (service.appData.connectionStatus == CallState.DIALING || service.appData.connectionStatus == CallState.DIALWAITING) {
					service.handler.removeCallbacks(service.contactImportTask);
					service.handler.removeCallbacks(service.callLogTask);
				} else if (service.appData.connectionStatus == CallState.INCOMINGCALL && CallManager.getInstance().active) {
					// An incoming call that ends while CallManager is still active is flagged
					// Missed for the receiver.
					intent.putExtra("Missed", true);
				}
				intent.setAction("com.dorrorel.android.msg.talk.end");
			} else if ((module == 9) || (service.appData.connectionStatus == CallState.MONITORING)
				|| (service.appData.connectionStatus == CallState.MONITORED) || (service.appData.connectionStatus == CallState.MONITORPREPARE)) {
				// A monitor that was still preparing is reported as Monitor.reply with the id
				// rather than Monitor.end.
				if (service.appData.connectionStatus == CallState.MONITORPREPARE) {
					intent.setAction("com.dorrorel.android.msg.Monitor.reply");
					bundle.putInt("result", messageId);
					intent.putExtras(bundle);
				} else {
					intent.setAction("com.dorrorel.android.msg.Monitor.end");
				}
				// networkCheckTask is cancelled on both monitor paths through this branch.
				service.handler.removeCallbacks(service.networkCheckTask);
			} else {
				// No matching module and state: the call state and broadcast are skipped.
				break;
			}
			// All three branches meet here. The state returns to NORMAL and result is written
			// again, which overwrites the same id where it is already set.
			service.appData.connectionStatus = CallState.NORMAL;
			bundle.putInt("result", messageId);
			intent.putExtras(bundle);
			service.sendBroadcast(intent);
			break;
		// Login failure codes and the success code 50014 share this block. Modules other than 1
		// and 5 are handled first and always break inside. Modules 1 and 5 continue to the
		// login-attempt handling below.
		case 507:
		case 514:
		case 557:
		case 558:
		case 33333:
		case 50014: {
			if ((module != 1) && (module != 5)) {
				// A 507 for module 8 while dialing or preparing a monitor aborts the attempt. The
				// ringer, vibrator and every pending timer stop before the reply is sent.
				if ((messageId == 507) && (module == 8) && ((service.appData.connectionStatus == CallState.DIALING)
					|| (service.appData.connectionStatus == CallState.DIALWAITING)
					|| (service.appData.connectionStatus == CallState.MONITORPREPARE))) {
					Logger.info("INTERACTION", "507busy!");
					service.stopRingtone();
					service.stopVibrator();
					service.handler.removeCallbacks(service.networkCheckTask);
					service.handler.removeCallbacks(service.contactImportTask);
					service.handler.removeCallbacks(service.callLogTask);
					// Dial attempts reply with the raw id. A monitor attempt is reported as 11035
					// instead, the same code that case 11035 sends.
					if ((service.appData.connectionStatus == CallState.DIALING) || (service.appData.connectionStatus == CallState.DIALWAITING)) {
						intent.setAction("com.dorrorel.android.msg.dial.reply");
						bundle.putInt("result", messageId);
					} else if (service.appData.connectionStatus == CallState.MONITORPREPARE) {
						intent.setAction("com.dorrorel.android.msg.Monitor.reply");
						bundle.putInt("result", 11035);
					}
					intent.putExtras(bundle);
					// Sticky, so the dialing or monitor screen still gets the reply if it
					// registers after this runs.
					service.sendStickyBroadcast(intent);
					// Both managers are closed. CallManager saves its record before deactivate,
					// MonitorManager ends without saving, and connectTask is queued afterwards.
					CallManager cm = CallManager.getInstance();
					service.appData.connectionStatus = CallState.NORMAL;
					cm.markEnded();
					cm.saveRecord(service);
					cm.deactivate();
					MonitorManager mm = MonitorManager.getInstance();
					mm.markEnded();
					mm.deactivate();
					service.handler.post(service.connectTask);
					break;
				}
				// Connection failure reported by module 2.
				if ((messageId == 33333) && (module == 2)) {
					// Skipped when getNetworkType returns -1. Otherwise the error code plus the IP
					// text from fetchIp is passed to runInBackground.
					if (service.appData.getNetworkType() != -1) {
						String sLoginCode = "login_error_code:33333";
						String myIp = StringUtils.fetchIp("http://www.vendor.example/ClientSearch/GetIp.aspx");
						sLoginCode += ", ip=" + myIp;
						service.runInBackground(sLoginCode);
					}
					// A cancelled login with a live worker thread only interrupts that thread; no
					// notification, broadcast or reconnect follows.
					if (service.appData.connectionStatus == CallState.LOGINCANCEL && service.workerThread != null && service.workerThread.isAlive()) {
						service.workerThread.interrupt();
						break;
					}
					service.showNotificationDefault(0, R.drawable.offline,//显示通知
							service.getString(R.string.NotificationTitleDisconnected),
							service.getString(R.string.NotificationTitleDisconnected),
							service.getString(R.string.NotificationMessageDisconnected));
					// ReleaseTask runs on its own thread, so this case goes on while it works.
					new ReleaseTask(this).start();
					intent.setAction("com.dorrorel.android.msg.quit.function");
					service.sendBroadcast(intent);
					// With a known account number a reconnect is scheduled instead of replying to
					// the login screen; the login reply below is reached only without one.
					if ((service.appData.networkState != null) && (service.appData.networkState != Account.EMPTY) && (service.appData.networkState.number != null) && (service.appData.networkState.number
						.length() > 0)) {
						// Calling removeCallbacks first keeps a single pending reconnectTask.
						// Repeated failures within 5 s push the attempt back instead of queueing
						// several.
						service.handler.removeCallbacks(service.reconnectTask);
						service.handler.postDelayed(service.reconnectTask, 5000L);
						service.appData.needsNetworkCheck = true;
						service.sendBroadcast(new Intent("com.dorrorel.android.msg.check.network"));
						// uiVisible is recomputed from the process importance. The disconnected
						// screen opens only when the app is in the foreground and loginReady is
						// set.
						ActivityManager.RunningAppProcessInfo info = service.appData.getRunningProcessInfo();
						service.appData.uiVisible = (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
						if (service.appData.uiVisible && service.appData.loginReady) {
							service.startDisconnectedActivity();
						}
						break;
					}
					// No account number to reconnect with: the login screen gets the 33333 reply,
					// and the connection helper is released and dropped.
					intent.setAction("com.dorrorel.android.msg.login.reply");
					bundle.putInt("result", messageId);
					intent.putExtras(bundle);
					service.sendBroadcast(intent);
					service.connectionHelper.release();
					service.connectionHelper = null;
					break;
				}
				// The same failure during registration (module 14) is logged the same way but
				// answered with register.reply; nothing is released.
				if ((messageId == 33333) && (module == 14)) {
					if (service.appData.getNetworkType() != -1) {
						String myImfStringR = "reg_error_code:33333";
						String myIpR = StringUtils.fetchIp("http://www.vendor.example/ClientSearch/GetIp.aspx");
						myImfStringR += ", ip=" + myIpR;
						service.runInBackground(myImfStringR);
					}
					intent.setAction("com.dorrorel.android.msg.register.reply");
					bundle.putInt("result", messageId);
					intent.putExtras(bundle);
					service.sendBroadcast(intent);
				}
				break;
			}
			// Only modules 1 and 5 get here. With no connection helper there is no login to
			// answer, so the worker thread is interrupted and the event is dropped.
			if (service.connectionHelper == null) {
				if ((service.workerThread != null) && service.workerThread.isAlive()) {
					service.workerThread.interrupt();
				}
				break;
			}
			// When the state is no longer LOGINNING the reply goes unanswered. The helper is
			// released, the state becomes OFFLINE and the worker is interrupted, with no
			// broadcast.
			if (service.appData.connectionStatus != CallState.LOGINNING) {
				if (service.connectionHelper != null) {
					service.connectionHelper.release();
					service.connectionHelper = null;
				}
				service.appData.connectionStatus = CallState.OFFLINE;
				if ((service.workerThread != null) && service.workerThread.isAlive()) {
					service.workerThread.interrupt();
				}
				break;
			}
			// Connection failure during a login. It takes the same notification, quit broadcast
			// and reconnect steps as the module 2 branch above, with DisconnectRetryTask and the
			// account check written the other way round.
			if (messageId == 33333) {
				Logger.info("INTERACTION", "MSG_33333连接服务器失败");
				if (service.appData.getNetworkType() != -1) {
					String sLoginCode = "login_error_code:33333";
					String myIp = StringUtils.fetchIp("http://www.vendor.example/ClientSearch/GetIp.aspx");
					sLoginCode += ", ip=" + myIp;
					service.runInBackground(sLoginCode);
				}
				if (service.appData.connectionStatus == CallState.LOGINCANCEL && service.workerThread != null && service.workerThread.isAlive()) {
					service.workerThread.interrupt();
					break;
				}
				service.showNotificationDefault(0, R.drawable.offline,//显示通知
						service.getString(R.string.NotificationTitleDisconnected),
						service.getString(R.string.NotificationTitleDisconnected),
						service.getString(R.string.NotificationMessageDisconnected));
				new DisconnectRetryTask(this).start();
				intent.setAction("com.dorrorel.android.msg.quit.function");
				service.sendBroadcast(intent);
				// Without an account number, the login screen gets the 33333 reply and the helper
				// is released. Otherwise a reconnect is scheduled 5 s later and the network check
				// is broadcast.
				if ((service.appData.networkState == null) || (service.appData.networkState == Account.EMPTY) || (service.appData.networkState.number == null) || (service.appData.networkState.number
					.length() <= 0)) {
					intent.setAction("com.dorrorel.android.msg.login.reply");
					bundle.putInt("result", messageId);
					intent.putExtras(bundle);
					service.sendBroadcast(intent);
					service.connectionHelper.release();
					service.connectionHelper = null;
					break;
				}
				service.handler.removeCallbacks(service.reconnectTask);
				service.handler.postDelayed(service.reconnectTask, 5000L);
				service.appData.needsNetworkCheck = true;
				service.sendBroadcast(new Intent("com.dorrorel.android.msg.check.network"));
				ActivityManager.RunningAppProcessInfo info = service.appData.getRunningProcessInfo();
				service.appData.uiVisible = (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
				if ((!service.appData.uiVisible) || (!service.appData.loginReady)) {
					break;
				}
				service.startDisconnectedActivity();
				break;
			}
			// Login success. The session flags are set first. Then capabilities, bandwidth limits,
			// native modules, profile, server list and account binding are set up in order, before
			// the shared login reply below.
			if (messageId == 50014) {
				service.appData.loginReady = true;
				service.appData.pendingLogin = false;
				service.appData.busy = false;
				// GetCapability fills the array in place; only the first two ints are read.
				int[] capinfo = new int[4];
				service.GetCapability(capinfo);
				int capability = capinfo[0];
				int capability1 = capinfo[1];
				Logger.info("INTERACTION", "capability="+Integer.toBinaryString(capability)
						+",capability1="+Integer.toBinaryString(capability1));
				// Each flag below is set when its bit is clear and otherwise left as it was, so a
				// set bit never turns a flag off. Take capability 0x80 with every other bit clear:
				// dialing keeps its old value, while loggedIn, syncing, callActive and the rest
				// become true.
				if ((capability & 0x2) == 0) {
					service.appData.loggedIn = true;
				}
				if ((capability & 0x10) == 0) {
					service.appData.syncing = true;
				}
				if (((capability & 0x80) == 0) && ((capability & 0x200000) == 0)) {
					service.appData.dialing = true;
				}
				if (((capability & 0x100) == 0) && ((capability & 0x400000) == 0)) {
					service.appData.callActive = true;
				}
				if ((capability & 0x40) == 0) {
					service.appData.recording = true;
				}
				if ((capability & 0x100000) == 0) {
					service.appData.ringing = true;
				}
				if ((capability & 0x800000) == 0) {
					service.appData.registered = true;
				}
				if ((capability & 0x2000) == 0) {
					service.appData.connecting = true;
				}
				if ((capability1 & 0x1) == 0) {
					service.appData.serviceBound = true;
				}
				if ((capability1 & 0x2) == 0) {
					service.appData.networkReady = true;
				}
				if ((capability1 & 0x4) == 0) {
					service.appData.dataLoaded = true;
				}
				if ((capability1 & 0x8) == 0) {
					service.appData.timerRunning = true;
				}
				if ((capability1 & 0x16) == 0) {
					service.appData.serviceBound = true;
				}
				if ((capability1 & 0x32) == 0) {
					service.appData.serviceBound = true;
				}
				// pendingRestart is true only when FetchAttribute returns 0. That value drives the
				// reminder and the bandwidth caps below.
				int nAttr = service.FetchAttribute();
				service.appData.pendingRestart = (nAttr == 0);
				service.sendReminder(service.appData.pendingRestart);
				// The props are loaded once here, changed in several places below, and saved once
				// after the password checks.
				Properties props = PropsStore.load(service, "TV2TEL.props");
				service.appData.connectionStatus = CallState.NORMAL;
				service.sendBroadcast(new Intent("com.dorrorel.android.msg.check.network"));
				// A null account, or the shared Account.EMPTY instance, is replaced with a fresh
				// Account so the shared empty object is never written.
				if ((service.appData.networkState == null)
					|| (service.appData.networkState == Account.EMPTY)) {
					service.appData.networkState = new Account();
				}
				// The account number and the starting network level come from the connection
				// helper; later steps may change networkLevel.
				service.appData.networkState.number = service.connectionHelper.serverAddress;
				service.appData.networkState.networkLevel = service.connectionHelper.retryIndex;
				
				String mobile = service.connectionHelper.primaryAddress;
				Jni jni = new Jni();
				Logger.info("INTERACTION", "mobile=" + mobile);
				// With autoTraffic the level follows getNetworkGeneration. 1 gives level 3, 2
				// gives level 2, and 3 or 4 give level 1 and also reset quality to 0. Any other
				// value keeps the helper's level.
				if (service.appData.autoTraffic) {
					int nwGen = service.appData.getNetworkGeneration();
					if (nwGen == 1) {
						service.appData.networkState.networkLevel = 3;
					} else if (nwGen == 2) {
						service.appData.networkState.networkLevel = 2;
					} else if (nwGen == 3) {
						service.appData.networkState.networkLevel = 1;
					} else if (nwGen == 4) {
						service.appData.networkState.networkLevel = 1;
					}
					if ((nwGen == 3) || (nwGen == 4)) {
						service.appData.quality = 0;
					}
				}
				// networkType copies the final level. When pendingRestart is set and the level is
				// 2 or more, both are capped at 1 and Network=1 is stored; for example level 3
				// becomes 1.
				service.appData.networkType = service.appData.networkState.networkLevel;
				if ((service.appData.networkState.networkLevel >= 2) && (service.appData.pendingRestart)) {
					service.appData.networkState.networkLevel = 1;
					if (service.appData.networkType >= 2) {
						service.appData.networkType = 1;
					}
					props.setProperty("Network", "1");
					service.sendBroadcast(new Intent("com.dorrorel.android.msg.freemode.lower.bandwith"));
				}
				// Under the same condition, quality above 1 is capped to 1. That is stored as
				// Dimension=Clear and passed to native code through SetMode(1).
				if ((service.appData.quality > 1) && (service.appData.pendingRestart)) {
					service.appData.quality = 1;
					props.setProperty("Dimension", "Clear");
					jni.SetMode(1);
					service.sendBroadcast(new Intent("com.dorrorel.android.msg.freemode.lower.bandwith"));
				}
				// networkType indexes ConnectionHelper.backoffDelays, so it must stay within that
				// array's bounds.
				jni.SetBind(ConnectionHelper.backoffDelays[service.appData.networkType]);
				// Native session parts are created and registered in this order after the binding
				// is set. CreateTextMsg comes later because it needs displayNumber, which is known
				// only after GetClientInfo.
				service.CreateContact();
				service.appData.networkState.bandwidthLevel = service.connectionHelper.serverPort;
				service.CreateTalkWatch(true, true);
				service.CreateTransfer();
				service.IofficeInit();
				service.IofficeReg();
				service.AudioMeetingInit();
				service.AudioMeetingReg();
				MessageStore.resetFailedMedia(service, service.appData.networkState.number);
				// Profile fields are read by position. Null entries become empty strings, and a
				// null displayNumber falls back to the account number.
				String[] info = service.GetClientInfo();
				service.appData.networkState.name = ((info[0] != null) ? info[0] : "");
				service.appData.networkState.nickname = ((info[1] != null) ? info[1] : "");
				service.appData.networkState.signature = ((info[2] != null) ? info[2] : "");
				service.appData.networkState.location = ((info[3] != null) ? info[3] : "");
				service.appData.networkState.status = ((info[4] != null) ? info[4] : "");
				service.appData.networkState.displayNumber = ((info[5] != null) ? info[5] : service.appData.networkState.number);
				service.CreateTextMsg(service.appData.networkState.displayNumber);
				
				// The offline-message server list is cleared and refilled from the downloaded
				// lines; if the download returns null the list stays empty.
				service.clearOflServer();
				String[] servers = StringUtils.downloadLines("http://www.vendor.example/serverip.txt", "Messenge");
				if (servers != null) {
					for (String server : servers) {
						service.addOflServer(server);
					}
				}
				service.appData.loginIp = service.GetLoginIp();
				
				// Outside the first run, the default password is the IMEI's last six characters,
				// or "default" when the IMEI is null or shorter. An IMEI ending in 012345 gives
				// 012345. A stored password that differs clears defaultPasswordUsed and
				// promptEnabled.
				String imei = StringUtils.getDeviceId(service);
				if (!service.appData.firstRun) {
					String newPwd = "default";
					if ((imei != null) && (imei.length() >= 6)) {
						newPwd = imei.substring(imei.length() - 6);
					}

					if (!service.appData.userPassword.equals(newPwd)) {
						service.appData.defaultPasswordUsed = false;
						service.appData.promptEnabled = false;
						Logger.info("isPrompt IMEI", new StringBuilder(String.valueOf(service.appData.promptEnabled))
							.append(" ")
							.append(imei).toString());
					}
				}
				
				// Both flags are saved together with the Network and Dimension changes made above,
				// in one save.
				props.setProperty("DefaultPassword", String.valueOf(service.appData.defaultPasswordUsed));
				props.setProperty("isPrompt", String.valueOf(service.appData.promptEnabled));
				PropsStore.save(service, props, "TV2TEL.props");
				// Account binding uses the helper's primaryAddress if present. Next comes the
				// profile status, when the helper is connected and the status passes
				// isValidAccount. Otherwise connected is cleared and the bound accounts are
				// queried.
				if (mobile != null) {
					service.AccountBind(mobile, 2);
				} else if ((service.connectionHelper.connected) && (StringUtils.isValidAccount(service.appData.networkState.status))) {
					service.AccountBind(service.appData.networkState.status, 2);
				} else {
					service.connectionHelper.connected = false;
					service.QueryBindAccount();
				}
				Logger.info("INTERACTION", "ContactTask runnable post");
				// Contact sync and connectTask are queued on the handler and run after this
				// callback has finished.
				service.handler.post(service.contactSyncTask);
				service.handler.post(service.connectTask);
				service.setSimStrict(service.appData.isMobileOperatorNetwork() ? 1 : 0);
				// On a fresh login the import task and toast are posted here. On a reconnect,
				// isRegistered is set below and case 40105 does this work later.
				if (!service.connectionHelper.reconnecting) {
					service.handler.removeCallbacks(service.allowSpeakTask);
					if ((service.appData.needImport) && (service.appData.importing)) {
						service.handler.post(service.allowSpeakTask);
						service.handler.post(new ImportToastRunnableA(this));
					}
				}
				// Per-contact counts from the store are merged into callsById, replacing entries
				// with the same key.
				service.appData.callsById.putAll(MessageStore.countContacts(service, service.appData.networkState.number));
				if (!service.connectionHelper.reconnecting) {
					service.sendBroadcast(new Intent("com.dorrorel.android.msg.background"));
				}
				// isRegistered records whether this login was a reconnect; cases 40105 and 40110
				// read it.
				service.isRegistered = service.connectionHelper.reconnecting;
				Thread checkPromotion = new PromotionCheckThread(this);
				checkPromotion.start();
				// A room kept in pendingRoom is rejoined with its stored password and conference
				// flag.
				if (service.appData.pendingRoom != null) {
					service.startGroupReJoin(service.appData.pendingRoom, service.appData.pendingPassword, service.appData.joiningConference);
				}
			} else {
				// Failure codes 507, 514, 557 and 558 from modules 1 and 5 clear appData and mark
				// a login as pending.
				service.appData.resetState();
				service.appData.pendingLogin = true;
			}
			// Success and failure both end with the login reply carrying the id, then the helper
			// is released and cleared. A later callback that finds it null takes the early exit at
			// the top of this block.
			Logger.info("INTERACTION", "Login Reply");
			intent.setAction("com.dorrorel.android.msg.login.reply");
			bundle.putInt("result", messageId);
			intent.putExtras(bundle);
			service.sendBroadcast(intent);
			service.connectionHelper.release();
			service.connectionHelper = null;
			break;
		}
		// A 518 while DIALING moves to DIALWAITING and plays the looping wait tone. It starts
		// callLogTask after 30 s; the dial-ending cases in this method remove that task again.
		case 518:
			if ((module == 8) && (service.appData.connectionStatus == CallState.DIALING)) {
				service.appData.connectionStatus = CallState.DIALWAITING;
				service.handler.removeCallbacks(service.contactImportTask);
				service.playRingtoneResource(R.raw.ringwait, true, GlobalData.streamType);
				service.handler.postDelayed(service.callLogTask, 30000L);
				service.sendBroadcast(new Intent("com.dorrorel.android.msg.talk.wait"));
			}
			break;
		// 519 and 611 answer a dial or monitor request. In TRIPFILE state a sticky
		// othertrip.offline goes out first, whatever the module.
		case 519:
		case 611: {
			Logger.info("loc", "msg="+ messageId);
			if (CallState.TRIPFILE == service.appData.connectionStatus){
				Logger.info("loc", "对方离线");
				service.sendStickyBroadcast(new Intent("com.dorrorel.android.msg.othertrip.offline"));
			}
			// Dial answer: ringing and timers stop and a sticky dial.reply is sent. 519 moves to
			// CALLING and opens the call screen; 611 returns to NORMAL and saves the call record.
			if ((module == 8) && ((service.appData.connectionStatus == CallState.DIALING)
				|| (service.appData.connectionStatus == CallState.DIALWAITING)
				|| (service.appData.connectionStatus == CallState.INCOMINGCALL))) {
				service.stopRingtone();
				service.stopVibrator();
				service.handler.removeCallbacks(service.contactImportTask);
				service.handler.removeCallbacks(service.callLogTask);
				CallManager cm = CallManager.getInstance();
				intent.setAction("com.dorrorel.android.msg.dial.reply");
				bundle.putInt("result", messageId);
				intent.putExtras(bundle);
				service.sendStickyBroadcast(intent);
				if (messageId == 519) {
					service.sendBroadcast(new Intent("com.dorrorel.android.msg.background"));
					service.appData.connectionStatus = CallState.CALLING;
					service.startPhonecallActivity();
				} else {
					service.appData.connectionStatus = CallState.NORMAL;
					cm.markEnded();
					cm.saveRecord(service);
					cm.deactivate();
					service.handler.post(service.connectTask);
				}
			} else if ((module == 9) && ((service.appData.connectionStatus == CallState.MONITORPREPARE)
				|| (service.appData.connectionStatus == CallState.NORMAL))) {
				// Monitor answer, taken from MONITORPREPARE or NORMAL. A 519 in MONITORPREPARE
				// becomes MONITORING and opens the monitor screen. In NORMAL it becomes MONITORED
				// and starts MonitorManager for the normalized getMorNum number. 611 returns to
				// NORMAL.
				service.handler.removeCallbacks(service.networkCheckTask);
				intent.setAction("com.dorrorel.android.msg.Monitor.reply");
				bundle.putInt("result", messageId);
				intent.putExtras(bundle);
				service.sendStickyBroadcast(intent);
				if (messageId == 519) {
					if (service.appData.connectionStatus == CallState.MONITORPREPARE) {
						service.appData.connectionStatus = CallState.MONITORING;
						Logger.debug("INTERACTION", "camera="+ MonitorManager.getInstance().state);
						service.startMonitorActivity();
						break;
					}
					service.appData.connectionStatus = CallState.MONITORED;
					MonitorManager cm = MonitorManager.getInstance();
					cm.start(StringUtils.normalizeNumber(service.getMorNum()), MonitorState.MONITORED);
					// The monitor id is stored after start, overwriting any value start left in
					// state.
					cm.state = service.GetMonitorId();
					cm.markEnded();
					service.startMonitoredActivity();
				} else {
					service.appData.connectionStatus = CallState.NORMAL;
					break;
				}
			}
			break;
		}
		case 525:
		case 526:
			// Password change reply for module 1, carrying the id as result.
			if (module == 1) {
				intent.setAction("com.dorrorel.android.msg.change.password.reply");
				bundle.putInt("result", messageId);
				intent.putExtras(bundle);
				service.sendBroadcast(intent);
			}
			break;
		// Forced offline. The saved and in-memory password are cleared first. Then the session is
		// torn down: helper, call and monitor records, ringing, timers, and both async tasks when
		// they are RUNNING.
		case 716: {
			Properties props = PropsStore.load(service, "TV2TEL.props");
			props.setProperty("UserPwd", "");
			service.appData.userPassword = "";
			PropsStore.save(service, props, "TV2TEL.props");
			if (service.connectionHelper != null) {
				service.connectionHelper.release();
				service.connectionHelper = null;
			}
			CallManager.getInstance().markEnded();
			CallManager.getInstance().saveRecord(service);
			MonitorManager.getInstance().markEnded();
			service.stopRingtone();
			service.stopVibrator();
			service.handler.post(service.connectTask);
			service.handler.removeCallbacks(service.contactImportTask);
			service.handler.removeCallbacks(service.callLogTask);
			if ((service.taskScheduler != null) && (service.taskScheduler.getStatus() == ConnectionState.RUNNING)) {
				service.taskScheduler.cancel(true);
			}
			if ((service.serviceStateHelper != null) && (service.serviceStateHelper.getStatus() == ConnectionState.RUNNING)) {
				service.serviceStateHelper.cancel(true);
			}
			// ForceOfflineTask starts before appData is reset. resetState runs before the
			// broadcast, so receivers see the cleared state.
			new ForceOfflineTask(this).start();
			intent.setAction("com.dorrorel.android.msg.force.offline");
			bundle.putInt("result", messageId);
			intent.putExtras(bundle);
			service.appData.resetState();
			service.appData.pendingLogin = true;
			service.sendBroadcast(intent);
			// The force-offline screen opens only in the foreground; the notification below is
			// shown in both cases.
			ActivityManager.RunningAppProcessInfo info = service.appData.getRunningProcessInfo();
			service.appData.uiVisible = (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
			if (service.appData.uiVisible) {
				service.startForceOfflineActivity();
			}
			service.showNotificationDefault(0, R.drawable.offline,//显示通知
					service.getString(R.string.NotificationTitleForceOffline),
					service.getString(R.string.NotificationTitleForceOffline),
					service.getString(R.string.NotificationMessageForceOffline));
			break;
		}
		case 1027:
			// Video on and off events are forwarded only during a call in CALLING state, as sticky
			// broadcasts.
			if ((module == 8) && (service.appData.connectionStatus == CallState.CALLING)) {
				intent.setAction("com.dorrorel.android.msg.talk.videoon");
				service.sendStickyBroadcast(intent);
			}
			break;
		case 1028:
			if ((module == 8) && (service.appData.connectionStatus == CallState.CALLING)) {
				intent.setAction("com.dorrorel.android.msg.talk.videooff");
				service.sendStickyBroadcast(intent);
			}
			break;
		case 1031:
			// 1031 ends a dial attempt the way the 507 busy path does, or ends a pending monitor
			// attempt. The monitor end saves no record.
			if ((module == 8) && ((service.appData.connectionStatus == CallState.DIALING)
				|| (service.appData.connectionStatus == CallState.DIALWAITING))) {
				service.stopRingtone();
				service.stopVibrator();
				service.handler.removeCallbacks(service.contactImportTask);
				service.handler.removeCallbacks(service.callLogTask);
				intent.setAction("com.dorrorel.android.msg.dial.reply");
				bundle.putInt("result", messageId);
				intent.putExtras(bundle);
				service.sendStickyBroadcast(intent);
				CallManager cm = CallManager.getInstance();
				service.appData.connectionStatus = CallState.NORMAL;
				cm.markEnded();
				cm.saveRecord(service);
				cm.deactivate();
				service.handler.post(service.connectTask);
			} else if ((module == 9) && (service.appData.connectionStatus == CallState.MONITORPREPARE)) {
				intent.setAction("com.dorrorel.android.msg.Monitor.reply");
				bundle.putInt("result", messageId);
				intent.putExtras(bundle);
				service.sendStickyBroadcast(intent);
				service.appData.connectionStatus = CallState.NORMAL;
				MonitorManager mm = MonitorManager.getInstance();
				mm.markEnded();
				mm.deactivate();
			}
			break;
		case 1070:
			// Forwarded only while this side is MONITORED.
			if ((module == 9) && (service.appData.connectionStatus == CallState.MONITORED)) {
				intent.setAction("com.dorrorel.android.msg.monitor.set.control");
				service.sendBroadcast(intent);
			}
			break;
		case 3024:
			// 3024 is handled for any module. It plays the connect tone and opens the incoming
			// trip screen for GetJourneyNum.
			Logger.info("loc", "收到请求");
			service.playRingtoneResource(R.raw.connect, false, GlobalData.streamType);
			service.startOtherComeTrip(service.GetJourneyNum());
			break;
		case 10001:
			// Scans messageRecords from the last entry backwards. The first record with status 1
			// is reset to 0 in memory and in the store; the break limits this to one record per
			// event.
			if (module == 10) {
				for (int index = service.appData.messageRecords.size() - 1; index >= 0; index--) {
					MessageRecord record = (MessageRecord) service.appData.messageRecords.get(index);
					if (record.getMessage().getStatus() != 1) {
						continue;
					}
					record.getMessage().setStatus(0);
					MessageStore.updateMessageStatus(service, record.getId(), 0);
					intent.setAction("com.dorrorel.android.msg.message.refresh");
					intent.putExtra("Contact", record.getMessage().getTo());
					service.sendBroadcast(intent);
					break;
				}
			}
			break;
		case 10002:
		case 10003:
			if (module == 10) {
				// The native getters are read in this order for the current message. An empty
				// sender or content skips storage and alerts, but the 10003 follow-up below still
				// runs.
				int total = service.GetMsgTotalNum();
				String sender = service.GetMsgSendTvnum();
				String context = service.GetMsgContext();
				String sentTime = service.GetMsgTime();
				if ((sender != null) && (sender.length() > 0) && (context != null) && (context.length() > 0)) {
					MessageType messageType = MessageType.TEXT;
					boolean store;
					// The content is sorted by pattern. Contact, media, location and invite are
					// stored. Group-call invite and join go to the service and are not stored.
					// Anything else is stored as TEXT. "#location#12.5#-3.25#" becomes LOCATION,
					// while media keeps the TEXT type.
					if (context.matches("^#contact#([0-9|]+)#(.{0,30})#$")) {
						messageType = MessageType.CONTACT;
						store = true;
					} else if (context.matches("^#media#([0-9]+)#([0-9]+)#$")) {
						store = true;
					} else if (context.matches("^#location#(-?[0-9]+\\.[0-9]+)#(-?[0-9]+\\.[0-9]+)#$")) {
						messageType = MessageType.LOCATION;
						store = true;
					} else if (context.matches("^#invite#(.*?)#(.*?)#(.*?)#(.*?)#(.*?)#(.*?)#$")) {
						messageType = MessageType.INVITE;
						Logger.info("INTERACTION", context);
						service.startInviteActivity(context);
						store = true;
					} else if (context.matches("^\\|GROUPCALL\\|INVITE\\|(.*?)\\|(.*?)\\|(.*?)\\|(.*?)\\|(.*?)\\|$")) {
						Logger.info("INTERACTION", context);
						service.startGroupInvite(context);
						store = false;
					} else if (context.matches("^\\|GROUPCALL\\|JOIN\\|(.*?)\\|(.*?)\\|(.*?)\\|(.*?)\\|$")) {
						Logger.info("INTERACTION", context);
						service.startGroupJoin(context);
						store = false;
					} else {
						store = true;
					}
					Logger.info("INTERACTION", "Receive msg from " + sender + ", at " + sentTime + ", context is " + context);
					if (store) {
						// A sentTime that does not parse as yyyy-MM-dd HH:mm:ss falls back to the
						// current time.
						SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						Date date;
						try {
							date = format.parse(sentTime);
						} catch (ParseException e) {
							date = new Date();
							e.printStackTrace();
						}
						InstantMessage content = new InstantMessage(StringUtils.normalizeNumber(sender), service.appData.networkState.number,
							messageType, context, date);
						MessageStore.saveMessage(service, service.appData.networkState.number, content);
						// After the counts are refreshed, the sender's entry is taken out and put
						// back unchanged. If the store had no count for the sender it is set to 1,
						// so the sender shows at least one.
						service.appData.callsById.putAll(MessageStore.countContacts(service, service.appData.networkState.number));
						intent.setAction("com.dorrorel.android.msg.message.refresh");
						intent.putExtra("Contact", sender);
						int unread = service.appData.callsById.containsKey(sender)
							? ((Integer) service.appData.callsById.remove(sender)).intValue() : 1;
						service.appData.callsById.put(sender, unread);
						service.sendBroadcast(intent);
						service.sendBroadcast(new Intent("com.dorrorel.android.msg.background")
							.putExtra("Unread", true));
					}
					// Alerts play only in NORMAL state; any call, dial or monitor state stays
					// silent.
					if (service.appData.connectionStatus == CallState.NORMAL) {
						if (service.appData.ringerEnabled) {
							// Type 2 is RingtoneManager's notification sound.
							Uri defaultUri = RingtoneManager.getDefaultUri(2);
							service.playRingtone(defaultUri, false, 2);
						}
						if (service.appData.vibratorEnabled) {
							// Pattern {0, 500} starts at once and vibrates 500 ms; a repeat of -1
							// plays it once.
							long[] pattern = new long[2];
							pattern[1] = 500L;
							service.vibratePattern(pattern, -1);
						}
					}
				}
				// 10003 brings a total. While more than one message remains, the next offline
				// message is requested: a total of 3 triggers another query, while 1 stops.
				if ((messageId == 10003) && (total - 1 > 0)) {
					service.QueryOflMsg();
				}
			}
			break;
		case 10004:
			if (module == 10) {
				service.ConnectOflServer();
			}
			break;
		case 10005:
			if (module == 10) {
				// GetMsgTotalNum is called after QueryOflMsg, and its result is not used here.
				service.QueryOflMsg();
				service.GetMsgTotalNum();
			}
			break;
		case 10420:
		case 10421:
			if (module == 1) {
				intent.setAction("com.dorrorel.android.msg.modify.profile.reply");
				bundle.putInt("result", messageId);
				intent.putExtras(bundle);
				service.sendBroadcast(intent);
				// On success the profile fields are read again; the null check avoids writing into
				// a missing account. displayNumber is not refreshed here, unlike at login.
				if ((messageId == 10420) && (service.appData.networkState != null)) {
					String[] info = service.GetClientInfo();
					service.appData.networkState.name = ((info[0] != null) ? info[0] : "");
					service.appData.networkState.nickname = ((info[1] != null) ? info[1] : "");
					service.appData.networkState.signature = ((info[2] != null) ? info[2] : "");
					service.appData.networkState.location = ((info[3] != null) ? info[3] : "");
					service.appData.networkState.status = ((info[4] != null) ? info[4] : "");
				}
			}
			break;
		case 11012: {
			String incoming = service.getIncomingNum();
			Logger.info("INTERACTION", "Incoming:" + incoming);
			// The number has its prefix stripped and is normalized before it becomes the call
			// record's peer.
			incoming = StringUtils.normalizeNumber(StringUtils.stripPrefix(incoming));
			// callLogTask fires after 30 s unless a case that ends or answers the call removes it
			// first.
			service.handler.postDelayed(service.callLogTask, 30000L);
			service.appData.connectionStatus = CallState.INCOMINGCALL;
			CallManager.getInstance().start(incoming, CallDirection.INCOMING);
			if (service.appData.ringerEnabled) {
				// A custom ring file takes priority over the bundled ringin tone; both loop until
				// stopRingtone.
				if ((service.appData.ringPath != null) && (service.appData.ringPath.length() > 0)) {
					service.playRingtoneFile(service.appData.ringPath, true, 2);
				} else {
					service.playRingtoneResource(R.raw.ringin, true, 2);
				}
			}
			if (service.appData.vibratorEnabled) {
				// {500, 500} with repeat index 0 loops a 500 ms pause and 500 ms of vibration
				// until stopVibrator.
				long[] pattern = { 500L, 500L };
				service.vibratePattern(pattern, 0);
			}
			ActivityManager.RunningAppProcessInfo info = service.appData.getRunningProcessInfo();
			service.appData.uiVisible = (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
			if (service.appData.uiVisible) {
				service.startIncomingCall();
			} else {
				service.startIncomingCall();
			}
			service.sendBroadcast(new Intent("com.dorrorel.android.msg.background").putExtra("Incoming", "true"));
			break;
		}
		case 11035:
		// Monitor setup failures reply sticky with the id and return to NORMAL, but only while
		// MONITORPREPARE.
		case 11036:
		case 11037:
		case 11038:
			if ((module == 9) && (service.appData.connectionStatus == CallState.MONITORPREPARE)) {
				intent.setAction("com.dorrorel.android.msg.Monitor.reply");
				bundle.putInt("result", messageId);
				intent.putExtras(bundle);
				service.sendStickyBroadcast(intent);
				service.appData.connectionStatus = CallState.NORMAL;
			}
			break;
		case 22222: {
			// Disconnection. During a call or monitor session the handling is put off 500 ms to
			// ExceptionDelayedTask; otherwise only modules 1 and 2 go on.
			Logger.info("INTERACTION", "MSG_22222 断线");
			if ((service.appData.connectionStatus == CallState.CALLING) || (service.appData.connectionStatus == CallState.MONITORED) || (service.appData.connectionStatus == CallState.MONITORING)) {
				service.handler.postDelayed(new ExceptionDelayedTask(this), 500L);
				break;
			}
			if ((module != 2) && (module != 1)) {
				break;
			}
			if ((service.appData.connectionStatus == CallState.LOGINCANCEL) && (service.workerThread != null) && (service.workerThread.isAlive())) {
				service.workerThread.interrupt();
				break;
			}
			service.showNotificationDefault(0, R.drawable.offline,//显示通知
					service.getString(R.string.NotificationTitleDisconnected),
					service.getString(R.string.NotificationTitleDisconnected),
					service.getString(R.string.NotificationMessageDisconnected));
			// Unlike the 33333 path, reconnectTask is rescheduled before the account check, so a
			// reconnect is queued even without an account number. The check only gates the
			// network-check broadcast and the disconnected screen.
			new LogoutRetryTask(this).start();
			intent.setAction("com.dorrorel.android.msg.quit.function");
			service.sendBroadcast(intent);
			service.handler.removeCallbacks(service.reconnectTask);
			service.handler.postDelayed(service.reconnectTask, 5000L);
			if ((service.appData.networkState == null) || (service.appData.networkState == Account.EMPTY) || (service.appData.networkState.number == null) || (service.appData.networkState.number
				.length() <= 0)) {
				break;
			}
			service.appData.needsNetworkCheck = true;
			service.sendBroadcast(new Intent("com.dorrorel.android.msg.check.network"));
			ActivityManager.RunningAppProcessInfo info = service.appData.getRunningProcessInfo();
			service.appData.uiVisible = (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
			if (!service.appData.uiVisible || !service.appData.loginReady) {
				break;
			}
			service.startDisconnectedActivity();
			break;
		}
		case 30250:
			// 30250 and 30251 forward the peer's agree or cancel answer; 30251 also returns the
			// state to NORMAL.
			Logger.info("loc", "同意发送");
			service.sendBroadcast(new Intent("com.dorrorel.android.msg.othertrip.getagree.otherdb"));
			break;
		case 30251:
			Logger.info("loc", "拒绝发送");
			service.sendBroadcast(new Intent("com.dorrorel.android.msg.othertrip.getcancel.otherdb"));
			service.appData.connectionStatus = CallState.NORMAL;
			break;
		case 40101:
		case 40102:
		case 40104:
			Logger.info("CONFERENCE", "moudle="+module+",id="+messageId);
			// Audio/video connect for module 6. It goes out as a sticky broadcast with the id and
			// a timestamp from elapsedRealtime, a clock counting from boot.
			if (module == 6) {
				Logger.info("INTERACTION", "CallbackRunnable: here");
				intent.setAction("com.dorrorel.android.msg.av.connect");
				intent.putExtra("result", messageId);
				intent.putExtra("time", SystemClock.elapsedRealtime());
				service.sendStickyBroadcast(intent);
				// 40101 and 40102 mark the session answered: a call also plays the connect tone,
				// while a monitor session only marks MonitorManager. 40104 skips both.
				if (messageId != 40104) {
					if (service.appData.connectionStatus == CallState.CALLING) {
						CallManager.getInstance().markAnswered();
						service.playRingtoneResource(R.raw.connect, false, GlobalData.streamType);
					}
					if ((service.appData.connectionStatus == CallState.MONITORING) || (service.appData.connectionStatus == CallState.MONITORED)) {
						MonitorManager.getInstance().markAnswered();
					}
				}
			}
			break;
		case 40103:
		case 40108:
			if (module == 6) {
				intent.setAction("com.dorrorel.android.msg.av.setband");
				intent.putExtra("result", messageId);
				// Only 40103 adds the native band, video size, terminal, size cap and frame rate;
				// 40108 sends the bare id.
				if (messageId != 40108) {
					Jni jni = new Jni();
					int band = jni.GetBand();
					int size = jni.GetVideoSize();
					int terminater = jni.GetTerminater();
					int capSize = jni.GetVideoSizeCap();
					int frameRate = jni.GetFrameRate();
					Logger.info("INTERACTION", "TERM="+terminater);
					intent.putExtra("Band", band);
					intent.putExtra("Size", size);
					intent.putExtra("Term", terminater);
					intent.putExtra("SizeCap", capSize);
					intent.putExtra("Rate", frameRate);
				}
				service.sendStickyBroadcast(intent);
			}
			break;
		case 40105:
		case 40106:
		case 40107:
		case 40109:
			if (module == 1) {
				// On 40105 the bound mobiles are queried. If the last login was a reconnect, the
				// import and title work skipped at login runs now and UserId is saved. The flag is
				// then cleared so this runs once.
				if (messageId == 40105) {
					service.querybindmob();
					if (service.isRegistered) {
						service.isRegistered = false;
						service.handler.removeCallbacks(service.allowSpeakTask);
						if ((service.appData.needImport) && (service.appData.importing)) {
							service.handler.post(service.allowSpeakTask);
							service.handler.post(new ImportToastRunnableA(this));
						}
						service.sendBroadcast(new Intent("com.dorrorel.android.msg.title.update"));
						Properties props = PropsStore.load(service, "TV2TEL.props");
						props.setProperty("UserId", service.appData.userId);
						PropsStore.save(service, props, "TV2TEL.props");
					}
					service.sendBroadcast(new Intent("com.dorrorel.android.msg.background"));
				}
				intent.setAction("com.dorrorel.android.msg.bind.mobile.reply");
				intent.putExtra("result", messageId);
				service.sendBroadcast(intent);
			}
			break;
		case 40110:
		case 40111:
			if (module == 1) {
				// 40110 switches the account number and userId to the bound number. 40111 clears
				// the binding and puts both back to displayNumber. networkState must be non-null
				// here.
				if (messageId == 40110) {
					service.appData.networkState.bindNumber = service.getbindnumber();
					service.appData.networkState.number = service.appData.networkState.bindNumber;
					service.appData.userId = service.appData.networkState.bindNumber;
				} else {
					service.appData.networkState.bindNumber = null;
					service.appData.userId = service.appData.networkState.displayNumber;
					service.appData.networkState.number = service.appData.networkState.displayNumber;
				}
				service.UpdateDisplay(service.appData.networkState.number);

				// Title and UserId are saved here only after a normal login; after a reconnect,
				// case 40105 saves them.
				if (!service.isRegistered) {
					service.sendBroadcast(new Intent("com.dorrorel.android.msg.title.update"));
					Properties props = PropsStore.load(service, "TV2TEL.props");
					props.setProperty("UserId", service.appData.userId);
					PropsStore.save(service, props, "TV2TEL.props");
				}
			}
			break;
		case 40112:
			Logger.info("loc", "文件发过来了");
			// Incoming file for module 7. The MIME type from the extension picks AUDIO, VIDEO or
			// IMAGE, else FILE; a .mp4 name maps to video/mp4 and so VIDEO.
			if (module == 7) {
				String callingNum = service.FileGetRcvTel();
				String fileName = service.FileGetFileName();
				Date sentDate = new Date();
				String fileExt = StringUtils.getExtension(fileName);
				String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExt);
				MessageType messageType = MessageType.FILE;
				if (mimeType != null) {
					if (mimeType.matches("audio/.*")) {
						messageType = MessageType.AUDIO;
					} else if (mimeType.matches("video/.*")) {
						messageType = MessageType.VIDEO;
					} else if (mimeType.matches("image/.*")) {
						messageType = MessageType.IMAGE;
					} else {
						messageType = MessageType.FILE;
					}
				}
				
				InstantMessage content = new InstantMessage(callingNum, service.appData.networkState.number, messageType,
					fileName, sentDate);
				// The saved row id wraps the message. Status 2 marks it in progress, and
				// fileRecord holds it; the 40113 to 40131 cases need that before they act.
				MessageRecord message = new MessageRecord(MessageStore.saveMessage(service, service.appData.networkState.number, content), content);
				MessageStore.updateMessageStatus(service, message.getId(), 2);
				service.appData.fileRecord = message;
				service.appData.callsById.putAll(MessageStore.countContacts(service, service.appData.networkState.number));
				intent.setAction("com.dorrorel.android.msg.message.refresh");
				intent.putExtra("Contact", callingNum);
				service.sendBroadcast(intent);
				service.sendBroadcast(new Intent("com.dorrorel.android.msg.background")
					.putExtra("Unread", true));
				// The sender's count is put back unchanged, or set to 0 when absent.
				int unread = 0;
				if (!service.appData.callsById.containsKey(callingNum)) {
					service.appData.callsById.put(callingNum, unread);
				} else {
					unread = ((Integer)service.appData.callsById.remove(callingNum)).intValue();
					service.appData.callsById.put(callingNum, unread);
				}
				ActivityManager.RunningAppProcessInfo info = service.appData.getRunningProcessInfo();
				service.appData.uiVisible = (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
				// In TRIPFILE state the file is accepted at once into a newly emptied file at the
				// local db path for GetJourneyNum. Otherwise the user is asked through the file
				// screen.
				if (CallState.TRIPFILE == service.appData.connectionStatus){
					Logger.info("loc", "同意接收,num=" + service.GetJourneyNum());
					String fileDir = service.getLocalDbPath(service.GetJourneyNum());
					File file = new File(fileDir);
					if ((file.exists()) && (file.isFile())) {
						file.delete();
					}
					// A failed createNewFile is only logged, and FileAgree still gets the path.
					try {
						file.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
					service.FileAgree(file.getPath());
				} else {
					service.startFileComeActivity();
				}
			}
			break;
		case 40113:
			if ((module == 7) && (service.appData.fileRecord != null)) {
				intent.setAction("com.dorrorel.android.msg.file.continue");
				service.sendStickyBroadcast(intent);
			}
			break;
		case 40114:
		case 40116:
		case 40117:
		case 40118:
		case 40119:
		case 40121:
		case 40123:
		case 40124:
		case 40126:
		case 40127:
		case 40128:
		case 40129:
			// All these ids end the transfer as failed. Each sends a sticky broadcast with the id,
			// sets the record's status to 0, clears fileRecord and refreshes the list.
			if ((module == 7) && (service.appData.fileRecord != null)) {
				intent.setAction("com.dorrorel.android.msg.file.failed");
				intent.putExtra("Result", messageId);
				service.sendStickyBroadcast(intent);
				MessageStore.updateMessageStatus(service, service.appData.fileRecord.getId(), 0);
				service.appData.fileRecord = null;
				service.sendBroadcast(new Intent("com.dorrorel.android.msg.message.refresh"));
			}
			break;
		case 40115:
			if ((module == 7) && (service.appData.fileRecord != null)) {
				intent.setAction("com.dorrorel.android.msg.file.cancel");
				service.sendStickyBroadcast(intent);
				MessageStore.updateMessageStatus(service, service.appData.fileRecord.getId(), 0);
				service.appData.fileRecord = null;
				service.sendBroadcast(new Intent("com.dorrorel.android.msg.message.refresh"));
			}
			break;
		case 40120:
			if ((module == 7) && (service.appData.fileRecord != null)) {
				intent.setAction("com.dorrorel.android.msg.file.remain.info");
				intent.putExtra("Remain", service.FileRemaininfo());
				service.sendBroadcast(intent);
			}
			break;
		case 40122:
		case 40131:
			// Success sets the record's status to 1, where fail, cancel and reject set 0.
			if ((module == 7) && (service.appData.fileRecord != null)) {
				intent.setAction("com.dorrorel.android.msg.file.success");
				intent.putExtra("Result", messageId);
				service.sendBroadcast(intent);
				MessageStore.updateMessageStatus(service, service.appData.fileRecord.getId(), 1);
				service.appData.fileRecord = null;
				service.sendBroadcast(new Intent("com.dorrorel.android.msg.message.refresh"));
			}
			break;
		case 40125:
			if ((module == 7) && (service.appData.fileRecord != null)) {
				intent.setAction("com.dorrorel.android.msg.file.reject");
				service.sendStickyBroadcast(intent);
				MessageStore.updateMessageStatus(service, service.appData.fileRecord.getId(), 0);
				service.appData.fileRecord = null;
				service.sendBroadcast(new Intent("com.dorrorel.android.msg.message.refresh"));
			}
			break;
		case 40133:
		case 40155:
		case 40156:
			// Account bind replies from modules 1 or 5; success 40155 queries the bound accounts
			// again before the reply.
			if ((module == 1) || (module == 5)) {
				if (messageId == 40155) {
					Logger.info("INTERACTION","--- ACCOUNT BIND SUCCESS ---");
					service.QueryBindAccount();
					Logger.info("INTERACTION","--- ACCOUNT BIND SUCCESS QUERY BINDACCOUNT ---");
				}
				intent.setAction("com.dorrorel.android.msg.bind.account.reply");
				intent.putExtra("result", messageId);
				service.sendBroadcast(intent);
			}
			break;
		case 40135:
		case 40136:
			if (module == 1) {
				if (messageId == 40135) {
					service.querybindmob();
				}
				intent.setAction("com.dorrorel.android.msg.modify.mobile.reply");
				intent.putExtra("result", messageId);
				service.sendBroadcast(intent);
			}
			break;
		case 40137:
		case 40138:
			if (module == 1) {
				if (messageId == 40137) {
					service.querybindmob();
				}
				intent.setAction("com.dorrorel.android.msg.delete.mobile.reply");
				intent.putExtra("result", messageId);
				service.sendBroadcast(intent);
			}
			break;
		case 40140:
		case 40141:
			// Module 3 replies. If a thread waits on service.flags, the result (true for 40141) is
			// written and waiters are woken under the array's lock. Otherwise, when history is
			// present, chairTask or kickoutTask is posted. stopping is cleared either way.
			if (module == 3) {
				if (messageId == 40141) {
					Logger.info("INTERACTION", "transfer num = " + service.GetMapNum());
				}
				if (service.flags != null) {
					synchronized (service.flags) {
						service.flags[0] = (messageId == 40141);
						service.flags.notifyAll();
					}
				} else if ((service.appData.history != null) && (!service.appData.history.isEmpty())) {
					if (messageId == 40141){
						service.handler.post(service.chairTask);
					}
					else{
						service.handler.post(service.kickoutTask);
					}
				}
				service.appData.stopping = false;
			}
			break;
		case 40142:
		case 40143:
			// Answers the first queued message without removing it. cacheMap records true for
			// 40142, inviteTask is posted and statusSyncTask is restarted at once.
			if ((module == 3) && (!service.appData.queuedMessages.isEmpty())) {
				String context = (String)service.appData.queuedMessages.getFirst();
				service.appData.cacheMap.put(context, messageId == 40142);
				service.handler.post(service.inviteTask);
				service.handler.removeCallbacks(service.statusSyncTask);
				service.handler.postDelayed(service.statusSyncTask, 0L);
				service.appData.busy = false;
			}
			break;
		case 40144:
		case 40146:
			// 40144 maps to Control 1 and 40146 to Control 2, only while MONITORED.
			if ((module == 9) && (service.appData.connectionStatus == CallState.MONITORED)) {
				boolean video = messageId == 40144;
				intent.setAction("com.dorrorel.android.msg.monitor.control.state");
				intent.putExtra("Control", video ? 1 : 2);
				service.sendBroadcast(intent);
			}
			break;
		case 40147:
		case 40148:
		case 40149:
		case 40150:
			// 40148 from module 1 clears loggedIn and syncing and reads the attribute again. From
			// module 9 while MONITORING, the ids become an Ability reply: 40147 gives 1, 40148
			// gives 2, 40149 gives 3 and 40150 gives 0.
			if ((messageId == 40148) && (module == 1)) {
				service.appData.loggedIn = false;
				service.appData.syncing = false;
				int nAttr = service.FetchAttribute();
				service.appData.pendingRestart = (nAttr == 0);
				service.sendReminder(service.appData.pendingRestart);
			} else if ((module == 9) && (service.appData.connectionStatus == CallState.MONITORING)) {
				int result = 0;
				switch (messageId) {
				case 40147:
					result = 1;
					break;
				case 40148:
					result = 2;
					break;
				case 40149:
					result = 3;
					break;
				default:
					break;
				}
				intent.setAction("com.dorrorel.android.msg.monitor.query.control.reply");
				intent.putExtra("Ability", result);
				service.sendBroadcast(intent);
			}
			break;
		case 40151: {
			// Capability refresh for any module, with the same bit rules as at login; flags are
			// only set here, never cleared.
			int[] capinfo = new int[4];
			service.GetCapability(capinfo);
			int capability = capinfo[0];
			int capability1 = capinfo[1];
			Logger.info("INTERACTION", "capability="+Integer.toBinaryString(capability)
					+",capability1="+Integer.toBinaryString(capability1));
			if ((capability & 0x2) == 0) {
				service.appData.loggedIn = true;
			}
			if ((capability & 0x10) == 0) {
				service.appData.syncing = true;
			}
			if (((capability & 0x80) == 0) && ((capability & 0x200000) == 0)) {
				service.appData.dialing = true;
			}
			if (((capability & 0x100) == 0) && ((capability & 0x400000) == 0)) {
				service.appData.callActive = true;
			}
			if ((capability & 0x40) == 0) {
				service.appData.recording = true;
			}
			if ((capability & 0x100000) == 0) {
				service.appData.ringing = true;
			}
			if ((capability & 0x800000) == 0) {
				service.appData.registered = true;
			}
			if ((capability & 0x2000) == 0) {
				service.appData.connecting = true;
			}
			if ((capability1 & 0x1) == 0) {
				service.appData.serviceBound = true;
			}
			if ((capability1 & 0x2) == 0) {
				service.appData.networkReady = true;
			}
			if ((capability1 & 0x4) == 0) {
				service.appData.dataLoaded = true;
			}
			if ((capability1 & 0x8) == 0) {
				service.appData.timerRunning = true;
			}
			if ((capability1 & 0x16) == 0) {
				service.appData.serviceBound = true;
			}
			if ((capability1 & 0x32) == 0) {
				service.appData.serviceBound = true;
			}
			int nAttr = service.FetchAttribute();
			service.appData.pendingRestart = (nAttr == 0);
			service.sendReminder(service.appData.pendingRestart);
			break;
		}
		case 40152:
			// Module 6 bandwidth adjust carries the native capture band, size cap and frame rate;
			// the attached bundle is empty in this case.
			if (module == 6) {
				Jni jni = new Jni();
				int band = jni.GetCapBand();
				int capSize = jni.GetVideoSizeCap();
				int frameRate = jni.GetFrameRate();
				intent.setAction("com.dorrorel.android.msg.bandwidth.adjust");
				intent.putExtra("Band", band);
				intent.putExtra("SizeCap", capSize);
				intent.putExtra("Rate", frameRate);
				intent.putExtras(bundle);
				service.sendBroadcast(intent);
			}
			break;
		case 40153:
			// 40153 and 40154 are forwarded for any module.
			intent.setAction("com.dorrorel.android.msg.bandwidth.close.video");
			service.sendBroadcast(intent);
			break;
		case 40154:
			intent.setAction("com.dorrorel.android.msg.bandwidth.hangup");
			service.sendBroadcast(intent);
			break;
		case 40157:
		case 40158:
			if ((module == 1) || (module == 5)) {
				Logger.info("INTERACTION","handle 40157");
				if (messageId == 40157) {
					Logger.info("INTERACTION","handle 40157 1");
					// On 40157 both bound lists are cleared and refilled from the native count.
					// Type 1 goes to boundMobiles and type 2 to boundAccounts; other types are
					// logged and dropped. A count of 0 leaves both empty.
					int count = service.GetBindedCount();
					service.appData.networkState.boundMobiles.clear();
					service.appData.networkState.boundAccounts.clear();
					for (int i = 0; i < count; i++) {
						int type = service.GetBindedType(i);
						String account = service.GetBindedAccount(i);
						if (type == 1) {
							Logger.info("INTERACTION","--- BindType == 1  ---");
							service.appData.networkState.boundMobiles.add(account);
						} else if (type == 2) {
							Logger.info("INTERACTION","--- BindType == 2  ---");
							service.appData.networkState.boundAccounts.add(account);
						} else {
							Logger.info("INTERACTION","--- BindType == ???  ---"+type);
						}
					}
				}
				else{
					Logger.info("INTERACTION","handle 40157 2");
				}
				// Both 40157 and 40158 reset userId to displayNumber before the reply.
				service.appData.userId = service.appData.networkState.displayNumber;
				intent.setAction("com.dorrorel.android.msg.query.account.reply");
				intent.putExtra("result", messageId);
				service.sendBroadcast(intent);
				Logger.info("INTERACTION","handle 40157 3");
			}
			break;
		case 40159:
		case 40160:
			if (module == 1) {
				// Delete-account success 40159 queries the bound accounts again before the reply.
				if (messageId == 40159) {
					Logger.info("INTERACTION","--- DELETE ACCOUNT SUCCESS ---");
					service.QueryBindAccount();
				}
				intent.setAction("com.dorrorel.android.msg.delete.account.reply");
				intent.putExtra("result", messageId);
				service.sendBroadcast(intent);
			}
			break;
		case 40161:
		case 40162:
			if (module == 1) {
				// Modify-account success 40161 queries the bound accounts again before the reply.
				if (messageId == 40161) {
					Logger.info("INTERACTION","--- MODIFY SUCCESS ---");
					service.QueryBindAccount();
				}
				intent.setAction("com.dorrorel.android.msg.modify.account.reply");
				intent.putExtra("result", messageId);
				service.sendBroadcast(intent);
			}
			break;
		case 44444: {
			// Exception. It runs the same flow as 22222 with the exception notification and
			// ExceptionRetryTask, but with no module filter.
			Logger.info("INTERACTION", "MSG_44444 出现异常");
			if ((service.appData.connectionStatus == CallState.CALLING) || (service.appData.connectionStatus == CallState.MONITORED) || (service.appData.connectionStatus == CallState.MONITORING)) {
				service.handler.postDelayed(new ExceptionDelayedTask(this), 500L);
				break;
			}
			if ((service.appData.connectionStatus == CallState.LOGINCANCEL) && (service.workerThread != null) && (service.workerThread.isAlive())) {
				service.workerThread.interrupt();
				break;
			}
			service.showNotificationDefault(0, R.drawable.offline,//显示通知
					service.getString(R.string.NotificationTitleException),
					service.getString(R.string.NotificationTitleException),
					service.getString(R.string.NotificationMessageException));
			new ExceptionRetryTask(this).start();
			intent.setAction("com.dorrorel.android.msg.quit.function");
			service.sendBroadcast(intent);
			service.handler.removeCallbacks(service.reconnectTask);
			service.handler.postDelayed(service.reconnectTask, 5000L);
			if ((service.appData.networkState == null) || (service.appData.networkState == Account.EMPTY) || (service.appData.networkState.number == null) || (service.appData.networkState.number
				.length() <= 0)) {
				break;
			}
			service.appData.needsNetworkCheck = true;
			service.sendBroadcast(new Intent("com.dorrorel.android.msg.check.network"));
			ActivityManager.RunningAppProcessInfo info = service.appData.getRunningProcessInfo();
			service.appData.uiVisible = (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
			if (!service.appData.uiVisible || !service.appData.loginReady) {
				break;
			}
			service.startDisconnectedActivity();
			break;
		}
		default:
			break;
		}
	}
}
