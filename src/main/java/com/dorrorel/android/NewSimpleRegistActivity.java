/*
 * Drives a registration screen that looks up its input widgets, attaches click and check
 * listeners, and preselects a dialing code and flag from the device locale. It also opens a
 * country chooser built from three parallel resource arrays. initData must run before initViews
 * and initListeners, because both of them dereference the views it stores. The receiver registered
 * in onCreate listens for register, login, bind-account and logout reply actions, and onDestroy
 * unregisters that same instance before the flag resources are released.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.GlobalData;
import android.app.AlertDialog;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrorel.android.location.CountryInfo;
import com.dorrorel.android.util.BaseActivity;
import com.dorrorel.android.util.CountryInfoAdapter;
import com.dorrorel.android.util.Logger;
import com.dorrorel.android.util.ToggleImageButton;
import com.dorrorel.android.util.ToggleListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NewSimpleRegistActivity extends BaseActivity{
    private CheckBox licenceCheckBox;
    private ToggleImageButton passwordToggle;
    Button loginButton;
    private TextView agreeTermText, loginLink;
    ImageView flagView;
    TextView countryCodeText;
    EditText userIdInput,userPwdInput;
    private EditText ipInput;
    
    private Bitmap flagBitmap;
    /**
     * Flag drawables, matched by index to countryNames and countryCodes; it is loaded lazily and
     * recycled in releaseBitmaps.
     */
    private TypedArray countryFlags;
    private String[] countryNames;
    private String[] countryCodes;
    /**
     * List of CountryInfo built once on first use, then shared by initListeners and onCountryCode
     * so neither rebuilds it.
     */
    List countryList;
    String userId;
    String tv2telId;
    /**
     * Dialing code without the plus sign. It stays 86 unless initListeners finds a UK, Taiwan or
     * US locale.
     */
    String defaultCountryCode = "86";
    boolean autoFillEnabled = true;
    boolean agreedToTerms = false;
    boolean bindAccount;
    boolean bound;
    
    private RegisterReceiver replyReceiver = null;
    
    /**
     * Each listener is built with this activity so its callbacks can reach the activity's fields.
     * They exist from construction, before any view is found, and are attached only in initViews.
     */
    private View.OnClickListener loginLinkListener = new RegistLoginListener(this);
    private View.OnClickListener agreeTermListener = new RegistAgreementListener(this);
    private CompoundButton.OnCheckedChangeListener licenceCheckedListener = new RegistCheckChangeListener(this);
    private ToggleListener passwordCheckedListener = new PasswordToggleListener(this);
    private View.OnClickListener loginClickListener = new RegisterClickListener(this);
   

    /**
     * Frees the flag typed array and the flag bitmap when present; a null field is skipped, so it
     * is harmless if the arrays were never loaded.
     */
    private void releaseBitmaps() {
        if (this.countryFlags != null) {
            this.countryFlags.recycle();
        }
        if (this.flagBitmap != null) {
            this.flagBitmap.recycle();
        }
    }

    @Override
    public void initData() {
        countryCodeText = (TextView) findViewById(R.id.newCountryCode);
        userIdInput = (EditText) findViewById(R.id.newUserId);
        userPwdInput = (EditText) findViewById(R.id.newUserPwd);
        loginButton = (Button) findViewById(R.id.newlogin);
        passwordToggle = (ToggleImageButton) findViewById(R.id.newisHide);
        licenceCheckBox = (CheckBox) findViewById(R.id. newCheckBoxLicence);
        agreeTermText = (TextView) findViewById(R.id.newTextViewAgreeTerm);
        loginLink = (TextView) findViewById(R.id.login);
        flagView = (ImageView) findViewById(R.id.newflags);
        ipInput = (EditText)findViewById(R.id.EditTextIP);
    }
    
    @Override
    public void loadContent(Bundle savedInstance) {
        Logger.info(new String[]{"info-NewSimpleRegistActivity", "loadData"});
    }
    
    @Override
    public void initViews() {
        Logger.info(new String[]{"info-NewSimpleRegistActivity", "setListener"});
        loginButton.setOnClickListener(this.loginClickListener);
        this.passwordToggle.setOnCheckedChangeListener(this.passwordCheckedListener);
        this.licenceCheckBox.setOnCheckedChangeListener(this.licenceCheckedListener);
        this.agreeTermText.setOnClickListener(this.agreeTermListener);
        this.loginLink.setOnClickListener(this.loginLinkListener);
    }
    
    @Override
    public void initListeners() {
        Logger.info(new String[]{"info-NewSimpleRegistActivity", "fillData"});
        // The arrays are loaded only when one of them is missing, so a later call reuses what is
        // already held.
        if (countryFlags == null || countryNames == null || countryCodes == null) {
            countryFlags = getResources().obtainTypedArray(R.array.Country);
            countryNames = getResources().getStringArray(R.array.Country_name);
            countryCodes = getResources().getStringArray(R.array.CountryCode);
        }
        int pos = 0;
        // Takes the shorter of the names and codes arrays so neither is indexed past its end; for
        // example, 200 names and 198 codes give 198 countries.
        int countryNum = Math.min(countryNames.length, countryCodes.length);
        if (countryList == null) {
            countryList = new ArrayList();
            for (pos = 0; pos < countryNum; pos++) {
                // A flag entry that is not a resource falls back to the cou_china drawable as the
                // default id.
                countryList.add(new CountryInfo(pos, countryFlags.getResourceId(pos, R.drawable.cou_china), countryNames[pos], countryCodes[pos]));
            }
        }
        
        // get default country code
        String _country = Locale.getDefault().getCountry();
        Logger.info(new String[]{"info-NewSimpleRegistActivity", "country=" + _country});
        // Compares the locale's two-letter country code with four fixed locales. For example,
        // en_GB shows +44 and sets defaultCountryCode to 44. China and every unlisted country show
        // +86 with the China flag and leave the default at 86.
        if (Locale.CHINA.getCountry().equals(_country)) {
        	countryCodeText.setText("+86");
        	flagView.setBackgroundResource(R.drawable.cou_china);
        } else if (Locale.UK.getCountry().equals(_country)) {
        	countryCodeText.setText("+44");
        	defaultCountryCode = "44";
        	flagView.setBackgroundResource(R.drawable.cou_united_kingdom);
        } else if (Locale.TAIWAN.getCountry().equals(_country)) {
        	countryCodeText.setText("+886");
        	defaultCountryCode = "886";
        	flagView.setBackgroundResource(R.drawable.cou_taiwan);
        }else if (Locale.US.getCountry().equals(_country)) {
        	countryCodeText.setText("+1");
        	defaultCountryCode = "1";
        	flagView.setBackgroundResource(R.drawable.cou_united_states);
        }else{
        	countryCodeText.setText("+86");
			flagView.setBackgroundResource(R.drawable.cou_china);
        }

        this.passwordToggle.setChecked(true);
    }
    
    @Override
    public Bundle getStateBundle() {
        Logger.info(new String[]{"info-NewSimpleRegistActivity", "saveData"});
        // Returns null, so this screen hands back no state to save.
        return null;
    }
    
    public void registerStatusReceiver() {
        // The instance is kept in replyReceiver so onDestroy can unregister exactly the receiver
        // registered here.
        this.replyReceiver = new RegisterReceiver(this);
        IntentFilter _filter = new IntentFilter();
        _filter.addAction("com.dorrorel.android.msg.register.reply");
        _filter.addAction("com.dorrorel.android.msg.login.reply");
        _filter.addAction("com.dorrorel.android.msg.bind.account.reply");
        _filter.addAction("com.dorrorel.android.msg.logout.reply");
        registerReceiver(this.replyReceiver, _filter);
    }
    
    /**
     * Click handler for the country code view. It repeats initListeners' lazy loading, so the list
     * exists even if this runs first. It then shows a dialog whose rows come from
     * CountryInfoAdapter and whose choice goes to CountrySelectListener.
     */
    public void onCountryCode(View viv) {
        Logger.info(new String[]{"info-NewSimpleRegistActivity", "countryListen"});
        if (this.countryFlags == null || this.countryNames == null || this.countryCodes == null) {
            this.countryFlags = getResources().obtainTypedArray(R.array.Country);
            this.countryNames = getResources().getStringArray(R.array.Country_name);
            this.countryCodes = getResources().getStringArray(R.array.CountryCode);
        }
        int pos = 0;
        int countryNum = Math.min(this.countryNames.length, this.countryCodes.length);
        if (this.countryList == null) {
            this.countryList = new ArrayList();
            for (pos = 0; pos < countryNum; pos++) {
                this.countryList.add(new CountryInfo(pos, this.countryFlags.getResourceId(pos, R.drawable.cou_china), this.countryNames[pos], this.countryCodes[pos]));
            }
        }
        CountryInfoAdapter countryAdapter = new CountryInfoAdapter(this, this.countryList);
        new AlertDialog.Builder(this).setTitle(getString(R.string.DialogMessageChoose)).setAdapter(countryAdapter, new CountrySelectListener(this)).show();
    }
    
    
    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        Logger.info(new String[]{"info-NewSimpleRegistActivity", "onCreate"});
        initWithLayout(savedInstance, R.layout.newsimple_regist);
        // Records in the shared GlobalData singleton that this screen has been shown.
        GlobalData.getInstance().simpleRegistShown = true;
        // Registered after the layout is set up and unregistered first thing in onDestroy.
        registerStatusReceiver();
    }
    
    @Override
    public void onDestroy() {
        unregisterReceiver(this.replyReceiver);
        super.onDestroy();
        // Runs after the activity's own teardown, so the flag resources are freed last.
        releaseBitmaps();
    }
}
