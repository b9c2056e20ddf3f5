/*
 * Keeps the full country list plus a list of indexes into it for the rows that pass the current
 * filter. setCountries and filter rebuild the indexes, and the BaseAdapter methods read through
 * them. Positions therefore map to filtered rows while ids keep the full-list index.
 */
package com.dorrorel.android.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrorel.android.CountryItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Country picker rows ("local/English +code"). filter keeps the rows whose names or code contain
 * the text; getItemId stays the row's index in the full list.
 */
public class CountryAdapter extends BaseAdapter {

	private final Context context;
	private List<CountryItem> countries = new ArrayList<CountryItem>();
	private List<Integer> shown = new ArrayList<Integer>();

	public CountryAdapter(Context context) {
		this.context = context;
	}

	/**
	 * The list is held by reference, so a later change to it needs a new filter call to show.
	 */
	public void setCountries(List<CountryItem> countries) {
		this.countries = countries;
		filter(null);
	}

	public void filter(String text) {
		shown = new ArrayList<Integer>();
		for (int i = 0; i < countries.size(); i++) {
			CountryItem item = countries.get(i);
			// Local names and codes match case-sensitively, English names case-insensitively, all
			// as substrings; an empty or null text shows every country.
			if (text == null || text.length() == 0
					|| (item.getLocalName() != null && item.getLocalName().contains(text))
					|| (item.getEnglishName() != null && item.getEnglishName().toLowerCase().contains(text.toLowerCase()))
					|| (item.getCode() != null && item.getCode().contains(text))) {
				shown.add(Integer.valueOf(i));
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return shown.size();
	}

	@Override
	public Object getItem(int position) {
		return countries.get(shown.get(position).intValue());
	}

	@Override
	public long getItemId(int position) {
		return shown.get(position).intValue();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		CountryItem item = (CountryItem) getItem(position);
		// A null code drops the suffix, leaving just "local/English".
		view.setText(item.getLocalName() + "/" + item.getEnglishName() + (item.getCode() != null ? "  +" + item.getCode() : ""));
		return view;
	}
}
