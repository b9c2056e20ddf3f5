/*
 * Base screen for the app's activities. onCreate binds the shared GlobalData application object,
 * sends users to StartActivity when the app has not started, applies orientation and locale, and
 * registers one broadcast receiver per activity. A subclass then calls initWithLayout, and buildUI
 * wraps its layout under a title bar and runs the hooks initData, applyBackground, initViews,
 * initListeners and loadContent in that order. The options menu drives language switching, logout,
 * quit, reconnect and settings, and its locale choices are saved to a properties file and
 * broadcast. On the first window focus in the process, refreshAll reapplies the locale and
 * rebuilds the UI.
 */
package com.dorrorel.android.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrorel.android.CallLogActivity;
import com.dorrorel.android.DialerActivity;
import com.dorrorel.android.FeedbackActivity;
import com.dorrorel.android.FirstActivity;
import com.dorrorel.android.MessageActivity;
import com.dorrorel.android.MonitorActivity;
import com.dorrorel.android.MonitoredActivity;
import com.dorrorel.android.NewContactListActivity;
import com.dorrorel.android.NewSimpleFunctionActivity;
import com.dorrorel.android.NewSimpleLoginActivity;
import com.dorrorel.android.PhonecallActivity;
import com.dorrorel.android.R;
import com.dorrorel.android.NewSimpleRegistActivity;
import com.dorrorel.android.SimpleLoginActivity;
import com.dorrorel.android.SimpleMainActivity;
import com.dorrorel.android.SimpleMessageActivity;
import com.dorrorel.android.SimpleSettingListActivity;
import com.dorrorel.android.StartActivity;
import com.dorrorel.android.TelActivity;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

/**
 * 抽象Activity类
 */
public abstract class BaseActivity extends Activity{

	/**
	 * 所有Activity共享全局类
	 */
	public GlobalData globalData;

	/**
	 * Other names subclasses and their listeners use for globalData; the same object.
	 */
	public GlobalData app, appData, appState, session, settings, config, application;

	/**
	 * Static, so it is shared by every instance in the process: only the first focus gain of the
	 * first activity to get one triggers refreshAll.
	 */
	private static boolean firstFocus=true;
	
	/**
	 * 所有Activity菜单
	 */
	private Menu optionsMenu=null;
	
	/**
	 * 所有Activity共享简单的异步消息处理类
	 */
	Handler handler=new Handler();
	/**
	 * -1 means no layout has been given yet, and buildUI then returns at once.
	 */
	private int layoutId=-1;
	
	/**
	 * 页面内容区域
	 */
	protected View pageView=null;
	/**
	 * Both are recreated on each buildUI call; rootView holds the title view above pageView.
	 */
	private TextView titleView=null;
	private ViewGroup rootView=null;
	
	/**
	 * 所有Activity共享进度条对话框
	 */
	public ProgressDialog progressDialog;
	/**
	 * Reset to 10 each time the logout progress dialog is created, just before countdownTask is
	 * posted.
	 */
	int countdown=10;
	boolean dismissed=false;	
	
	private Runnable retryTask = new RetryTask(this);
		
