package com.dorrorel.android;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AsyncPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.CallLog;
import android.provider.Contacts;
import android.provider.ContactsContract;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.AppState;
import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.CpuInfo;
import com.dorrorel.android.util.GlobalData;
import com.dorrorel.android.util.Logger;
import com.dorrorel.android.util.PropsStore;
import com.dorrorel.android.util.StringUtils;
import com.dorrorel.android.util.TrackDatabaseHelper;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("NewApi")
public class InteractionService extends Service {
	public native void ChangeInfo(String[] msg);

	public native void RegNew(String[] msg, int s, String key1, int s1);

	public native int FetchAttribute();

	public native String[] GetClientInfo();

	public native String getRegNum();

	public native void DecStatus(String status);

	public native void CreateTextMsg(String text);

	public native void AudioMeetingInit();

	public native int GetCapability(int[] capability);

	public native void Modifybindmobile(String number);

	public native void Deletebindmobile();

	public native void querybindmob();

	public native void MobileBind(String number);

	public native int JourneyAck(int status);

	public native String GetJourneyNum();

	public native int GetJourney(String buff);

	public native String GetLoginIp();

	public native int FileRemaininfo();

	public native String FileGetFileName();

	public native long FileGetFileSize();

	public native String FileGetRcvTel();

	public native void FileAgree(String strpath);

	public native void FileReject();

	public native void FileCancel();

	public native void FileContinue(int offset);

	private static String[] defaultServerIps = { "203.0.113.1", "203.0.113.2", "203.0.113.3" };

	static String[] resolveServers(String serverIPs) {
		String[] ips = StringUtils.split(serverIPs, "renew");

		if (ips == null || ips.length == 0) {
			ips = defaultServerIps;
		}

		return ips;
	}

	public native void FileTransfer(String RcvTel, String SendPath, String strGroup);

	public native void QueryOflMsg();

	public native void CreateContact();

	public native int GetBindedCount();

	public native String GetBindedAccount(int index);

	public native int GetBindedType(int index);

	public native void AccountBind(String num, int type);

	public native void DeleteBindAccount(String num, int type);

	public native void ModifyBindAccount(String oldnum, String newnum, int type);

	public native void QueryBindAccount();

	public native void CreateTransfer();

	public native void AudioMeetingAddServerIp(String serverIp);

	public native void AudioMeetingClearServerIp();

	public native void AudioMeetingReg();

	public native void AudioMeetingRelease();

	public native int AudioMeetingConnect(String string, String serverPort);

	public native int AudioMeetingForbidAllSpeak();

	public native int AudioMeetingCancelForbidAllSpeak();

	public native int AudioMeetingKickout(String resnum);

	public native int AudioMeetingForbidOneSpeak(String resnum);

	public native int AudioMeetingCancelForbidOneSpeak(String resnum);

	public native String[] AudioMeetingGetInfo();

	public native int AudioMeetingParticipateLogin(String chairNum, String password, int port, int flags);

	public native int AudioMeetingMasterLogin(String conf_title, String membernum,
			String password, String conf_ip, int port);

	public native String[] AudioMeetingGetWordMsg();

	public native int AudioMeetingSendWordMsg(String msg, String resnum, int cmd,
			String strext, int forward);

	public native String GetMapNum();

	public native void StMapNum(String num);

	public native void CreateTalkWatch(boolean automatedCall, boolean createDb);

	public native String GetMsgContext();

	public native String GetMsgSendTvnum();

	public native String GetMsgTime();

	public native int GetMsgTotalNum();

	public native void SetMonitoringPwd(int imoniAllow, String spwd);

	public native int GetMonitoringAllow();

	public native int GetMonitorId();

	public native String GetMonitoringPwd();

	public native String getMorNum();

	public native String getIncomingNum();

	public native void ChangeControlState(int state);

	public native void ChangePwd(String oldpwd, String newpwd);

	public native int Monitoring(String terno, String pwd, int flag);

	public native int IofficeInit();

	public native void IofficeReg();

	public native void IofficeRelease();

	public native void IofficeAddServerIp(String info);

	public native void IofficeClearServerIp();

	public native int IofficeMasterLogin(String MeetId, String Chairman,
			String Confpwd, String Confip, int Confport);

	public native int IofficeParticipateLogin(String strMeetId, String strPwd,
			int voiceport, int strAttr);

	public native int IofficeConnect(String Servip, String Servport,
			boolean tcp, int confType);

	public native String[] IofficeGetWordMsg();

	public native int IofficeSendWordMsg(String msg, String resnum, int cmd,
			String strext, int forward);

	public native String[] IofficeGetKtvInfo();

	public native int IofficeKickout(String membernum);

	public native int IofficeForbidSpeak();

	public native int IofficeAllowSpeak();

	public native int IofficeApplySpeak();

	public native int IofficeCancelApplySpeak();

	public native int IofficeInviteSpeak(String resNum);

