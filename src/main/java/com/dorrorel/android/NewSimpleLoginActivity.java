/*
 * Login screen that restores the last login input from GlobalData and preselects a country code
 * from the device locale. Depending on that input it shows either a new-user form with a password
 * field or an old-user form with the country row. initData binds and fills the views, initViews
 * attaches click listeners, and initListeners loads the country resources and sets the default
 * code. A receiver for login and login-cancel replies is registered in onCreate and unregistered
 * in onDestroy, which also recycles the flag array and dismisses any progress dialog.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.GlobalData;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrorel.android.location.CountryInfo;
import com.dorrorel.android.util.BaseActivity;
import com.dorrorel.android.util.CountryInfoAdapter;
import com.dorrorel.android.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A simple Activity that allows the user to log in.
 */
public class NewSimpleLoginActivity extends BaseActivity {

	/**
	 * The fields the user fills in to sign in.
	 */
	TextView countryCodeView;
	EditText userIdView;
	EditText passwordView;
	
	/**
	* The Button that the user presses to perform the login operation.
	*/
	private Button loginButton;
	
	private TextView registerView;
	
	ImageView flagView;
	
	/**
	 * A <code>ProgressDialog</code> used to notify the user while a certain
	 * operation takes place.
	 */
	protected ProgressDialog progressDialog;
	
	TextView oldUserView;
	String savedUserId;
	String savedPassword;
	
	LinearLayout countryInfoLayout;
	
	private LinearLayout ipLayout;
	
	EditText ipEditText;
	Button ipButton1;
	Button ipButton2;
	Button ipButton3;

	/**
	 * Loaded lazily by initListeners or onCountryCode, whichever runs first; countryFlags is a
	 * TypedArray that releaseResources recycles.
	 */
	private TypedArray countryFlags;
	private String[] countryNames;
	private String[] countryCodes;
	
	/**
	 * Built once from the three resource arrays and reused for every country picker dialog.
	 */
	List countries;
	/**
	 * The receiver that waits for login and login cancel replies.
	 */
	private LoginReplyReceiver loginStatusReceiver = null;
	
	/**
	 * Starts as "86" and only initListeners changes it, for UK, Taiwan and US locales; China and
	 * any other locale keep "86".
	 */
	String defaultCountryCode = "86";
	boolean autoLogin = true;
	
