/*
 * Lists the message conversations for the signed-in account in a ListView, with a search field
 * whose text and focus changes go to dedicated listeners. initListeners creates the adapter, loads
 * the list from MessageStore for the account number in GlobalData, and only then attaches the
 * adapter. A receiver for message-send and background broadcasts is registered in onCreate and
 * removed in onDestroy. Item click and long-click handling is delegated to separate listener
 * objects.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.GlobalData;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.dorrorel.android.util.BaseActivity;
import com.dorrorel.android.util.Logger;
import com.dorrorel.android.util.MessageListAdapter;
import com.dorrorel.android.util.MessageStore;

import java.util.List;

public class SimpleMessageActivity extends BaseActivity {
	
    /**
     * Requires messageAdapter to exist already. A null result leaves the adapter's previous data
     * in place; an empty one empties the list.
     */
    final void loadMessages() 
    {
    	// The store is queried by the current account's number, and the result replaces the
    	// messages field even when it is null.
    	messages = MessageStore.listContacts(this, GlobalData.getInstance().networkState.number);
    
	    if (messages != null)
	    {
	    	// The raw list is cast to List<String>, so a non-String entry would fail here with
	    	// ClassCastException. Each entry is logged before the adapter is updated.
	    	for (String num : (List<String>) messages) 
	    	{
	    		Logger.log("SimpleMessageActivity", num);
			}
	    	
	    	// The adapter receives both the list and the global contact map at the same moment.
	    	messageAdapter.setData(messages, GlobalData.getInstance().contactMap);
    	}
    }

	@Override
	public void initData() 
	{
		listView = (ListView) findViewById(R.id.listview);
		searchEdit = (EditText) findViewById(R.id.EditTextSearch);
	}

	@Override
	public void loadContent(Bundle savedInstanceState) 
	{
	}

	@Override
	public void initViews() 
	{
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnItemLongClickListener(itemLongClickListener);
		searchEdit.addTextChangedListener(searchWatcher);
		searchEdit.setOnFocusChangeListener(focusChangeListener);
	}

	@Override
	public void initListeners() 
	{
		// The adapter is created before loadMessages, which requires it, and is attached to the
		// list only after it has data.
		messageAdapter = new MessageListAdapter(this);
		loadMessages();	
		listView.setAdapter(messageAdapter);
	}

	@Override
	public Bundle getStateBundle() 
	{
		// Nothing is saved for this screen, so it returns null.
		return null;
	}

	/**
	 * Registered once from onCreate and unregistered in onDestroy. Each call replaces the field
	 * with a new receiver.
	 */
	public void registerStatusReceiver() 
	{
		messageReceiver = new MessageListReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dorrorel.android.msg.message.send");
		filter.addAction("com.dorrorel.android.msg.background");
		registerReceiver(messageReceiver, filter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		initWithLayout(savedInstanceState, R.layout.message_list);
		registerStatusReceiver();
	}

	@Override
	public void onDestroy() 
	{
		// This undoes the single registration made in onCreate, before super.onDestroy.
		unregisterReceiver(messageReceiver);
		super.onDestroy();
	}

	private ListView listView;
	EditText searchEdit;
	private MessageListReceiver messageReceiver;
	/**
	 * Stays null until loadMessages runs. After that it holds whatever the store returned,
	 * including null.
	 */
	List messages = null;
	MessageListAdapter messageAdapter;
	View.OnClickListener clickListener = new ContactTabClickListener(this);
	AdapterView.OnItemClickListener itemClickListener = new SimpleMessageItemClickListener(this);
	AdapterView.OnItemLongClickListener itemLongClickListener = new SimpleMessageItemLongClickListener(this);
	View.OnFocusChangeListener focusChangeListener = new SearchFocusChangeListener(this);
	TextWatcher searchWatcher = new SearchTextWatcher(this);
}
