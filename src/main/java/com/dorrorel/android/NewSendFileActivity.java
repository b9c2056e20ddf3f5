/*
 * Lets the user choose a recipient from two lists filled from GlobalData (recentList in one,
 * channelList in the other) and then a file to send to that recipient. A row click stores the
 * number in pendingNumber and opens FilePickerActivity with request code 10. onActivityResult then
 * hands the returned "Path" extra and pendingNumber to sendFile. sendFile checks the connection
 * state in GlobalData, saves the message through MessageStore, puts the record in
 * GlobalData.fileRecord, broadcasts the send request, opens MessageActivity and finishes. A status
 * receiver registered in onCreate and unregistered in onDestroy listens for call and status
 * updates while the screen is open.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.GlobalData;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.BaseActivity;
import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.ContactAdapter;
import com.dorrorel.android.util.PhoneContactAdapter;
import com.dorrorel.android.util.ContactEntry;
import com.dorrorel.android.util.PhoneContactEntry;
import com.dorrorel.android.util.LetterChangedListener;
import com.dorrorel.android.util.LetterListView;
import com.dorrorel.android.util.Logger;
import com.dorrorel.android.util.InstantMessage;
import com.dorrorel.android.util.MessageRecord;
import com.dorrorel.android.util.MessageStore;
import com.dorrorel.android.util.MessageType;
import com.dorrorel.android.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Lets the user pick a contact or phone number and then a file to send to it.
 */
public class NewSendFileActivity extends BaseActivity {
	
	// Member Variables:
	private List items = null;
	protected ContactAdapter contactAdapter;
	protected PhoneContactAdapter phoneAdapter;
	ListView contactListView;
	private LetterListView letterListView;
	 ListView phoneListView;

	
	/**
	 * Recipient number from the last row click. It stays null until a row is clicked and is read
	 * again when the file picker returns, so it must be set before the picker is launched.
	 */
	private String pendingNumber  = null;

	
public TextWatcher searchWatcher = new SearchTextWatcher(this);
	
public LetterChangedListener letterChangedListener = new HeaderUpdateCallback(this);

	private AbsListView.OnScrollListener scrollListener = new ScrollStateListener(this);
	
	private AdapterView.OnItemClickListener contactClickListener = new FolderItemClickListener(this);
	
	private AdapterView.OnItemClickListener phoneClickListener = new MixedItemClickListener(this);
	
	/**
	 * Created by registerStatusReceiver from onCreate and unregistered in onDestroy; the two calls
	 * must stay paired.
	 */
	private StatusUpdateReceiver statusReceiver4 = null;

	/**
	 * Listens for three actions: contact-list call requests and two status-update actions, one of
	 * them for phone entries.
	 */
	public void registerStatusReceiver(){
		statusReceiver4 = new StatusUpdateReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dorrorel.android.msg.contactlist.call");
		filter.addAction("com.dorrorel.android.msg.status.update");
		filter.addAction("com.dorrorel.android.msg.status.update.phone");
		this.registerReceiver(statusReceiver4, filter);
	}
	