	/**
	 * 释放所有界面
	 * @param view
	 */
	private void releaseViews(View view) {
		// Ends the recursion for empty child slots and for a null root.
		if (view == null) {
			return;
		}
		if (view.getBackground() != null) {
			// Detaching the drawable's callback stops the background from keeping a reference to
			// this view.
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			// Children are released before removeAllViews, because the child count drops to zero
			// once they are removed.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				releaseViews(((ViewGroup) view).getChildAt(i));
			}
			// Some ViewGroups, such as AdapterView, throw on removeAllViews, so the exception is
			// swallowed and the release can go on.
			try {
				((ViewGroup) view).removeAllViews();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 所有Activity共享广播接收者 
	 */
	private ActivityMessageReceiver statusReceiver = null;

	/**
	 * 注册广播接收者
	 */
	private void registerStatusReceiver() {
		// onDestroy unregisters whatever this field holds, so it must be set before registration.
		this.statusReceiver = new ActivityMessageReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.dorrorel.android.msg.locale");
		
		intentFilter.addAction("com.dorrorel.android.msg.logout.reply");
		intentFilter.addAction("com.dorrorel.android.msg.login.cancel.reply");
		intentFilter.addAction("com.dorrorel.android.msg.login.reply");
		intentFilter.addAction("com.dorrorel.android.msg.exception");
		intentFilter.addAction("com.dorrorel.android.msg.force.offline");
		intentFilter.addAction("com.dorrorel.android.msg.network.disconnected");
		
		intentFilter.addAction("com.dorrorel.android.msg.orientation");
		intentFilter.addAction("com.dorrorel.android.msg.notification.response");
		intentFilter.addAction("com.dorrorel.android.msg.skin.update");
		intentFilter.addAction("com.dorrorel.android.msg.title.update");
		intentFilter.addAction("com.dorrorel.android.msg.check.network");
		// From Android 13 the not-exported flag is passed, so the receiver takes no broadcasts
		// from other apps; older versions lack the overload with flags.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			this.registerReceiver(this.statusReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			this.registerReceiver(this.statusReceiver, intentFilter);
		}
	}
	
	/**
	 * 构建Activity内部界面函数
	 * @param savedInstanceState		系统传来参数
	 * @param layoutId					布局界面ID
	 */
	public void initWithLayout(Bundle savedInstanceState,
			int layoutId) {
		// Stored first because buildUI reads it, and it returns early while the value is still -1.
		this.layoutId = layoutId;
		buildUI(savedInstanceState);
	}
	
	/**
	 * 设置界面为某种语言
	 * @param locale	语言地区描述值
	 * @see Locale
	 */
	public void setLocale(Locale locale) {

		// The locale is applied to GlobalData, the JVM default and the base resources, then saved
		// as "language,country"; for new Locale("ja", "") the stored value is "ja,".
		globalData.locale = locale;
		Locale.setDefault(locale);
		Resources resources = this.getBaseContext().getResources();
		Configuration configuration = new Configuration();
		configuration.locale = locale;
		resources.updateConfiguration(configuration, null);
		Properties properties = PropsStore
				.load(this, "TV2TEL.props");
		properties.setProperty("Locale", String.format("%s,%s",
				locale.getLanguage(), locale.getCountry()));
		PropsStore.save(this, properties, "TV2TEL.props");
	}

	/**
	 * 初始化界面组件
	 */
	public abstract void initViews(); 

	/**
	 * 初始化程序全局类
	 */
	public abstract void initData();
	public abstract void loadContent(Bundle savedInstanceState);
	public abstract Bundle getStateBundle();

	/**
	 * Rebuilds the whole screen. It can run again via refreshAll, so each call makes a fresh root
	 * view and frees the previous one.
	 */
	public void buildUI(Bundle savedInstanceState) {
		Logger.log("Abstract", "initUI");
		if (this.layoutId == -1)
			return;

		// The old root is kept so it can be released only after the new one is the content view.
		ViewGroup previous = this.rootView;
		
		this.pageView = View.inflate(this, this.layoutId, null);
		
		// A vertical LinearLayout puts the title bar on top; the page fills the rest.
		rootView=new LinearLayout(this);
		((LinearLayout) rootView).setOrientation(LinearLayout.VERTICAL);
		titleView = (TextView) View.inflate(this, R.layout.custom_title, null);
		titleView.setFocusable(true);
		titleView.setFocusableInTouchMode(true);
		rootView.addView(titleView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		rootView.addView(this.pageView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));		
		setContentView(this.rootView);
		// Releasing after setContentView means the old views are never detached while still on
		// screen.
		releaseViews(previous);
		System.gc();
		
		// initData runs first so that applyBackground and initViews can read data, initListeners
		// needs the views initViews created, and loadContent gets the saved state last.
		initData();
		applyBackground();
		initViews();		
		initListeners();
		loadContent(savedInstanceState);
		// The title is the app name when no account network state is set; otherwise it is the
		// label string formatted with that state's name.
		if(globalData.networkState==Account.NONE){
			this.setTitle(R.string.app_name);
		}
		else{
			this.setTitle(this.getString(R.string.label, StringUtils.formatLabel(globalData.networkState.name)));
		}
		this.updateTitleBar();
	}

	/**
	 * Reapplies the saved locale to the base resources, rebuilds the UI from the subclass's
	 * current state bundle and rebuilds the options menu, so all text reloads in the current
	 * language.
	 */
	public void refreshAll(){
		Configuration config=new Configuration();
		config.locale=globalData.locale;
		this.getBaseContext().getResources().updateConfiguration(config, this.getBaseContext().getResources().getDisplayMetrics());
		
		this.buildUI(this.getStateBundle());
		// optionsMenu stays null until the menu has been created once, and then there is nothing
		// to rebuild.
		if(optionsMenu!=null){
			optionsMenu.clear();
			this.onCreateOptionsMenu(optionsMenu);
		}
		if(globalData.networkState==Account.NONE){
			this.setTitle(R.string.app_name);
		}
		else{
			this.setTitle(this.getString(R.string.label, StringUtils.formatLabel(globalData.networkState.name)));
		}
		
	}
	
	public abstract void initListeners();

	/**
	 * 当Activity变为前台运行时,以全局广播的形式通知
	 */
	protected void sendForegroundBroadcast() {
		// Sent from every onResume.
		Intent intent = new Intent("com.dorrorel.android.msg.foreground");
		this.sendBroadcast(intent);
	}

	/**
	 * 为当前界面加载背景图片
	 */
	public void applyBackground() {
		// A background is replaced only when the inflated page already has one. Skin values 0 to 3
		// choose a resource, and any other value leaves the layout's own background.
		if (this.pageView.getBackground() != null) {
			if(globalData.skin==0){
				// For skin 0 the subclass checks run in order, so a login screen gets bg1_old even
				// if it also matched a later check.
				if(this instanceof SimpleLoginActivity)
					this.pageView.setBackgroundResource(R.drawable.bg1_old);
				else if(this instanceof TelActivity)
					this.pageView.setBackgroundResource(R.drawable.tel_bg2_old);
				else if(this instanceof NewContactListActivity ||
						this instanceof CallLogActivity ||
						this instanceof MessageActivity)
					this.pageView.setBackgroundResource(R.color.calllog_item_background_old);
				else
					this.pageView.setBackgroundResource(R.drawable.bg0_old);
			}
			else if(globalData.skin==1){
				this.pageView.setBackgroundResource(R.color.calllog_item_background_gray);
			}
			else if(globalData.skin==2){
				if(this instanceof SimpleLoginActivity)
					pageView.setBackgroundResource(R.drawable.bg1_pink);
				else if(this instanceof TelActivity)
					pageView.setBackgroundResource(R.drawable.tel_bg2_pink);
				else
					pageView.setBackgroundResource(R.drawable.bg0_pink);
			}
			else if(globalData.skin==3){
				this.pageView.setBackgroundResource(R.drawable.bg_blue);
			}
		}
	}

	/**
	 * 切换配置发生时处理
	 */
	private Runnable configChangeTask = new ConfigChangeTask(this);
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The rebuild is posted 200 ms later instead of run inline; onDestroy clears all pending
		// handler callbacks.
		this.handler.postDelayed(this.configChangeTask, 200);
	}
			
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the application class to be GlobalData; any other class throws
		// ClassCastException here.
		this.globalData = (GlobalData) this.getApplication();
		// All aliases point at the same object, so a change through one is seen through all of
		// them.
		app = appData = appState = session = settings = config = application = globalData;
		
