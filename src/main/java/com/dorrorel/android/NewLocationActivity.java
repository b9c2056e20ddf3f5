/*
 * Location screen with a button, an image and a text view, plus a receiver that listens for one
 * location action while the activity exists. onCreate sets the layout, takes the GlobalData
 * singleton and wires the button to LocateClickListener. It then registers the receiver with
 * RECEIVER_NOT_EXPORTED, so broadcasts from other apps are not delivered to it. onDestroy
 * unregisters the receiver before calling super.
 */
package com.dorrorel.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrorel.android.location.LocationProvider;
import com.dorrorel.android.util.GlobalData;

public class NewLocationActivity extends Activity {

    ProgressDialog progressDialog;
    ImageView locationImage;
    TextView locationText;
    private Button locationButton;
    private LocationReceiver locationReceiver;

    LocationProvider locator;
    GlobalData app;

    private void findViews() {
        locationButton = (Button) findViewById(R.id.location_btn);
        locationImage = (ImageView) findViewById(R.id.location_iv);
        locationText = (TextView) findViewById(R.id.location_tv);
        // findViews must run after setContentView, since the button is looked up and wired here.
        locationButton.setOnClickListener(new LocateClickListener(this));
    }

    // Listens for location messages
    public void registerLocationReceiver() {
        locationReceiver = new LocationReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dorrorel.android.msg.Office.message.location");
        registerReceiver(locationReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newlocation);

        app = GlobalData.getInstance();

        // Locate the buttons within this layout
        findViews();
        registerLocationReceiver();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(locationReceiver);
        super.onDestroy();
    }
}
