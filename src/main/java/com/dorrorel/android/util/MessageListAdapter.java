/*
 * Shows conversation numbers in Android's two-line list item and filters them by number or contact
 * name. The filter always searches the allNumbers copy on a worker thread, then rewrites numbers
 * on the UI thread. A new search therefore starts from the full set, not from the last result.
 * Names are read from the contacts map under GlobalData's contactsLock.
 */
package com.dorrorel.android.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Conversation list of SimpleMessageActivity: one row per contact number that has messages, with
 * the contact's name (or the formatted number) above the number.
 */
public class MessageListAdapter extends BaseAdapter implements Filterable {

	private final LayoutInflater inflater;
	/**
	 * The list given to setData. Rows are read from it by position, as the activity does, so the
	 * filter narrows it in place and keeps every number in allNumbers.
	 */
	private List numbers = new ArrayList();
	/**
	 * A snapshot taken in setData; only the filter reads it.
	 */
	private List allNumbers = new ArrayList();
	private Map contacts;
	/**
	 * volatile because performFiltering writes it on the filter thread, while isBusy may read it
	 * on another thread.
	 */
	private volatile boolean busy;

	public MessageListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * numbers: the conversation numbers; contacts: number to contact entry, for the names.
	 */
	public void setData(List numbers, Map contacts) {
		this.numbers = numbers;
		this.allNumbers = new ArrayList(numbers);
		this.contacts = contacts;
		notifyDataSetChanged();
	}

	/**
	 * True while a search filter is running, until its result is shown.
	 */
	public boolean isBusy() {
		return busy;
	}

	public int getCount() {
		return numbers.size();
	}

	public Object getItem(int position) {
		return numbers.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Falls back to the formatted number when the entry is missing or its toString is empty. The
	 * lock covers only the map read, not the toString call.
	 */
	String getName(String number) {
		Object entry = null;
		if (contacts != null) {
			synchronized (GlobalData.getInstance().contactsLock) {
				entry = contacts.get(number);
			}
		}
		String name = entry != null ? entry.toString() : null;
		return name == null || name.length() == 0 ? StringUtils.formatNumber(number) : name;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
		String number = (String) numbers.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(getName(number));
		((TextView) convertView.findViewById(android.R.id.text2)).setText(number);
		return convertView;
	}

	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				busy = true;
				// The query and the name are lower-cased, so name matching ignores case. The
				// number is matched as raw text, so "23" finds "0123". An empty or null query
				// keeps every number.
				String text = constraint == null ? "" : constraint.toString().toLowerCase();
				// The field is read once, so a setData during the loop cannot swap the list
				// midway.
				List all = allNumbers;
				List found = new ArrayList();
				for (Object number : all) {
					if (text.length() == 0 || ((String) number).contains(text)
							|| getName((String) number).toLowerCase().contains(text))
						found.add(number);
				}
				FilterResults results = new FilterResults();
				results.values = found;
				results.count = found.size();
				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				numbers.clear();
				numbers.addAll((List) results.values);
				// busy is cleared after the rows are replaced and before the list is told to
				// redraw.
				busy = false;
				notifyDataSetChanged();
			}
		};
	}

}
