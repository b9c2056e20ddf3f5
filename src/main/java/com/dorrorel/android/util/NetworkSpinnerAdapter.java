/*
 * Supplies the spinner rows from the string array R.array.Network. Each item and id is simply its
 * position. The first two entries are always selectable, and the rest are disabled, and drawn
 * disabled in the dropdown, while the application's pendingRestart flag is set. The flag is read
 * on each call, so rows refresh when redrawn.
 */
package com.dorrorel.android.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrorel.android.R;

public class NetworkSpinnerAdapter extends BaseAdapter {

	private Context context;
	private String[] networkNames;
	private LayoutInflater inflater;
	private GlobalData app;

	public NetworkSpinnerAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.app = (GlobalData) context.getApplicationContext();
		// The names must be loaded here, because getCount and the view methods read networkNames.
		reloadNetworks();
	}

	public void reloadNetworks() {
		// notifyDataSetChanged makes the spinner redraw with the reloaded names.
		networkNames = context.getResources().getStringArray(R.array.Network);
		notifyDataSetChanged();
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Returning false makes the list ask isEnabled for each position.
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		// For example, with pendingRestart true, position 1 stays enabled and position 2 is
		// disabled.
		return position < 2 || !app.pendingRestart;
	}

	@Override
	public int getCount() {
		return networkNames == null ? 0 : networkNames.length;
	}

	@Override
	public View getDropDownView(final int position, View view,
			final ViewGroup parent) {
		if (view == null) {
			// A recycled view is reused as is, so the text and enabled state below must be set on
			// every call.
			view = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, null);
		}
		final TextView label = (TextView) view;
		label.setText(networkNames[position]);
		label.setEnabled(position < 2 || !app.pendingRestart);
		return view;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, final ViewGroup parent) {
		if (view == null) {
			view = inflater.inflate(android.R.layout.simple_spinner_item, null);
		}
		final TextView label = (TextView) view;
		label.setText(networkNames[position]);
		return view;
	}
}