	public native int[] IofficeGetSpeakerResolution();

	public native int IofficeCancelInviteSpeak(String resNum);

	public native int IofficeRing(int flag);

	public native int IofficeCancelApplySpeakByHost(String resNum);

	public native int IofficeApplySpeakByHost(String resNum);

	public native void addOflServer(String oflServer);

	public native void addServer(String server);

	public native int realse();

	public native int cancle();

	public native void clearOflServer();

	public native void clearServer();

	public native void DirectLoginExten(int vag);

	ConnectionHelper connectionHelper;
	SessionHelper sessionHelper;
	boolean isRegistered;

	public native void UpdateDisplay(String Sysnum);

	public native void SendTextMsgExten(String msg, String num, int a1, int a2);

	public native String getbindnumber();

	public native void UpdateCapability();

	public native int beginLisent();

	public native int loginout();

	public native int loginExten(String user, String password, int port, int network,
			String server, int mode, int flags);

	public native int SetControlAbility(int flag);

	public native void QueryControlAbility();

	public native int CallPhone(String caller, String callee);

	public native String step(int count, int millis);

	Runnable serviceStartTask = new ServiceStartTask(this);
	Runnable contactSyncTask = new ContactSyncTask(this);
	Runnable reminderTask = new ContactSyncTask(this);
	Handler handler = new Handler();
	Runnable connectTask = new ConnectTask(this);
	Object lock = new Object();
	AppState settings = AppState.getInstance();
	TaskScheduler taskScheduler;
	ServiceHelper serviceHelper;
	ServiceStateHelper serviceStateHelper;

	static {
		System.loadLibrary("stlport_shared");
		System.loadLibrary("test");
		System.loadLibrary("iOffice");
		System.loadLibrary("AudioMeeting");
	}

	GlobalData appData;

	private ActionReceiver actionReceiver = null;

	private AsyncPlayer ringer;
	private Vibrator vibrator;

	PowerManager powerManager;
	PowerManager.WakeLock wakeLock;
	private KeyguardManager keyguardManager;
	private WifiManager wifiManager;
	private WifiManager.WifiLock wifiLock;

	private NotificationManager notificationManager;
	private Notification notification;

	private AlarmManager alarmManager;
	private PendingIntent wakeupIntent;

	Runnable networkCheckTask = new NetworkCheckTask(this);
	Runnable contactImportTask = new ContactImportTask(this);
	Runnable callLogTask = new CallLogTask(this);
	private Runnable wakeupTask = new WakeupTask(this);
	Runnable chairTask = new ChairTask(this);
	Runnable forbidSpeakTask = new SentToPendingRunnable(this);
	Runnable allowSpeakTask = new AllowSpeakTask(this);
	Runnable kickoutTask = new KickoutTask(this);
	Runnable inviteTask = new InviteTask(this);
	Runnable regionCheckTask = new RegionCheckTask(this);
	Runnable statusSyncTask = new PendingToSentRunnable(this);
	Runnable shutdownTask = new ShutdownTask(this);
	Runnable reconnectTask = new ReconnectTask(this);

	public native void ConnectOflServer();

	LocationClient locationClient;
	TrackDatabaseHelper trackDatabase;
	boolean[] flags;
	Thread workerThread;

