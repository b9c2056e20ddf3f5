/*
 * Small notice activity. onCreate sets the window up as an alert with a left icon and a
 * translucent format, then builds the page from layoutId. initData finds the OK button and
 * initViews gives it the close listener.
 */
package com.dorrorel.android;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Menu;
import android.view.Window;
import android.widget.Button;

import com.dorrorel.android.util.SizedDialogActivity;

/**
 * Notice that the link to the server is lost (started by the service while the app is in front).
 * Alert-style dialog with a single OK button that closes it.
 */
public class DisconnectedActivity extends SizedDialogActivity
{
    private Button okButton;
    /**
     * Not final, so ExceptionActivity can swap the title and layout in its instance initializer,
     * which runs before onCreate reads them.
     */
    int titleId = R.string.NotificationTitleDisconnected;
    int layoutId = R.layout.disconnected;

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
        okButton.setOnClickListener(new NoticeCloseListener(this));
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
        // Android accepts window features only before content is set, so this request comes ahead
        // of initWithLayout.
        requestWindowFeature(Window.FEATURE_LEFT_ICON);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setTitle(titleId);
        initWithLayout(savedInstanceState, layoutId);
        // The icon drawable is applied after the layout call, once the requested feature is in
        // place.
        getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON,
                android.R.drawable.ic_dialog_alert);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return true;
    }
}
