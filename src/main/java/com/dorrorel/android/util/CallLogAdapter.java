/*
 * Shows pending contacts and call-log entries in one list for CallLogActivity. setData hands both
 * lists over and starts a filter pass with no constraint. CallLogFilter copies the lists on its
 * worker thread, then, on the UI thread, stores the result in visibleItems and notifies the list.
 * getCount, getItem and getView read only visibleItems, so new data appears only after a filter
 * pass is published. Each row is bound by item type: a contact shows the avatar and name, a call
 * shows its direction icon, date and duration.
 */
package com.dorrorel.android.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrorel.android.CallLogActivity;
import com.dorrorel.android.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Adapter of CallLogActivity. pendings holds ContactEntry items and callItems the CallLogEntry
 * items read by CallLogReader. The filter puts both into visibleItems, which is what the list
 * shows.
 */
public class CallLogAdapter extends BaseAdapter implements Filterable {

	/**
	 * pendings and callItems are read by CallLogFilter on its worker thread; visibleItems is
	 * replaced only in publishResults.
	 */
	List pendings;
	List callItems;
	List visibleItems;
	/**
	 * True while the last published filter pass had a non-empty constraint.
	 */
	boolean searching;

	/**
	 * SimpleDateFormat keeps mutable state, so only the UI thread (getView) may use it.
	 */
	private static final DateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private LayoutInflater inflater;
	private Filter filter;

	public CallLogAdapter(CallLogActivity activity) {
		inflater = LayoutInflater.from(activity);
	}

	/**
	 * Keeps the given lists (they are read again on every filter pass) and refilters with no
	 * constraint.
	 */
	public void setData(List<ContactEntry> pendings, List callItems) {
		this.pendings = pendings;
		this.callItems = callItems;
		getFilter().filter(null);
	}

	public boolean isSearching() {
		return searching;
	}

	public int getCount() {
		// Zero until the first filter pass has been published.
		return visibleItems == null ? 0 : visibleItems.size();
	}

	public Filter getFilter() {
		// One Filter per adapter, so each filter() call replaces any request of this Filter that
		// is still waiting.
		if (filter == null)
			filter = new CallLogFilter(this);
		return filter;
	}

	public Object getItem(int position) {
		return visibleItems == null || visibleItems.size() <= position ? null : visibleItems.get(position);
	}

	public long getItemId(int position) {
		// The position is the id, so ids change whenever a filter pass reorders or drops items.
		return position;
	}

	/**
	 * Every branch sets all five holder views, because a recycled row keeps whatever the previous
	 * item left there.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		CallViewHolder holder;
		if (convertView == null) {
			// Inflated without a parent. The holder keeps the five views, so a recycled row skips
			// findViewById.
			convertView = inflater.inflate(R.layout.dialer_item, null);
			holder = new CallViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.number = (TextView) convertView.findViewById(R.id.number);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.duration = (TextView) convertView.findViewById(R.id.duration);
			holder.comment = (TextView) convertView.findViewById(R.id.comment);
			convertView.setTag(holder);
		} else {
			holder = (CallViewHolder) convertView.getTag();
		}

		Object obj = getItem(position);
		if (obj instanceof ContactEntry) {
			ContactEntry ce = (ContactEntry) obj;
			holder.icon.setImageResource(R.drawable.avatar);
			holder.comment.setText(ce.getInfo().getName());
			holder.number.setText(StringUtils.formatNumber(ce.getInfo().getNumber()));
			holder.date.setText("");
			holder.duration.setText("");
		} else if (obj instanceof CallLogEntry) {
			CallLogEntry cle = (CallLogEntry) obj;
			int resid;
			// Type 1 is shown as incoming and 2 as outgoing; any other value is shown as missed.
			if (cle.getType() == 1) {
				resid = android.R.drawable.sym_call_incoming;
			} else if (cle.getType() == 2) {
				resid = android.R.drawable.sym_call_outgoing;
			} else {
				resid = android.R.drawable.sym_call_missed;
			}
			holder.icon.setImageResource(resid);
			holder.comment.setText(cle.getName());
			holder.number.setText(StringUtils.formatNumber(cle.getNumber()));
			// Shows month, day, hours and minutes only; the year is not shown.
			holder.date.setText(dateFormat.format(cle.getDate()));
			holder.duration.setText(StringUtils.formatDuration(cle.getDuration()));
		}
		return convertView;
	}
}