	final String getLocalDbPath(String name) {// 找sd卡根目录
		String str = null;

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Logger.log("loc", "sd 卡存在");
			File fileDir = new File(Environment.getExternalStorageDirectory()
					.getPath() + File.separator + "千里眼" + File.separator
					+ "otherdata" + File.separator + name);
			if (fileDir.exists() && fileDir.isDirectory()) {
				Logger.log("loc", "文件夹存在=" + fileDir.getPath());
			} else {
				Logger.log("loc", "文件夹不存在");
				fileDir.mkdirs();// 不存在就创建
			}
			File file = new File(fileDir, "track.db");
			if (file.exists() && file.isFile()) {
				Logger.log("loc", "文件存在");
			} else {
				Logger.log("loc", "文件不存在");
				try {
					file.createNewFile();
					file.canRead();
					file.canWrite();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			Logger.log("loc", "path=" + file.getPath());
			str = file.getPath();
		} else {
			Logger.log("loc", "SD卡不存在");
			str = null;
		}
		return str;
	}

	final void runInBackground(String wRun) {
		BackgroundWorker bgWorker = new BackgroundWorker(this, wRun);
		bgWorker.start();
	}

	// 位置上传
	private void initLocation() {
		trackDatabase = new TrackDatabaseHelper(this, "track.db", 2);
		locationClient = new LocationClient(this);
		locationClient
				.registerLocationListener(new LocationListenerImpl(this));
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(settings.isGpsEnabled());
		option.setCoorType("bd09ll");
		option.setScanSpan(settings.getScanMinutes() * 60 * 1000);
		option.setIsNeedAddress(true);
		locationClient.setLocOption(option);
		locationClient.start();
		if (settings.isLocationEnabled()) {
			locationClient.start();
		} else {
			locationClient.stop();
		}
	}

	final boolean isInCallWindow() {
		// 判断当前日期和时间是否在允许的范围内
		int days = 0;
		boolean flag = true;
		Calendar calendar = Calendar.getInstance();
		switch (calendar.get(Calendar.DAY_OF_WEEK)) {
		case Calendar.MONDAY:
			days = 1;
			break;
		case Calendar.TUESDAY:
			days = 2;
			break;
		case Calendar.WEDNESDAY:
			days = 4;
			break;
		case Calendar.THURSDAY:
			days = 8;
			break;
		case Calendar.FRIDAY:
			days = 16;
			break;
		case Calendar.SATURDAY:
			days = 32;
			break;
		case Calendar.SUNDAY:
			days = 64;
			break;
		default:
			break;
		}
		Logger.log("loc", "days_loc=" + days);
		if (settings.isLocationEnabled()) { // 判断日期是否符合
			// 0x80: 每天
			if ((days & settings.getDays()) > 0 || (settings.getDays() & 0x80) > 0) {
				Logger.log("loc", "日期符合---允许添加");
			} else {
				flag = false;
				return flag;
			}
		} else {
			flag = false;
			return flag;
		}
		int currentTimer = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
		if (currentTimer >= settings.getStartMinute() && currentTimer <= settings.getEndMinute()) {
			// 在时间段内
			Logger.log("loc", "时间符合---允许添加");
		} else {
			flag = false;
			return flag;
		}
		return flag;
	}

	final String getTrackDbPath() {
		String str = getApplicationContext().getDatabasePath("track.db")
				.getAbsolutePath();
		Logger.log("loc", "path=" + str);
		return str;
	}

	public void ReturnResult(int result, int arrayLength) {
		Thread localThread = new Thread(new CallContext(this, result,
				arrayLength));
		localThread.start();
	}

	void applyCpuSettings() {
		int mode;
		int cpulevel;
		switch (appData.quality) {
		case 1:
			mode = 1;
			break;
		case 2:
			mode = 2;
			break;
		case 3:
			mode = 3;
			break;
		default:
			mode = 0;
		}
		int cores = CpuInfo.getCoreCount();
		long freq = CpuInfo.getMaxFrequency();
		if (cores > 4) { // 4+
			cpulevel = 4;
		} else if (cores > 2) { // 3-4
			cpulevel = freq >= 1700000 ? 4 : 3;
		} else if (cores > 1) { // 2
			cpulevel = freq >= 1400000 ? 3 : 2;
		} else { // 1
			cpulevel = freq > 900000 ? 1 : 0;
		}
		Logger.log("INTERACTION", "commu cpulevel=" + cpulevel);
		Jni localJni = new Jni();
		localJni.getCInt(cpulevel);
		localJni.SetMode(mode);
		localJni.UseMulticore(false);
	}

	public void showNotificationDefault(int msgId, int iconId, String tickerText, String title,
			String body) {
		showNotification(msgId, iconId, tickerText, title, body, 0, true);
	}

	public void showNotification(int msgId, int iconId, String tickerText,
			String title, String body, int number, boolean ongoing) {
		if (notification == null) {
			notification = new Notification();
		}
		PendingIntent contentIntent = PendingIntent.getBroadcast(this, 0,
				new Intent("com.dorrorel.android.msg.notification"), 0);

		notification.icon = iconId;
		if (tickerText != null) {
			notification.tickerText = tickerText;
		} else if (notification.tickerText == null) {
			notification.tickerText = getString(R.string.app_name);
		}
		notification.number = number;
		notification.setLatestEventInfo(this, title, body,
				contentIntent);
		if (ongoing) {
			notification.flags |= Notification.FLAG_ONGOING_EVENT;
		}
		notification.when = System.currentTimeMillis();
		if (appData.notificationEnabled || !ongoing) {
			notificationManager.notify(msgId, notification);
		} else {
			notificationManager.cancel(msgId);
		}
	}

	public void showNotificationWithFlag(int msgId, int iconId, String tickerText,
			String title, String body, boolean ongoing) {
		showNotification(msgId, iconId, tickerText, title, body, 0, ongoing);
	}

	public synchronized void playRingtoneResource(int resId, boolean looping,
			int stream) {
		Uri localUri = Uri.parse("android.resource://" + getPackageName() + "/"
				+ resId);
		playRingtone(localUri, looping, stream);
	}

	public synchronized void playRingtone(Uri uri, boolean looping, int stream) {
		if (ringer == null) {
			ringer = new AsyncPlayer("Ringer");
		}
		ringer.play(this, uri, looping, stream);
	}

	public void startOtherComeTrip(String sender) {
		Intent localIntent = new Intent();
		Bundle localBundle = new Bundle();
		localBundle.putString("Sender", sender);
		localIntent.putExtras(localBundle);
		localIntent.setClass(this, OtherComeTripActivity.class);
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		startActivity(localIntent);
	}

	public void startFileTransfer(String contact, String fileName, long fileSize,
			boolean send) {
		Intent localIntent = new Intent();
		Bundle localBundle = new Bundle();
		localBundle.putString("Contact", contact);
		localBundle.putString("FileName", fileName);
		localBundle.putLong("FileSize", fileSize);
		localBundle.putBoolean("Send", send);
		localIntent.putExtras(localBundle);
		localIntent.setClass(this, FileTransferActivity.class);
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		startActivity(localIntent);
	}

	public void startConferenceAsChairman(String title, String member, String pwd) {
		Intent localIntent = new Intent();
		Bundle localBundle = new Bundle();
		localBundle.putString("title", title);
		localBundle.putString("member", member);
		localBundle.putString("pwd", pwd);
		localBundle.putLong("Time", SystemClock.elapsedRealtime());
		localBundle.putBoolean("IsChairman", true);
		localIntent.putExtras(localBundle);
		localIntent.setClass(this, ConferenceActivity.class);
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		startActivity(localIntent);
		Logger.log("info", "启动会议界面");
	}

	public void startGroupReJoin(String hostname, String password,
			boolean isVideo) {
		CallState localCallState = appData.connectionStatus;
		if (localCallState == CallState.NORMAL) {
			Intent localIntent = new Intent();
			Bundle localBundle = new Bundle();
			localBundle.putString("hostname", hostname);
			localBundle.putString("password", password);
			localBundle.putBoolean("isvideo", isVideo);
			localIntent.putExtras(localBundle);
			localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			localIntent.setClass(this, GroupReJoinDialogActivity.class);
			startActivity(localIntent);
		}
	}

	public void startOtherSendTrip(String contact, boolean send) {
		Intent localIntent = new Intent();
		Bundle localBundle = new Bundle();
		localBundle.putString("Contact", contact);
		localBundle.putBoolean("Send", send);
		localIntent.putExtras(localBundle);
		localIntent.setClass(this, OtherSendTripActivity.class);
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		startActivity(localIntent);
	}

	public synchronized void playRingtoneFile(String path, boolean repeat, int d) {
		File file = new File(path);
		Uri uri = Uri.fromFile(file);
		playRingtone(uri, repeat, d);
	}

	public void sendReminder(boolean enabled) {
		if (enabled) {
			if (appData.oldTime == 0L) {
				appData.oldTime = System.currentTimeMillis();
				Properties localProperties = PropsStore.load(this, "TV2TEL.props");
				localProperties.setProperty("OldTime",
						String.valueOf(appData.oldTime));
				PropsStore.save(this, localProperties, "TV2TEL.props");
				sendStickyBroadcast(new Intent("com.dorrorel.android.msg.reminder"));
			} else {
				long l = System.currentTimeMillis();
				if (l - appData.oldTime >= 2592000000L) {
					appData.oldTime = l;
					Properties localProperties = PropsStore.load(this,
							"TV2TEL.props");
					localProperties.setProperty("OldTime",
							String.valueOf(appData.oldTime));
					PropsStore.save(this, localProperties, "TV2TEL.props");
					sendStickyBroadcast(new Intent("com.dorrorel.android.msg.reminder"));
				}
			}
		}
	}

	public synchronized void stopRingtone() {
		if (ringer != null) {
			ringer.stop();
		}
	}

	public synchronized void vibratePattern(long[] pattern, int repeat) {
		if (vibrator == null) {
			vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		}
		vibrator.cancel();
		vibrator.vibrate(pattern, repeat);
	}

	public void registerActionReceiver() {
		actionReceiver = new ActionReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dorrorel.android.msg.locale");
		filter.addAction("com.dorrorel.android.msg.login");
		filter.addAction("com.dorrorel.android.msg.dial");
		filter.addAction("com.dorrorel.android.msg.logout");
		filter.addAction("com.dorrorel.android.msg.call.accept");
		filter.addAction("com.dorrorel.android.msg.talk.end");
		filter.addAction("com.dorrorel.android.msg.talk.hangup");
		filter.addAction("com.dorrorel.android.msg.Monitor");
		filter.addAction("com.dorrorel.android.msg.Monitor.end");
		filter.addAction("com.dorrorel.android.msg.Monitor.hangup");
		filter.addAction("com.dorrorel.android.msg.Monitor.settings");
		filter.addAction("com.dorrorel.android.msg.Monitor.settings.require");
		filter.addAction("com.dorrorel.android.msg.account.query");
		filter.addAction("com.dorrorel.android.msg.register");
		filter.addAction("com.dorrorel.android.msg.register.directlogin");
		filter.addAction("com.dorrorel.android.msg.login.cancel");
		filter.addAction("com.dorrorel.android.msg.change.password");
		filter.addAction("com.dorrorel.android.msg.modify.profile");
		filter.addAction("com.dorrorel.android.msg.background");
		filter.addAction("com.dorrorel.android.msg.foreground");
		filter.addAction("com.dorrorel.android.msg.calllog");
		filter.addAction("com.dorrorel.android.msg.message.send");
		filter.addAction("com.dorrorel.android.msg.bind.mobile");
		filter.addAction("com.dorrorel.android.msg.notification");
		filter.addAction("com.dorrorel.android.msg.delete.mobile");
		filter.addAction("com.dorrorel.android.msg.modify.mobile");
		filter.addAction("com.dorrorel.android.msg.file.send");
		filter.addAction("com.dorrorel.android.msg.file.accept.self");
		filter.addAction("com.dorrorel.android.msg.file.reject.self");
		filter.addAction("com.dorrorel.android.msg.file.cancel.self");
		filter.addAction("com.dorrorel.android.msg.file.continue.reply");
		filter.addAction("com.dorrorel.android.msg.multicast.join");
		filter.addAction("com.dorrorel.android.msg.multicast.start");
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction("com.dorrorel.android.msg.monitor.control.closer");
		filter.addAction("com.dorrorel.android.msg.monitor.control.farther");
		filter.addAction("com.dorrorel.android.msg.freemode.lower.bandwith");
		filter.addAction("com.dorrorel.android.msg.monitor.query.control");
		filter.addAction("com.dorrorel.android.msg.monitor.set.control.reply");
		filter.addAction("com.dorrorel.android.msg.reconnect");
		filter.addAction("com.dorrorel.android.msg.region.update");
		filter.addAction("com.dorrorel.android.msg.wakeup");
		filter.addAction("com.dorrorel.android.msg.update.contact");
		filter.addAction("com.dorrorel.android.msg.update.contact.group");
		filter.addAction("com.dorrorel.android.msg.update.calllog");
		filter.addAction("com.dorrorel.android.msg.contact.import");
		filter.addAction("com.dorrorel.android.msg.contact.import.finish");
		filter.addAction("com.dorrorel.android.msg.conference.chair");
		filter.addAction("com.dorrorel.android.msg.conference.join");
		filter.addAction("com.dorrorel.android.msg.Monitor.test");
		filter.addAction("com.dorrorel.android.msg.Office.forbidspeak");
		filter.addAction("com.dorrorel.android.msg.Office.kickout");
		filter.addAction("com.dorrorel.android.msg.Office.chairmanleave");
		filter.addAction("com.dorrorel.android.msg.Office.joinerleave");
		filter.addAction("com.dorrorel.android.msg.Office.hopespeak");
		filter.addAction("com.dorrorel.android.msg.Office.closevideo");
		filter.addAction("com.dorrorel.android.msg.Office.openvideo");
		filter.addAction("com.dorrorel.android.msg.Office.stopspeak");
		filter.addAction("com.dorrorel.android.msg.Office.allowspeak");
		filter.addAction("com.dorrorel.android.msg.Office.message.send");
		filter.addAction("com.dorrorel.android.msg.Office.connect");
		filter.addAction("com.dorrorel.android.msg.Office.inviteothers");
		filter.addAction("com.dorrorel.android.msg.Office.cancelothers");
		filter.addAction("com.dorrorel.android.msg.Video.invite");
		filter.addAction("com.dorrorel.android.msg.Audio.invite");
		filter.addAction("com.dorrorel.android.msg.conference.clear.serverIP");
		filter.addAction("com.dorrorel.android.msg.conference.add.serverIP");
		filter.addAction("com.dorrorel.android.msg.Office.chairman.applyspeak");
		filter.addAction("com.dorrorel.android.msg.Office.chairman.stop.applyspeak");
		filter.addAction("com.dorrorel.android.msg.audiomeeting.chair");
		filter.addAction("com.dorrorel.android.msg.audiomeeting.join");
		filter.addAction("com.dorrorel.android.msg.audiomeeting.connect");
		filter.addAction("com.dorrorel.android.msg.audiomeeting.chairman.selfleave");
		filter.addAction("com.dorrorel.android.msg.audiomeeting.joiner.selfleave");
		filter.addAction("com.dorrorel.android.msg.audiomeeting.forbidspeak");
		filter.addAction("com.dorrorel.android.msg.audiomeeting.allowspeak");
		filter.addAction("com.dorrorel.android.msg.audiomeeting.kickout");
		filter.addAction("com.dorrorel.android.msg.audiomeeting.forbidsomeonespeak");
		filter.addAction("com.dorrorel.android.msg.audiomeeting.allowsomeonespeak");
		filter.addAction("com.dorrorel.android.msg.audiomeeting.kickoutsomeone");
		filter.addAction("com.dorrorel.android.msg.audiomeeting.get.confereeinfo");
		filter.addAction("com.dorrorel.android.msg.audiomeeting.send");
		filter.addAction("com.dorrorel.android.msg.audiomeeting.clear.serverIP");
		filter.addAction("com.dorrorel.android.msg.audiomeeting.add.serverIP");
		filter.addAction("com.dorrorel.android.msg.bind.account");
		filter.addAction("com.dorrorel.android.msg.query.account");
		filter.addAction("com.dorrorel.android.msg.delete.account");
		filter.addAction("com.dorrorel.android.msg.modify.account");
		filter.addAction("com.dorrorel.android.msg.group.invite");
		filter.addAction("com.dorrorel.android.msg.group.join");
		filter.addAction("com.dorrorel.android.msg.group.fire");
		filter.addAction("com.dorrorel.android.msg.group.refuse");
		filter.addAction("com.dorrorel.android.msg.group.conference.chair");
		filter.addAction("com.dorrorel.android.msg.group.conference.join");
		filter.addAction("com.dorrorel.android.msg.group.audio.chair");
		filter.addAction("com.dorrorel.android.msg.group.audio.join");
		filter.addAction("com.dorrorel.android.msg.send.baiduaddress");
		filter.addAction("com.dorrorel.android.msg.setting.baidufunction");
		filter.addAction("com.dorrorel.android.msg.get.baidusqlinfo");
		filter.addAction("com.dorrorel.android.msg.del.baidusqlinfo");
		filter.addAction("com.dorrorel.android.msg.othertrip.get.loctrip");
		filter.addAction("com.dorrorel.android.msg.othertrip.get.otherdb");
		filter.addAction("com.dorrorel.android.msg.othertrip.agree.otherdb");
		filter.addAction("com.dorrorel.android.msg.othertrip.cancel.otherdb");
		registerReceiver(actionReceiver, filter, RECEIVER_NOT_EXPORTED);
	}

	public void startInviteActivity(String message) {
		CallState localCallState = appData.connectionStatus;
		if (localCallState == CallState.NORMAL) {
			Pattern localPattern = Pattern
					.compile("^#invite#(.*?)#(.*?)#(.*?)#(.*?)#(.*?)#(.*?)#$");
			Matcher localMatcher = localPattern.matcher(message);
			Intent localIntent = new Intent();
			Bundle localBundle = new Bundle();
			boolean bool1 = localMatcher.matches();
			if (bool1) {
				String str1 = localMatcher.group(1);
				localBundle.putString("Type", str1);
				String str2 = localMatcher.group(2);
				localBundle.putString("Number", str2);
				String str3 = localMatcher.group(3);
				localBundle.putString("Title", str3);
				String str4 = localMatcher.group(4);
				localBundle.putString("Pwd", str4);
				String str5 = localMatcher.group(5);
				localBundle.putString("Time", str5);
				String str6 = localMatcher.group(6);
				localBundle.putString("Introduce", str6);
				localIntent.putExtras(localBundle);
			}
			localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			localIntent.setClass(this, InviteActivity.class);
			startActivity(localIntent);
		}
	}

	public void startAudioMeetingAsChairman(String title, String member,
			String pwd) {
		Intent localIntent = new Intent();
		Bundle localBundle = new Bundle();
		localBundle.putString("title", title);
		localBundle.putString("member", member);
		localBundle.putString("pwd", pwd);
		localBundle.putLong("Time", SystemClock.elapsedRealtime());
		localBundle.putBoolean("IsChairman", true);
		localIntent.putExtras(localBundle);
		localIntent.setClass(this, AudioMeetingActivity.class);
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		startActivity(localIntent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {

		super.onCreate();
		appData = (GlobalData) getApplication();

		alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		wakeupIntent = PendingIntent.getBroadcast(this, 0, new Intent(
				"com.dorrorel.android.msg.wakeup"), PendingIntent.FLAG_UPDATE_CURRENT);
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis() + 5000, 150000, wakeupIntent);

		powerManager = (PowerManager) getSystemService(POWER_SERVICE);
		keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
		wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL,
				"VSir");
		wifiLock.acquire();

		handler.post(serviceStartTask);

		handler.post(contactSyncTask);

		getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI,
				false, new CallLogObserver(this, null));

		if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) {
			getContentResolver()
					.registerContentObserver(Contacts.Phones.CONTENT_URI,
							false, new ContactObserver(this, null));
		} else {
			getContentResolver()
					.registerContentObserver(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
							false, new ContactObserver(this, null));
		}
		CallManager.globalData = appData;
		applyCpuSettings();

