/*
 * Lists LogRecord items, each wrapping an AccountInfo, with edit and delete icons on rows that are
 * not defaults. Pressing an icon stores an action code in pendingAction (1 for edit, 2 for delete)
 * and then forwards an item click to the ListView. An item-click listener can therefore tell the
 * two icons apart through getPendingAction(). Rows whose user is "0" are the seeded defaults from
 * FastMonitorDbHelper, and their icons are hidden.
 */
package com.dorrorel.android.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrorel.android.R;

import java.util.List;

/**
 * FastMonitorAdapter
 *
 */
public class FastMonitorAdapter extends BaseAdapter {

    private List items;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Set to 1 by FastMonitorEditListener and to 2 by FastMonitorDeleteListener; this class never
     * resets it.
     */
    int pendingAction;

    public FastMonitorAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public int getPendingAction() {
        return pendingAction;
    }

    public void setPendingAction(int action) {
        pendingAction = action;
    }

    /**
     * A different previous list is emptied in place before it is replaced; notification follows
     * the same empty-or-changed rule as the other adapters.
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
        return items == null || items.size() <= position ? null : items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        FastMonitorViewHolder holder;
        // The parent must be a ListView, because the icon listeners forward clicks to it.
        ListView listView = (ListView) parent;

        if(convertView == null) {

            convertView = inflater.inflate(R.layout.fastmonitor_item2, null);
            holder = new FastMonitorViewHolder();

            holder.nameView = (TextView) convertView.findViewById(R.id.itemTv2tel);
            holder.cameraView = (TextView) convertView.findViewById(R.id.itemCamera);
            holder.editButton = (ImageView) convertView.findViewById(R.id.edit);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.delete);
            convertView.setTag(holder);

        } else {
            holder = (FastMonitorViewHolder) convertView.getTag();
        }

        // The account is read before the enabled check because the icon visibility below also
        // depends on its user.
        AccountInfo ai = ((LogRecord)items.get(position)).getAccount();
        if (isEnabled(position)) {
            String alias = ai.getAlias();
            // An alias is shown alone with the camera label hidden. Otherwise the formatted target
            // is shown together with the camera name taken from R.array.Camera at index
            // getCamera().
            if (alias != null && alias.length() > 0) {
                holder.nameView.setText(alias);
                holder.nameView.setEnabled(true);
                holder.cameraView.setVisibility(View.GONE);
            } else {
                holder.nameView.setText(StringUtils.formatNumber(ai.getTarget()));
                holder.nameView.setEnabled(true);
                String[] cameras = context.getResources().getStringArray(R.array.Camera);
                holder.cameraView.setText(cameras[ai.getCamera()]);
                holder.cameraView.setEnabled(true);
                holder.cameraView.setVisibility(View.VISIBLE);
            }
        } else {
            // Invalid rows show the placeholder string and hide the camera label.
            holder.nameView.setText(R.string.TextViewFastMonitorEmpty);
            holder.nameView.setEnabled(false);
            holder.cameraView.setText("");
            holder.cameraView.setEnabled(false);
            holder.cameraView.setVisibility(View.GONE);
        }
        // hide edit and delete icons for default fastmonitors
        String user = ai.getUser();
        if ("0".equals(user)) {
            holder.editButton.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.GONE);
        } else {
            holder.editButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.VISIBLE);
            // New listeners are bound on each call because a recycled view must click through to
            // its current position, not an earlier one.
            holder.editButton.setOnClickListener(new FastMonitorEditListener(this,  listView, position));
            holder.deleteButton.setOnClickListener(new FastMonitorDeleteListener(this,  listView, position));
        }
        return convertView;
    }

    public boolean isEnabled(int position) {
        // A row is enabled only when its LogRecord is non-null and its isValid() returns true.
        return items.get(position) != null && ((LogRecord)items.get(position)).isValid();
    }
}
