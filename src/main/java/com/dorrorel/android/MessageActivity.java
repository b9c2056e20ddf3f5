/*
 * Shows and sends the conversation with one phone number. The peer comes from the launching
 * intent's "Number" extra, or else from the data URI's last path segment. The shared GlobalData
 * singleton holds connection state, contacts and message records. Each send path runs a series of
 * connection checks and shows an info dialog if one fails. Otherwise it saves the message through
 * MessageStore, writes the peer back into the intent, reloads the header and list, and broadcasts
 * a send action for another component to act on. Results from started activities arrive in
 * onActivityResult by request code. onCreate and onDestroy pair receiver registration with bitmap
 * cleanup.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.GlobalData;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.AvatarLoader;
import com.dorrorel.android.util.BaseActivity;
import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.ContactEntry;
import com.dorrorel.android.util.PhoneContactEntry;
import com.dorrorel.android.util.ListViewEx;
import com.dorrorel.android.util.InstantMessage;
import com.dorrorel.android.util.MessageAdapter;
import com.dorrorel.android.util.MessageRecord;
import com.dorrorel.android.util.MessageStore;
import com.dorrorel.android.util.MessageType;
import com.dorrorel.android.util.SizeChangeListener;
import com.dorrorel.android.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Covers the deprecated platform APIs used below, such as ProgressDialog,
 * ViewPager.setOnPageChangeListener and the MediaStore DATA column.
 */
@SuppressWarnings("deprecation")
public class MessageActivity extends BaseActivity {
    private TextView titleText;
    EditText inputText;
    private Button sendButton;
    private ImageButton callButton;
    private ImageButton clearButton;
    private ImageButton addContactButton;
    private ImageButton smilesButton;
    private ImageView mapButton;

    private ImageView infoButton;
    private ImageView textButton;
    private ImageView photoButton;

    ListViewEx messageList;
    MessageAdapter messageAdapter;
    /**
     * Peer number for the open conversation. loadContact sets it, and refreshMessages and
     * onActivityResult read it. It stays null when there is no "Number" extra and no numeric last
     * URI segment.
     */
    String number;

    PopupWindow smilesPopup;
    View smilesView;

    private Bitmap headBitmap;
    /**
     * Set true once a non-null avatar is loaded. The bitmap is recycled before it is replaced and
     * in onDestroy, but only while this flag is set.
     */
    private boolean headBitmapOwned;
    private ImageView headImage;

    /**
     * Read when a 0x0c result arrives. It must already be non-null then, because that branch calls
     * exists() on it without a null check.
     */
    File photoFile;

    private BitmapFactory.Options decodeOptions;
    private ColorMatrixColorFilter grayFilter;

    private RadioGroup smilesTabs;
    private RadioGroup.OnCheckedChangeListener tabCheckListener;

    /**
     * Created with the no-argument constructor during construction, so it posts to the looper of
     * the thread that built the activity, the main thread.
     */
    Handler handler9 = new Handler();

    Runnable refreshTask = new PopupLayoutUpdater(this);

    /**
     * Several listener fields share one class: the two FilePickClickListener fields, the two
     * ClearMessageClickListener fields and the two EmojiPopupClickListener fields. Field names do
     * not match the views they serve, so initViews is the place to see which view uses which
     * listener.
     */
    private AdapterView.OnItemClickListener itemClickListener = new MessageItemClickListener(this);

    View.OnClickListener callClickListener = new PickContactClickListener(this);

    View.OnClickListener clearClickListener = new ClearMessageClickListener(this);

    View.OnClickListener infoClickListener = new  FilePickClickListener(this);

    View.OnClickListener textClickListener = new  FilePickClickListener(this);

    View.OnClickListener photoClickListener = new  CameraMenuClickListener(this);

    View.OnClickListener mapClickListener = new LocationButtonClickListener(this);

    private AdapterView.OnItemLongClickListener itemLongClickListener = new MessageItemLongClickListener(this);

    private SizeChangeListener sizeChangeListener = new MessageLayoutListener(this);

    private View.OnClickListener callListener = new DialClickListener(this);

    private View.OnClickListener sendListener = new SendMessageClickListener(this);

    private View.OnClickListener smileListener = new EmojiPopupClickListener(this);
    private View.OnClickListener clearListener = new ClearMessageClickListener(this);

    private View.OnClickListener photoListener = new FinishClickListener(this);

