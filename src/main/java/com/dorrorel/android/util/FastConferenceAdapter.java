/*
 * Shows a list of TargetAccount entries with one TextView per row. The view shows the user id, or
 * the formatted phone number when the id is empty. Null entries, and entries whose validate() is
 * not 0, are drawn as disabled placeholder rows.
 */
package com.dorrorel.android.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrorel.android.R;

import java.util.List;

/**
 * FastConferenceAdapter
 */
public class FastConferenceAdapter extends BaseAdapter {

    private List items;
    private LayoutInflater inflater;
    private Context context;

    public FastConferenceAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A different previous list is emptied in place before it is replaced. An empty or null list
     * invalidates the adapter; otherwise the adapter is told that its data changed.
     */
    public void setItems(List items) {
        if (this.items != null && this.items != items)
            this.items.clear();
        this.items = items;
        if (items == null || items.isEmpty()) {
            notifyDataSetInvalidated();
        } else {
            notifyDataSetChanged();
        }
    }

    public boolean areAllItemsEnabled() {
        return true;
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public Object getItem(int position) {
        // Returns null for a null list or an out-of-range position; getView and isEnabled have no
        // such guard.
        return items == null || items.size() <= position ? null : items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        FastConferenceViewHolder holder;

        if(convertView == null) {

            convertView = inflater.inflate(R.layout.fastconference_item, null);
            holder = new FastConferenceViewHolder();

            holder.nameView = (TextView) convertView.findViewById(R.id.itemTv2tel);
            convertView.setTag(holder);

        } else {
            holder = (FastConferenceViewHolder) convertView.getTag();
        }

        // An enabled row prefers a non-empty userId and falls back to the formatted phone number.
        if (isEnabled(position)) {
            TargetAccount ac2 = (TargetAccount)items.get(position);
            String userId = ac2.getUserId();
            if (userId != null && userId.length() > 0) {
                holder.nameView.setText(userId);
                holder.nameView.setEnabled(true);
            } else {
                holder.nameView.setText(StringUtils.formatNumber(ac2.getPhone()));
                holder.nameView.setEnabled(true);
            }
        } else {
            // A disabled row shows the empty-slot string and disables its text view so it looks
            // inactive.
            holder.nameView.setText(R.string.TextViewFastOfficeEmpty);
            holder.nameView.setEnabled(false);
        }
        return convertView;
    }

    public boolean isEnabled(int position) {
        // A row is enabled only when its entry is non-null and TargetAccount.validate() returns 0.
        return items.get(position) != null && ((TargetAccount)items.get(position)).validate() == 0;
    }
}
