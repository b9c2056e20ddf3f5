/*
 * Holds process-wide app state in one Application object: settings read from stored properties,
 * login and call flags, contact, call and message collections, and network probes. onCreate runs
 * loadSettings, which converts the old XML settings file, fills the fields, derives video quality
 * and network type from the CPU and the active connection, and creates the collections. resetState
 * returns session state to logged-out between logins, and releaseResources drops contact and
 * message data. Other code reaches the object through getInstance and holds contactsLock, listLock
 * or trackLock around the collections each one guards.
 */
package com.dorrorel.android.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class GlobalData extends Application {

	// 全局单态
	static GlobalData instance;
	/**
	 * Operator codes tested by isMobileOperatorNetwork; filled once by the static block below.
	 */
	static final Set mobileOperatorCodes = new HashSet();
	/**
	 * Assigned in onCreate only after loadSettings returns, so getAudioManager gives null until
	 * then.
	 */
	AudioManager audioManager;

	// 状态定义
	public Account networkState = Account.NONE;
	public CallState connectionStatus = CallState.OFFLINE;
	public boolean busy = false;
	public boolean stopping = false;
	public int statusCode = 0;

	// 配置设置
	public boolean autoUpdate;
	public boolean autoStart;
	public boolean notificationEnabled;
	/**
	 * Always 0 to 3 after loadSettings: named Dimension settings map directly, otherwise the value
	 * comes from the network generation and CPU rules there.
	 */
	public int quality; // 画质
	public boolean ringerEnabled = true;
	public String ringPath = "";
	public boolean vibratorEnabled = false;
	/**
	 * loadSettings sets -1, 0 or 1 for the three named Orientation values, and 5 for any other
	 * string, including the default.
	 */
	public int orientation; // 方向
	public boolean videoEnabled; // 视频显示
	/**
	 * 0 when the Camera setting is "Back", 1 for anything else, including a missing setting.
	 */
	public int cameraIndex; // 摄像头
	/**
	 * loadSettings always sets 1, whatever the Mode setting holds.
	 */
	public int mode;
	public Locale locale = null;
	public boolean soundEnabled = true;

	public boolean updating = false;
	public boolean animated = true;
	public static int streamType;

	// 状态标记: CallContext 由 GetCapability 设置, 对应的位为0(无此权限)时为true; 各界面的试用检查读它们
	public boolean loggedIn = false; // 呼叫 (0x2)
	public boolean syncing = false; // 监控 (0x10)
	public boolean dialing = false; // 群呼发起 (0x80, 0x200000)
	public boolean callActive = false; // 群呼加入 (0x100, 0x400000)
	public boolean recording = false; // 组播 (0x40)
	public boolean ringing = false; // 会议主持, 语音会议主持提示 (0x100000)
	public boolean registered = false; // 语音会议开始 (0x800000)
	public boolean connecting = false; // 非法用户 (0x2000)
	public boolean hangingUp = false;
	public boolean answered = false;
	public boolean ready = false;
	public boolean connected = false;
	public boolean serviceBound = false; // 文字消息 (capability1 0x1)
	public boolean networkReady = false; // 文件发送 (capability1 0x2)
	public boolean dataLoaded = false; // 视频群呼 (capability1 0x4)
	public boolean timerRunning = false; // 电话群呼 (capability1 0x8)
	public boolean uiVisible;
	public boolean defaultPasswordUsed = false;
	public boolean promptEnabled = false;
	public boolean offlineMode = false;

	private ActivityManager activityManager;

	// 状态变量
	public String lastDeviceId;
	public String pendingNumber = null;
	public String pendingName = null;
	/**
	 * Read from the Network setting, then overwritten in loadSettings from the connection
	 * generation: 3 for generation 1, 2 for 2, and 1 for 3 or 4; no connection or an unknown link
	 * keeps the stored value.
	 */
	public int networkType;

	// 数据列表
	public List channelList;
	public List favoriteList;
	public Map channelMap;
	public List recentList;
	public List scheduleList;
	public Map<String, ContactEntry> contactMap;
	public List pendingCalls = new LinkedList();
	/**
	 * Cleared by resetState together with pendingCalls; as a LinkedHashMap it iterates calls in
	 * insertion order.
	 */
	public Map callsById = new LinkedHashMap();
	public List pendingContacts;

	// 消息队列
	public LinkedList queuedMessages = new LinkedList();
	public LinkedList sentMessages = new LinkedList();

	// 消息缓存
	public Map cacheMap = new HashMap();
	public LinkedList history = new LinkedList();

	public int retryCount;
	public boolean busyFlag = false;
	public boolean stoppingFlag = false;

	// 用户配置
	public String currentUser;
	public String userId;
	public String userPassword;
	public String displayName;
	public boolean rememberPassword;
	public boolean autoLogin;
	public boolean firstRun;
	/**
	 * Kept within 0 to 3 by loadSettings; any stored value outside that range becomes 1.
	 */
	public int skin;
	public boolean needImport;
	public boolean importing;
	public boolean autoTraffic;
	/**
	 * oldTime, lastTime, interval and promotionCode each fall back to 0 when their stored text
	 * does not parse.
	 */
	public long oldTime;
	public long lastTime;
	public int interval;
	public int promotionCode;

	// 同步锁
	public Object contactsLock = new Object();
	public Object callLock = new Object();
	/**
	 * Guards recentList, scheduleList and contactMap while resetState clears them.
	 */
	public Object trackLock = new Object();
	/**
	 * Guards pendingContacts while resetState clears it.
	 */
	public Object listLock = new Object();

	// 消息记录
	public MessageRecord currentSession = null;

	// 地区
	public String defaultRegion = null; // 默认电话号码地区
	public String regionCode = null;
	public String defaultCountry = null; // 默认地区名称 (DefaultCountry)

	// 登录
	public boolean started = false; // StartActivity 已启动
	public int loginMode = 0; // 登录后进入的界面 (StartActivity 的 Next)
	public String loginIp;
	public boolean accountSet = false;
	public boolean loginReady = false;
	public boolean pendingLogin = false;
	public boolean pendingRestart = false;
	public boolean cancelled = false;
	public boolean loggedOut = false;
	public boolean reconnectEnabled = false;
	public boolean reconnecting = false;
	public boolean needsNetworkCheck = false;
	public boolean networkLost = false;
	public boolean pdaDisabled = false;
	public boolean fastMonitorDisabled = false;
	public String defaultServer;
	public int locationMode;

	// 呼叫/会议
	public boolean mappingNumber = false;
	public boolean callPending = false;
	public boolean conferenceMuted = false;
	public boolean audioMeetingMuted = false;
	public boolean multicastMuted = false;
	public String pendingRoom;
	public String pendingPassword;

	// 联系人/消息
	public List contactList = new ArrayList();
	public List phoneContacts = new ArrayList();
	/**
	 * Never created in this class, so releaseResources checks it for null before clearing.
	 */
	public List lastContacts;
	public List messageRecords = new ArrayList();
	public MessageRecord fileRecord;
	public List tripList;
	public int missedCallCount = 0;
	public Map<String, PhoneContactEntry> contact2Map = new HashMap();
	public Map<String, PhoneContactEntry> extraContacts = new HashMap();
	public List phoneList;
	public List statusItems;
	public Map numberCounts = new HashMap();
	public Object conferenceInfo;
	public Object conferenceMembers;

	// 功能限制 (从未赋值)
	public boolean guestMode = false;

	// 界面状态
	public boolean firstShown = false;
	public boolean simpleRegistShown = false;
	public boolean loginScreenOpened = false;
	public boolean joiningConference = false;
	public String lastLoginInput = "";
	public int volume;

	// 初始化
	static {
		// getNetworkType and getNetworkGeneration compare against their own literal codes; only
		// isMobileOperatorNetwork reads this set.
		mobileOperatorCodes.add("46001");
		mobileOperatorCodes.add("46000"); // china mobile
		mobileOperatorCodes.add("46002");
		mobileOperatorCodes.add("46007"); // china mobile
	}

	// 构造函数
	public GlobalData() {
		// Android constructs the Application once per process before any other component, so
		// getInstance returns this object from then on and null only before construction.
		instance = this;
	}

	// 取得全局实例
	public static GlobalData getInstance() {
		return instance;
	}

	// 取得系统绑定的手机号码
	public static String getPhoneNumber(Context context) {
		// Static and uses only the given context; the platform may return null or an empty string
		// when the number is not available from the SIM.
		TelephonyManager manager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return manager.getLine1Number();
	}

	/**
	 * Leaves scheduleList holding exactly one ContactGroup built from 0L and two nulls, creating
	 * the list when it is null; loadSettings and resetState both end with this call.
	 */
	private void resetSchedule() {
		if (scheduleList == null)
			scheduleList = new ArrayList();
		else
			scheduleList.clear();
		scheduleList.add(new ContactGroup(0L, null, null));
	}

	// 加载配置数据
	private synchronized void loadSettings() {
		// Synchronized on this object and called from onCreate. Each missing key takes the default
		// string passed to getProperty, and the stored locale is applied to the base context's
		// resources before the remaining settings are read.
		Properties props;

		// 读取配置文件，旧的XML格式转存为props格式
		File file = new File(getDir("props", 0), "TV2TEL.xml");
		if (file.exists()) {
			props = PropsStore.loadXml(this, "TV2TEL.xml");
			file.delete();
			PropsStore.save(this, props, "TV2TEL.props");
		} else {
			props = PropsStore.load(this, "TV2TEL.props");
		}
		// 删除临时文件
		String tempPath = props.getProperty("Temp", "");
		File tempFile = new File(tempPath);
		if (tempFile.exists()) {
			tempFile.delete();
		}
		// 设置区域信息
		String[] parts = props.getProperty("Locale", "").split(",", -1);
		Locale locale;
		if (parts.length != 2) {
			locale = Locale.getDefault();
			props.setProperty("Locale", String.format("%s,%s",
					locale.getLanguage(), locale.getCountry()));
		} else {
			locale = new Locale(parts[0], parts[1]);
		}
		this.locale = locale;
		// Updating the base context's resources makes string and layout resources resolve for the
		// chosen locale from startup on.
		Configuration config = new Configuration();
		config.locale = locale;
		this.getBaseContext()
				.getResources()
				.updateConfiguration(
						config,
						this.getBaseContext().getResources()
								.getDisplayMetrics());
		// 加载配置信息
		autoUpdate = Boolean.valueOf(props.getProperty("Update", "true"));
		autoStart = Boolean.valueOf(props.getProperty("AutoStart", "true"));
		notificationEnabled = Boolean.valueOf(props.getProperty(
				"Notification", "false"));
		String videoDim = props.getProperty("Dimension", "");
		// An empty or unknown Dimension derives quality from the CPU: more than 4 cores gives 3; 3
		// or 4 cores give 3 at frequency 1700000 or more, else 2; 2 cores give 2 at 1400000 or
		// more, else 1; one core gives 1 only at 9000000 or more. Example: 4 cores at 1500000 give
		// 2. Because autoTraffic is forced true below, that later block recomputes and overrides
		// this value.
		if (videoDim.equals("Phone") || videoDim.equals("Smooth")) {
			quality = 0;
		} else if (videoDim.equals("Tablet") || videoDim.equals("PhoneHiCpu")
				|| videoDim.equals("Clear")) {
			quality = 1;
		} else if (videoDim.equals("HD")) {
			quality = 2;
		} else if (videoDim.equals("HDD")) {
			quality = 3;
		} else {
			int cpus = CpuInfo.getCoreCount();
			long freq = CpuInfo.getMaxFrequency();
			if (cpus > 4) {
				quality = 3; // HDD
			} else if (cpus > 2) {
				if (freq >= 1700000L)
					quality = 3; // HDD
				else
					quality = 2; // HD
			} else if (cpus > 1) {
				if (freq >= 1400000L)
					quality = 2; // HD
				else
					quality = 1;
			} else {
				if (freq >= 9000000L)
					quality = 1;
				else
					quality = 0; // Phone
			}
		}
		ringerEnabled = Boolean.parseBoolean(props
				.getProperty("Ringer", "true"));
		ringPath = props.getProperty("RingPath", "");
		vibratorEnabled = Boolean.parseBoolean(props.getProperty("Vibrator",
				"false"));
		String videoOrt = props.getProperty("Orientation", "Noseneor");
		// 当模式不同时进行更改
		if (videoOrt.equals("Landscape")) {
			orientation = 0;
		} else if (videoOrt.equals("Portrait")) {
			orientation = 1;
		} else if (videoOrt.equals("Unspecified")) {
			orientation = -1;
		} else {
			orientation = 5;
		}
		if (Build.MODEL.equals("MI-ONE")) {
			videoEnabled = false; // MI-ONE 不显示视频
		} else {
			videoEnabled = !props.getProperty("Video", "").equals("Hidden");
		}
		// 摄像头
		if (props.getProperty("Camera", "").equals("Back")) {
			cameraIndex = 0;
		} else {
			cameraIndex = 1;
		}
		// 音频设置
		String soundType = props.getProperty("Sound", "");
		boolean voiceCall = AudioProcessor.isPlayerAvailable2(0);
		// The voice-call stream needs both the "VoiceCall" setting and
		// AudioProcessor.isPlayerAvailable2(0) returning true; either failing selects
		// STREAM_MUSIC.
		if (soundType.equals("VoiceCall") && voiceCall) {
			streamType = AudioManager.STREAM_VOICE_CALL;
		} else {
			streamType = AudioManager.STREAM_MUSIC;
		}
		// 模式
		props.getProperty("Mode", "");
		this.mode = 1;

		// 用户数据
		userId = props.getProperty("UserId", "");
		userPassword = StringUtils.decodePassword(props.getProperty("UserPwd", ""));
		networkType = StringUtils.parseIntOrDefault(props.getProperty("Network", "2"), 10, 2);
		rememberPassword = Boolean.valueOf(props.getProperty("RemPwd", "false"));
		autoLogin = Boolean.valueOf(props.getProperty("AutoLogin", "false"));
		// The device id is not restored from settings; it starts null on each launch.
		lastDeviceId = null;
		firstRun = Boolean.valueOf(props.getProperty("First", "false"));
		defaultPasswordUsed = Boolean.valueOf(props.getProperty(
				"DefaultPassword", "false"));
		promptEnabled = Boolean.valueOf(props.getProperty("isPrompt", "false"));
		autoTraffic = Boolean.valueOf(props.getProperty("AutoTraffic", "true"));
		// Overrides the stored AutoTraffic value, so the block below always runs and replaces
		// networkType and quality.
		autoTraffic = true;
		if (autoTraffic) {
			// 设为自动时获取网络状态和CPU频率
			int gen = getNetworkGeneration();
			int cpus = CpuInfo.getCoreCount();
			long freq = CpuInfo.getMaxFrequency();
			// 网络类型
			if (gen == 1) {
				networkType = 3;
			} else if (gen == 2) {
				networkType = 2;
			} else if (gen == 3) {
				networkType = 1;
			} else if (gen == 4) {
				networkType = 1;
			}
			// 画质选择
			if (gen == 3 || gen == 4) {
				quality = 0; // Phone
			} else if (gen == 2) {
				quality = 1;
			} else if (cpus > 4) {
				quality = 3; // HDD
			} else if (cpus > 2) {
				if (freq >= 1700000L)
					quality = 3; // HDD
				else
					quality = 2; // HD
			} else if (cpus > 1) {
				if (freq >= 1400000L)
					quality = 2; // HD
				else
					quality = 1;
			} else {
				if (freq >= 9000000L)
					quality = 1;
				else
					quality = 0; // Phone
			}
		}
		// 界面样式
		skin = StringUtils.parseIntOrDefault(props.getProperty("Skin", "1"), 10, 1);
		if (skin < 0)
			skin = 1;
		else if (skin > 3)
			skin = 1;
		// 缺省区域
		TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String countryCode = manager.getSimCountryIso();
		if (countryCode == null || countryCode.length() == 0) {
			countryCode = manager.getNetworkCountryIso();
			if (countryCode == null || countryCode.length() == 0) {
				countryCode = Locale.getDefault().getCountry();
			}
		}
		countryCode = StringUtils.getCountryCallingCode(countryCode);
		// 默认中国大陆
		if (countryCode == null || countryCode.length() == 0)
			countryCode = "86";
		defaultRegion = props.getProperty("DefaultRegion", countryCode);
		// 是否需要导入联系人
		needImport = Boolean.valueOf(props.getProperty("NeedImport", "true"));
		String dateTime = props.getProperty("OldTime", "0");
		// Each number is parsed in its own try block, so one malformed value resets only its own
		// field to 0.
		try {
			oldTime = Long.valueOf(dateTime);
		} catch (Exception e) {
			oldTime = 0;
		}
		// 读上次信息
		dateTime = props.getProperty("LastTime", "0");
		try {
			lastTime = Long.valueOf(dateTime);
		} catch (Exception e) {
			lastTime = 0;
		}
		dateTime = props.getProperty("Interval", "0");
		try {
			interval = Integer.valueOf(dateTime);
		} catch (Exception e) {
			interval = 0;
		}
		dateTime = props.getProperty("Promotion", "0");
		try {
			promotionCode = Integer.valueOf(dateTime);
		} catch (Exception e) {
			promotionCode = 0;
		}
		// 取得定位参数
		AppState state = AppState.getInstance();
		state.paused = Boolean.valueOf(props.getProperty("isopen_loc", "false"));
		state.rotation = Integer.valueOf(props.getProperty("interval_loc", "30"));
		state.fullscreen = Boolean.valueOf(props.getProperty("isgps_loc", "true"));
		state.screenWidth = Integer.valueOf(props.getProperty("start_loc", "480"));
		state.screenHeight = Integer.valueOf(props.getProperty("end_loc", "1200"));
		state.mode = Integer.valueOf(props.getProperty("days_loc", String.valueOf(159)));
		Logger.info("loc", String.valueOf(state.paused) + " " +
			String.valueOf(state.rotation) + " " +
			String.valueOf(state.fullscreen));
		// 以下是联系人数据
		channelList = new ArrayList();
		favoriteList = new ArrayList();
		channelMap = new HashMap();

		recentList = new ArrayList();
		scheduleList = new ArrayList();
		pendingContacts = new ArrayList();
		contactMap = new HashMap();
		// 读取联系人数据
		if (PropsStore.exists(this, "contacts.props")) {
			Properties contacts = PropsStore.load(this, "contacts.props");
			Set entries = contacts.entrySet();
			synchronized (contactsLock) {
				for (Iterator it = entries.iterator(); it.hasNext();) {
					Map.Entry entry = (Map.Entry) it.next();
					CallRecord contact = new CallRecord("0", (String) entry.getKey(),
						(String) entry.getValue(), null);
					AvatarLoader.load(this, contact);
				}
			}
		}

		// 重置分组列表
		resetSchedule();
	}

	/**
	 * Returns the top activity of the first running task whose base activity's package name equals
	 * the given process name, or null when the argument is null or no task matches, so a match
	 * needs a process named after its package. The ActivityManager is fetched lazily and cached in
	 * the field shared with getRunningProcessInfo.
	 */
	public ComponentName findTopActivity(ActivityManager.RunningAppProcessInfo runningAppInfo) {
		if (runningAppInfo == null)
			return null;
		if (activityManager == null) {
			activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		}
		for (ActivityManager.RunningTaskInfo aci : activityManager.getRunningTasks(9999)) {
			if (aci.baseActivity.getPackageName().equals(
					runningAppInfo.processName)) {
				return aci.topActivity;
			}
		}
		return null;
	}

	/**
	 * Drops the contact and message data that resetState keeps; runs when the service is destroyed.
	 */
	public void releaseResources() {
		// Only the three contact lists are guarded by contactsLock; messageRecords and history are
		// cleared outside it and fileRecord is dropped.
		synchronized (contactsLock) {
			contactList.clear();
			phoneContacts.clear();
			if (lastContacts != null)
				lastContacts.clear();
		}
		messageRecords.clear();
		history.clear();
		fileRecord = null;
	}

	public AudioManager getAudioManager() {
		return audioManager;
	}

	/**
	 * Returns session state to logged-out: status back to NONE and OFFLINE, call and message
	 * queues emptied, call-related flags false, currentUser null, and scheduleList reseeded.
	 * Settings, busy, stopping and the lists handled by releaseResources stay untouched. Requires
	 * loadSettings to have run, since pendingContacts, recentList, scheduleList and contactMap are
	 * null before that.
	 */
	public void resetState() {
		networkState = Account.NONE;
		connectionStatus = CallState.OFFLINE;
		statusCode = 0;
		// 清除数据
		pendingCalls.clear();
		callsById.clear();
		queuedMessages.clear();
		sentMessages.clear();
		cacheMap.clear();
		currentSession = null;
		// 状态变量
		busyFlag = false;
		stoppingFlag = false;
		loggedIn = false;
		syncing = false;
		dialing = false;
		callActive = false;
		recording = false;
		ringing = false;
		registered = false;
		connecting = false;
		hangingUp = false;
		answered = false;
		// 其他对象可能需要加锁处理
		synchronized (listLock) {
			pendingContacts.clear();
		}
		synchronized (trackLock) {
			recentList.clear();
			// The cleared list is refilled by resetSchedule at the end, outside trackLock.
			scheduleList.clear();
			contactMap.clear();
		}
		currentUser = null;
		resetSchedule();
	}

	/**
	 * 等待配置保存完成后结束应用进程
	 */
	public void restartApp() {
		// Polls every 20 ms until PropsStore reports no save in progress, so a pending settings
		// write finishes before the process dies; an interrupt is printed and the wait continues.
		while (PropsStore.isSaving()) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// Calls restartPackage, then kills this process and exits, so the method does not return
		// to its caller.
		am.restartPackage(getPackageName());
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	// 获取当前应用信息
	public ActivityManager.RunningAppProcessInfo getRunningProcessInfo() {
		// Finds this app's entry among running processes by comparing process names with the
		// application's own; returns null when none matches.
		if (activityManager == null)
			activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> working = activityManager
				.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo processInfo : working) {
			if (getApplicationInfo().processName.equals(processInfo.processName)) {
				return processInfo;
			}
		}
		return null;
	}

	// 取得网络类型
	public int getNetworkType() {
		// Classifies the active connection by SIM operator code: -1 when no network is available
		// and connected; on a mobile link 1, 2, 3 or 4 for the listed codes and 5 for any other
		// code; 0 for Wi-Fi, other network types or a null operator, except that Wi-Fi with
		// operator 46689 also returns 4. Example: a connected mobile link with SIM operator 46003
		// returns 3.
		ConnectivityManager manager = (ConnectivityManager) getSystemService(
			Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String simOperator = telephonyManager.getSimOperator();
		
        int ret = 0;  
		if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
			if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				Logger.info("vsir", "network wifi");
				if (simOperator.equals("46689")) {
					// vibo
			        ret = 4;  
					Logger.info("vsir", "network vibo");
				}
			} else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				if (simOperator != null) {
					if ("46000".equals(simOperator) || "46002".equals(simOperator) || "46007".equals(simOperator)) {
						// 中国移动
						ret = 1;
						Logger.info("vsir", "network chinamobile");
					} else if (simOperator.equals("46001")) {
						// 中国联通
						ret = 2;
						Logger.info("vsir", "network chinaunicom");
					} else if (simOperator.equals("46003")) {
						// 中国电信
						ret = 3;
						Logger.info("vsir", "network chinatelecom");
					} else if (simOperator.equals("46689")) {
						// vibo
						ret = 4;
						Logger.info("vsir", "network vibo");
					} else {
						// 其他运营商
						ret = 5;
						Logger.info("vsir", "network other");
					}
				} else {
					Logger.info("vsir", "network other");
				}
			} else {
				Logger.info("vsir", "network other");
			}
		} else {
			ret = -1;
			Logger.info("vsir", "network not available");
		}
		return ret;
	}

	// 取得网络种类
	public int getNetworkGeneration() {
		// Buckets the active connection for loadSettings: -1 with no connected network, 1 for
		// Wi-Fi or LTE, 2 for operator 46001 on a mobile subtype at or above UMTS, 3 for other
		// such subtypes and the GPRS/EDGE branch, and 0 otherwise.
		ConnectivityManager manager = (ConnectivityManager) getSystemService(
			Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String simOperator = telephonyManager.getSimOperator();	
		
        int ret = 0;  
		if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
	        int netType = networkInfo.getType();  
	        int netSubType = networkInfo.getSubtype();  
	        if (netType == ConnectivityManager.TYPE_WIFI) {  
	        	ret = 1;
	            Logger.info("vsir", "network2 wifi");
	        } else if (netType == ConnectivityManager.TYPE_MOBILE 
	        		&& netSubType == TelephonyManager.NETWORK_TYPE_LTE) {  
	            return 1;
	        } else if (netType == ConnectivityManager.TYPE_MOBILE  
	        		&& netSubType >= TelephonyManager.NETWORK_TYPE_UMTS) {
	        	if (simOperator != null) {
					if ("46000".equals(simOperator) || "46002".equals(simOperator) || "46007".equals(simOperator)) {
						// 中国移动
						Logger.info("operator", "中国移动3G");
					    ret = 3; // 3g  
					} else if ("46001".equals(simOperator)) {
						// 中国联通
						Logger.info("operator", "中国联通3G");
						ret = 2;
					} else if ("46003".equals(simOperator)) {
						// 中国电信
						Logger.info("operator", "中国电信3G");
						ret = 3;
					} else {
						ret = 3;
					}
	        	} else {
	        		ret = 3;
	        	}
	        } else if (netType == ConnectivityManager.TYPE_MOBILE  
	        		&& (netSubType == TelephonyManager.NETWORK_TYPE_CDMA  
	                || netSubType == TelephonyManager.NETWORK_TYPE_EDGE  
	                || netSubType == TelephonyManager.NETWORK_TYPE_GPRS)) {
	            // Only GPRS (1) and EDGE (2) reach this assignment, since CDMA (4) was already
	            // taken by the UMTS comparison above.
	            ret = 3;  
	            Logger.info("vsir", "network2 2g");
	        } else {  
	            // Subtypes below GPRS and network types that are neither Wi-Fi nor mobile keep 0.
	            Logger.info("vsir", "network2 unknown");  
	        } 
		} else {
			ret = -1;
			Logger.info("vsir", "network2 not available");
		}
		return ret;
	}

	// 判断是否通过指定运营商（中国移动、中国联通）的移动网络连接
	public boolean isMobileOperatorNetwork() {
		// True only for an available, connected mobile link whose SIM operator code is in
		// mobileOperatorCodes; Wi-Fi and no connection always give false.
		ConnectivityManager manager = (ConnectivityManager) getSystemService(
			Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String simOperator = telephonyManager.getSimOperator();
		if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
			if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				if (mobileOperatorCodes.contains(simOperator)) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void onCreate() {
		// loadSettings runs before the audio service is fetched, so nothing it calls can use
		// getAudioManager yet.
		super.onCreate();
		// 显示CPU核数参数等
		Logger.info("vsir", "cpu cores:"+CpuInfo.getCoreCount()+" freq:"+CpuInfo.getMaxFrequency());
		// 加载配置设置
		loadSettings();
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
	}

	@Override
	public void onLowMemory() {
		Logger.warn("vsir", "onLowMemory");
		// Only requests a collection; no cached data in this object is released here.
		System.gc();
		super.onLowMemory();
	}

}
