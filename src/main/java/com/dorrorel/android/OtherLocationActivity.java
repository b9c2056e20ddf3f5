/*
 * Shows two lists drawn from GlobalData, recentList in one and channelList in the other, and asks
 * for the location trip of a tapped entry by broadcasting its number. A letter index, one shared
 * scroll listener and the item click listeners are attached in initViews. refreshAll rebuilds the
 * options menu, refills the lists and resets the title. onCreate adds a floating overlay text view
 * to the window manager and registers a receiver for status updates and location replies;
 * onDestroy removes both.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.GlobalData;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.BaseActivity;
import com.dorrorel.android.util.ContactAdapter;
import com.dorrorel.android.util.PhoneContactAdapter;
import com.dorrorel.android.util.ContactEntry;
import com.dorrorel.android.util.LetterChangedListener;
import com.dorrorel.android.util.LetterListView;
import com.dorrorel.android.util.Logger;
import com.dorrorel.android.util.PhoneContactEntry;
import com.dorrorel.android.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import android.content.Context;

public class OtherLocationActivity extends BaseActivity {
    private LetterListView letterListView;
    private List selectedItems;
    protected ContactAdapter contactAdapter;
    protected PhoneContactAdapter phoneAdapter;
    String selectedNumber;
    ListView contactListView,phoneListView;
    ProgressDialog progressDialog;
    TextView overlayText;
    Dialog dialog;
    private OtherLocationReceiver replyReceiver = null;

    public LetterChangedListener letterChangeListener = new LocationSelectListener(this);
    private AbsListView.OnScrollListener scrollListener = new LocationScrollListener(this);
    private AdapterView.OnItemClickListener contactClickListener = new LocationItemClickListener(this);
    private AdapterView.OnItemClickListener phoneClickListener = new LocationListItemClickListener(this);

    /**
     * The progress dialog is created lazily but not shown here. The number travels in the number
     * extra of the get.loctrip broadcast, and the receiver registered by this screen listens for
     * its feedback action.
     */
    private void sendLocationRequest(String number) {
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this);
        }
        Intent _locationRequestIntent = new Intent("com.dorrorel.android.msg.othertrip.get.loctrip");
        _locationRequestIntent.putExtra("number", number);
        sendBroadcast(_locationRequestIntent);
    }

    // adds a hidden overlay text view on top of the window
    private void addOverlayView() {
        this.overlayText = (TextView) LayoutInflater.from(this).inflate(R.layout.overlay, null);
        this.overlayText.setVisibility(View.GONE);
        // Wrap-content width and height (-2), window type 2 (TYPE_APPLICATION), flags 24 = 8 | 16
        // (not focusable and not touchable), and format -3 (PixelFormat.TRANSLUCENT). The overlay
        // therefore never takes input.
        android.view.WindowManager.LayoutParams _lp = new android.view.WindowManager.LayoutParams(-2, -2, 2, 24, -3);
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).addView(this.overlayText, _lp);
    }

    @Override
    public void initData() {
        Logger.info(new String[]{"info-NewContactListActivity", "findView"});
        this.contactListView = (ListView) findViewById(R.id.newListViewContacts);
        this.letterListView = (LetterListView) findViewById(R.id.wordSearch);
        this.phoneListView = (ListView)findViewById(R.id.newListViewPhone);
        Logger.info(new String[]{"info-NewContactListActivity", "findView-end"});
    }

    @Override
    public void loadContent(Bundle savedInstance) {
        Logger.info(new String[]{"info-NewContactListActivity", "loadData"});
        // Only logs; nothing is read back from the bundle.
        if (savedInstance != null) {
            Account account = GlobalData.getInstance().networkState;
            if (account != null) {
                if (account.number != null) {
                    Logger.info(new String[]{"info-NewContactListActivity", "loadData-end"});
                }
            }
        }
    }

    protected void handleItemSelected(ContactEntry contact, View anchor) {
        // Keeps the tapped number in selectedNumber, then sends the location request for it.
        this.selectedNumber = contact.getInfo().getNumber();
        sendLocationRequest(this.selectedNumber);
    }

    protected void handleItemSelected(PhoneContactEntry phone, View anchor) {
        this.selectedNumber = phone.getNumber();
        sendLocationRequest(this.selectedNumber);
    }


    @Override
    public void initViews() {
        Logger.info(new String[]{"info-NewContactListActivity", "setListener"});
        // The contact list uses LocationListItemClickListener and the phone list uses
        // LocationItemClickListener, and both lists share one scroll listener.
        this.contactListView.setOnItemClickListener(this.phoneClickListener);
        this.phoneListView.setOnItemClickListener(this.contactClickListener);
        this.contactListView.setOnScrollListener(this.scrollListener);
        this.phoneListView.setOnScrollListener(this.scrollListener);
        this.letterListView.setOnTouchingLetterChangedListener(this.letterChangeListener);
        Logger.info(new String[]{"info-NewContactListActivity", "setListener-end"});
    }

    @Override
    public void refreshAll() {
    	 // Steps in order: the menu is cleared and rebuilt, a fresh bundle is taken, initListeners
    	 // refills the adapters, and loadContent receives that bundle, which is never null here.
    	 // The title is set last.
    	 Menu menu = getOptionsMenu();
         if (menu != null) {
             menu.clear();
             onCreateOptionsMenu(menu);
         }

         Bundle extras = getStateBundle();

         initListeners();
         loadContent(extras);

         if (GlobalData.getInstance().networkState == Account.NONE) {
             setTitle(R.string.app_name);
         } else {
             setTitle(getString(R.string.label, StringUtils.toDisplayName(GlobalData.getInstance().networkState.number)));
         }
    }
    
    @Override
    public void initListeners() {
        Logger.info(new String[]{"info-NewContactListActivity", "fillData"});
        // The adapters are created and attached only once; later calls change only their data.
        if (this.contactAdapter == null) {
            this.contactAdapter = new ContactAdapter(this);
            this.contactAdapter.setSelectable(false);
            this.contactAdapter.setShowActions(false);
            this.contactListView.setAdapter(this.contactAdapter);
        }
        if (this.phoneAdapter == null) {
            this.phoneAdapter = new PhoneContactAdapter(this);
            this.phoneAdapter.setShowButtons(true);
            this.phoneListView.setAdapter(this.phoneAdapter);
        }
        Account currentAccount = GlobalData.getInstance().networkState;
        List contactList = null;
        List phoneList = null;
        // Without an account number, both lists stay null and the adapters keep whatever they
        // already held.
        if (currentAccount == null || currentAccount.number == null) {
        } else {
        	contactList = GlobalData.getInstance().recentList;
        	phoneList = GlobalData.getInstance().channelList;
        }
        // The phone adapter is filled only when both lists exist. Contacts without channels update
        // only the contact adapter, and channels without contacts change neither adapter.
        if (phoneList == null) {
            if (contactList != null) {
                this.contactAdapter.setContacts(contactList);
            }
        } else {
            phoneList.isEmpty();
            if (contactList != null) {
                this.contactAdapter.setContacts(contactList);
                this.phoneAdapter.setContacts(phoneList);
            }
                        
        }
        Logger.info(new String[]{"info-NewContactListActivity", "fillData-end"});
    }

    @Override
    public void applyBackground() {
        super.applyBackground();
        // After the base background is applied, both adapters are told to redraw their rows.
        if (this.contactAdapter != null) {
        	this.contactAdapter.notifyDataSetChanged();
        }
        if (this.phoneAdapter != null) {
        	this.phoneAdapter.notifyDataSetChanged();
        }
    }
    
    @Override
    public Bundle getStateBundle() {
        Logger.info(new String[]{"info-NewContactListActivity", "saveData"});
        Bundle _data = new Bundle();
        // The list starts empty, so the Collapse entry is always a zero-length long array.
        List<Long> _collapsedViewsId = new ArrayList<Long>();
        int _viewNum = _collapsedViewsId.size();
        long[] _idList = new long[_viewNum];
        for (int i = 0; i < _viewNum; i++) {
        	_idList[i] = _collapsedViewsId.get(i);
        }
        _collapsedViewsId.clear();
        _data.putLongArray("Collapse", _idList);
        Logger.info(new String[]{"info-NewContactListActivity", "saveData-end"});
        return _data;
    }
    
    public void registerStatusReceiver() {
        this.replyReceiver = new OtherLocationReceiver(this);
        IntentFilter _filter = new IntentFilter();
        _filter.addAction("com.dorrorel.android.msg.status.update");
        _filter.addAction("com.dorrorel.android.msg.status.update.phone");
        _filter.addAction("com.dorrorel.android.msg.othertrip.get.loctrip.feedback");
        registerReceiver(this.replyReceiver, _filter);
    }
    
    public void onAdd(View viv) {
        Logger.info(new String[]{"info-NewContactListActivity", "Add Contact"});
        Intent _intent = new Intent(this, AddContactActivity.class);
        // CLEAR_TOP reuses an AddContactActivity already in the task by finishing the activities
        // above it. NO_USER_ACTION suppresses the onUserLeaveHint callback when this screen is
        // left.
        _intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        startActivity(_intent);
    }
    
    public void onBack(View view) {
        finish();
    }
    
    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        initWithLayout(savedInstance, R.layout.othertrip_activity);
        registerStatusReceiver();
        addOverlayView();
    }
    
    @Override
    public void onDestroy() {
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(this.overlayText);
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        unregisterReceiver(this.replyReceiver);
        super.onDestroy();
        // The selection list and the contact bitmap cache are cleared after the base teardown.
        if (this.selectedItems != null) {
            this.selectedItems.clear();
        }
        if (this.contactAdapter != null) {
            this.contactAdapter.clearBitmapCache();
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
}
