/*
 * Dialog-styled notice with a single OK button handled by ForceOfflineCloseListener. Whenever the
 * activity is destroyed, it starts StartActivity again.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.dorrorel.android.util.SizedDialogActivity;

public class ForceOfflineActivity extends SizedDialogActivity
{
    
    private Button okButton;
    
    private View.OnClickListener okClickListener = new ForceOfflineCloseListener(
            this);
    
    @Override
    public void initData()
    {
        okButton = (Button)findViewById(R.id.DialogButtonOK);
        
    }
    
    @Override
    public void loadContent(Bundle save)
    {
        
    }
    
    @Override
    public void initViews()
    {
        okButton.setOnClickListener(okClickListener);
    }
    
    @Override
    public void initListeners()
    {
        
    }
    
    @Override
    public Bundle getStateBundle()
    {
        return null;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before the layout is set; the alert
        // icon is applied afterwards.
        requestWindowFeature(Window.FEATURE_LEFT_ICON);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        initWithLayout(savedInstanceState, R.layout.forceoffline);
        getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON,
                android.R.drawable.ic_dialog_alert);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Returns true without adding any menu items.
        return true;
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Intent intent = new Intent(this, StartActivity.class);
        // CLEAR_TOP finishes the activities above an existing StartActivity in the task instead of
        // stacking a new one on top. NO_USER_ACTION suppresses the user-leave hint on the activity
        // being left.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        startActivity(intent);
    }
    
}
