/*
 * Country picker. initListeners builds, once, a list of CountryItem objects from three parallel
 * string array resources plus a final "other" entry, and hands it to a CountryAdapter. List clicks
 * and search text go to separate listener classes built with this activity. refreshAll sets the
 * title from the global account state.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.GlobalData;
import android.os.Bundle;
import android.text.TextWatcher;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.dorrorel.android.util.BaseActivity;
import com.dorrorel.android.util.CountryAdapter;
import com.dorrorel.android.util.StringUtils;
import com.dorrorel.android.util.Account;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays a list of countries to pick from.
 *
 */
public class CountryPickerActivity extends BaseActivity {
	private ListView countryList;
	private EditText searchEditText;

	CountryAdapter adapter;
	
	List<CountryItem> countries;
	
	@Override
	public void initData() {
		searchEditText = (EditText) findViewById(R.id.EditTextCountry);
		countryList = (ListView) findViewById(R.id.ListViewCountry);
	}
	
	@Override
	public void loadContent(Bundle inputBundle) {
		
	}

    private AdapterView.OnItemClickListener itemClickListener = new CountryPickerListItemClickListener(this);
    
    private TextWatcher textWatcher = new CountrySearchTextWatcher(this);
	
	@Override
	public void initViews() {
		countryList.setOnItemClickListener(itemClickListener);
        searchEditText.addTextChangedListener(textWatcher);
	}
	
	@Override
	public void refreshAll() {
		if (GlobalData.getInstance().networkState == Account.NONE) {
    		setTitle(R.string.app_name);
    	} else {
    		setTitle(getString(R.string.label, StringUtils.formatNumber(GlobalData.getInstance().networkState.number)));
    	}
	}
	
	@Override
	public void initListeners() {
		// The list and the adapter are built only once, and later calls keep them.
		if (countries == null) {
			countries = new ArrayList();
			String[] names = getResources().getStringArray(R.array.Country_name);
		  
			String[] m_countryCode = getResources().getStringArray(R.array.Country_name_en);
			  
			String[] countryCodes = getResources().getStringArray(R.array.CountryCode);
			  
			// Stops at the shortest array so entries stay aligned by index. With lengths 200, 200
			// and 199 the result is 199 countries plus the trailing entry.
			for (int i = 0; i < names.length && i < m_countryCode.length && i < countryCodes.length; i++) {
				CountryItem mCountry = new CountryItem(names[i],m_countryCode[i], countryCodes[i]);
				countries.add(mCountry);
			}
			// The trailing catch-all entry has a null code, so code that reads a CountryItem's
			// code must handle null.
			CountryItem otherCountry = new CountryItem("其他", "other", null);
			countries.add(otherCountry);
		}
		if (adapter == null) {
			adapter = new CountryAdapter(this);
			
			adapter.setCountries(countries);
			
			countryList.setAdapter(adapter);
		}
	}

	@Override
	public Bundle getStateBundle() {
		return null;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initWithLayout(savedInstanceState, R.layout.countrypicker);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}
}
