package com.dorrorel.android.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrorel.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows of the flag list (flag, name, "+code"). sectionPositions maps an index letter (first
 * letter of the name, upper case) to the first row starting with it.
 */
public class CountryFlagAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private List countries = new ArrayList();
	private List shown = new ArrayList();
	public Map sectionPositions = new HashMap();

	public CountryFlagAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	public void setCountries(List countries) {
		this.countries = countries;
		filter(null);
	}

	public void filter(String text) {
		shown = new ArrayList();
		sectionPositions.clear();
		for (int i = 0; i < countries.size(); i++) {
			CountryFlagItem item = (CountryFlagItem) countries.get(i);
			if (text == null || text.length() == 0 || item.getName().toLowerCase().contains(text.toLowerCase())
					|| item.getCode().contains(text)) {
				String letter = item.getName().length() > 0 ? item.getName().substring(0, 1).toUpperCase() : "";
				if (!sectionPositions.containsKey(letter)) {
					sectionPositions.put(letter, Integer.valueOf(shown.size()));
				}
				shown.add(item);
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
		return shown.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		if (v == null) {
			v = inflater.inflate(R.layout.newcountry, null);
		}
		CountryFlagItem item = (CountryFlagItem) getItem(position);
		((ImageView) v.findViewById(R.id.country_flag)).setBackgroundResource(item.getFlag());
		((TextView) v.findViewById(R.id.country_name)).setText(item.getName());
		((TextView) v.findViewById(R.id.country_code)).setText("+" + item.getCode());
		return v;
	}
}
