/*
 * Maps the radio group to the orientation codes 0, 1, -1 and 5, in both directions. initListeners
 * checks the button that matches the stored code, and isActionAllowed writes back the checked
 * button's code and name. The checked button id also survives recreation, through getStateBundle
 * and loadContent under the key Id. The logout menu item shows a non-cancelable progress dialog
 * and broadcasts a logout action.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.GlobalData;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dorrorel.android.util.FlaggedActivity;
import com.dorrorel.android.util.Logger;
import com.dorrorel.android.util.PropsStore;

import java.util.Properties;

/**
 * Lets the user choose a screen orientation. The choice is kept in GlobalData.getInstance().orientation and in
 * TV2TEL.props, and other components are told through a broadcast.
 */
public class OrientationSettingsActivity extends FlaggedActivity {
    private View.OnClickListener backClickListener = new OrientationCloseListener(this);
    private View.OnClickListener cancelClickListener = new OrientationSaveListener(this);
    private ImageView backButton;
    private RadioButton landscapeButton;
    private RadioButton portraitButton;
    private RadioButton unspecifiedButton;
    private RadioButton noneButton;
    private ProgressDialog logoutDialog;
    private RadioGroup orientationGroup;
    private RadioGroup.OnCheckedChangeListener groupCheckListener = new OrientationRadioListener(this);

    @Override
    public void initData() {
        this.landscapeButton = (RadioButton) findViewById(R.id.RadioButtonLandscape);
        this.portraitButton = (RadioButton) findViewById(R.id.RadioButtonPortrait);
        this.unspecifiedButton = (RadioButton) findViewById(R.id.RadioButtonUnspecified);
        this.noneButton = (RadioButton) findViewById(R.id.RadioButtonNoseneor);
        this.orientationGroup =(RadioGroup)findViewById(R.id.RadioGroupOrientation);
        this.backButton = (ImageView) findViewById(R.id.ButtonBack);

    }
    
    @Override
    public void loadContent(Bundle savedInstance) {
        // Restores the checked button from the id that getStateBundle saved. On a fresh start the
        // bundle is null and initListeners picks the selection instead.
        if (savedInstance != null) {
            int _savedOrientation = savedInstance.getInt("Id");
            this.orientationGroup.check(_savedOrientation);
        }
    }
    
    @Override
    public void initViews() {
        this.backButton.setOnClickListener(this.backClickListener);
        this.orientationGroup.setOnCheckedChangeListener(this.groupCheckListener);
    }
    
    @Override
    public void initListeners() {
    	 
        // Translates the stored code to a button: 0 is landscape, 1 is portrait and -1 is
        // unspecified. Any other value, such as 5, checks the last button.
        if (GlobalData.getInstance().orientation ==0) {
        	this.landscapeButton.setChecked(true);
        } else if (GlobalData.getInstance().orientation ==1) {
        	this.portraitButton.setChecked(true);
        } else if (GlobalData.getInstance().orientation ==-1) {
        	this.unspecifiedButton.setChecked(true);
        } else {
        	this.noneButton.setChecked(true);
        	
        }
    }
    
    @Override
    public boolean isActionAllowed() {
        // The whole property file is loaded first so that only the Orientation key changes when it
        // is saved back.
        Properties _preferences = PropsStore.load(this, "TV2TEL.props");
        // Each branch sets both the in-memory code and its stored name. If no button is checked,
        // neither changes, but the file is still saved and the broadcast still sent.
        if (this.landscapeButton.isChecked()) {
        	GlobalData.getInstance().orientation = 0x0;
            _preferences.setProperty("Orientation", "Landscape");
        } else if (this.portraitButton.isChecked()) {
        	GlobalData.getInstance().orientation = 0x1;
            _preferences.setProperty("Orientation", "Portrait");
        } else if(this.unspecifiedButton.isChecked()) {
        	GlobalData.getInstance().orientation = -1;
            _preferences.setProperty("Orientation", "Unspecified");
        } else if(this.noneButton.isChecked()) {
        	GlobalData.getInstance().orientation = 0x5;
            _preferences.setProperty("Orientation", "Noseneor");
        }
        
        PropsStore.save(this, _preferences, "TV2TEL.props");
        // The broadcast carries no extras, so the new code is available only through GlobalData
        // and the saved file.
        Intent _msg = new Intent("com.dorrorel.android.msg.orientation");
        sendBroadcast(_msg);
        // Returns true in every case, whatever was checked.
        return true;
    }
    
    @Override
    public Bundle getStateBundle() {
        Bundle _data = new Bundle();
        // RadioGroup reports -1 when nothing is checked, and check(-1) in loadContent then clears
        // the selection.
        _data.putInt("Id", this.orientationGroup.getCheckedRadioButtonId());
        return _data;
    }
    
    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        initWithLayout(savedInstance, R.layout.orientation_settings);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyVal, KeyEvent evt) {
        // Only the first back press finishes with a slide transition; repeats from a held key are
        // ignored. The method returns false either way.
        if (keyVal == KeyEvent.KEYCODE_BACK && evt.getRepeatCount() == 0) {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
        return false;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent _logoutIntent;
        switch (item.getItemId()) {
            case R.id.MenuLogout:
                // The dialog is created and shown only on the first logout; later selections skip
                // it but still send the broadcast.
                if (this.logoutDialog == null) {
                    this.logoutDialog = new ProgressDialog(this);
                    this.logoutDialog.setTitle(getString(R.string.DialogTitleLogout));
                    this.logoutDialog.setMessage(getString(R.string.DialogMessageLogout));
                    this.logoutDialog.setCancelable(false);
                    this.logoutDialog.show();
                }
                _logoutIntent = new Intent("com.dorrorel.android.msg.logout");
                Logger.info(new String[]{"ORIENTATION_SETTINGS", _logoutIntent.getAction()});
                Bundle _data = new Bundle();
                // Attaches an empty extras bundle to the logout intent.
                _logoutIntent.putExtras(_data);
                sendBroadcast(_logoutIntent);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