	/**
	 * The first test shows a "connecting" dialog while the state is OFFLINE, LOGINNING or
	 * LOGINCANCEL, while a connection attempt runs, or while there is no account (Account.EMPTY or
	 * null). Past that, a set networkReady flag ends in an info dialog. Only a cleared flag goes
	 * on to build and dispatch the message.
	 */
	private void sendFile(String number, String path){
		if(GlobalData.getInstance().connectionStatus==CallState.OFFLINE || GlobalData.getInstance().connectionStatus==CallState.LOGINNING||GlobalData.getInstance().connectionStatus==CallState.LOGINCANCEL || GlobalData.getInstance().connecting
				|| GlobalData.getInstance().networkState==Account.EMPTY|| GlobalData.getInstance().networkState==null) {
			new AlertDialog.Builder(NewSendFileActivity.this)   
	    			.setTitle(getString(R.string.DialogTitleInfo))    
	    			.setMessage(getString(R.string.DialogMessageConnecting))    
	    			.setPositiveButton(getString(R.string.DialogButtonClose),null)    
	    			.show(); 
		}else{
			if(GlobalData.getInstance().networkReady){
				new AlertDialog.Builder(NewSendFileActivity.this)   
				.setTitle(getString(R.string.DialogTitleInfo))    
				.setMessage(getString(R.string.DialogMessageTrialExpired))    
				.setPositiveButton(getString(R.string.DialogButtonClose),null)    
				.show();
			}else{
				// Whatever StringUtils.getExtension returns is looked up in the platform MIME
				// table; an unknown extension gives null, and the type stays FILE.
				String fileName = StringUtils.getExtension(path);
				MessageType type = MessageType.FILE;
				String mtype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileName);
				// Only the top-level MIME type decides. For example, "image/png" matches
				// "image/.*" and becomes IMAGE, while "application/pdf" falls through to FILE.
				if(mtype !=null){
					if(mtype.matches("audio/.*")){
						type = MessageType.AUDIO;
					}else if(mtype.matches("video/.*")){
						type = MessageType.VIDEO;
					}else if(mtype.matches("image/.*")){
						type = MessageType.IMAGE;
					}else{
						type = MessageType.FILE;
					}
				}
				// GlobalData.getInstance().account is known non-null here because the first check rejects null.
				InstantMessage message = new InstantMessage(GlobalData.getInstance().networkState.number, number,type,path, new Date());
				this.getIntent().putExtra("Number", number);
				// saveMessage stores the message under the account's own number, and its return
				// value is paired with the message to form the record.
				MessageRecord record = new MessageRecord(MessageStore.saveMessage(this, GlobalData.getInstance().networkState.number, message), message);
				
				// Assigned before the broadcast below goes out, so the record is already in place
				// whenever that broadcast is handled.
				GlobalData.getInstance().fileRecord = record;
				// The broadcast carries only the path and the number. The full record travels
				// through GlobalData.getInstance().fileRecord.
				Intent intent = new Intent("com.dorrorel.android.msg.file.send");
				intent.putExtra("Path", path);
				intent.putExtra("Contact", number);
				sendBroadcast(intent);
				
				// CLEAR_TOP reuses an existing MessageActivity in the task and drops activities
				// above it. The conversation opened is pendingNumber, which equals number when
				// called from onActivityResult; finish then removes this screen.
				startActivity(new Intent(this, MessageActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_NO_USER_ACTION)
						.putExtra("Number", pendingNumber));
				finish();
			}
		}
	}
	
	/**
	 * Inflates the overlay label and adds it hidden straight to the window manager.
	 * FLAG_NOT_FOCUSABLE and FLAG_NOT_TOUCHABLE let key and touch input pass through to the lists
	 * beneath it.
	 */
	private void addOverlay(){
		overlayText = (TextView)LayoutInflater.from(NewSendFileActivity.this).inflate(R.layout.overlay, null);
		overlayText.setVisibility(View.GONE);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, 
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT); 
		WindowManager windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlayText, lp);
	}
	
	/**
	 * Overlay view added to the window, initially hidden.
	 */
	TextView overlayText;
	
	/**
	 * Binds the two lists and the letter index; initViews and initListeners dereference these
	 * fields and need this to have run first.
	 */
	@Override
	public void initData(){
		Logger.info("info-NewContactListActivity", "findView");
		contactListView = (ListView) 
			findViewById(R.id.newListViewContacts);
		letterListView = (LetterListView)findViewById(R.id.wordSearch);
		phoneListView = (ListView) 
			findViewById(R.id.newListViewPhone);
		Logger.info("info-NewContactListActivity", "findView-end");
	}
	
	/**
	 * Only logs. With a saved state and a known account number it logs a second line, but nothing
	 * is read from the bundle.
	 */
	@Override
	public void loadContent(Bundle state){
		Logger.info("info-NewContactListActivity", "loadData");
		if(state!=null){
	    	if(GlobalData.getInstance().networkState!=null&&GlobalData.getInstance().networkState.number!=null){
	    		
	    		Logger.info("info-NewContactListActivity", "loadData-end");
	    	}
		}
	}
	
	/**
	 * Request code 10 is the value onActivityResult checks, so the two must change together.
	 */
	protected void onContactItemClick(ContactEntry entry, View view) {
		pendingNumber = entry.getInfo().getNumber();
		Intent intent = new Intent(NewSendFileActivity.this, FilePickerActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		startActivityForResult(intent, 10);
	}
	
	/**
	 * Same flow as onContactItemClick, but the number comes straight from the phone entry instead
	 * of its info object.
	 */
	protected void onPhoneItemClick(PhoneContactEntry entry, View view) {
		pendingNumber = entry.getNumber();
		Intent intent = new Intent(NewSendFileActivity.this, FilePickerActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		
		startActivityForResult(intent, 10);
		
	}
	
	/**
	 * Each list gets its own click listener, both share one scroll listener, and the letter index
	 * reports touched letters to letterChangedListener.
	 */
	@Override
	public void initViews(){
		Logger.info("info-NewContactListActivity", "setListener");
		contactListView.setOnItemClickListener(phoneClickListener);
		phoneListView.setOnItemClickListener(contactClickListener);
		contactListView.setOnScrollListener(scrollListener);
		phoneListView.setOnScrollListener(scrollListener);
		letterListView
		.setOnTouchingLetterChangedListener(letterChangedListener);
		Logger.info("info-NewContactListActivity", "setListener-end");
	}
	
	/**
	 * Rebuilds the options menu if one exists, then re-runs adapter filling and content loading.
	 * It also sets the title: the plain app name when the account is Account.EMPTY, otherwise the
	 * label formatted with the account's display number.
	 */
	@Override
	public void refreshAll(){
		Menu menu = getOptionsMenu();
		if(menu!=null){
			menu.clear();
			this.onCreateOptionsMenu(menu);
		}
		Bundle state = this.getStateBundle();
		this.initListeners();
		this.loadContent(state);
		if(GlobalData.getInstance().networkState==Account.EMPTY){
			this.setTitle(R.string.app_name);
		}else{
			this.setTitle(this.getString(R.string.label,
					StringUtils.toDisplayName(GlobalData.getInstance().networkState.number)));
		}
	}

	/**
	 * Adapters are created and attached only once, so repeated refreshAll calls just refill them.
	 * Data is taken only when an account number is known. The contacts adapter gets recentList
	 * whenever that list is non-null, and the phone adapter gets channelList only when both lists
	 * are non-null, so with no account neither adapter is touched.
	 */
	@Override
	public void initListeners(){
		Logger.info("info-NewContactListActivity", "fillData");
		// ***** Contact Adapter
		if(contactAdapter==null){
			contactAdapter = new ContactAdapter(this);
			contactAdapter.setSelectable(false);
			contactAdapter.setShowActions(false);
			// Apply the model to the list
			this.contactListView.setAdapter(contactAdapter);
		}
		if(phoneAdapter==null){
			phoneAdapter = new PhoneContactAdapter(this);
			phoneAdapter.setShowButtons(true);
			this.phoneListView.setAdapter(phoneAdapter);
		}
		
		// Populate with new data (a full re-fill)
		List list = null;
		List list2 = null;
        if(GlobalData.getInstance().networkState!=null&&GlobalData.getInstance().networkState.number!=null){
        	list = GlobalData.getInstance().recentList;
        	list2 = GlobalData.getInstance().channelList;
        }
		if(list2==null){
			if(list!=null){
				contactAdapter.setContacts(list);
			}
		}else if(list2.isEmpty()){
			if(list!=null){
				contactAdapter.setContacts(list);
				phoneAdapter.setContacts(list2);
			}
		}else{
			if(list!=null){
				contactAdapter.setContacts(list);
				phoneAdapter.setContacts(list2);
			}
		}
		Logger.info("info-NewContactListActivity", "fillData-end");
	}
	
	/**
	 * After the base class changes the background, both adapters are told their data changed so
	 * visible rows redraw. Either adapter may still be null if initListeners has not run.
	 */
	@Override
	public void applyBackground()
	{
		super.applyBackground();
		if (contactAdapter != null)
			contactAdapter.notifyDataSetChanged();
		if (phoneAdapter != null)
			phoneAdapter.notifyDataSetChanged();
	}
	
	@Override
	public Bundle getStateBundle(){
		//get data
		Logger.info("info-NewContactListActivity", "saveData");
		Bundle outState = new Bundle();
		
		//Collapse items
		List<Long> folderSelected = new ArrayList<Long>();
		// folderSelected is created empty and nothing fills it, so "Collapse" always holds a
		// zero-length array, and the bundle carries no other entry.
		int size = folderSelected.size();
		long[] folderAry = new long[size];
		for(int i=0;i<size;i++){
			folderAry[i] = folderSelected.get(i);
		}
		folderSelected.clear();
		outState.putLongArray("Collapse", folderAry);
		Logger.info("info-NewContactListActivity", "saveData-end");
		return outState;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Acts only on request code 10 with RESULT_OK and a non-null intent. A cancelled pick
		// leaves pendingNumber set but sends nothing, and the "Path" extra is passed on even if
		// absent.
		if(requestCode == 10 && resultCode==RESULT_OK){
			if(data!=null){
				String path = data.getStringExtra("Path");
				
				sendFile(pendingNumber, path);
			}
		}
	}
	
	public void onAdd(View v){
		Logger.info("info-NewContactListActivity", "Add Contact");
		Intent intent = new Intent(NewSendFileActivity.this, AddContactActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		
		startActivity(intent);
	}
	
	public void onBack(View v){
		this.finish();
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWithLayout(savedInstanceState, R.layout.sendfile_activity);
        
        registerStatusReceiver();
        addOverlay();
    }
	
	@Override
	public void onDestroy(){
		unregisterReceiver(statusReceiver4);
		super.onDestroy();
		if(items!=null){
			items.clear();
		}
		// Frees the contact adapter's cached bitmaps; the adapter exists only if initListeners has
		// run.
		if(contactAdapter!=null){
			contactAdapter.clearBitmapCache();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