    private View.OnClickListener addContactListener = new HomeClickListener(this);

    private View.OnClickListener addContactListener2 = new AddContactClickListener(this);

    private View.OnClickListener smilesListener = new EmojiPopupClickListener(this);

    private AdapterView.OnItemClickListener smilesItemClickListener = new EmojiItemClickListener(this);

    View topBar;
    View bottomBar;
    View messageArea;

    GridView grid1;
    GridView grid2;

    private ViewPager smilesPager;
    /**
     * Raw list of the emoji pages, filled in registerStatusReceiver with grid1 at index 0 and
     * grid2 at index 1 before the pager adapter is set.
     */
    ArrayList smilePages;
    /**
     * Message waiting to be forwarded. The 0x05 result sends it to the chosen contact and then
     * clears it, whether or not a contact was picked.
     */
    com.dorrorel.android.util.InstantMessage pendingMessage;

    ProgressDialog progressDialog;

    /**
     * Stays null until registerStatusReceiver3 runs. onDestroy passes it to unregisterReceiver,
     * which throws IllegalArgumentException for a receiver that was never registered.
     */
    private MessageActionReceiver statusReceiver3 = null;

    com.dorrorel.android.location.LocationProvider locationProvider;

    /**
     * Sends a contact card built by c.getContactMessage() as a CONTACT message. It uses three
     * gates in turn. OFFLINE, LOGINNING or LOGINCANCEL status gives the connecting dialog. Then
     * the connecting flag or a null or EMPTY account also gives the connecting dialog. Then the
     * serviceBound flag gives the trial-expired dialog. Only when all three pass is the message
     * stored and broadcast.
     */
    private void sendContact(String contact, ContactEntry c) {
        if (GlobalData.getInstance().connectionStatus != CallState.OFFLINE && GlobalData.getInstance().connectionStatus != CallState.LOGINNING && GlobalData.getInstance().connectionStatus != CallState.LOGINCANCEL) {
            CharSequence content;
            if (GlobalData.getInstance().connecting || GlobalData.getInstance().networkState == Account.EMPTY || GlobalData.getInstance().networkState == null) {
                content = getString(com.dorrorel.android.R.string.DialogMessageConnecting);
                new AlertDialog.Builder(this).setTitle(getString(com.dorrorel.android.R.string.DialogTitleInfo)).setMessage(content).setPositiveButton(getString(com.dorrorel.android.R.string.DialogButtonClose), null).show();
            } else if (GlobalData.getInstance().serviceBound) {
                content = getString(com.dorrorel.android.R.string.DialogMessageTrialExpired);
                new AlertDialog.Builder(this).setTitle(getString(com.dorrorel.android.R.string.DialogTitleInfo)).setMessage(content).setPositiveButton(getString(com.dorrorel.android.R.string.DialogButtonClose), null).show();
            } else {
                // networkState cannot be null or EMPTY here, because the second gate already
                // returned through a dialog in those cases.
                InstantMessage msg = new InstantMessage(GlobalData.getInstance().networkState.number, contact, MessageType.CONTACT, c.getContactMessage(), new Date());

                // loadContact reads the "Number" extra first, so writing the peer here makes the
                // reload below resolve to this contact and not to the one the activity was opened
                // with.
                getIntent().putExtra("Number", contact);

                // The value saveMessage returns is paired with the message and appended to the
                // shared messageRecords list.
                GlobalData.getInstance().messageRecords.add(new MessageRecord(MessageStore.saveMessage(this, GlobalData.getInstance().networkState.number, msg), msg));

                // Order matters: loadContact sets the number field that refreshMessages then uses
                // to reload the list.
                loadContact();
                refreshMessages();

                // Only announces the message under the "Message" and "To" extras; delivery is left
                // to whatever receives this action.
                Intent intent = new Intent("com.dorrorel.android.msg.message.send");
                intent.putExtra("Message", c.getContactMessage());
                intent.putExtra("To", contact);

                sendBroadcast(intent);
            }
        } else {
            CharSequence content = getString(com.dorrorel.android.R.string.DialogMessageConnecting);
            new AlertDialog.Builder(this).setTitle(getString(com.dorrorel.android.R.string.DialogTitleInfo)).setMessage(content).setPositiveButton(getString(com.dorrorel.android.R.string.DialogButtonClose), null).show();
        }
    }