		Logger.log(this.getClass().getName(), "globalData.start="+globalData.started);
		// 程序未启动时,转到启动界面
		if(!globalData.started && !(this instanceof SimpleLoginActivity)
				&& !(this instanceof FirstActivity) && !(this instanceof NewSimpleLoginActivity) && !(this instanceof NewSimpleRegistActivity)
				){
			// Reached only when the app has not started and this is not a login or first screen.
			// Message screens and children of SimpleMainActivity stay open and launch StartActivity
			// with Not_Open; all others finish.
			if(this instanceof MessageActivity || this.getParent() instanceof SimpleMainActivity) {
				Intent intent=new Intent(this,StartActivity.class);
				intent.putExtra("Not_Open", true);
				this.startActivity(intent);			
			}
			else{
				Logger.log("vsir", "finish1");
				// Finishes first, then looks for the first running task whose base activity's
				// package equals this process name.
				finish();
				ActivityManager.RunningAppProcessInfo info = this.globalData.getRunningProcessInfo();
				ActivityManager activityManager = (ActivityManager) this.getSystemService(Service.ACTIVITY_SERVICE);
				List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(9999);
				Iterator<ActivityManager.RunningTaskInfo> iterator = list.iterator();
				ComponentName currentActivityComponentName = null;
				while (iterator.hasNext()) {
					ActivityManager.RunningTaskInfo taskInfo = iterator.next();
					if (taskInfo.baseActivity.getPackageName().equals(info.processName)) {
						currentActivityComponentName = taskInfo.baseActivity;
						break;
					}
				}				
				// StartActivity is started only when no such task exists or this activity is that
				// task's base; CLEAR_TOP drops any activities above it.
				if (this.getComponentName().equals(currentActivityComponentName) || currentActivityComponentName==null) {
					Intent intent=new Intent(this,StartActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
					this.startActivity(intent);
				}
			}
		}
		else {
			if (this.globalData.connectionStatus == CallState.OFFLINE || this.globalData.connectionStatus == CallState.LOGINCANCEL){
			}
			else if (this.globalData.connectionStatus == CallState.LOGINNING) {
			}
		}
		// Monitor, monitored and phone-call screens keep their own orientation; every other screen
		// takes the global one.
		if(!(this instanceof MonitorActivity) && !(this instanceof MonitoredActivity) && !(this instanceof PhonecallActivity)){
			this.setRequestedOrientation(this.globalData.orientation);
		}
		// The saved locale is applied on every create, so a new screen matches the language chosen
		// earlier.
		Configuration config=new Configuration();
		config.locale=globalData.locale;
		this.getBaseContext().getResources().updateConfiguration(config, this.getBaseContext().getResources().getDisplayMetrics());
		this.registerStatusReceiver();
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Kept so refreshAll can clear and refill the menu after a language change.
		this.optionsMenu=menu;
		MenuInflater inflater = this.getMenuInflater();
		inflater.inflate(R.menu.menulang, menu);
		inflater.inflate(R.menu.menuabout, menu);
		// Login, first-run and registration screens get no main menu; the settings screen does not
		// offer settings again.
		if(!(this instanceof FirstActivity)
				&& !(this instanceof NewSimpleLoginActivity) && !(this instanceof SimpleLoginActivity) 
				&& !(this instanceof NewSimpleRegistActivity)){
			inflater.inflate(R.menu.menumain, menu);
		}
		inflater.inflate(R.menu.menufeedback, menu);
		if(!(this instanceof SimpleSettingListActivity)){
			inflater.inflate(R.menu.menusettings, menu);
		}
		inflater.inflate(R.menu.menuquit, menu);
		return true;
	}

