/*
 * Shows the conference_setting layout through BaseActivity. Every hook is empty and no state is
 * saved, so the layout is static.
 */
package com.dorrorel.android;

import android.os.Bundle;

import com.dorrorel.android.util.BaseActivity;

public class ConferenceSettingActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWithLayout(savedInstanceState, R.layout.conference_setting);
    }

    @Override
    public void initData() {}

    @Override
    public void loadContent(Bundle state) {}

    @Override
    public void initViews() {}

    @Override
    public void initListeners() {}

    @Override
    public Bundle getStateBundle() { return null; }
}
