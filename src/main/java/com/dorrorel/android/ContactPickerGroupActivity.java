/*
 * Multi-select contact picker whose upper limit comes from the launching Intent's "max" extra.
 * onCreate reads that limit, builds the layout, registers a receiver for the status update
 * broadcast and adds a hidden overlay TextView to the window; onDestroy unregisters the receiver
 * and removes the overlay. initListeners fills a ContactAdapter from the global contact list and
 * resets selectionMap, and updateCounts shows selectedList's size against maxCount. The click,
 * scroll and letter listeners are separate classes constructed with this activity, and the
 * package-private fields can be reached from them.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.GlobalData;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrorel.android.util.BaseActivity;
import com.dorrorel.android.util.ContactAdapter;
import com.dorrorel.android.util.LetterListView;
import com.dorrorel.android.util.StringUtils;
import com.dorrorel.android.util.Account;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint({ "ParserError", "NewApi" })
public class ContactPickerGroupActivity extends BaseActivity{

	// Holds the current selection, and its size is the count that updateCounts shows.
	// initListeners does not clear it.
	ArrayList selectedList = new ArrayList();
	
	TextView overlayText;
	private ImageView buttonBack;
	private Button buttonAdd;
	private TextView buttonOk;
	private TextView textViewCount,textViewMax;
	private LetterListView letterList;
	ListView listViewContacts;
	ContactAdapter adapter;
	// Maps each contact's list index to a selected flag. Each initListeners call rebuilds it with
	// every index set to false.
	HashMap<Integer, Boolean> selectionMap;
	int maxCount;
	
    private void removeOverlay() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        wm.removeView(overlayText);
    }
    
    private void addOverlay() {
        LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        overlayText = (TextView)inflater.inflate(R.layout.overlay,
                null);
        overlayText.setVisibility(View.GONE);
        // The overlay cannot take focus or touches, so input passes through to the list beneath
        // it. It starts GONE until something shows it.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        wm.addView(overlayText, lp);
    }
    
    public com.dorrorel.android.util.LetterChangedListener letterListener = new SectionIndexCallback(this);

    private AbsListView.OnScrollListener scrollListener = new GroupListScrollListener(this);
    
    // Shows selectedList's size and maxCount as text, then notifies the adapter so the rows redraw
    // their selection state. For example, 2 picked with the default limit shows "2" and "4".
    final void updateCounts() {
       int cur = selectedList.size();
       textViewCount.setText(new StringBuilder(String.valueOf(cur)).toString());
       textViewMax.setText(new StringBuilder(String.valueOf(maxCount)).toString());
       adapter.notifyDataSetChanged();
    }

	@Override
	public void initData() {
		listViewContacts = (ListView) findViewById(R.id.ListViewContacts);
		buttonAdd = (Button) findViewById(R.id.ButtonAdd);
		letterList = (LetterListView) findViewById(R.id.wordSearch);
		buttonOk = (TextView) findViewById(R.id.ButtonOK);
		buttonBack = (ImageView) findViewById(R.id.ButtonBack);
		textViewCount = (TextView) findViewById(R.id.TextViewCount);
		textViewMax = (TextView) findViewById(R.id.TextViewMax);
	}
	
	@Override
	public void loadContent(Bundle inputBundle) {
		
	}

    private View.OnClickListener addClickListener = new OpenAddContactClickListener(this);

    private View.OnClickListener selectAllClickListener = new RemoveContactClickListener(this);

    private View.OnClickListener okClickListener = new ConfirmSelectionClickListener(this);

    private View.OnClickListener backClickListener = new ContactPickerGroupCancelClickListener(this);

    private AdapterView.OnItemClickListener itemClickListener = new GroupItemClickListener(
                this);
    
    @Override
    public void initViews() {
    	listViewContacts.setOnItemClickListener(itemClickListener);
        buttonAdd.setOnClickListener(addClickListener);
        
        listViewContacts.setOnScrollListener(scrollListener);
        letterList.setOnTouchingLetterChangedListener(letterListener);
        
        buttonOk.setOnClickListener(okClickListener);
        buttonBack.setOnClickListener(backClickListener);
    }
    
    @Override
    public void refreshAll() {
        // The options menu is rebuilt only if one already exists.
        Menu menu = getOptionsMenu();
        if (menu != null) {
            menu.clear();
            onCreateOptionsMenu(menu);
        }
        
        Bundle stateBundle = getStateBundle();
        // initListeners runs before loadContent. getStateBundle returns an empty Bundle, so
        // loadContent receives no saved values.
        initListeners();
        loadContent(stateBundle);
        
        if (GlobalData.getInstance().networkState == Account.NONE) {
    		setTitle(R.string.app_name);
    	} else {
    		setTitle(getString(R.string.label, StringUtils.formatNumber(GlobalData.getInstance().networkState.number)));
    	}
    }

	@Override
	public void initListeners() {
		// The adapter is created and attached only once, and later calls reuse it.
		if (adapter == null) {
			adapter = new ContactAdapter(this);
			adapter.setSelectable(true);
			adapter.setShowActions(false);

			listViewContacts.setAdapter(adapter);
		}
		
        List contacts = null;
        // Contacts are taken only when a network state with a number exists. Otherwise the adapter
        // keeps whatever contacts it already had, and the selection map ends up empty.
        if (GlobalData.getInstance().networkState != null && GlobalData.getInstance().networkState.number != null) {
            contacts = GlobalData.getInstance().contactList;
        }
        if (contacts != null) {
            adapter.setContacts(contacts);
        }
        
        final HashMap selMap = selectionMap; 
		if (selMap != null) {
			selMap.clear();
			selectionMap = null;
		}
        // Every contact index starts unselected. With no contacts, count is 0 and the map stays
        // empty.
        selectionMap = new HashMap();
        int count = contacts == null ? 0 : contacts.size();
        for (int i = 0 ; i < count ; i++) {
        	selectionMap.put(i, false);
        }
        updateCounts();
	}

	private GroupStatusReceiver statusReceiver2 = null;
	 
    public void registerStatusReceiver2() {
    	// The receiver is kept in a field so that onDestroy can unregister the same instance.
    	statusReceiver2 = new GroupStatusReceiver(this);
        final IntentFilter filter = new IntentFilter();
        filter.addAction("com.dorrorel.android.msg.status.update");

        registerReceiver(statusReceiver2, filter);
	}
    
    @Override
    public void applyBackground() {
        super.applyBackground();
        // The adapter may not exist yet when the background is applied, so it is refreshed only if
        // it has been created.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

	@Override
	public Bundle getStateBundle() {
		return new Bundle();
	}
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent i = getIntent();
		// A missing, zero or negative "max" becomes 4. For example, max=0 and max=-3 both give 4,
		// while max=6 stays 6.
		maxCount = i.getIntExtra("max", 4);
		if(maxCount <= 0)
		{
			maxCount = 4;
		}
		
        initWithLayout(savedInstanceState, R.layout.contactpickergroup);
        // The receiver and overlay added here are removed in onDestroy, which expects both to
        // exist.
        registerStatusReceiver2();
        addOverlay();
	}
    
    @Override
    public void onDestroy() {
        this.unregisterReceiver(statusReceiver2);
        super.onDestroy();
        
        if (adapter != null) {
            adapter.clearBitmapCache();
        }
        
        removeOverlay();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
}
