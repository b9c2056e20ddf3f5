/*
 * Shows the account's contacts and phone entries in two lists, with a search box and a letter
 * index whose letter appears in a floating overlay window. It also offers a popup of message,
 * call, video, file, monitor, conference and multicast actions. The overrides fill in hooks of
 * BaseActivity. refreshAll rebuilds the options menu, captures the search text in a Bundle,
 * refills the lists from globalData and writes the text back. Lists are filled only when
 * globalData holds an account number. onCreate registers a broadcast receiver, builds the popup
 * and adds the overlay, and onDestroy removes the receiver and the overlay.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.AvatarLoader;
import com.dorrorel.android.util.BaseActivity;
import com.dorrorel.android.util.ContactAdapter;
import com.dorrorel.android.util.PhoneContactAdapter;
import com.dorrorel.android.util.ContactEntry;
import com.dorrorel.android.util.PhoneContactEntry;
import com.dorrorel.android.util.LetterChangedListener;
import com.dorrorel.android.util.LetterListView;
import com.dorrorel.android.util.Logger;
import com.dorrorel.android.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class NewContactListActivity extends BaseActivity {

    private LetterListView letterIndex;
    TextView overlayText;
    EditText searchEdit;
    private TextView titleText;

    ListView contactListView;
    protected ContactAdapter contactAdapter;
    ListView phoneListView;
    protected PhoneContactAdapter phoneAdapter;
    PopupWindow popupWindow;
    View popupView;
    /**
     * Raised only while loadContent writes restored text into searchEdit, so code watching the
     * search box can tell a restore from typing.
     */
    boolean suppressSearch = false;
    private List pendingList;
    private boolean dataLoaded = false;
    private List checkedItems = new ArrayList();
    String currentKey;
    private ImageView addButton;

    // Listens for changes to the search string
    public TextWatcher searchWatcher = new SearchTextWatcher(this);

    // Listens for touches on the letter index
    public LetterChangedListener letterListener = new SearchTextListener(this);
    // Scrolling event listener shared by both lists
    private AbsListView.OnScrollListener scrollListener = new ContactListScrollListener(this);

    /**
     * The delete runs only in the positive-button listener, which is handed the entry; Cancel has
     * a null listener and just dismisses the dialog.
     */
    void confirmDeleteContact(ContactEntry contactentry) {
        new AlertDialog.Builder(this).setTitle(R.string.DialogTitleInfo).setMessage(getString(R.string.DialogMessageDeleteContact)).setPositiveButton(getString(R.string.DialogButtonOK), new DeleteContactClickListener(this, contactentry))
                .setNegativeButton(getString(R.string.DialogButtonCancel), null).show();
    }

    void confirmDeleteGroup(String s) {
        new AlertDialog.Builder(this).setTitle(R.string.DialogTitleInfo).setMessage(getString(R.string.DialogMessageDeleteGroup)).setPositiveButton(getString(R.string.DialogButtonOK), new ContactActionOkListener(this, s)).setNegativeButton(getString(R.string.DialogButtonCancel), null).show();
    }

    /**
     * Unlike the plain group delete, both buttons carry a listener with the group name, so
     * choosing No also leads to an action rather than only closing the dialog.
     */
    void confirmDeleteGroupWithContacts(String s) {
        new AlertDialog.Builder(this).setTitle(R.string.DialogTitleInfo).setMessage(getString(R.string.DialogMessageDeleteGroupWithContacts)).setPositiveButton(getString(R.string.DialogButtonYes), new ContactDeleteConfirmListener(this, s))
                .setNegativeButton(getString(R.string.DialogButtonNo), new ContactDeleteCancelListener(this, s)).show();
    }

    // Deletes the group and reports the result
    void removeGroup(String s, boolean flag) {
        int i;
        // The account number is checked before AvatarLoader.deleteGroup is called; with no
        // account, deletion is never attempted and the failure message is shown. flag is passed
        // through unchanged.
        if (globalData.networkState != null && globalData.networkState.number != null && AvatarLoader.deleteGroup(this, globalData.networkState.number, s, flag)) {
            i = R.string.DialogMessageDeleteGroupSuccess;
        } else {
            i = R.string.DialogMessageDeleteGroupFailed;
        }
        new android.app.AlertDialog.Builder(this).setTitle(getString(R.string.DialogTitleInfo)).setMessage(getString(i)).setPositiveButton(getString(R.string.DialogButtonClose), null).show();
        // Sent after either outcome, so group views are asked to refresh even when deletion
        // failed.
        sendBroadcast(new Intent("com.dorrorel.android.msg.update.contact.group"));
    }

    // Displays the confirmation dialog for a direct call
    final void confirmDirectCall(final String number) {
        // The call starts only from DirectCallClickListener on OK, which captures the number.
        new AlertDialog.Builder(this).setTitle(getString(R.string.DialogTitleInfo)).setMessage(getString(R.string.DialogMessageDirectCall)).setPositiveButton(getString(R.string.DialogButtonOK), new DirectCallClickListener(this, number))
                .setNegativeButton(getString(R.string.DialogButtonCancel), null).show();
    }

    // This method will add the overlay views for display
    private void addOverlay() {
        // The overlay starts hidden. FLAG_NOT_TOUCHABLE and FLAG_NOT_FOCUSABLE let touches and
        // keys reach the activity beneath, and TRANSLUCENT lets it blend over the list. It is
        // added straight to the WindowManager, outside the layout, so removeOverlay must take it
        // away explicitly.
        overlayText = (TextView) LayoutInflater.from(this).inflate(R.layout.overlay, null);
        overlayText.setVisibility(View.GONE);
        WindowManager.LayoutParams layoutparams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(overlayText, layoutparams);
    }

    // This method will remove displaying the overlay views
    private void removeOverlay() {
        ((WindowManager) getSystemService(WINDOW_SERVICE)).removeViewImmediate(overlayText);
    }

    @Override
    public void initData() {
        // Contacts List
        Logger.info("info-NewContactListActivity", "findView");
        // initViews and initListeners dereference these views, so this lookup must run before
        // them.
        searchEdit = (EditText) findViewById(R.id.newsearch);
        contactListView = (ListView) findViewById(R.id.newListViewContacts);
        addButton = (ImageView) findViewById(R.id.newadd);
        letterIndex = (LetterListView) findViewById(R.id.wordSearch);
        // Phone list
        phoneListView = (ListView) findViewById(R.id.newListViewPhone);
        titleText = (TextView) findViewById(R.id.title);

        Logger.info("info-NewContactListActivity", "findView-end");
    }

    @Override
    public void loadContent(Bundle savedInstanceState) {
        Logger.info("info-NewContactListActivity", "loadData");
        // Restore the state of the saved values
        if (savedInstanceState != null && globalData.networkState != null && globalData.networkState.number != null) {
            suppressSearch = true;
            // Restore the search text value
            searchEdit.setText(savedInstanceState.getString("Search"));
            suppressSearch = false;
            Logger.info("info-NewContactListActivity", "loadData-end");
        }
    }

    @Override
    public void initViews() {
        Logger.info("info-NewContactListActivity", "setListener");
        // Every listener field is built when the activity object is constructed, so they are all
        // non-null here; this only attaches them, and both lists get the one scroll listener.
        contactListView.setOnItemLongClickListener(contactLongClickListener);
        contactListView.setOnItemClickListener(contactClickListener);
        phoneListView.setOnItemClickListener(phoneItemListener);
        searchEdit.addTextChangedListener(searchWatcher);
        contactListView.setOnScrollListener(scrollListener);
        phoneListView.setOnScrollListener(scrollListener);
        letterIndex.setOnTouchingLetterChangedListener(letterListener);
        addButton.setOnClickListener(addContactListener);
        // The typed number's function popup, the call log and a new group
        findViewById(R.id.newfunction).setOnClickListener(clickListener);
        findViewById(R.id.newcalllog).setOnClickListener(new CallLogClickListener(this));
        findViewById(R.id.newaddgroup).setOnClickListener(groupClickListener);
        Logger.info("info-NewContactListActivity", "setListener-end");
    }

    @Override
    public void refreshAll() {
        // The options menu is null until it has been created; when present it is emptied and
        // rebuilt.
        Menu optionsMenu = getOptionsMenu();
        if (null != optionsMenu) {
            optionsMenu.clear();
            onCreateOptionsMenu(optionsMenu);
        }
        // The search text is captured before the lists are refilled and written back afterwards
        // through loadContent, so a refresh keeps what was typed when an account is set.
        Bundle bundle = getStateBundle();
        // Fill the lists
        initListeners();
        // Restore the saved state
        loadContent(bundle);

        if (globalData.networkState == Account.EMPTY)
            setTitle(R.string.app_name);
        else
            setTitle(getString(R.string.label, StringUtils.formatNumber(globalData.networkState.number)));

        // Hint and header text are reloaded from resources on every refresh rather than set once.
        searchEdit.setHint(getString(R.string.TextViewHintSearchContact));
        titleText.setText(getString(R.string.ButtonContacts));
    }

    // Called whenever the contents of the contact or phone lists change
    @Override
    public void initListeners() {
        Logger.info("info-NewContactListActivity", "fillData");
        // Create a new contact list adapter if one does not already exist
        if (contactAdapter == null) {
            contactAdapter = new ContactAdapter(this);
            contactAdapter.setSelectable(false);
            contactAdapter.setShowActions(false);
            contactListView.setAdapter(contactAdapter);
        }
        if (phoneAdapter == null) {
            phoneAdapter = new PhoneContactAdapter(this);
            phoneAdapter.setShowButtons(true);
            phoneListView.setAdapter(phoneAdapter);
        }
        // Take the lists only when an account is set
        List<ContactEntry> list1 = null;
        List<PhoneContactEntry> list2 = null;

        // Without an account number both lists stay null and neither adapter is touched, so the
        // rows already shown stay as they are.
        if (globalData.networkState != null && globalData.networkState.number != null) {
            list1 = globalData.recentList;
            list2 = globalData.channelList;
        }

        // Cases: contacts only updates the contact adapter; both lists update both adapters; phone
        // entries with null contacts, or both null, update neither.
        if (list2 == null) {
            if (list1 != null) {
                contactAdapter.setContacts(list1);
            }
        } else {
            list2.isEmpty();
            if (list1 != null) {
                contactAdapter.setContacts(list1);
                phoneAdapter.setContacts(list2);
            }
        }
        Logger.info("info-NewContactListActivity", "fillData-end");
    }

    @Override
    public void applyBackground() {
        super.applyBackground();
        // Either adapter can still be null if this runs before initListeners, hence the checks;
        // notifying redraws the rows.
        if (contactAdapter != null) {
            contactAdapter.notifyDataSetChanged();
        }
        if (phoneAdapter != null) {
            phoneAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public Bundle getStateBundle() {
        // Save the current contents of the UI and state so it can be restored later if necessary
        Logger.info("info-NewContactListActivity", "saveData");
        // A Bundle stores a primitive long[], so the Long list is unboxed element by element into
        // groups under Collapse; the search text goes under Search, the key loadContent reads
        // back.
        Bundle outState = new Bundle();
        List<Long> collapsedItems = new ArrayList<Long>();
        contactListView.getCount();
        // Save the list of collapsed items
        int size = collapsedItems.size();
        long[] groups = new long[size];
        for (int i = 0; i < size; i++)
            groups[i] = (Long) collapsedItems.get(i);
        collapsedItems.clear();
        outState.putLongArray("Collapse", groups);
        // Save the search text value
        outState.putString("Search", searchEdit.getText().toString());
        Logger.info("info-NewContactListActivity", "saveData-end");
        return outState;
    }

    // Builds the function popup and binds its buttons
    public void registerStatusReceiver() {
        // This registers no receiver: it inflates the function popup and gives each of its seven
        // icons its own listener bound to this activity, keeping popupView in a field.
        popupView = LayoutInflater.from(this).inflate(R.layout.function_popup, null);
        ImageView messageImage = (ImageView) popupView.findViewById(R.id.ImageMessage);
        ImageView callImage = (ImageView) popupView.findViewById(R.id.ImageCall);
        ImageView videoImage = (ImageView) popupView.findViewById(R.id.ImageVideo);
        ImageView fileImage = (ImageView) popupView.findViewById(R.id.ImageFile);
        ImageView monitorImage = (ImageView) popupView.findViewById(R.id.ImageMonitor);
        ImageView officeImage = (ImageView) popupView.findViewById(R.id.ImageOffice);
        ImageView multicastImage = (ImageView) popupView.findViewById(R.id.ImageMulticast);
        messageImage.setOnClickListener(new MessageClickListener(this));
        callImage.setOnClickListener(new AudioCallClickListener(this));
        videoImage.setOnClickListener(new CallClickListener(this));
        fileImage.setOnClickListener(new FileSendClickListener(this));
        monitorImage.setOnClickListener(new MonitorClickListener(this));
        officeImage.setOnClickListener(new ConferenceJoinClickListener(this));
        multicastImage.setOnClickListener(new MulticastJoinClickListener(this));
    }

    public void registerCallReceiver() {
        // Listens for the contact-list call action and two status-update actions; the instance is
        // kept so onDestroy can unregister it.
        contactReceiver = new ContactListReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dorrorel.android.msg.contactlist.call");
        intentFilter.addAction("com.dorrorel.android.msg.status.update");
        intentFilter.addAction("com.dorrorel.android.msg.status.update.phone");
        registerReceiver(contactReceiver, intentFilter);
    }

    protected void openContactSelect(ContactEntry ce, View view) {
        // Activate the selection of contacts
        searchEdit.setText("");
        String number = ce.getInfo().getNumber();
        Intent intent = new Intent(this, ContactSelectActivity.class);
        intent.putExtra("Number", number);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        this.startActivity(intent);
    }

    protected void openPhoneSelect(PhoneContactEntry ce2, View view) {
        // Activate the selection of contacts
        searchEdit.setText("");
        // Same steps as openContactSelect, but the number comes straight from the phone entry.
        String number = ce2.getNumber();
        Intent intent = new Intent(this, ContactSelectActivity.class);
        intent.putExtra("Number", number);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        this.startActivity(intent);
    }

    /**
     * Assigned in registerCallReceiver and unregistered in onDestroy.
     */
    private ContactListReceiver contactReceiver = null;

    private View.OnClickListener clickListener = new AddNumberClickListener(this);

    private CompoundButton.OnCheckedChangeListener checkChangeListener = new ContactListCheckedListener(this);

    private AdapterView.OnItemClickListener phoneItemListener = new ContactListPhoneItemClickListener(this);

    private AdapterView.OnItemClickListener contactItemListener = new ContactItemClickListener(this);

    private AdapterView.OnItemLongClickListener contactLongClickListener = new ContactListItemLongClickListener(this);

    private View.OnClickListener addContactListener = new ContactListAddContactListener(this);

    private View.OnClickListener groupClickListener = new AddGroupClickListener(this);

    private View.OnClickListener deleteListener = new DeleteClickListener(this);

    private View.OnClickListener editListener = new EditClickListener(this);

    private View.OnClickListener moreListener = new MoreClickListener(this);

    private View.OnClickListener backListener = new ContactListCloseListener(this);

    private AdapterView.OnItemClickListener contactClickListener = new ContactListItemClickListener(this);

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info("info-NewContactListActivity", "onCreate");
        initWithLayout(savedInstanceState, R.layout.newcontactlist);
        Logger.info("info-NewContactListActivity", "onCreate1");
        // Register the receiver and build the popup
        registerCallReceiver();
        // Builds the function popup; despite the name, no receiver is registered here.
        registerStatusReceiver();
        // Add the letter overlay
        addOverlay();
        Logger.info("info-NewContactListActivity", "onCreate2");
    }

    @Override
    public void onDestroy() {
        // Stop listening for broadcasts
        unregisterReceiver(contactReceiver);
        // The receiver is unregistered before super.onDestroy. The overlay window was added to the
        // WindowManager in onCreate and is not part of the layout, so it is removed explicitly at
        // the end.
        super.onDestroy();
        if (pendingList != null)
            pendingList.clear();
        if (contactAdapter != null)
            contactAdapter.clearBitmapCache();
        removeOverlay();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