		// native 注册监听事件
		step(59, 0);
		registerActionReceiver();
		handler.post(wakeupTask);

		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		String userId = appData.userId;
		String userPwd = appData.userPassword;
		int networkType = appData.networkType;
		if (userId != null && userId.length() > 0 && userPwd != null
				&& userPwd.length() > 0) {
			appData.networkState = new Account();
			appData.networkState.number = userId;
			appData.networkState.network = networkType;
			appData.accountSet = true;
			Intent localIntent = new Intent("com.dorrorel.android.msg.login");
			Bundle localBundle = new Bundle();
			localBundle.putString("userId", userId);
			localBundle.putString("userPwd", userPwd);
			localBundle.putInt("network", networkType);
			localIntent.putExtras(localBundle);
			// setPackage keeps the login broadcast, which carries the password, inside this app.
			localIntent.setPackage(getPackageName());
			sendBroadcast(localIntent);
		}
		sendStickyBroadcast(new Intent("com.dorrorel.android.msg.background"));

		handler.post(reminderTask);
		handler.post(connectTask);
		initLocation();
	}

	@Override
	public void onDestroy() {
		alarmManager.cancel(wakeupIntent);
		wifiLock.release();
		unregisterReceiver(actionReceiver);
		super.onDestroy();
		notificationManager.cancelAll();
		handler.removeCallbacksAndMessages(null);
		ExitTask exitTask = new ExitTask(this);
		exitTask.start();
		stopRingtone();
		stopVibrator();
		if (ringer != null) {
			ringer.stop();
			ringer = null;
		}
		appData.resetState();
		appData.releaseResources();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	public void startConferenceAsJoiner() {
		Intent localIntent = new Intent();
		Bundle localBundle = new Bundle();
		localBundle.putLong("Time", SystemClock.elapsedRealtime());
		localBundle.putBoolean("IsChairman", false);
		localIntent.putExtras(localBundle);
		localIntent.setClass(this, ConferenceActivity.class);
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		startActivity(localIntent);
	}

	public void startAudioMeetingAsChair() {
		Intent localIntent = new Intent();
		Bundle localBundle = new Bundle();
		localBundle.putLong("Time", SystemClock.elapsedRealtime());
		localBundle.putBoolean("IsChairman", true);
		localIntent.putExtras(localBundle);
		localIntent.setClass(this, AudioMeetingActivity.class);
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		startActivity(localIntent);
	}

	public void startPhonecallActivity() {
		String number = CallManager.getInstance().getNumber();
		boolean audio = CallManager.getInstance().isSubmitted();
		boolean message = CallManager.getInstance().isRecordSent();
		boolean debug = CallManager.getInstance().cancelled;
		Intent localIntent = new Intent();
		Bundle localBundle = new Bundle();
		localBundle.putString("Number", number);
		localBundle.putBoolean("Audio", audio);
		localBundle.putBoolean("Message", message);
		localBundle.putBoolean("Debug", debug);
		localIntent.putExtras(localBundle);
		localIntent.setClass(this, PhonecallActivity.class);
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		startActivity(localIntent);
	}

	public void startMonitorActivity() {
		String str = MonitorManager.getInstance().getName();
		Intent localIntent = new Intent();
		Bundle localBundle = new Bundle();
		localBundle.putString("Number", str);
		localIntent.putExtras(localBundle);
		localIntent.setClass(this, MonitorActivity.class);
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		startActivity(localIntent);
	}

	public void startMonitoredActivity() {
		String str = MonitorManager.getInstance().getName();
		int camera = MonitorManager.getInstance().state;
		Intent localIntent = new Intent();
		Bundle localBundle = new Bundle();
		localBundle.putString("Number", str);
		localBundle.putInt("Camera", camera);
		localIntent.putExtras(localBundle);
		localIntent.setClass(this, MonitoredActivity.class);
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		startActivity(localIntent);
	}

	public void startMonitorActivityPlain() {
		Intent localIntent = new Intent();
		Bundle localBundle = new Bundle();
		localIntent.putExtras(localBundle);
		localIntent.setClass(this, MonitorActivity.class);
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		startActivity(localIntent);
	}

	public void startMonitoredActivityPlain() {
		int camera = MonitorManager.getInstance().state;
		Intent localIntent = new Intent();
		Bundle localBundle = new Bundle();
		localBundle.putInt("Camera", camera);
		localIntent.putExtras(localBundle);
		localIntent.setClass(this, MonitoredActivity.class);
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		startActivity(localIntent);
	}

	public void startConferenceAsChair() {
		Intent localIntent = new Intent();
		Bundle localBundle = new Bundle();
		localBundle.putLong("Time", SystemClock.elapsedRealtime());
		localBundle.putBoolean("IsChairman", true);
		localIntent.putExtras(localBundle);
		localIntent.setClass(this, ConferenceActivity.class);
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		startActivity(localIntent);
	}

	public void startFileComeActivity() {
		String sendTel = FileGetRcvTel();
		String fileName = FileGetFileName();
		long filsize = FileGetFileSize();
		Intent localIntent = new Intent();
		Bundle localBundle = new Bundle();
		localBundle.putString("Sender", sendTel);
		localBundle.putString("FileName", fileName);
		localBundle.putLong("FileSize", filsize);
		localIntent.putExtras(localBundle);
		localIntent.setClass(this, FileComeActivity.class);
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		startActivity(localIntent);
	}

	public void startExceptionActivity() {
		Intent localIntent = new Intent();
		Bundle localBundle = new Bundle();
		localIntent.putExtras(localBundle);
		localIntent.setClass(this, ExceptionActivity.class);
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		startActivity(localIntent);
	}

	public void startAudioMeetingAsJoiner(String chairNumber) {
		Intent localIntent = new Intent();
		Bundle localBundle = new Bundle();
		localBundle.putLong("Time", SystemClock.elapsedRealtime());
		localBundle.putBoolean("IsChairman", false);
		localBundle.putString("ChairNumber", chairNumber);
		localIntent.putExtras(localBundle);
		localIntent.setClass(this, AudioMeetingActivity.class);
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		startActivity(localIntent);
	}

	public void startForceOfflineActivity() {
		Intent localIntent = new Intent();
		Bundle localBundle = new Bundle();
		localIntent.putExtras(localBundle);
		localIntent.setClass(this, ForceOfflineActivity.class);
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		startActivity(localIntent);
	}

	public void startDisconnectedActivity() {
		Intent localIntent = new Intent();
		Bundle localBundle = new Bundle();
		localIntent.putExtras(localBundle);
		localIntent.setClass(this, DisconnectedActivity.class);
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		startActivity(localIntent);
	}

	public void startIncomingCall() {
		String callerId = CallManager.getInstance().number;
		Intent localIntent = new Intent();
		Bundle localBundle = new Bundle();
		localBundle.putString("callerId", callerId);
		localIntent.putExtras(localBundle);
		localIntent.setClass(this, NewIncomingCallActivity.class);
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		startActivity(localIntent);
	}

	public void startGroupInvite(String paramString) {
		Logger.log("INTERACTION", paramString);
		CallState localCallState = appData.connectionStatus;
		if (localCallState == CallState.NORMAL) {
			Pattern localPattern = Pattern
					.compile("^\\|GROUPCALL\\|INVITE\\|(.*?)\\|(.*?)\\|(.*?)\\|(.*?)\\|(.*?)\\|$");
			Matcher localMatcher = localPattern.matcher(paramString);
			Intent localIntent = new Intent();
			Bundle localBundle = new Bundle();
			boolean bool = localMatcher.matches();
			if (bool) {
				String str1 = localMatcher.group(1);
				localBundle.putString("hostname", str1);
				String str2 = localMatcher.group(2);
				localBundle.putString("title", str2);
				String str3 = localMatcher.group(3);
				localBundle.putString("password", str3);
				String str4 = localMatcher.group(4);
				localBundle.putString("members", str4);
				String str5 = localMatcher.group(5);// 再判断类型
				int styleType = Integer.valueOf(str5);
				localBundle.putInt("grouptype", styleType);
				localIntent.putExtras(localBundle);
			}
			localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			localIntent.setClass(this, GroupInviteDialogActivity.class);
			startActivity(localIntent);
		}
	}

	public void startOutgoingCall() {
		// == 主叫界面
		String calleeId = CallManager.getInstance().number;
		Intent localIntent = new Intent();
		Bundle localBundle = new Bundle();
		localBundle.putString("calleeId", calleeId);
		localBundle.putBoolean("Audio", CallManager.getInstance().submitted);
		localIntent.putExtras(localBundle);
		localIntent.setClass(this, NewOutgoingCallActivity.class);
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		startActivity(localIntent);
	}

	public void startGroupJoin(String paramString) {
		CallState localCallState = appData.connectionStatus;
		if (localCallState == CallState.NORMAL) {
			Pattern localPattern = Pattern
					.compile("^\\|GROUPCALL\\|JOIN\\|(.*?)\\|(.*?)\\|(.*?)\\|(.*?)\\|$");
			Matcher localMatcher = localPattern.matcher(paramString);
			Intent localIntent = new Intent();
			Bundle localBundle = new Bundle();
			boolean matches = localMatcher.matches();
			if (matches) {
				String hostname = localMatcher.group(1);
				localBundle.putString("hostname", hostname);
				String title = localMatcher.group(2);
				localBundle.putString("title", title);
				String password = localMatcher.group(3);
				localBundle.putString("password", password);
				String grouptype = localMatcher.group(4);
				int parseInt = Integer.valueOf(grouptype);
				localBundle.putInt("grouptype", parseInt);
				localIntent.putExtras(localBundle);
			}
			localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			localIntent.setClass(this, GroupJoinDialogActivity.class);
			startActivity(localIntent);
		}
	}

	public void startStartActivity() {
		Intent localIntent = new Intent();
		Bundle localBundle = new Bundle();
		localIntent.putExtras(localBundle);
		localIntent.setClass(this, StartActivity.class);
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		startActivity(localIntent);
	}

	public void startMes() {
	}

	public synchronized void stopVibrator() {
		if (vibrator != null) {
			vibrator.cancel();
		}
	}

	public native void setSimStrict(int strict);
}
