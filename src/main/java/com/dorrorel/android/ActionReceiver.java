/*
 * Routes broadcast intents to an InteractionService by comparing the action string against one
 * long if/else chain, so at most one branch runs per intent. Each branch reads extras, changes
 * shared state in service.appData (mainly connectionStatus, missedCallCount and fileRecord), calls
 * service methods, posts Runnables to service.handler, or starts a worker thread that is handed
 * this receiver. Several branches send broadcasts that come back through this same receiver: a
 * missed talk.end sends background, calllog sends background, and agreeing to send track data
 * sends file.send. Sticky intents are removed as they are handled, so they are not delivered
 * again.
 */
package com.dorrorel.android;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.location.LocationClientOption;
import com.dorrorel.android.util.AvatarLoader;
import com.dorrorel.android.util.CallRecord;
import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.ContactEntry;
import com.dorrorel.android.util.PhoneContactEntry;
import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.Logger;
import com.dorrorel.android.util.InstantMessage;
import com.dorrorel.android.util.MessageRecord;
import com.dorrorel.android.util.MessageStore;
import com.dorrorel.android.util.MessageType;
import com.dorrorel.android.util.PropsStore;
import com.dorrorel.android.util.StringUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Properties;

/**
 * Needs the owning service at construction, because nearly every branch reads or writes the
 * service's fields and calls its methods.
 */
public class ActionReceiver extends BroadcastReceiver {
	/**
	 * The owning service. Each worker thread below is constructed with this receiver rather than
	 * with the service.
	 */
	final InteractionService service;

	public ActionReceiver(InteractionService service) {
		this.service = service;
	}