	@Override
	public void onDestroy() {
		// Unregistering comes first; the receiver was registered unconditionally in onCreate.
		this.unregisterReceiver(this.statusReceiver);
		super.onDestroy();
		// Passing null removes every pending callback and message, including the config-change and
		// countdown tasks, so none runs after destroy.
		this.handler.removeCallbacksAndMessages(null);
		this.releaseViews(this.rootView);
		System.gc();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(!(this instanceof NewSimpleFunctionActivity) && !(this instanceof DialerActivity) && !(this instanceof NewContactListActivity)){
				boolean isSimpleMessage = this instanceof SimpleMessageActivity;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result;
		// For the back key, an exception from the framework finishes the activity, and true is
		// still returned.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			result=true;
			try {
				result=super.onKeyUp(keyCode, event);
			} catch (Exception e) {
				this.finish();
			}
		}
		else
			result=super.onKeyUp(keyCode, event);
		return result;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// One shared Intent; each branch that broadcasts sets its own action.
		Intent intent=new Intent();
		switch (item.getItemId()) {
		case R.id.MenuAbout:
			LayoutInflater layoutInflater = LayoutInflater.from(this);
			View view = layoutInflater.inflate(R.layout.about_dialog, null);
			TextView text = (TextView) view.findViewById(R.id.TextViewAbout);
			TextView phonetext = (TextView) view.findViewById(R.id.TextViewAboutPhone);

			String version = "";
			try {
				// If the package lookup fails, the version stays an empty string in the About
				// text.
				version = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			text.setText(this.getString(R.string.DialogAboutText, version, 59, 0, "4.0"));
			CharSequence cs=phonetext.getText();
			SpannableString ss=new SpannableString(cs);
			// The span covers the whole phone text, and LinkMovementMethod is what lets the
			// TextView deliver clicks to it.
			PhoneLinkSpan span = new PhoneLinkSpan(this, cs);
			ss.setSpan(span, 0, cs.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			phonetext.setText(ss);
			phonetext.setMovementMethod(LinkMovementMethod.getInstance());

			new AlertDialog.Builder(BaseActivity.this)
					.setTitle(R.string.DialogAboutTitle)
					.setView(view)
					.setPositiveButton(R.string.DialogButtonClose, null)
					.show();
			break;
		case R.id.MenuFeedback:
			this.startActivity(
				new Intent(this,FeedbackActivity.class)
				.putExtra("First",this instanceof NewSimpleLoginActivity)
			);
			break;
		case R.id.Menu_zhCN:
			this.setLocale(new Locale("zh", "CN"));
			intent.setAction("com.dorrorel.android.msg.locale");
			this.sendBroadcast(intent);
			break;
		case R.id.Menu_zhTW:
			this.setLocale(new Locale("zh", "TW"));
			intent.setAction("com.dorrorel.android.msg.locale");
			this.sendBroadcast(intent);
			break;
		case R.id.Menu_enUS:
			this.setLocale(new Locale("en", "US"));
			intent.setAction("com.dorrorel.android.msg.locale");
			this.sendBroadcast(intent);
			break;
		case R.id.Menu_ja:
			this.setLocale(new Locale("ja", ""));
			intent.setAction("com.dorrorel.android.msg.locale");
			this.sendBroadcast(intent);
			break;
		case R.id.Menu_ko:
			this.setLocale(new Locale("ko", ""));
			intent.setAction("com.dorrorel.android.msg.locale");
			this.sendBroadcast(intent);
			break;
		case R.id.Menu_es:
			this.setLocale(new Locale("es", ""));
			intent.setAction("com.dorrorel.android.msg.locale");
			this.sendBroadcast(intent);
			break;
		case R.id.Menu_fr:
			this.setLocale(new Locale("fr", ""));
			intent.setAction("com.dorrorel.android.msg.locale");
			this.sendBroadcast(intent);
			break;
		case R.id.Menu_de:
			this.setLocale(new Locale("de", ""));
			intent.setAction("com.dorrorel.android.msg.locale");
			this.sendBroadcast(intent);
			break;
		case R.id.Menu_it:
			this.setLocale(new Locale("it", ""));
			intent.setAction("com.dorrorel.android.msg.locale");
			this.sendBroadcast(intent);
			break;
		case R.id.Menu_pt:
			this.setLocale(new Locale("pt", ""));
			intent.setAction("com.dorrorel.android.msg.locale");
			this.sendBroadcast(intent);
			break;
		case R.id.MenuLogout:
			// Only one logout dialog is created. Its force-close button starts disabled, and the
			// countdown starts at 10.
			if (this.progressDialog == null) {				
				this.progressDialog = new ProgressDialog(this);
				this.progressDialog.setTitle(this.getString(R.string.DialogTitleLogout));
				this.progressDialog.setMessage(this.getString(R.string.DialogMessageLogout));
				this.progressDialog.setCancelable(false);
				this.progressDialog.setButton(Dialog.BUTTON_POSITIVE, this.getString(R.string.DialogButtonForceClose),
						new ForceCloseListener(BaseActivity.this));
				this.progressDialog.show();
				this.progressDialog.getButton(Dialog.BUTTON_POSITIVE).setEnabled(false);
				this.countdown = 10;
				this.handler.post(this.countdownTask);
			}

			Logger.log("hi", "globalData.status:" + this.globalData.connectionStatus);
			// During login the action cancels the login; otherwise it logs out. The broadcast is
			// sticky.
			if (this.globalData.connectionStatus == CallState.LOGINNING)
				intent.setAction("com.dorrorel.android.msg.login.cancel");
			else
				intent.setAction("com.dorrorel.android.msg.logout");
			intent.putExtras(new Bundle());
			this.sendStickyBroadcast(intent);
			break;
		case R.id.MenuQuit:
			new AlertDialog.Builder(this)
					.setTitle(R.string.DialogTitleInfo)
					.setMessage(R.string.DialogMessageConfirmQuit)
					.setPositiveButton(R.string.DialogButtonOK,
					 new QuitConfirmListener(BaseActivity.this))
					.setNegativeButton(R.string.ButtonCancel, null).show();
			break;
		case R.id.MenuReconnect:
			intent.setAction("com.dorrorel.android.msg.reconnect");
			intent.putExtra("now", true);
			this.sendBroadcast(intent);
			break;
		case R.id.MenuSettings:
			this.startActivity(
				new Intent(this, SimpleSettingListActivity.class)
			);
			break;
		default:
			break;
		}
		// Every item, unknown ids included, is reported as handled.
		return true;
	}

	Runnable countdownTask = new ForceCloseCountdown(this);
	
	
	@Override
	protected void onPause() {
		// Cleared on pause and on user-leave; onResume sets it again.
		this.globalData.uiVisible = false;
		super.onPause();
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuInflater inflater = this.getMenuInflater();
		// The menu is rebuilt on every open, so it always matches the current activity. The
		// reconnect item is appended only while needsNetworkCheck is set.
		menu.clear();
		this.onCreateOptionsMenu(menu);
		if(this.globalData.needsNetworkCheck){
			inflater.inflate(R.menu.menureconnect,menu);
		}
		return true;
	}

	@Override
	protected void onResume() {
		if (!this.globalData.uiVisible)
			this.globalData.uiVisible = true;
		// The foreground broadcast goes out before super.onResume.
		this.sendForegroundBroadcast();
		super.onResume();		
	}

	@Override
	public void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
		// A subclass may return null, in which case only the framework's own state is saved.
		Bundle state=this.getStateBundle();
		if(state!=null){
			outState.putAll(state);
		}
	}
	

	@Override
	protected void onUserLeaveHint() {
		this.globalData.uiVisible = false;
		super.onUserLeaveHint();
	}

	/**
	 * Works out a status: 2 when a network check is needed, 1 while logging in, 0 otherwise. The
	 * title shows only for status 2 when getNetworkType returns -1, and a screen hosted inside a
	 * parent activity always hides it.
	 */
	protected void updateTitleBar(){
		int status=0;
		if(this.getParent()!=null){
			this.titleView.setVisibility(View.GONE);
		}
		else{
			if(this.globalData.needsNetworkCheck){
				status=2;				
			}
			else{
				if(this.globalData.connectionStatus == CallState.LOGINNING){
					status=1;
				}
				else{
					status=0;
				}
			}
			
			boolean canFocus=false;
			if(status==0){
				this.titleView.setVisibility(View.GONE);
			}
			else if(status==1){
				this.titleView.setVisibility(View.GONE);
			}
			else if(status==2){
				this.titleView.setVisibility(View.VISIBLE);
				if(this.globalData.getNetworkType()==-1){
					titleView.setText(R.string.TextCheckNetworkNotOpen);
					this.titleView.setOnClickListener(new NetworkUnavailableClickListener(BaseActivity.this));
					canFocus=true;
				}
				else{
					this.titleView.setVisibility(View.GONE);
				}
			}
			// Clickable only while the network-unavailable message is shown with its click
			// listener.
			this.titleView.setClickable(canFocus);
		}
	}
	
	public int getLayoutId() {
		return layoutId;
	}

	public Menu getOptionsMenu() {
		return optionsMenu;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The static flag is cleared before refreshAll, so the refresh is never repeated.
		if(hasFocus && firstFocus){
			firstFocus=false;
			this.refreshAll();
		}
	}

	
}