    /**
     * Sends a location string as a LOCATION message. The text-message flag's dialog here uses the
     * text-message string rather than the trial-expired one.
     */
    void sendLocation(String contact, String extra) {
        if (GlobalData.getInstance().connectionStatus != CallState.OFFLINE && GlobalData.getInstance().connectionStatus != CallState.LOGINNING && GlobalData.getInstance().connectionStatus != CallState.LOGINCANCEL) {
            CharSequence content;
            // Only the connection status gate runs before this flag check; the connecting and
            // account checks used by the other send methods are not made here.
            if (GlobalData.getInstance().serviceBound) {
                content = getString(com.dorrorel.android.R.string.DialogMessageDisableTextMsg);
                new AlertDialog.Builder(this).setTitle(getString(com.dorrorel.android.R.string.DialogTitleInfo)).setMessage(content).setPositiveButton(getString(com.dorrorel.android.R.string.DialogButtonClose), null).show();
            } else {
                // The location text passed in becomes both the stored content and the broadcast
                // "Message" extra.
                InstantMessage msg = new InstantMessage(GlobalData.getInstance().networkState.number, contact, MessageType.LOCATION, extra, new Date());

                getIntent().putExtra("Number", contact);

                GlobalData.getInstance().messageRecords.add(new MessageRecord(MessageStore.saveMessage(this, GlobalData.getInstance().networkState.number, msg), msg));

                loadContact();
                refreshMessages();

                Intent intent = new Intent("com.dorrorel.android.msg.message.send");
                intent.putExtra("Message", extra);
                intent.putExtra("To", contact);

                sendBroadcast(intent);
            }
        } else {
            CharSequence content = getString(com.dorrorel.android.R.string.DialogMessageConnecting);
            new AlertDialog.Builder(this).setTitle(getString(com.dorrorel.android.R.string.DialogTitleInfo)).setMessage(content).setPositiveButton(getString(com.dorrorel.android.R.string.DialogButtonClose), null).show();
        }
    }

    /**
     * Sends plain text. The checks run in this order: login state, then account or invalid-user
     * state, then the text-message flag.
     */
    final void sendText(String contact, String message) {
        // Status values outside the three excluded states pass this gate, so any new CallState
        // value counts as connected unless it is added to this check.
        if (GlobalData.getInstance().connectionStatus != CallState.OFFLINE && GlobalData.getInstance().connectionStatus != CallState.LOGINNING && GlobalData.getInstance().connectionStatus != CallState.LOGINCANCEL) {
            CharSequence content;
            if (GlobalData.getInstance().connecting || GlobalData.getInstance().networkState == Account.EMPTY || GlobalData.getInstance().networkState == null) {
                content = getString(com.dorrorel.android.R.string.DialogMessageConnecting);
                new AlertDialog.Builder(this).setTitle(getString(com.dorrorel.android.R.string.DialogTitleInfo)).setMessage(content).setPositiveButton(getString(com.dorrorel.android.R.string.DialogButtonClose), null).show();
            } else if (GlobalData.getInstance().serviceBound) {
                content = getString(com.dorrorel.android.R.string.DialogMessageTrialExpired);
                new AlertDialog.Builder(this).setTitle(getString(com.dorrorel.android.R.string.DialogTitleInfo)).setMessage(content).setPositiveButton(getString(com.dorrorel.android.R.string.DialogButtonClose), null).show();
            } else {
                // Same store, reload and broadcast sequence as sendContact, with the raw text as
                // content.
                InstantMessage msg = new InstantMessage(GlobalData.getInstance().networkState.number, contact, MessageType.TEXT, message, new Date());

                getIntent().putExtra("Number", contact);

                GlobalData.getInstance().messageRecords.add(new MessageRecord(MessageStore.saveMessage(this, GlobalData.getInstance().networkState.number, msg), msg));

                loadContact();
                refreshMessages();

                Intent intent = new Intent("com.dorrorel.android.msg.message.send");
                intent.putExtra("Message", message);
                intent.putExtra("To", contact);

                sendBroadcast(intent);
            }
        } else {
            CharSequence content = getString(com.dorrorel.android.R.string.DialogMessageConnecting);
            new AlertDialog.Builder(this).setTitle(getString(com.dorrorel.android.R.string.DialogTitleInfo)).setMessage(content).setPositiveButton(getString(com.dorrorel.android.R.string.DialogButtonClose), null).show();
        }
    }