	/**
	 * Runs on the main thread as a normal BroadcastReceiver callback, so slow work is passed to a
	 * new thread or posted to service.handler instead of being done inline.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Logger.log("INTERACTION", action);
		// Read once and shared by the branches that take Bundle values; other branches read
		// through intent.getXxxExtra directly.
		Bundle extras = intent.getExtras();
		// Reloads the avatar for one fixed contact key, but only when that contact exists, has
		// info and has no photo yet.
		if (action.equals("com.dorrorel.android.msg.locale")) {
			// Removing the sticky copy keeps this intent from being redelivered to receivers that
			// register later.
			service.removeStickyBroadcast(intent);
				ContactEntry c = service.appData.contactMap.get("2123000006");
				if(c != null) {
					CallRecord rec = c.getInfo();
					if(rec != null) {
						if(rec.getPhoto() == null) {
							ContactEntry updated = AvatarLoader.load(context, null, "2123000006");
							service.appData.contactMap.put("2123000006", updated);
							// The list entry is replaced at the same index as the old entry, so
							// contactMap and contactList keep referring to the same reloaded
							// entry.
							int index = service.appData.contactList.indexOf(c);
							service.appData.contactList.set(index, updated);
							// This receiver handles update.contact by posting reminderTask.
							service.sendBroadcast(new Intent("com.dorrorel.android.msg.update.contact"));
						}
					}
				}
		} else if (action.equals("com.dorrorel.android.msg.login")) {
			service.removeStickyBroadcast(intent);
			Logger.log("INTERACTION", "login " + service.appData.connectionStatus);

			// Skips a second login request while one is already in progress, so duplicate
			// broadcasts cannot reset the helper halfway through.
			if (service.appData.connectionStatus != CallState.LOGINNING) {
				service.appData.connectionStatus = CallState.LOGINNING;
				service.connectionHelper = ConnectionHelper.getInstance();
				// The extras are copied into helper fields under the names shown; the key-to-field
				// pairing is kept exactly as written.
				service.connectionHelper.serverAddress = extras.getString("userId");
				service.connectionHelper.serverPort = extras.getString("userPwd");
				service.connectionHelper.retryIndex = extras.getInt("network");
				service.connectionHelper.primaryAddress = extras.getString("mobile");
				Logger.log("INTERACTION", "login mobile=" + extras.getString("mobile"));
				ConnectionHelper helper = service.connectionHelper;
				// Clamps the requested index into the range 0 to backoffDelays.length - 1. With
				// five delays, network 7 becomes 4, -1 becomes 0 and 2 stays 2.
				int i = 0;
				if (service.connectionHelper.retryIndex >= ConnectionHelper.backoffDelays.length)
					i = ConnectionHelper.backoffDelays.length - 1;
				else if (service.connectionHelper.retryIndex >= 0)
					i = service.connectionHelper.retryIndex;
				helper.retryIndex = i;
				service.connectionHelper.secondaryAddress = extras.getString("ip");
				// The connection work itself starts only after every helper field has been set.
				service.handler.post(service.regionCheckTask);
			}
		} else if (action.equals("com.dorrorel.android.msg.dial")) {
			// Dialing runs on its own thread with the raw extras, which keeps the main thread
			// free.
			new DialThread(this, extras).start();
		} else if (action.equals("com.dorrorel.android.msg.logout")) {
			service.removeStickyBroadcast(intent);
			// Defaults to false when the extra is missing.
			boolean stay = intent.getBooleanExtra("Stay", false);
			new LogoutThread(this, stay).start();
		} else if (action.equals("com.dorrorel.android.msg.call.accept")) {
			Logger.log("INTERACTION", "MESSAGE_CALL_ACCEPT");
			// Marks the call as accepted before the ringtone stops. The foreground branch checks
			// isLogged so it does not reopen the incoming-call screen once this has run.
			CallManager.getInstance().setLogged(true);
			CallManager.getInstance().setSubmitted(intent.getBooleanExtra("audio", false));
			service.stopRingtone();
			service.stopVibrator();
			new BeginListenThread(this).start();
		} else if (action.equals("com.dorrorel.android.msg.talk.end")) {
			// Ends, saves, then deactivates the current call. After that it posts connectTask and
			// cancels any pending contactImportTask or callLogTask runs.
			CallManager.getInstance().markEnded();
			CallManager.getInstance().saveRecord(service);
			CallManager.getInstance().deactivate();
			service.handler.post(service.connectTask);
			service.handler.removeCallbacks(service.contactImportTask);
			service.handler.removeCallbacks(service.callLogTask);
			// missedCallCount goes up before the background broadcast is sent. The background
			// branch uses that count both for the missed-call title and for the icon.
			if (intent.getBooleanExtra("Missed", false)) {
				Logger.log("INTERACTION", "missed");
				service.appData.missedCallCount += 1;
				service.sendBroadcast(new Intent("com.dorrorel.android.msg.background").putExtra("Missed", true));
			} 
			else service.sendBroadcast(new Intent("com.dorrorel.android.msg.background"));
			Logger.log("INTERACTION", "talkend");
		} else if (action.equals("com.dorrorel.android.msg.talk.hangup")) {
			service.stopRingtone();
			service.stopVibrator();
			CallManager.getInstance().markEnded();
			CallManager.getInstance().saveRecord(service);
			CallManager.getInstance().deactivate();
			// flags is shared with another thread. Setting index 1 and calling notifyAll while
			// holding its monitor wakes anything waiting on it. The null check covers the case
			// where no flags array has been set up.
			if (service.flags != null) {
				synchronized (service.flags) {
					service.flags[1] = true;
					service.flags.notifyAll();
				}
			}
			service.cancle();
			service.handler.post(service.connectTask);
			service.handler.removeCallbacks(service.contactImportTask);
			service.handler.removeCallbacks(service.callLogTask);
		} else if (action.equals("com.dorrorel.android.msg.Monitor")) {
			String target = extras.getString("Target");
			String pwd = extras.getString("Pwd");
			int camera = extras.getInt("Camera");
			// Starts monitoring in MONITOR state, then overwrites the manager's state with the
			// camera number from the extras, before the worker thread launches.
			MonitorManager.getInstance().start(target, MonitorState.MONITOR);
			MonitorManager.getInstance().state = camera;
			new MonitorStartThread(this, target, pwd, camera).start();
		} else if (action.equals("com.dorrorel.android.msg.Monitor.end")) {
			MonitorManager.getInstance().markEnded();
			service.handler.removeCallbacks(service.networkCheckTask);
		} else if (action.equals("com.dorrorel.android.msg.Monitor.hangup")) {
			service.handler.removeCallbacks(service.networkCheckTask);
			service.IofficeRelease();
			service.cancle();
			
			// ReturnResult is called only when the hang-up happens during a multicast session.
			if(service.appData.connectionStatus==CallState.MULTICAST){

				service.ReturnResult(506, 20);
			
			}
		} else if (action.equals("com.dorrorel.android.msg.Monitor.settings")) {
			boolean enable = extras.getBoolean("Enable");
			String str = extras.getString("Password");
			// The Enable flag is passed as 1 for true and 0 for false.
			service.SetMonitoringPwd(enable ? 1 : 0, str);
		} else if (action.equals("com.dorrorel.android.msg.Monitor.settings.require")) {
			int allow = service.GetMonitoringAllow();
			String str = service.GetMonitoringPwd();
			Intent reply = new Intent("com.dorrorel.android.msg.Monitor.settings.require.reply");
			// Turns the stored allow value back into a boolean, where only 1 counts as enabled,
			// and replies on the matching .reply action.
			reply.putExtra("Enable", allow == 1);
			reply.putExtra("Password", str);
			service.sendBroadcast(reply);
		} else if ((action.equals("com.dorrorel.android.msg.account.query"))
				|| (action.equals("com.dorrorel.android.msg.choose.features"))
				|| (action.equals("com.dorrorel.android.msg.return.menu"))) {
			// These three actions are accepted and ignored; the method returns without doing
			// anything else.
			return;
		} else if (action.equals("com.dorrorel.android.msg.register")) {
			String pwd, mobile, email, sn, name, ip;
			// The registration type comes from the app's current network type, not from the
			// intent.
			int registerType = service.appData.getNetworkType();
			name = extras.getString("Name");
			pwd = extras.getString("Password");
			email = extras.getString("Email");
			mobile = extras.getString("Mobile");
			sn = extras.getString("SN");
			ip = extras.getString("IP");
			// The password is replaced by asterisks in the log, while the other registration
			// fields are logged as given.
			Logger.log("reg", "注册信息,name="+name+",pwd=***,email="+email+",mobile="+mobile+",sn="+sn+",ip="+ip+"...reg");
			new ServerRegisterThread(this, ip, name, pwd, email, mobile, sn, registerType).start();
		} else if (action.equals("com.dorrorel.android.msg.register.directlogin")) {
			// Unlike the login branch, this branch sets LOGINNING unconditionally and does not
			// clamp retryIndex. Network defaults to 2 when absent.
			service.appData.connectionStatus = CallState.LOGINNING;
			service.connectionHelper = ConnectionHelper.getInstance();
			service.connectionHelper.serverAddress = extras.getString("Tv2tel");
			service.connectionHelper.serverPort = extras.getString("Password");
			service.connectionHelper.retryIndex = extras.getInt("Network", 2);
			service.connectionHelper.reconnecting = extras.getBoolean("Bind");
			service.connectionHelper.connected = true;
			new DirectLoginThread(this).start();
		} else if (action.equals("com.dorrorel.android.msg.login.cancel")) {
			service.removeStickyBroadcast(intent);
			service.appData.connectionStatus = CallState.LOGINCANCEL;
			// The cancel thread is kept in service.workerThread before it starts, so the service
			// holds a reference to it.
			service.workerThread = new LoginCancelThread(this);
			service.workerThread.start();
		} else if (action.equals("com.dorrorel.android.msg.change.password")) {
			String pwd,newpwd;
			pwd = extras.getString("OldPassword");
			newpwd = extras.getString("NewPassword");
			service.ChangePwd(pwd, newpwd);
		} else if (action.equals("com.dorrorel.android.msg.modify.profile")) {
			String[] profile = extras.getStringArray("Profile");
			service.ChangeInfo(profile);
		} else if (action.equals("com.dorrorel.android.msg.background")) {
			// Rebuilds the status notification from current state. It works out the label, icon,
			// unread total, title, alert flag and text, then shows them in one call.
			service.removeStickyBroadcast(intent);
			Account account = service.appData.networkState;
			String formattedId = "";
			String nickname = "";
			// With no account, both strings stay empty and the label stays as the plain app name.
			if (account != null) {
				if (account.number != null)
					formattedId = StringUtils.formatNumber(account.number);
				if (account.nickname != null)
					nickname = account.nickname;
			}
			String appLabel = service.getString(R.string.app_name);
			// A nickname takes priority over the number. For example, nickname "Ann" gives
			// "App(Ann)". With no nickname, a formatted number is used instead.
			if (nickname.length() != 0)
				appLabel = appLabel + "(" + nickname + ")";
			else if (formattedId.length() != 0)
				appLabel = appLabel + "(" + formattedId + ")";
			int icon = R.drawable.avatar;
			// Any not-connected status shows the offline icon. The icon checks further down can
			// still override it.
			if ((service.appData.connectionStatus == CallState.OFFLINE)
					|| (service.appData.connectionStatus == CallState.LOGINNING)
					|| (service.appData.connectionStatus == CallState.LOGINCANCEL))
				icon = R.drawable.offline;
			int unread = 0;
			// Each value in callsById is an Integer count, and they are added together to get the
			// unread total. For example, counts 2 and 3 give 5.
			Iterator iterator = service.appData.callsById.values().iterator();
			while (iterator.hasNext()) 
				unread += ((Integer) iterator.next()).intValue();
			String notificationTitle = null;

			// notify starts true and is ANDed with notificationEnabled only in cases worth an
			// alert. If no case matches, as with no extras, no unread items, no missed calls and
			// status NORMAL, notify stays true and the title is the app name.
			boolean notify = true;
			//呼入
			if (intent.hasExtra("Incoming")) {
				notificationTitle = service.getString(R.string.NotificationTitleIncomingCall);
				icon = R.drawable.incoming;
				notify &= service.appData.notificationEnabled;
			} else {
				//未接
				if (intent.hasExtra("Missed")) {
					notificationTitle = service.getString(R.string.NotificationTitleMissedCall, service.appData.missedCallCount);
					notify &= service.appData.notificationEnabled;
				} else {
					//消息未读
					if ((intent.hasExtra("Unread")) && (unread > 0)) {
						notificationTitle = service.getString(R.string.NotificationTitleNewMessage, unread);
						notify &= service.appData.notificationEnabled;
					} else {
						notificationTitle = service.getString(R.string.app_name);
					}
				}
				// The icon is chosen separately from the title, in priority order: incoming call,
				// then both unread and missed, then missed only, then unread only. For example, 3
				// unread and 2 missed selects message_missed.
				if (service.appData.connectionStatus == CallState.INCOMINGCALL) {
					icon = R.drawable.incoming;
					notify &= service.appData.notificationEnabled;
				} else {
					if ((unread > 0) && (service.appData.missedCallCount > 0)) {
						icon = R.drawable.message_missed;
						notify &= service.appData.notificationEnabled;
					} else {
						if (service.appData.missedCallCount > 0) {
							icon = R.drawable.missed;
							notify &= service.appData.notificationEnabled;
						} else {
							if (unread > 0) {
								icon = R.drawable.message;
								notify &= service.appData.notificationEnabled;
							} 
						}
					}
				}
			}
			//通知内容显示
			String notificationText = null;
			// For the text, the not-connected statuses come first. Next comes an incoming call,
			// which shows CallManager's number. Otherwise a general line shows the unread and
			// missed counts.
			if ((service.appData.connectionStatus == CallState.OFFLINE)
					|| (service.appData.connectionStatus == CallState.LOGINNING)
					|| (service.appData.connectionStatus == CallState.LOGINCANCEL))
				notificationText = service.getString(R.string.StatusOffline);
			else
				if (service.appData.connectionStatus== CallState.INCOMINGCALL)
					notificationText = service.getString(R.string.NotificationMessageIncomingCall
							, CallManager.getInstance().number);
				else
					notificationText = service.getString(R.string.NotificationMessageGeneral
							, unread, service.appData.missedCallCount);
			// Notification id 0 and the computed notify flag are passed through to the service.
			service.showNotificationWithFlag(0, icon, notificationTitle, appLabel, notificationText, notify);
		} else if (action.equals("com.dorrorel.android.msg.foreground")) {
			Logger.log("INTERACTION", "" + service.appData.connectionStatus);
			// The incoming-call screen is reopened only when a call is ringing, the intent did not
			// come from that screen, and the call has not been accepted.
			if ((service.appData.connectionStatus == CallState.INCOMINGCALL)
					&& (!intent.hasExtra("incoming"))
					&& (!CallManager.getInstance().isLogged()))
				service.startIncomingCall();
			// The disconnected screen opens only when reconnecting is enabled and under way, and
			// the intent did not come from the reconnect screen.
			if ((service.appData.reconnectEnabled) && (service.appData.reconnecting)
					&& (!intent.hasExtra("reconnect")))
				service.startDisconnectedActivity();
		} else if (action.equals("com.dorrorel.android.msg.calllog")) {
			// A call-log change just refreshes the notification through the background branch
			// above.
			service.sendBroadcast(new Intent("com.dorrorel.android.msg.background"));
		} else if (action.equals("com.dorrorel.android.msg.message.send")) {
			String message = extras.getString("Message");
			String to = extras.getString("To");
			Logger.log("INTERACTION", "Message " + message + ", To " + to);
			// Sending happens off the main thread, with the recipient and text passed to the
			// thread.
			new SendTextMsgOnlineThread(this, to, message).start();
		} else if (action.equals("com.dorrorel.android.msg.bind.mobile")) {
			String str = extras.getString("Mobile");
			Logger.log("INTERACTION", "mobile:" + str);
			service.MobileBind(str);
		} else if (action.equals("com.dorrorel.android.msg.notification")) {
			// The current top activity is captured before StartActivity is launched, so the reply
			// can report what was on top. It stays null if there is no process info.
			ActivityManager.RunningAppProcessInfo processInfo = service.appData.getRunningProcessInfo();
			ComponentName topActivity = null;
			if (processInfo != null)
				topActivity = service.appData.findTopActivity(processInfo);
			Intent launchIntent = new Intent("android.intent.action.MAIN");
			launchIntent.setClass(service, StartActivity.class);
			launchIntent.addCategory("android.intent.category.LAUNCHER");
			// FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service
			// context, not from an activity.
			launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			service.startActivity(launchIntent);
			Intent response = new Intent("com.dorrorel.android.msg.notification.response");
			response.putExtra("Name", topActivity);
			// Sent as sticky, so a receiver that registers after this point still gets the
			// ComponentName.
			service.sendStickyBroadcast(response);
		} else {
			// The chain continues inside this else block; the matching rules are the same as
			// above.
			if (action.equals("com.dorrorel.android.msg.modify.mobile")) {
				String str = extras.getString("Mobile");
				Logger.log("INTERACTION", "mobile:" + str);
				service.Modifybindmobile(str);
			} else if (action.equals("com.dorrorel.android.msg.delete.mobile")) {
				service.Deletebindmobile();
			} else if (action.equals("com.dorrorel.android.msg.file.send")) {
				String str = intent.getStringExtra("Path");
				String contact = intent.getStringExtra("Contact");
				Logger.log("loc", "path="+str+",contact="+contact);
				File file = new File(str);
				// Only the last path segment is passed as the file name, along with the full path.
				String fileName = file.getName();
				new FileTransferThread(this,contact,str,fileName).start();
			} else if (action.equals("com.dorrorel.android.msg.file.reject.self")) {
				// The stored message for the pending file is set to status 0 and the pending
				// record is cleared, then message views are told to refresh.
				service.FileReject();
				if (service.appData.fileRecord != null) {
					MessageStore.updateMessageStatus(service, service.appData.fileRecord.getId(), 0);
					service.appData.fileRecord = null;
				}
				service.sendBroadcast(new Intent("com.dorrorel.android.msg.message.refresh"));
			} else if (action.equals("com.dorrorel.android.msg.file.accept.self")) {
				// Works only while a file offer is pending. The transfer starts with the sender
				// number and size reported by the service, then the offer is agreed to the chosen
				// path, and the stored message content is set to that path.
				if (service.appData.fileRecord != null) {
					String str = intent.getStringExtra("Path");
					service.startFileTransfer(service.FileGetRcvTel(), str, service.FileGetFileSize(), false);
					service.FileAgree(str);
					MessageStore.updateMessageContent(service, service.appData.fileRecord.getId(), str);
				}
			} else if (action.equals("com.dorrorel.android.msg.file.cancel.self")) {
				// The same cleanup as a reject, but it calls FileCancel instead of FileReject.
				service.FileCancel();
				if (service.appData.fileRecord != null) {
					MessageStore.updateMessageStatus(service, service.appData.fileRecord.getId(), 0);
					service.appData.fileRecord = null;
				}
				service.sendBroadcast(new Intent("com.dorrorel.android.msg.message.refresh"));
			} else if (action.equals("com.dorrorel.android.msg.file.continue.reply")) {
				// A missing Result extra is passed as 0.
				int result = intent.getIntExtra("Result", 0);
				service.FileContinue(result);
			} else if (action.equals("com.dorrorel.android.msg.multicast.join")) {
				String str = intent.getStringExtra("Target");
				String pwd = intent.getStringExtra("Pwd");
				intent.getStringExtra("Server");
				// The join thread starts before the monitor screen opens, so both happen for one
				// request.
				new MulticastJoinThread(this, str, pwd).start();
				service.startMonitorActivityPlain();
			} else if (action.equals("com.dorrorel.android.msg.multicast.start")) {
				String pwd = intent.getStringExtra("Pwd");
				String server = intent.getStringExtra("Server");
				String introduce = intent.getStringExtra("Introduce");
				String title = intent.getStringExtra("Title");

				// The extras are passed to the thread in a different order than they were read:
				// title, password, introduction, server.
				new MulticastStartThread(this,title,pwd,introduce,server).start();
				service.startMonitoredActivityPlain();
			} else if ((action.equals(ConnectivityManager.CONNECTIVITY_ACTION))
					|| (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION))) {
				// On any connectivity or Wi-Fi state change while not offline, the service is
				// notified through ReturnResult. Nothing is called while offline.
				service.removeStickyBroadcast(intent);
				if (service.appData.connectionStatus != CallState.OFFLINE)
					service.ReturnResult(22222, 2);
			} else if (action.equals("com.dorrorel.android.msg.monitor.control.closer")) {
				// Control requests count only during monitoring. closer sends 1 and farther sends
				// 2.
				if (service.appData.connectionStatus == CallState.MONITORING) {
					Logger.log("INTERACTION", "request:closer!");
					service.ChangeControlState(1);
				}
			} else if (action.equals("com.dorrorel.android.msg.monitor.control.farther")) {
				if (service.appData.connectionStatus == CallState.MONITORING) {
					Logger.log("INTERACTION", "request:farther!");
					service.ChangeControlState(2);
				}
			} else if (!action.equals("com.dorrorel.android.msg.freemode.lower.bandwith")) {
				if (action.equals("com.dorrorel.android.msg.monitor.query.control")) {
					service.QueryControlAbility();
				} else if (action.equals("com.dorrorel.android.msg.monitor.set.control.reply")) {
					int ctrlAbility = intent.getIntExtra("Ability", 0);
					service.SetControlAbility(ctrlAbility);
				} else if (action.equals("com.dorrorel.android.msg.reconnect")) {
					// A reconnect broadcast triggers the connection task only when it carries the
					// "now" extra.
					if (intent.hasExtra("now"))
						service.handler.post(service.regionCheckTask);
				} else if (action.equals("com.dorrorel.android.msg.region.update")) {
					// A region update posts contact sync and then service start, which run in that
					// order on the handler.
					service.handler.post(service.contactSyncTask);
					service.handler.post(service.serviceStartTask);
				} else if (action.equals("com.dorrorel.android.msg.wakeup")) {
					// The wake lock is created once and reused afterwards. Each wakeup acquires it
					// with a 60000 ms timeout, so it is released automatically after one minute.
					if (service.wakeLock == null)
						service.wakeLock = service.powerManager.newWakeLock(1,
								"com.dorrorel.android");
					service.wakeLock.acquire(60000L);
				} else if (action.equals("com.dorrorel.android.msg.update.contact")) {
					// Both contact and contact-group updates post the same reminderTask.
					service.handler.post(service.reminderTask);
				} else if (action.equals("com.dorrorel.android.msg.update.contact.group")) {
					service.handler.post(service.reminderTask);
				} else if (action.equals("com.dorrorel.android.msg.update.calllog")) {
					service.handler.post(service.connectTask);
				} else if (action.equals("com.dorrorel.android.msg.contact.import")) {
					Toast.makeText(service.getApplicationContext(),
							R.string.ToastContactImportBackground, Toast.LENGTH_SHORT)
							.show();
					// The import request is recorded in memory and also saved as NeedImport=true
					// in TV2TEL.props, so the request is kept on disk too.
					service.appData.needImport = true;
					Properties props = PropsStore.load(
							service,"TV2TEL.props");
					props.setProperty("NeedImport", "true");
					PropsStore.save(service,
							props, "TV2TEL.props");
					// If an import is already running, entries from channelList that are not yet
					// in history are added, with contains preventing duplicates, and then
					// allowSpeakTask is posted.
					if (service.appData.importing) {
						Iterator<PhoneContactEntry> iterator = service.appData.channelList.iterator();
						while (iterator.hasNext()) {
							PhoneContactEntry contact = (PhoneContactEntry) iterator.next();
							if (!service.appData.history.contains(contact))
								service.appData.history.add(contact);
						}
						service.handler.post(service.allowSpeakTask);
					}
				} else if (action.equals("com.dorrorel.android.msg.contact.import.finish")) {
					Toast.makeText(service.getApplicationContext(),
							R.string.ToastContactImportFinish, Toast.LENGTH_SHORT)
							.show();
				} else if (action.equals("com.dorrorel.android.msg.conference.chair")) {
					String transIp = intent.getStringExtra("TransIP");
					String pwd = intent.getStringExtra("Pwd");
					String introduce = intent.getStringExtra("Introduce");
					String time = intent.getStringExtra("Time");
					String title = intent.getStringExtra("Title");
					// The conference details are stored on ConferenceManager first, so that a
					// later Video.invite with IsStart can read them back. The status becomes
					// CONFERENCE only after the thread and the screen have been started.
					ConferenceManager.getInstance().setInfo(title, pwd, time, introduce);
					new ConferenceChairThread(this,transIp,title,pwd,introduce).start();
					service.startConferenceAsChair();
					service.appData.connectionStatus = CallState.CONFERENCE;
				} else if (action.equals("com.dorrorel.android.msg.conference.join")) {
					String pwd = intent.getStringExtra("Pwd");
					String number = intent.getStringExtra("Number");
					Logger.log("INTERACTION", "conf num = "+number);
					// Joining starts the join thread, then opens the joiner screen.
					// connectionStatus is not changed here.
					new ConferenceJoinThread(this, number,pwd).start();
					service.startConferenceAsJoiner();
				} else if (action.equals("com.dorrorel.android.msg.Monitor.test")) {
					// The Monitor.test action is handled by calling IofficeApplySpeak.
					service.IofficeApplySpeak();
				} else if(action.equals("com.dorrorel.android.msg.Office.stopspeak")){
					service.IofficeCancelApplySpeak();
				} else if (action.equals("com.dorrorel.android.msg.Office.forbidspeak")) {
					service.IofficeForbidSpeak();
				}  else if (action.equals("com.dorrorel.android.msg.Office.allowspeak")) {
					service.IofficeAllowSpeak();
				} else if (action.equals("com.dorrorel.android.msg.Office.kickout")) {
					String str = intent.getStringExtra("VSirNum");
					service.IofficeKickout(str);				
				}
				else if (action.equals("com.dorrorel.android.msg.Office.chairmanleave")) {
					// A chairman leaving clears the stored conference details; a joiner leaving
					// keeps them. Both reset to NORMAL before release and cancle.
					service.appData.connectionStatus = CallState.NORMAL;
					ConferenceManager.getInstance().clear();
					service.IofficeRelease();	
					service.cancle();
				}
				else if (action.equals("com.dorrorel.android.msg.Office.joinerleave")) {
					service.appData.connectionStatus = CallState.NORMAL;
					service.IofficeRelease();	
					service.cancle();
				}
				else if (action.equals("com.dorrorel.android.msg.Office.closevideo")) {
					// IofficeRing takes 1 for close video, 2 for open video and 0 for
					// hope-to-speak.
					service.IofficeRing(1);	
				}
				else if (action.equals("com.dorrorel.android.msg.Office.openvideo")) {
					service.IofficeRing(2);	
				}
				else if (action.equals("com.dorrorel.android.msg.Office.hopespeak")) {
					service.IofficeRing(0);	
				}
				else if(action.equals("com.dorrorel.android.msg.Office.message.send")){
					String text = extras.getString("IofficeMessage");
					// A new formatter is created for each message, which avoids sharing one
					// SimpleDateFormat across threads.
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
					Date d = new Date();
					// The text is the sender's nickname, the local time in parentheses, and the
					// message wrapped in a fixed RTF body. The thread receives both the raw text
					// and this formatted version.
					String formatted = service.appData.networkState.nickname +"说:  ("+ df.format(d) 
							+")\n"+
							"<the FontInfo>{\\rtf1\\ansi\\ansicpg936\\deff0\\deflang1033\\deflangfe2052{\\fonttbl{\\f0\\fswiss\\fcharset134 \\'cb\\'ce\\'cc\\'e5;}}\n" +
							"{\\colortbl ;\\red0\\green0\\blue0;}\n" +
							"\\viewkind4\\uc1\\pard\\cf1\\lang2052\\f0\\fs18 "+text+"\n" +
							"\\par }";	
					new OfficeMessageThread(this,text,formatted).start();
				} else if(action.equals("com.dorrorel.android.msg.Office.connect")){
					// The "office" extra goes into isPda and the "pda" extra, which defaults to 1,
					// goes into needRecord, with names kept as they stand.
					boolean isPda = extras.getBoolean("office");
					int needRecord = extras.getInt("pda", 1);
					new OfficeConnectThread(this,isPda, needRecord).start();
				} else if(action.equals("com.dorrorel.android.msg.Office.inviteothers")){
					String othernumber = extras.getString("VSirNum");
					new OfficeInviteThread(this, othernumber).start();
				}
				else if(action.equals("com.dorrorel.android.msg.Office.cancelothers")){
					String othernumber = extras.getString("VSirNum");
					new OfficeCancelInviteThread(this,othernumber).start();
				}else if(action.equals("com.dorrorel.android.msg.Video.invite")){
					String hostnumber = null;
					String conferencename = null;
					String conferencepass = null;
					String conferenceintroduce = null;
					String conferencetime = null;

					// When the local user started the conference, their own number and the details
					// stored on ConferenceManager are used; otherwise the values come from the
					// extras.
					if(extras.getBoolean("IsStart")){
						hostnumber = service.appData.networkState.number;
						conferencename = ConferenceManager.getInstance().getTitle();
						conferencepass = ConferenceManager.getInstance().getPassword();
						conferencetime = ConferenceManager.getInstance().getTime();
						conferenceintroduce = ConferenceManager.getInstance().getIntroduce();
					}else{
						hostnumber = extras.getString("Number");
						conferencename = extras.getString("Title");
						conferencepass = extras.getString("Pwd");
						conferenceintroduce = extras.getString("Introduce");
						conferencetime = extras.getString("Time");
					}

					ArrayList<String> contactList = extras.getStringArrayList("NumberList");
					// The details are joined with "#". For example, host 100, title A, password p,
					// time t and intro i give "#invite#VIDEO#100#A#p#t#i#". A null part appears as
					// the text "null".
					String message = "#invite#VIDEO#"+hostnumber+"#"+conferencename+
							"#"+conferencepass+"#"+conferencetime+"#"+conferenceintroduce+"#";
					new VideoInviteThread(this,contactList,message).start();
				} else if(action.equals("com.dorrorel.android.msg.conference.clear.serverIP")){
					service.IofficeClearServerIp();
				} else if(action.equals("com.dorrorel.android.msg.conference.add.serverIP")){
					String ip = extras.getString("server");
					// Adds one server address taken from the "server" extra; the clear action
					// above removes them all.
					service.IofficeAddServerIp(ip);
				} else if(action.equals("com.dorrorel.android.msg.Office.chairman.applyspeak"))
				{
					String vsirnum = extras.getString("Apply");
					Logger.log("INTERACTION", "Apply="+vsirnum);
					// The chairman asks for the member with this number to speak; the branch below
					// withdraws that request.
					service.IofficeApplySpeakByHost(vsirnum);
				} else if(action.equals("com.dorrorel.android.msg.Office.chairman.stop.applyspeak"))
				{
					String nvsirnum = extras.getString("stopApply");
					Logger.log("INTERACTION", "stopApply="+nvsirnum);
					service.IofficeCancelApplySpeakByHost(nvsirnum);
				}
				//音频会议部分
				else if (action.equals("com.dorrorel.android.msg.audiomeeting.chair")) {
					String transIp = intent.getStringExtra("TransIP");
					String pwd = intent.getStringExtra("Pwd");
					String title = intent.getStringExtra("Title");
					String time = intent.getStringExtra("Time");
					String intro = intent.getStringExtra("Intro");
					// Follows the same order as the video chair branch, using AudioMeetingManager
					// and ending with the status set to AUDIOMEETING.
					AudioMeetingManager.getInstance().setInfo(title, pwd, time, intro);
					new AudioMeetingChairThread(this,title,pwd,intro,transIp).start();
					service.startAudioMeetingAsChair();
					service.appData.connectionStatus = CallState.AUDIOMEETING;
				}
				else if (action.equals("com.dorrorel.android.msg.audiomeeting.join")) {
					String pwd = intent.getStringExtra("Pwd");
					String number = intent.getStringExtra("Number");
					new AudioMeetingJoinThread(this,number,pwd).start();
					// Unlike the video joiner screen, the audio joiner screen receives the host
					// number.
					service.startAudioMeetingAsJoiner(number);
				}
				else if(action.equals("com.dorrorel.android.msg.audiomeeting.connect"))
				{
					// Connects with the local account's number and nickname.
					service.AudioMeetingConnect(service.appData.networkState.number, service.appData.networkState.nickname);
				}
				else if (action.equals("com.dorrorel.android.msg.audiomeeting.chairman.selfleave")) {
					service.appData.connectionStatus = CallState.NORMAL;
					// As with video, only the chairman leaving clears the stored meeting details.
					AudioMeetingManager.getInstance().clear();
					service.AudioMeetingRelease();	
					service.cancle();
				}
				else if (action.equals("com.dorrorel.android.msg.audiomeeting.joiner.selfleave")) {
					service.appData.connectionStatus = CallState.NORMAL;
					service.AudioMeetingRelease();	
					service.cancle();
				}			
				else if (action.equals("com.dorrorel.android.msg.audiomeeting.forbidspeak")) {
					// Forbidding and allowing speech applies to everyone here; the VSirNum
					// branches below apply to one member.
					service.AudioMeetingForbidAllSpeak();
				}
				else if (action.equals("com.dorrorel.android.msg.audiomeeting.allowspeak")) {
					service.AudioMeetingCancelForbidAllSpeak();
				}
				else if (action.equals("com.dorrorel.android.msg.audiomeeting.kickout")) {
					String str = intent.getStringExtra("VSirNum");
					Logger.log("INTERACTION", "VSirNum"+str);
					service.AudioMeetingKickout(str);
				}
				else if (action.equals("com.dorrorel.android.msg.audiomeeting.forbidsomeonespeak")) {
					String str = intent.getStringExtra("VSirNum");
					service.AudioMeetingForbidOneSpeak(str);
				}
				else if (action.equals("com.dorrorel.android.msg.audiomeeting.allowsomeonespeak")) {
					String str = intent.getStringExtra("VSirNum");
					service.AudioMeetingCancelForbidOneSpeak(str);
				}
				else if(action.equals("com.dorrorel.android.msg.audiomeeting.send")){
					String str = extras.getString("AudioMeetingMessage");
					Logger.log("INTERACTION", "AudioMeetingMessage:"+str);
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
					Date d = new Date();
					// Audio meeting messages use the same nickname and time header but send the
					// text plainly, without the RTF wrapper used for Office messages.
					String formatted = service.appData.networkState.nickname +"说:  ("+ df.format(d) 
							+")\n"+
							str;	
					new AudioMeetingMessageThread(this,str,formatted).start();
				} 
				else if(action.equals("com.dorrorel.android.msg.audiomeeting.clear.serverIP")){
					service.AudioMeetingClearServerIp();
				} 
				else if(action.equals("com.dorrorel.android.msg.audiomeeting.add.serverIP")){
					String ip = extras.getString("server");
					service.AudioMeetingAddServerIp(ip);
				} 
				//会议邀请
				else if(action.equals("com.dorrorel.android.msg.Audio.invite")){
					String hostnumber = null;
					String conferencename = null;
					String conferencepass = null;
					String conferenceintroduce = null;
					String conferencetime = null;

					// Mirrors Video.invite but reads from AudioMeetingManager and tags the message
					// AUDIO.
					if(extras.getBoolean("IsStart")){
						hostnumber = service.appData.networkState.number;
						conferencename = AudioMeetingManager.getInstance().getTitle();
						conferencepass = AudioMeetingManager.getInstance().getPassword();
						conferencetime = AudioMeetingManager.getInstance().getTime();
						conferenceintroduce = AudioMeetingManager.getInstance().getIntroduce();
					}else{
						hostnumber = extras.getString("Number");
						conferencename = extras.getString("Title");
						conferencepass = extras.getString("Pwd");
						conferenceintroduce = extras.getString("Introduce");
						conferencetime = extras.getString("Time");
					}

					ArrayList<String> contactList = extras.getStringArrayList("NumberList");
					String message = "#invite#AUDIO#"+hostnumber+"#"+conferencename+
							"#"+conferencepass+"#"+conferencetime+"#"+conferenceintroduce+"#";
					new AudioInviteThread(this,contactList,message).start();
				}
				//组呼部分
				else if(action.equals("com.dorrorel.android.msg.group.invite")){
					String myNumber = extras.getString("hostname");
					String pass = extras.getString("password");
					String title = extras.getString("title");
					String uemlist = extras.getString("mumber");
					int call_type = extras.getInt("calltype");
					// The member list is read from the "mumber" key and split on commas into
					// recipients. For example, "11,12" sends to 11 and 12 the message
					// "|GROUPCALL|INVITE|h|t|p|11,12|0|" for call type 0.
					String[] tempuem=uemlist.split(",");
					String messageList = "|GROUPCALL|INVITE|"+myNumber+"|"+title+"|"+pass+"|"+uemlist+"|"+call_type+"|";
					new GroupInviteThread(this,tempuem,messageList).start();
				}
				else if(action.equals("com.dorrorel.android.msg.group.join")){
					String hostnumber = extras.getString("hostname");
					String pass = extras.getString("password");
					String title = extras.getString("title");
					// Join reads the "member" key and leaves the member list out of the message,
					// unlike invite.
					String uemlist = extras.getString("member");
					int call_type = extras.getInt("calltype");
					String[] tempuem=uemlist.split(",");
					String messageList = "|GROUPCALL|JOIN|"+hostnumber+"|"+title+"|"+pass+"|"+call_type+"|";
					new GroupJoinThread(this,tempuem,messageList).start();
				}
				else if(action.equals("com.dorrorel.android.msg.group.fire")){
					String myNumber = extras.getString("hostname");
					String title =  extras.getString("title");
					String uemlist = extras.getString("member");
					String[] tempuem=uemlist.split(",");
					// The fire message carries only the sender number and the title.
					String messageList = "|GROUPCALL|FIRE|"+myNumber+"|"+title+"|";
					new GroupFireThread(this,tempuem,messageList).start();
				}
				//组会议
				else if(action.equals("com.dorrorel.android.msg.group.conference.chair")){
					String transIp = intent.getStringExtra("TransIP");
					String pwd = intent.getStringExtra("Pwd");
					String introduce = intent.getStringExtra("Introduce");
					String time = intent.getStringExtra("Time");
					String title = intent.getStringExtra("Title");
					String member = intent.getStringExtra("member");
					ConferenceManager.getInstance().setInfo(title, pwd, time, introduce);
					new GroupConferenceChairThread(this,title,pwd,introduce,transIp).start();
					// Same as the conference chair branch, except the chairman screen also
					// receives the title, member list and password.
					service.startConferenceAsChairman(title,member,pwd);
					service.appData.connectionStatus = CallState.CONFERENCE;
				}
				else if (action.equals("com.dorrorel.android.msg.group.conference.join")) {
					String pwd = intent.getStringExtra("Pwd");
					String number = intent.getStringExtra("Number");
					Logger.log("INTERACTION","pwd="+pwd);
					Logger.log("INTERACTION","num="+number);
					Logger.log("INTERACTION", "conf num = "+number);
					new GroupConferenceJoinThread(this, number,pwd).start();
					service.startConferenceAsJoiner();
				} 
				else if (action.equals("com.dorrorel.android.msg.group.audio.chair")) {
					String transIp = intent.getStringExtra("TransIP");
					String pwd = intent.getStringExtra("Pwd");
					String title = intent.getStringExtra("Title");
					String time = intent.getStringExtra("Time");
					String intro = intent.getStringExtra("Intro");
					String member = intent.getStringExtra("member");
					AudioMeetingManager.getInstance().setInfo(title, pwd, time, intro);
					new GroupAudioChairThread(this,title,pwd,intro,transIp).start();
					// The audio chairman screen receives the title, member list and password, then
					// the status becomes AUDIOMEETING.
					service.startAudioMeetingAsChairman(title,member,pwd);
					service.appData.connectionStatus = CallState.AUDIOMEETING;
				}
				else if (action.equals("com.dorrorel.android.msg.group.audio.join")) {
					String pwd = intent.getStringExtra("Pwd");
					String number = intent.getStringExtra("Number");
					new GroupAudioJoinThread(this,number,pwd).start();
					service.startAudioMeetingAsJoiner(number);
				}
				else if (action.equals("com.dorrorel.android.msg.group.refuse")){
					String hostnumber = extras.getString("hostname");
					String title =  extras.getString("title");
					// A refusal goes only to the host, and the local number is appended so the
					// host can tell who refused.
					String messageList = "|GROUPCALL|REFUSE|"+hostnumber+"|"+title+"|"+service.appData.networkState.number+"|";
					new SendTextMsgThread(this,hostnumber,messageList).start();	
				}
			else if (action.equals("com.dorrorel.android.msg.bind.account")) { //绑定账号
				 	String str = extras.getString("Account");
					int type = extras.getInt("Type");					
					Logger.log("INTERACTION", "bind account:"+str);
					Logger.log("INTERACTION", "bind type:"+type);
					// Binds the account string with its type code; a missing Type is passed as 0.
					service.AccountBind(str,type);
					
				} 
				else if (action.equals("com.dorrorel.android.msg.query.account")) {
		    	 		 service.QueryBindAccount();  				
		    	 	
				} 
				else if (action.equals("com.dorrorel.android.msg.modify.account")) { //修改绑定账号
					  String oldAccount = extras.getString("oldAccount");
					  String newAccount = extras.getString("newAccount");	
					  int type = extras.getInt("Type");
					  Logger.log("INTERACTION", "bind oldAccount:"+oldAccount);
					  Logger.log("INTERACTION", "bind newAccount:"+newAccount);
					  Logger.log("INTERACTION", "bind accounttype:"+type);
					  // Replaces the old bound account with the new one for the given type.
					  service.ModifyBindAccount(oldAccount, newAccount,type);	
				
				} 
				else if (action.equals("com.dorrorel.android.msg.delete.account")) { //解除绑定号
					  String Account= extras.getString("Account");
					  int type = extras.getInt("Type");
					  service.DeleteBindAccount(Account,type);
				
				}else if(action.equals("com.dorrorel.android.msg.setting.baidufunction")) { //设置是否开启百度定位功能
					Logger.log("loc", "定位功能设置");
					// Each setting falls back to the current stored value when its extra is
					// missing, so a partial update leaves the other settings unchanged.
					boolean isopen = extras.getBoolean("isOpen_loc", service.settings.isLocationEnabled());
					// The client is started or stopped before the new options are applied.
					if(isopen){
						service.locationClient.start();
					}else{
						service.locationClient.stop();
					}
					int interval = extras.getInt("interval_loc",service.settings.getInterval());
					
					boolean isgps = extras.getBoolean("isGps_loc", service.settings.isGpsEnabled());
					int sh = extras.getInt("start_loc", service.settings.getStartHour());
					int eh = extras.getInt("end_loc", service.settings.getEndHour());
					int days = extras.getInt("days_loc", service.settings.getDays());
					
					
					Logger.log("loc", isopen+" "+isgps+" "+interval 
							+" "+sh+" "+eh+" "+days);
					LocationClientOption option = new LocationClientOption();					
					option.setOpenGps(isgps);//设置是否使用gps
					// The coordinate type string is passed through unchanged.
					option.setCoorType("bd09ll");//设置返回的定位结果坐标系
					// The interval is given in minutes and converted to milliseconds. For example,
					// 5 becomes 300000. The int product stays in range for intervals up to 35791
					// minutes.
					option.setScanSpan(interval*60*1000);//设置发起定位请求的间隔
					option.setIsNeedAddress(true);//设置需要地址信息
					service.locationClient.setLocOption(option);
					
					// The in-memory settings are updated before saving. If saving fails, these
					// changes are kept and only the feedback result reports the failure.
					service.settings.setGpsEnabled(isgps);
					service.settings.setInterval(interval);
					service.settings.setLocationEnabled(isopen);
					service.settings.setStartHour(sh);
					service.settings.setEndHour(eh);
					service.settings.setDays(days);
					
					//更新配置文件
					boolean result = true;
					// Any exception while loading or saving the props file sets result to false
					// instead of ending the broadcast. The feedback is sent in either case.
					try {
						Properties props = PropsStore.load(service, "TV2TEL.props");
						props.setProperty("isopen_loc",
								String.valueOf(service.settings.isLocationEnabled()));
						props.setProperty("isgps_loc", String.valueOf(service.settings.isGpsEnabled()));					
						props.setProperty("interval_loc",
								String.valueOf(service.settings.getInterval()));
						props.setProperty("start_loc",
								String.valueOf(service.settings.getStartHour()));
						props.setProperty("end_loc",
								String.valueOf(service.settings.getEndHour()));
						props.setProperty("days_loc",
								String.valueOf(service.settings.getDays()));
						PropsStore.save(service, props,
								"TV2TEL.props");
						
					} catch (Exception e) {
						result = false;
						e.printStackTrace();
					}
						
					Intent i = new Intent("com.dorrorel.android.msg.setting.baidufunction.feedback");
					i.putExtra("result", result);
					// show reports whether location is now on, along with result for the save.
					i.putExtra("show", isopen);
					service.sendBroadcast(i);
				}else if(action.equals("com.dorrorel.android.msg.get.baidusqlinfo")) { //请求得到地图信息
					Logger.log("loc", "请求得到地图信息");
					//设置时间
					int year = extras.getInt("year", 2015);
					// The extras use months starting at 1, which are turned into Calendar's months
					// starting at 0 by subtracting one. For example, month 3 becomes index 2,
					// which is March. A lenient GregorianCalendar turns month 0 into December of
					// the year before.
					int month = extras.getInt("month", 1);
					int dayOfMonth = extras.getInt("dayOfMonth", 1);
					
					Logger.log("Interaction:loc", "year:"+year+" "+month+" "+dayOfMonth);
					GregorianCalendar mCalendar = new GregorianCalendar(year, month-1, dayOfMonth);
					
					
					QueryTracksThread queryT = new QueryTracksThread(this, mCalendar);
					queryT.start();				
				}else if(action.equals("com.dorrorel.android.msg.del.baidusqlinfo")) {//请求删除数据库
					Logger.log("loc", "请求删除数据库");
					// isDelAll, false by default, chooses between deleting all data and deleting
					// one date. This branch reads the day from "day", while the query branch reads
					// "dayOfMonth".
					if(extras.getBoolean("isDelAll", false)){
						DeleteBaiduSqlThread deleteBaiduSqlT = new DeleteBaiduSqlThread(this);
						deleteBaiduSqlT.start();
					}else{
						int year = extras.getInt("year", 2015);
						int month = extras.getInt("month", 1);
						int day = extras.getInt("day", 1);
						GregorianCalendar mCalendar = new GregorianCalendar(year, month - 1, day);
						
						DeleteTracksByDateThread delBaiduSqlT = new DeleteTracksByDateThread(this, mCalendar);
						delBaiduSqlT.start();
					}
				}else if("com.dorrorel.android.msg.othertrip.get.loctrip".equals(action)){//获取本地他人定位信息
					Logger.log("loc", "获取本地他人定位信息");
					String number = extras.getString("number", null);	
					
					Intent i = new Intent("com.dorrorel.android.msg.othertrip.get.loctrip.feedback");
							
					// Without a number, the reply is sent right away with isfile=false. With a
					// number, the unsent reply intent is handed to the thread to fill in and send.
					if(number != null){						
						CheckFileThread checkfile = new CheckFileThread(this,number, i);
						checkfile.start();	
					}else{
						i.putExtra("isfile", false);
						service.sendBroadcast(i);
					}
				}else if("com.dorrorel.android.msg.othertrip.get.otherdb".equals(action)){//获取本地他人定位信息
					Logger.log("loc", "获取本地他人定位信息");
					// The status is set to TRIPFILE before the journey request goes out and the
					// sending screen opens.
					service.appData.connectionStatus = CallState.TRIPFILE;
					String getnumber = extras.getString("number", null);	
					
				     service.GetJourney(getnumber);
				     service.startOtherSendTrip(getnumber,false);
				}else if("com.dorrorel.android.msg.othertrip.agree.otherdb".equals(action)){//同意别人传送定位信息
					Logger.log("loc", "同意发送");					
					service.appData.connectionStatus = CallState.TRIPFILE;
					// The requester's number and the local track database path are read before the
					// acknowledgement is sent.
					String num = service.GetJourneyNum();
				    String path = service.getTrackDbPath();
				    Logger.log("loc", "num="+num+",path="+path);
				    // Acknowledges with 0 to agree; the cancel branch sends 1.
				    service.JourneyAck(0);
					InstantMessage msg = new InstantMessage(service.appData.networkState.number,
							num,
							MessageType.FILE,
							path, new Date());
					// The FILE message is saved and kept as the pending fileRecord before
					// file.send is broadcast, so later reject or cancel actions can update its
					// status.
					service.appData.fileRecord  = new MessageRecord(MessageStore.saveMessage(service, 
							service.appData.networkState.number, msg), msg);
					Intent i = new Intent("com.dorrorel.android.msg.file.send");
					i.putExtra("Path",path);
					i.putExtra("Contact", num);
					// This broadcast comes back to the file.send branch, which starts the actual
					// transfer thread.
					service.sendBroadcast(i);
				}else if("com.dorrorel.android.msg.othertrip.cancel.otherdb".equals(action)){//拒绝别人传送定位信息
					Logger.log("loc", "拒绝发送");
					// The status goes back to NORMAL, then the refusal is acknowledged and the
					// file transfer is cancelled.
					service.appData.connectionStatus = CallState.NORMAL;
					service.JourneyAck(1);
					service.FileCancel();
				}
			}
		}
	}
}
