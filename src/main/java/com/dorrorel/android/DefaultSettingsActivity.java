/*
 * Settings screen for auto start, notifications and the default calling region. initListeners
 * copies the current values from GlobalData into the widgets, and isActionAllowed writes them back
 * to GlobalData and to the TV2TEL.props file and sends broadcasts. A region chosen in another
 * activity comes back through onActivityResult with request code 2. getStateBundle and loadContent
 * save and restore the widget values under the keys Auto, Notification, Country and CountryCode.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.GlobalData;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.dorrorel.android.util.FlaggedActivity;
import com.dorrorel.android.util.PropsStore;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class DefaultSettingsActivity extends FlaggedActivity {
	private Button clearDefaultButton;
	private EditText countryCodeEdit;
	private ImageView buttonBack;
	private View regionLayout;
	private CheckBox autoStartCheck;
	private CheckBox notificationCheck;
	private Map countryMap;
	Button regionButton;
	/**
	 * True only while onActivityResult writes a picked region into the widgets.
	 */
	boolean updatingRegion = false;
	
    private View.OnClickListener autoStartListener = new DefaultSettingsUpdateClickListener(this);

    private View.OnClickListener notificationListener = new DefaultSettingsSaveClickListener(this);

    private View.OnClickListener regionListener = new DefaultSettingsApplyClickListener(this);

    private View.OnClickListener backListener = new DefaultSettingsCloseClickListener(this);

    private View.OnClickListener regionClickListener = new DefaultSettingsCountryClickListener(this);

    private TextWatcher codeTextWatcher = new CountryCodeTextWatcher(
    		this);
    
    private View.OnClickListener clearClickListener = new ClearPreferredActivityClickListener(
            this);
    
    /**
     * Builds the map lazily and only once, mapping each calling code to its name and its
     * second-array entry joined by a slash. For example, entries A and B with code C map C to
     * "A/B". A repeated code keeps the last entry.
     */
    final Map getCountryMap() {
		if (countryMap == null) {
			countryMap = new HashMap();
			String[] names = getResources().getStringArray(R.array.Country_name);
		  
			String[] m_countryCode = getResources().getStringArray(R.array.Country_name_en);
			  
			String[] countryCodes = getResources().getStringArray(R.array.CountryCode);
			  
			for (int i = 0; i < names.length && i < m_countryCode.length && i < countryCodes.length; i++) {
				countryMap.put(countryCodes[i], (new StringBuilder(String.valueOf(names[i]))).append("/").append(m_countryCode[i]).toString());
			}
		}
		
		return countryMap;
	}
    
    
	@Override
	public void initData() {
		autoStartCheck = (CheckBox) findViewById(R.id.CheckBoxAutoStart);
		notificationCheck = (CheckBox) findViewById(R.id.CheckBoxNotification);
		clearDefaultButton = (Button) findViewById(R.id.ButtonClearDefault);
		regionButton = (Button) findViewById(R.id.EditTextCountry);
		countryCodeEdit = (EditText) findViewById(R.id.TextViewCountryCode);
		buttonBack = (ImageView) findViewById(R.id.ButtonBack); 
		regionLayout = findViewById(R.id.LinearRegion);
	}
	
	@Override
	public void loadContent(Bundle inputBundle) {
		if (inputBundle != null) {
			// Missing flags default to checked.
			autoStartCheck.setChecked(inputBundle.getBoolean("Auto", true));
			notificationCheck.setChecked(inputBundle.getBoolean("Notification", true));
			regionButton.setText(inputBundle.getString("Country"));
			countryCodeEdit.setText(inputBundle.getString("CountryCode"));
		}
	}
	
	@Override
	public void initViews() {
		clearDefaultButton.setOnClickListener(clearClickListener);
		
		regionButton.setOnClickListener(regionClickListener);
		
		countryCodeEdit.addTextChangedListener(codeTextWatcher);

		buttonBack.setOnClickListener(backListener);
		
		autoStartCheck.setOnClickListener(autoStartListener);
		
		notificationCheck.setOnClickListener(notificationListener);
	}
	
	@Override
	public void initListeners() {
		autoStartCheck.setChecked(GlobalData.getInstance().autoStart);
		notificationCheck.setChecked(GlobalData.getInstance().notificationEnabled);
		
		countryCodeEdit.setText(GlobalData.getInstance().defaultRegion);
		
		// The code field cannot take focus or show a cursor, so the user cannot type into it;
		// onActivityResult is what changes it.
		countryCodeEdit.setFocusable(false);
		countryCodeEdit.setFocusableInTouchMode(false);
		countryCodeEdit.setCursorVisible(false);
	}

	@Override
	public boolean isActionAllowed() {
		final Properties props = PropsStore.load(this,
				"TV2TEL.props");
		// Each value goes both to the properties file and to GlobalData, so the running app sees
		// the change without reloading the file.
		props.setProperty("AutoStart", String.valueOf(autoStartCheck.isChecked()));
		GlobalData.getInstance().autoStart = autoStartCheck.isChecked();
		props.setProperty("Notification", String.valueOf(notificationCheck.isChecked()));
		GlobalData.getInstance().notificationEnabled = notificationCheck.isChecked();
		// The region is saved as the field's text. The region update broadcast goes out only when
		// that text differs from the current global value.
		props.setProperty("DefaultRegion", countryCodeEdit.getText().toString());
		if (!GlobalData.getInstance().defaultRegion.equals(countryCodeEdit.getText().toString())) {
			GlobalData.getInstance().defaultRegion = countryCodeEdit.getText().toString();
			this.sendBroadcast(new Intent("com.dorrorel.android.msg.region.update"));
		}
		// The file is saved after all three properties are set. The background broadcast is then
		// sent on every save, and the method always returns true.
		PropsStore.save(this, props, "TV2TEL.props");
		
        Intent intent = new Intent("com.dorrorel.android.msg.background");
        this.sendBroadcast(intent);
        
        return true;
	}

	@Override
	public Bundle getStateBundle() {
		Bundle b = new Bundle();
		b.putBoolean("Auto", autoStartCheck.isChecked());
		b.putBoolean("Notification", notificationCheck.isChecked());
		b.putString("Country", regionButton.getText().toString());
		b.putString("CountryCode", countryCodeEdit.getText().toString());
		return b;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Request 2 carries the picked region: "Code" fills the code field and "Text" fills the
		// region button. A null data Intent leaves both unchanged.
		case 2:
			if (resultCode == RESULT_OK) {
				if(data == null){
					break;
				}
				 // The flag is set only around the two setText calls, so code that runs during
				 // them, such as the code field's text watcher, sees it set.
				 updatingRegion = true;
				 String code = data.getStringExtra("Code");
				 final String text = data.getStringExtra("Text");
				 regionButton.setText(text);
				 countryCodeEdit.setText(code);
				 updatingRegion = false;
			}
			break;
		}
        // The superclass still receives every result, including request 2.
        super.onActivityResult(requestCode, resultCode, data);
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initWithLayout(savedInstanceState, R.layout.defaultsettings);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press finishes, with a slide-out transition, and false is returned
        // for every key without calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
        	finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
        return false;
    }
}