	/**
	 * Called last from onDestroy. countryFlags still references the recycled array afterwards, so
	 * nothing may read it later.
	 */
	private void releaseResources(){
		if (countryFlags != null) {
			countryFlags.recycle();
		}
		
		if (null != progressDialog && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	
	@Override
	public void initData() {
		countryCodeView = (TextView) findViewById(R.id.newCountryCode);
		userIdView = (EditText) findViewById(R.id.newUserId);
		passwordView = (EditText) findViewById(R.id.newUserPwd);
		loginButton = (Button) findViewById(R.id.newlogin);
		registerView = (TextView) findViewById(R.id.newregist);
		flagView = (ImageView)findViewById(R.id.newflags);
		oldUserView = (TextView) findViewById(R.id.olduser);
		countryInfoLayout = (LinearLayout)findViewById(R.id.countryInfo);
		ipLayout = (LinearLayout)findViewById(R.id.ip_show);
		ipEditText = (EditText)findViewById(R.id.ip_et);
		ipButton1 = (Button)findViewById(R.id.ip_btn1);
		ipButton2 = (Button)findViewById(R.id.ip_btn2);
		ipButton3 = (Button)findViewById(R.id.ip_btn3);
		
		
		// Fill in the fields with last saved information
		String oldInput = GlobalData.getInstance().lastLoginInput;
		// GlobalData.getInstance().lastLoginInput must be non-null. Without "|", the whole value is taken as a
		// user id and the password field is shown.
		if(oldInput.indexOf("|")<0){
			userIdView.setText(oldInput);
			oldUserView.setText(getString(R.string.NewUser));
			countryInfoLayout.setVisibility(View.GONE);
			passwordView.setVisibility(View.VISIBLE);
			userIdView.setHint("Vsir");
		}else{
			// With "|" present, the input is split and the second part becomes the user id in
			// old-user mode; for example, "a|b" fills in "b". split drops trailing empty parts, so
			// "a|" yields one part and leaves every field as the layout set it.
			String[] olds = oldInput.split("\\|");
			if(olds.length>1){
				userIdView.setText(olds[1]);
				oldUserView.setText(getString(R.string.OldUser));
				countryInfoLayout.setVisibility(View.VISIBLE);
				passwordView.setVisibility(View.GONE);
				userIdView.setHint(getString(R.string.TextViewRegisterMobileHint));
			}
		}
	}
	
	
	@Override
	public void loadContent(Bundle state) {
		Logger.info("info-NewSimpleLoginActivity", "loadData");
	}
	
	@Override
	public void initViews() {
		Logger.info("info-NewSimpleLoginActivity", "setListener");
		loginButton.setOnClickListener(loginListener);
		registerView.setOnClickListener(registerListener);
		oldUserView.setOnClickListener(oldUserListener);
		ipButton1.setOnClickListener(ipButton1Listener);
		ipButton2.setOnClickListener(ipButton2Listener);
		ipButton3.setOnClickListener(ipButton3Listener);
		
	}
	
	@Override
	public void initListeners() {
		if(countryFlags==null ||
				countryNames==null ||countryCodes==null){
			countryFlags = getResources().obtainTypedArray(R.array.Country);
			countryNames = getResources().getStringArray(R.array.Country_name);
			countryCodes = getResources().getStringArray(R.array.CountryCode);
		}
		
		// Taking the shorter of names and codes keeps the index in range if the arrays differ in
		// length; a flag missing at index i falls back to cou_china.
		int size = Math.min(countryNames.length,countryCodes.length);
		if(countries==null){
			countries = new ArrayList();
			for(int i=0;i<size;i++){
				countries.add(new CountryInfo(i, countryFlags.getResourceId(i, R.drawable.cou_china),
						countryNames[i],countryCodes[i]));
			}
		}
		// Only the region part of the default locale is compared: CN gives +86, GB +44, TW +886
		// and US +1. Anything else falls back to +86 with the China flag.
		String country = Locale.getDefault().getCountry();
		Logger.info("info-NewSimpleLoginActivity","country="+country);
		if(Locale.CHINA.getCountry().equals(country)
	            ){
			countryCodeView.setText("+86");
			flagView.setBackgroundResource(R.drawable.cou_china);
		}else if(Locale.UK.getCountry().equals(country)
                ){
			countryCodeView.setText("+44");
			defaultCountryCode = "44";
			flagView.setBackgroundResource(R.drawable.cou_united_kingdom);
		}else if(Locale.TAIWAN.getCountry().equals(country)
                ){
			countryCodeView.setText("+886");
			defaultCountryCode = "886";
			flagView.setBackgroundResource(R.drawable.cou_taiwan);
		}else if(Locale.US.getCountry().equals(country)
                ){
			countryCodeView.setText("+1");
			defaultCountryCode = "1";
			flagView.setBackgroundResource(R.drawable.cou_united_states);
		}else{
			this.countryCodeView.setText("+86");
			flagView.setBackgroundResource(R.drawable.cou_china);
		}
		
		// The IP entry row is hidden on every call, although its three buttons still receive
		// listeners in initViews.
		ipLayout.setVisibility(View.GONE);
	}
	
	@Override
	public Bundle getStateBundle(){
		Logger.info("info-NewSimpleLoginActivity", "saveData");
		return null;
	}
	
	/**
	 * Function to set up and register the login reply receiver.
	 */
	public void registerStatusReceiver(){
		loginStatusReceiver = new LoginReplyReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dorrorel.android.msg.login.reply");
		filter.addAction("com.dorrorel.android.msg.login.cancel.reply");
		this.registerReceiver(loginStatusReceiver, filter);
	}
	
	private View.OnClickListener ipButton1Listener = new LoginFirstInputListener(this);
	
	private View.OnClickListener ipButton2Listener = new LoginSecondInputListener(this);
	
	private View.OnClickListener ipButton3Listener = new LoginThirdInputListener(this);
	
	private View.OnClickListener oldUserListener = new LoginModeToggleListener(this);
	
	private View.OnClickListener loginListener = new LoginSubmitListener(this);
		
	private View.OnClickListener registerListener = new LoginRegisterListener(this);
		
	/**
	 * Repeats the lazy resource loading from initListeners, so the picker works even if that has
	 * not run. The adapter is rebuilt on every tap but shares the cached countries list, and the
	 * chosen row is handled by LoginRegionPickListener.
	 */
	public void onCountryCode(View button) {
		Logger.info("info-NewSimpleLoginActivity", "countryListen");
    	if(countryFlags==null ||
				countryNames==null ||countryCodes==null){
			countryFlags = getResources().obtainTypedArray(R.array.Country);
			countryNames = getResources().getStringArray(R.array.Country_name);
			countryCodes = getResources().getStringArray(R.array.CountryCode);
		}
    	
    	int size = Math.min(countryNames.length,countryCodes.length);
    	if(countries==null){
    		countries = new ArrayList();
    		for(int i=0;i<size;i++){
    			countries.add(new CountryInfo(i, countryFlags.getResourceId(i, R.drawable.cou_china),
    					countryNames[i],countryCodes[i]));
    		}
    	}
    	CountryInfoAdapter adapter = 
    		new CountryInfoAdapter(this, countries);
		new AlertDialog.Builder(NewSimpleLoginActivity.this)   
		.setTitle(getString(R.string.DialogMessageChoose))    
		.setAdapter(adapter,new LoginRegionPickListener(this))    
		.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info("info-NewSimpleLoginActivity", "onCreate");
        this.initWithLayout(savedInstanceState, R.layout.newsimple_login);
        // Marks in the shared GlobalData that the login screen has been opened; this class never
        // resets the flag.
        GlobalData.getInstance().loginScreenOpened = true;
		registerStatusReceiver();
    }
    
    @Override
	public void onDestroy() {
		// Here super.onDestroy runs before the receiver is unregistered and resources are
		// released, the reverse of the order the other screens use.
		super.onDestroy();
		// Clean up the receivers
		unregisterReceiver(loginStatusReceiver);
		releaseResources();
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Logger.info("info-NewSimpleLoginActivity", "keyCode="+keyCode);
		// Back is always consumed: an open progress dialog is dismissed and the activity stays, so
		// the back key never leaves this screen. Other keys go to the base handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(null != progressDialog && progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			return true;
		
		} 
		return super.onKeyDown(keyCode, event);
	}
}