    /**
     * Sends a file by path. Its third gate tests networkReady, where the text paths test
     * serviceBound. The message type comes from the file extension's MIME type.
     */
    final void sendFile(String contact, String path) {
        if (GlobalData.getInstance().connectionStatus != CallState.OFFLINE && GlobalData.getInstance().connectionStatus != CallState.LOGINNING && GlobalData.getInstance().connectionStatus != CallState.LOGINCANCEL) {
            CharSequence content;
            if (GlobalData.getInstance().connecting || GlobalData.getInstance().networkState == Account.EMPTY || GlobalData.getInstance().networkState == null) {
                content = getString(com.dorrorel.android.R.string.DialogMessageConnecting);
                new AlertDialog.Builder(this).setTitle(getString(com.dorrorel.android.R.string.DialogTitleInfo)).setMessage(content).setPositiveButton(getString(com.dorrorel.android.R.string.DialogButtonClose), null).show();
            } else if (GlobalData.getInstance().networkReady) {
                content = getString(com.dorrorel.android.R.string.DialogMessageTrialExpired);
                new AlertDialog.Builder(this).setTitle(getString(com.dorrorel.android.R.string.DialogTitleInfo)).setMessage(content).setPositiveButton(getString(com.dorrorel.android.R.string.DialogButtonClose), null).show();
            } else {
                // Example: if getExtension returns "png", MimeTypeMap gives "image/png", which
                // fully matches "image/.*", so the type becomes IMAGE. An extension the map does
                // not know gives null, and the type stays FILE.
                String file = StringUtils.getExtension(path);
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file);
                MessageType type = MessageType.FILE;
                if (mimeType != null) {
                    // String.matches needs the whole string to match, so "audio/.*" accepts
                    // "audio/mpeg" but not a value that only contains "audio/".
                    if (mimeType.matches("audio/.*")) {
                        type = MessageType.AUDIO;
                    } else if (mimeType.matches("video/.*")) {
                        type = MessageType.VIDEO;
                    } else if (mimeType.matches("image/.*")) {
                        type = MessageType.IMAGE;
                    }
                }

                InstantMessage msg = new InstantMessage(GlobalData.getInstance().networkState.number, contact, type, path, new Date());

                getIntent().putExtra("Number", contact);

                // Stored in the single fileRecord slot, not appended to messageRecords, so a later
                // sendFile replaces this record.
                GlobalData.getInstance().fileRecord = new MessageRecord(MessageStore.saveMessage(this, GlobalData.getInstance().networkState.number, msg), msg);

                loadContact();
                refreshMessages();

                // File sends use their own action with the extras "Path" and "Contact", not the
                // "Message" and "To" used for text.
                Intent intent = new Intent("com.dorrorel.android.msg.file.send");
                intent.putExtra("Path", path);
                intent.putExtra("Contact", contact);

                sendBroadcast(intent);
            }
        } else {
            CharSequence content = getString(com.dorrorel.android.R.string.DialogMessageConnecting);
            new AlertDialog.Builder(this).setTitle(getString(com.dorrorel.android.R.string.DialogTitleInfo)).setMessage(content).setPositiveButton(getString(com.dorrorel.android.R.string.DialogButtonClose), null).show();
        }
    }

    /**
     * Chooses between CONTACT and TEXT by the message format. The first two gates match sendText;
     * the trial-expired check runs only on the contact branch.
     */
    final void sendMessage(String contact, String message) {
        if (GlobalData.getInstance().connectionStatus != CallState.OFFLINE && GlobalData.getInstance().connectionStatus != CallState.LOGINNING && GlobalData.getInstance().connectionStatus != CallState.LOGINCANCEL) {
            CharSequence content;
            if (GlobalData.getInstance().connecting || GlobalData.getInstance().networkState == Account.EMPTY || GlobalData.getInstance().networkState == null) {
                content = getString(com.dorrorel.android.R.string.DialogMessageConnecting);
                new AlertDialog.Builder(this).setTitle(getString(com.dorrorel.android.R.string.DialogTitleInfo)).setMessage(content).setPositiveButton(getString(com.dorrorel.android.R.string.DialogButtonClose), null).show();
            } else if (message.matches("^#contact#([0-9|]+)#(.{0,30})#$")) {
                if (GlobalData.getInstance().serviceBound) {
                    content = getString(com.dorrorel.android.R.string.DialogMessageTrialExpired);
                    new AlertDialog.Builder(this).setTitle(getString(com.dorrorel.android.R.string.DialogTitleInfo)).setMessage(content).setPositiveButton(getString(com.dorrorel.android.R.string.DialogButtonClose), null).show();
                } else {
                    InstantMessage msg = new InstantMessage(GlobalData.getInstance().networkState.number, contact, MessageType.CONTACT, message, new Date());

                    getIntent().putExtra("Number", contact);

                    GlobalData.getInstance().messageRecords.add(new MessageRecord(MessageStore.saveMessage(this, GlobalData.getInstance().networkState.number, msg), msg));

                    loadContact();
                    refreshMessages();

                    Intent intent = new Intent("com.dorrorel.android.msg.message.send");
                    intent.putExtra("Message", message);
                    intent.putExtra("To", contact);

                    sendBroadcast(intent);
                }
            } else {
                // sendText repeats the connection gates before storing, so this branch is checked
                // twice.
                sendText(contact, message);
            }
        } else {
            CharSequence content = getString(com.dorrorel.android.R.string.DialogMessageConnecting);
            new AlertDialog.Builder(this).setTitle(getString(com.dorrorel.android.R.string.DialogTitleInfo)).setMessage(content).setPositiveButton(getString(com.dorrorel.android.R.string.DialogButtonClose), null).show();
        }
    }

    /**
     * Resolves the peer and refreshes the header. It needs a non-null networkState and views found
     * by initData, because it dereferences both.
     */
    final void loadContact() {
        number = getIntent().getStringExtra("Number");
        if (number == null) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                // Example: for a data URI ending in "/5551234", the segment "5551234" is used only
                // if StringUtils.isNumber accepts it; otherwise number stays null.
                String p = uri.getLastPathSegment();
                if (StringUtils.isNumber(p)) {
                    number = p;
                }
            }
        }

        boolean inContacts = AvatarLoader.isContact(this, GlobalData.getInstance().networkState.number, number);
        // The add-contact button shows only for peers that AvatarLoader does not report as
        // contacts.
        addContactButton.setVisibility(inContacts ? View.GONE : View.VISIBLE);

        String name;
        ContactEntry entry = null;
        if (GlobalData.getInstance().contactMap != null) {
            // contactMap and extraContacts are read under the shared contactsLock, the same
            // monitor for both maps.
            synchronized (GlobalData.getInstance().contactsLock) {
                entry = GlobalData.getInstance().contactMap.get(number);
            }
        }
        PhoneContactEntry entry2 = null;
        if (entry != null) {
            name = entry.toString();
        } else {
            name = StringUtils.formatNumber(number);
            titleText.setText(name);
            if (number != null && GlobalData.getInstance().extraContacts != null) {
                synchronized (GlobalData.getInstance().contactsLock) {
                    entry2 = GlobalData.getInstance().extraContacts.get(number);
                }
                // Name lookup order: contactMap first, then extraContacts, then the formatted
                // number below when the name is null or empty.
                name = entry2 != null ? entry2.toString() : null;
            } else {
                name = null;
            }
        }

        if (name == null || name.length() <= 0)
            name = StringUtils.formatNumber(number);
        titleText.setText(name);

        // Frees the previous avatar's pixels before the field is overwritten. The isRecycled check
        // avoids touching a bitmap already released.
        if (headBitmap != null && !headBitmap.isRecycled() && headBitmapOwned) {
            headBitmap.recycle();
        }
        headBitmap = AvatarLoader.loadAvatar(this, GlobalData.getInstance().networkState.number, number);
        if (headBitmap != null) {
            headBitmapOwned = true;
        }

        // Picks the avatar in order: the loaded bitmap, then the logo drawable for the one fixed
        // number, then the gray head.
        if (headBitmap != null) {
            headImage.setImageBitmap(headBitmap);
        }
        else if ("2123000006".equals(number)) {
            headImage.setImageResource(R.drawable.logo);
        }
        else {
            headImage.setImageResource(R.drawable.head_gray256);
        }
    }

    /**
     * Syncs the store and shared state for the current number, then reloads the list.
     * messageAdapter must exist before this runs; initListeners creates it before its own call.
     */
    final void refreshMessages() {
        MessageStore.updateStatusByContact(this, GlobalData.getInstance().networkState.number, number);
        // Leaves the entry for number mapped to 0, whatever it held before.
        GlobalData.getInstance().callsById.remove(number);
        GlobalData.getInstance().callsById.put(number, 0);

        // Sends the background action after the store update above, so receivers see the updated
        // state.
        sendBroadcast(new Intent("com.dorrorel.android.msg.background"));

        // Reloads all stored messages for the account and peer and hands them to the adapter in
        // one call.
        List<InstantMessage> messages = MessageStore.loadMessages(this, GlobalData.getInstance().networkState.number, number);
        messageAdapter.setMessages(messages);
    }

    @Override
    public void initData() {
        titleText = (TextView) findViewById(com.dorrorel.android.R.id.TextViewMessageTitle);
        inputText = (EditText) findViewById(com.dorrorel.android.R.id.EditTextInput);
        sendButton = (Button) findViewById(com.dorrorel.android.R.id.ButtonSend);
        callButton = (ImageButton) findViewById(com.dorrorel.android.R.id.ImageCall);
        clearButton = (ImageButton) findViewById(com.dorrorel.android.R.id.ImageClear);
        addContactButton = (ImageButton) findViewById(com.dorrorel.android.R.id.ImageAddContact);
        smilesButton = (ImageButton) findViewById(com.dorrorel.android.R.id.ImageSmiles);
        infoButton = (ImageView) findViewById(com.dorrorel.android.R.id.ImageInfo);
        textButton = (ImageView) findViewById(com.dorrorel.android.R.id.ImageText);
        photoButton = (ImageView) findViewById(com.dorrorel.android.R.id.ImagePhoto);
        mapButton = (ImageView) findViewById(com.dorrorel.android.R.id.ImageMap);
        messageList = (ListViewEx) findViewById(com.dorrorel.android.R.id.ListMessage);

        topBar = findViewById(com.dorrorel.android.R.id.top);
        bottomBar = findViewById(com.dorrorel.android.R.id.bottom);
        messageArea = findViewById(com.dorrorel.android.R.id.message);

        headImage = (ImageView) findViewById(com.dorrorel.android.R.id.head);
    }

    @Override
    public void loadContent(Bundle state) {
        if (state != null) {
            String s = state.getString("Text");
            if (s != null) {
                inputText.setText(s);
            }
        }
    }

    @Override
    public void initViews() {
        sendButton.setOnClickListener(sendListener);
        callButton.setOnClickListener(callListener);
        clearButton.setOnClickListener(clearListener);
        smilesButton.setOnClickListener(smilesListener);
        addContactButton.setOnClickListener(addContactListener2);

        messageList.setOnSizeChangeListener(sizeChangeListener);
        messageList.setOnItemLongClickListener(itemLongClickListener);
        messageList.setOnItemClickListener(itemClickListener);

        infoButton.setOnClickListener(callClickListener);
        textButton.setOnClickListener(infoClickListener);
        photoButton.setOnClickListener(photoClickListener);
        mapButton.setOnClickListener(mapClickListener);

        // The recycler listener and touch listener are built here on each call, not held in
        // fields.
        messageList.setRecyclerListener(new ViewRecycleListener(this));
        messageList.setOnTouchListener(new HideKeyboardTouchListener(this));
    }

    @Override
    public void refreshAll() {
        Menu menu = getOptionsMenu();
        if (menu != null) {
            menu.clear();
            onCreateOptionsMenu(menu);
        }

        sendButton.setText(com.dorrorel.android.R.string.TextViewMessageSend);
        if (GlobalData.getInstance().networkState == Account.EMPTY) {
            setTitle(com.dorrorel.android.R.string.app_name);
        } else {
            setTitle(getString(com.dorrorel.android.R.string.label, StringUtils.formatNumber(GlobalData.getInstance().networkState.number)));
        }
    }

    @Override
    public void initListeners() {
        loadContact();

        // The adapter is created and bound only once; later calls reuse it even if number has
        // changed since.
        if (messageAdapter == null) {
            messageAdapter = new MessageAdapter(this, number);
            messageList.setAdapter(messageAdapter);
        }
        bottomBar.setVisibility(View.VISIBLE);
        // ALWAYS_SCROLL moves the list to its last row whenever the data changes, so new messages
        // stay in view.
        messageList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

        refreshMessages();
    }

    @Override
    public void applyBackground() {
        super.applyBackground();
    }

    @Override
    public Bundle getStateBundle() {
        Bundle extras = new Bundle();
        extras.putString("Text", inputText.getText().toString());
        return extras;
    }

    public void registerStatusReceiver() {
        // Builds the emoji popup content: two grid pages in a ViewPager, a radio tab group and two
        // page indicators. No receiver is registered here.
        LayoutInflater inflater = LayoutInflater.from(this);
        smilesView = inflater.inflate(com.dorrorel.android.R.layout.smiles_popup, null);

        smilePages = new ArrayList();
        grid1 = (GridView) inflater.inflate(com.dorrorel.android.R.layout.grid1, null);
        grid2 = (GridView) inflater.inflate(com.dorrorel.android.R.layout.grid2, null);

        smilesPager = (ViewPager) smilesView.findViewById(R.id.viewpager);
        page0Indicator = (ImageView) smilesView.findViewById(R.id.page0_select);
        page1Indicator = (ImageView) smilesView.findViewById(R.id.page1_select);

        float density = getResources().getDisplayMetrics().density;
        smilesTabs = (RadioGroup) smilesView.findViewById(com.dorrorel.android.R.id.RadioGroupTab);
        // The screen density is handed to the tab listener so that layout can scale to the
        // display.
        tabCheckListener = new ColumnLayoutListener(this, density);
        smilesTabs.setOnCheckedChangeListener(tabCheckListener);
        // check is called after the listener is attached, so the listener is notified when this
        // call changes the checked tab.
        smilesTabs.check(com.dorrorel.android.R.id.RadioButton1);

        grid1.setOnItemClickListener(smilesItemClickListener);
        grid2.setOnItemClickListener(smilesItemClickListener);

        smilePages.add(grid1);
        smilePages.add(grid2);
        // smilePages is filled before the adapter is set, so the pager sees both pages when it
        // first asks for them.
        ViewPagerAdapter mAdapter = new ViewPagerAdapter(this);
        smilesPager.setAdapter(mAdapter);
        smilesPager.setOnPageChangeListener(new PageDotListener(this));
    }

    /**
     * Registers the receiver for refresh, status, location and number-not-found actions. onDestroy() unregisters it,
     * so each onCreate must register exactly once.
     */
    public void registerStatusReceiver3() {
        statusReceiver3 = new MessageActionReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dorrorel.android.msg.message.refresh");
        intentFilter.addAction("com.dorrorel.android.msg.status.update");
        intentFilter.addAction("com.dorrorel.android.msg.Office.message.location");
        intentFilter.addAction("com.dorrorel.android.msg.dial.mobile.notfound");
        // RECEIVER_NOT_EXPORTED stops other apps from delivering these actions to this receiver.
        registerReceiver(statusReceiver3, intentFilter, RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String filePath = null;
        switch (requestCode) {
            case 0x06: {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String contact = data.getStringExtra("Number");

                    // Switches the conversation to the returned number, reloads it, and moves the
                    // list to the position equal to the adapter's count to reach the end.
                    getIntent().putExtra("Number", contact);
                    loadContact();
                    refreshMessages();
                    messageList.setSelection(messageAdapter.getCount());
                }
                break;
            }
            case 0x05: {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String contact = data.getStringExtra("Number");
                    if (pendingMessage != null) {
                        // Forwards by type: TEXT through sendText, CONTACT through sendMessage,
                        // and the four media types through sendFile. LOCATION and any other type
                        // fall to default and are dropped.
                        switch(pendingMessage.getType()) {
                            case TEXT: {
                                sendText(contact, pendingMessage.getContent());
                                break;
                            }
                            case CONTACT: {
                                sendMessage(contact, pendingMessage.getContent());
                                break;
                            }
                            case IMAGE:
                            case VIDEO:
                            case AUDIO:
                            case FILE: {
                                sendFile(contact, pendingMessage.getContent());
                                break;
                            }
                            default:
                                break;
                        }
                    }
                }
                pendingMessage = null;
                break;
            }
            case 0x0a: {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The chosen file arrives as a plain path in the "Path" extra and goes to the
                    // current peer.
                    String path = data.getStringExtra("Path");
                    sendFile(number, path);
                }
                break;
            }
            case 0x0e: {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String contact = data.getStringExtra("Number");
                    String text = data.getStringExtra("Name");
                    // Without a name, a number found in contactMap is sent as that contact's card.
                    // Otherwise it becomes "#contact#<number>##". Example with a name: number
                    // "5551234" and name "Ann" give "#contact#5551234#Ann#". A name over 30
                    // characters makes sendMessage send it as TEXT.
                    if (text == null) {
                        ContactEntry contactEntry = null;
                        if (GlobalData.getInstance().contactMap != null) {
                            synchronized (GlobalData.getInstance().contactsLock) {
                                contactEntry = GlobalData.getInstance().contactMap.get(contact);
                            }
                        }
                        if (contactEntry != null) {
                            sendContact(number, contactEntry);
                        }
                        else {
                            sendMessage(number, "#contact#" + contact + "##");
                        }
                    } else {
                        sendMessage(number, "#contact#" + contact + "#" + text + "#");
                    }
                }
                break;
            }
            case 0x0d: {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        String path;
                        // A file URI keeps its percent escapes through getEncodedPath, so a space
                        // stays "%20". Other URIs are resolved through the DATA column of the
                        // first row, and no file is sent when the query returns no cursor or no
                        // rows.
                        if (uri.toString().startsWith("file://")) {
                            path = uri.getEncodedPath();
                        } else {
                            Cursor mediaCursor = getContentResolver().query(uri, new String[] {
                                MediaStore.MediaColumns.DATA
                            }, null, null, null);
                            path = null;
                            if (mediaCursor != null) {
                                if (mediaCursor.moveToFirst()) {
                                    path = mediaCursor.getString(0);
                                }
                                // The cursor is closed only after the first row has been read, so
                                // the path string is taken out before the cursor goes away.
                                mediaCursor.close();
                            }
                        }
                        filePath = path;
                    }
                    if (filePath != null) {
                        sendFile(number, filePath);
                    }
                }
                break;
            }
            case 0x0c: {
                if (resultCode == Activity.RESULT_OK) {
                    // Only resultCode is tested here, not data, and the captured file must exist
                    // on disk before it is sent.
                    if (photoFile.exists()) {
                        String path = photoFile.getAbsolutePath();
                        sendFile(number, path);
                    }
                }
                break;
            }
            default: {
                // Any other request code is handled like 0x0d, resolving the returned URI to a
                // path and sending that file.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        String path;
                        if (uri.toString().startsWith("file://")) {
                            path = uri.getEncodedPath();
                        } else {
                            Cursor mediaCursor = getContentResolver().query(uri, new String[] {
                                MediaStore.MediaColumns.DATA
                            }, null, null, null);
                            path = null;
                            if (mediaCursor != null) {
                                if (mediaCursor.moveToFirst()) {
                                    path = mediaCursor.getString(0);
                                }
                                mediaCursor.close();
                            }
                        }
                        filePath = path;
                    }
                    if (filePath != null) {
                        sendFile(number, filePath);
                    }
                }
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        setTitle(com.dorrorel.android.R.string.app_name);

        decodeOptions = new BitmapFactory.Options();
        // A sample size of 2 halves each dimension on decode; an 800x600 image comes out as
        // 400x300, a quarter of the pixels.
        decodeOptions.inSampleSize = 2;

        ColorMatrix colorMatrix = new ColorMatrix();
        // Saturation 0 removes all color, so a view drawn through grayFilter appears in grayscale.
        colorMatrix.setSaturation(0);
        grayFilter = new ColorMatrixColorFilter(colorMatrix);

        initWithLayout(state, com.dorrorel.android.R.layout.newmessage);

        registerStatusReceiver();
        registerStatusReceiver3();
        // Posting defers the scroll until onCreate has returned and the main looper reaches this
        // task.
        handler9.post(new ScrollToBottomTask(this));
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops broadcasts from arriving while the views and
        // adapter are being torn down.
        unregisterReceiver(statusReceiver3);
        super.onDestroy();

        if (headBitmap != null && !headBitmap.isRecycled() && headBitmapOwned) {
            headBitmap.recycle();
        }

        // The adapter releases its images and cancels its pending loads, so those loads do not
        // finish after the activity is gone.
        if (messageAdapter != null) {
            messageAdapter.recycleImages();
            messageAdapter.cancelLoads();
        }
    }

    @Override
    protected void onPause() {
        if (smilesPopup != null && smilesPopup.isShowing()) {
            smilesPopup.dismiss();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Taken from the popup layout in registerStatusReceiver; both fields stay null until that
     * method runs.
     */
    ImageView page0Indicator;
    ImageView page1Indicator;
}
