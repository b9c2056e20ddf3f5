/*
 * Contact picker built on the shared contact list screen. Choosing a phone entry or a contact
 * entry puts its number in a result Intent, sets RESULT_OK and finishes. The init overrides run
 * the inherited setup and then switch off long clicks and the action and button controls, so a tap
 * only selects.
 */
package com.dorrorel.android;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.dorrorel.android.util.CallRecord;
import com.dorrorel.android.util.ContactEntry;
import com.dorrorel.android.util.PhoneContactEntry;

/**
 * Activity used for picking a contact and returning its number.
 *
 */
public class ContactPickerActivity extends NewContactListActivity {
    private ListView contactList;

    @Override
    protected void openPhoneSelect(PhoneContactEntry u, View v) {
		Intent i = new Intent();
		// Phone entries return both "Number" and "Name", while contact entries return only
		// "Number".
		i.putExtra("Number", u.getNumber());
		i.putExtra("Name", u.getName());
		setResult(Activity.RESULT_OK, i);
		finish();
	}
    
    @Override
    public void initData() {
        super.initData();
        contactList = (ListView) findViewById(R.id.newListViewContacts);
    }
    
    @Override
    public void initViews() {
        super.initViews();
        // contactList is assigned in initData, so this needs initData to have run first; otherwise
        // it is null here.
        contactList.setOnLongClickListener(null);
    }
    
    @Override
    public void initListeners() {
        super.initListeners();
        // contactAdapter and phoneAdapter are inherited fields, and they are adjusted only after
        // the superclass has set up its listeners.
        contactAdapter.setShowActions(false);
        phoneAdapter.setShowButtons(false);
    }

    @Override
    protected void openContactSelect(ContactEntry u, View v) {
    	// For contact entries the number comes from the entry's CallRecord rather than from the
    	// entry itself.
    	CallRecord cr = u.getInfo();
		Intent i = new Intent();
		i.putExtra("Number", cr.getNumber());
		setResult(Activity.RESULT_OK, i);
		finish();
	}
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the picker without setting a result here; returning false leaves the key
        // unconsumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
