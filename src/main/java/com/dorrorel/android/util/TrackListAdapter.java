/*
 * Feeds Track entries into list rows, showing each one's address and time. Rows are shown
 * newest-last-first, meaning the list is reversed. Recycled row views keep their TrackViewHolder
 * in the view tag, so findViewById runs once per new row.
 */
package com.dorrorel.android.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrorel.android.R;
import com.dorrorel.android.location.Track;

import java.util.List;

public class TrackListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List items;

	public TrackListAdapter(Context context, List items) {
		inflater = LayoutInflater.from(context);
		this.items = items;
	}

	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	public long getItemId(int position) {
		// A null list yields -1; otherwise the id is the position.
		return items == null ? -1L : position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TrackViewHolder vh;
		if (convertView == null) {
			vh = new TrackViewHolder(this);
			// A new row is inflated without attaching it to parent, because the list attaches it
			// itself.
			convertView = inflater.inflate(R.layout.baidu_track_item, parent, false);
			vh.addrText = (TextView) convertView.findViewById(R.id.baidu_straddr);
			vh.timeText = (TextView) convertView.findViewById(R.id.baidu_time);
			convertView.setTag(vh);
		} else {
			vh = (TrackViewHolder) convertView.getTag();
		}
		// Reverses the order: with 5 items, position 0 shows index 4 and position 4 shows index 0.
		Track t = (Track) getItem(getCount() - position - 1);
		if (t != null) {
			vh.addrText.setText(t.getAddrStr());
			vh.timeText.setText(t.getTime());
		}
		return convertView;
	}

}
