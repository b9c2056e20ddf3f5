/*
 * Shows CountryInfo entries in the newcountry row layout, using CountryViewHolder to cache the
 * flag, name and code views of each inflated row; positions double as ids.
 */
package com.dorrorel.android.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrorel.android.R;
import com.dorrorel.android.location.CountryInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists CountryInfo entries. The given list is used as is, not copied, and a null list makes
 * getCount throw.
 */
public class CountryInfoAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List items = new ArrayList();

	/**
	 * The items default is replaced at once by the given list, so later changes to that list show
	 * up after the caller notifies the adapter.
	 */
	public CountryInfoAdapter(Context context, List countries) {
		this.inflater = LayoutInflater.from(context);
		this.items = countries;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint("NewApi")
	public View getView(final int position, View v, final ViewGroup parent) {
		CountryViewHolder holder = null;
		// Child views are looked up only for a new row. Recycled rows reuse the holder stored in
		// the tag.
		if (v == null) {
			holder = new CountryViewHolder(this);
			// Inflating with a null parent drops the layout root's own layout parameters, and the
			// list supplies defaults when it adds the row.
			v = inflater.inflate(R.layout.newcountry,
					null);
			holder.flag = (ImageView) v.findViewById(R.id.country_flag);
			holder.name = (TextView) v.findViewById(R.id.country_name);
			holder.code = (TextView) v.findViewById(R.id.country_code);

			v.setTag(holder);

		} else {
			holder = (CountryViewHolder) v.getTag();
		}

		// Each bind rewrites every field, since a recycled row still shows the previous country.
		final CountryInfo info = (CountryInfo) getItem(position);
		if (info == null) {
			// setBackground needs API 16, hence the lint suppression. Null entries clear every
			// field so a recycled row shows nothing stale.
			holder.flag.setBackground(null);
			holder.name.setText("");
			holder.code.setText("");
		} else {
			holder.flag.setBackgroundResource(info.getFlagResource());
			holder.name.setText(info.getName());
			// The dial code gets a leading plus, e.g. 44 becomes "+44".
			holder.code.setText("+" + info.getCountryCode());
		}

		return v;
	}
}
