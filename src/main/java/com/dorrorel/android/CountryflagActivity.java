/*
 * Country list with flags, an alphabet index strip and a search box. initListeners fills a
 * CountryFlagAdapter from four parallel resource arrays, pairing each country's name, code,
 * country resource and flag resource by index. The item, letter, search and back listeners are
 * separate classes constructed with this activity. onCreate adds a hidden overlay TextView to the
 * window after the layout is built, and the back key closes the screen with a slide transition.
 */
package com.dorrorel.android;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrorel.android.util.BaseActivity;
import com.dorrorel.android.util.CountryFlagAdapter;
import com.dorrorel.android.util.CountryFlagItem;
import com.dorrorel.android.util.LetterListView;

import java.util.ArrayList;
import java.util.List;

public class CountryflagActivity extends BaseActivity{

	private String[] countryNames;
	private String[] countryCodes;
	private int[] countryIds;
	private int[] flagIds;
	ListView countryList;
	CountryFlagAdapter adapter;
	private EditText searchEditText;
	TextView overlayText;
	private LetterListView letterList;
	private ImageView buttonBack;
	
	private View.OnClickListener backClickListener = new CountryFlagCloseListener(
    		this);
	@Override
	public void initData() {
		countryList = (ListView) findViewById(R.id.countryflag);
		letterList = (LetterListView) findViewById(R.id.wordtable);
		searchEditText = (EditText) findViewById(R.id.keySearch);
		buttonBack = (ImageView) findViewById(R.id.ButtonBack);
	}
	
	@Override
	public void loadContent(Bundle inputBundle) {
		
	}
	
    private AdapterView.OnItemClickListener itemClickListener = new CountryFlagItemClickListener(
    		this);
    
    private com.dorrorel.android.util.LetterChangedListener letterListener = new CountryFlagIndexListener(
    		this);
    
    private TextWatcher textWatcher = new CountryflagSearchWatcher(
    		this);
    
    private void addOverlay() {
        LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        overlayText = (TextView)inflater.inflate(R.layout.overlay,
                null);
        overlayText.setVisibility(View.GONE);
        // The overlay ignores focus and touches, so input reaches the list under it. It starts
        // hidden.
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
	
	@Override
	public void initViews() {
		countryList.setOnItemClickListener(itemClickListener);
		
		letterList.setOnTouchingLetterChangedListener(letterListener);
		
		searchEditText.addTextChangedListener(textWatcher);
		
		buttonBack.setOnClickListener(backClickListener);
	}
	
	@Override
	public void refreshAll() {
		
	}
	
	@Override
	public void initListeners() {
		// The adapter is created once, but the arrays and the item list are rebuilt and the
		// adapter is re-attached on every call.
		if (adapter == null) {
			adapter = new CountryFlagAdapter(this);
		}
		
		countryNames = this.getResources().getStringArray(R.array.Country_name);
		countryCodes = this.getResources().getStringArray(R.array.CountryCode);
		TypedArray countriesArray = this.getResources().obtainTypedArray(R.array.Country);
		TypedArray flagArray = this.getResources().obtainTypedArray(R.array.CountryFlag);
		
		// The row count is the shortest of the names, codes and country arrays. For example,
		// lengths 230, 230 and 228 give 228 rows.
		final int length = Math.min(Math.min(countryNames.length, countryCodes.length), countriesArray.length());
		countryIds = new int[length];
		flagIds = new int[length];
		for (int i = 0 ; i < length ; i++) {
			// getResourceId returns -1 wherever an entry holds no resource reference.
			countryIds[i] = countriesArray.getResourceId(i, -1);
			flagIds[i] = flagArray.getResourceId(i, -1);
		}
		
		List countryFlags = new ArrayList();
		for (int i = 0 ; i < length ; i++) {
			CountryFlagItem countryFlag = new CountryFlagItem(flagIds[i], countryIds[i], countryNames[i], countryCodes[i]);
			countryFlags.add(countryFlag);
		}
		
		adapter.setCountries(countryFlags);
		countryList.setAdapter(adapter);
	}

	@Override
	public Bundle getStateBundle() {
		return null;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initWithLayout(savedInstanceState, R.layout.countryflaglist);
        addOverlay();
	}
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press (repeat count 0) finishes; repeats from a held key are
        // ignored. The slide transition is set right after finish so that it applies to this exit.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
        	finish();
        	overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
        // Returns false for every key, including back, and no key is passed on to the superclass
        // handler.
        return false;
    }

}
