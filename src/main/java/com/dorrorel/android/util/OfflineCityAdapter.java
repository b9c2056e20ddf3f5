/*
 * Supplies an ExpandableListView with two levels of OfflineCity items: the given list forms the
 * groups and each group's getChildren() list its children. Both levels inflate the same row
 * layout, cache its views in a CityViewHolder kept as the row tag, and bind name, size, progress
 * and a status-driven button label. Each bind attaches a listener that forwards button clicks to
 * the registered GroupClickListener or ChildClickListener, with the row's indices stored as button
 * tags, so the listeners should be set before rows can be clicked.
 */
package com.dorrorel.android.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dorrorel.android.R;
import com.dorrorel.android.location.OfflineCity;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for a list view of city names.
 */
public class OfflineCityAdapter extends BaseExpandableListAdapter {

    private LayoutInflater inflater;
    /**
     * Top-level OfflineCity items; each one's getChildren() list supplies that group's child rows.
     */
    private List groups;
    /**
     * Package-visible so GroupButtonClickListener and ChildButtonClickListener can call them; both
     * stay null until their setters run.
     */
    GroupClickListener groupClickListener;
    ChildClickListener childClickListener;

    /**
     * Keeps a reference to the caller's list rather than copying it.
     */
    public OfflineCityAdapter(Context context, List city) {
        groups = city;
        inflater = LayoutInflater.from(context);  //LayoutInflater.from 해당 context 의 LayoutInflater 조회.
    }

    private void ensureList(List list) {
        if (list == null) {
            list = new ArrayList();
        }
    }

    public void setGroupClickListener(GroupClickListener listener) {
        this.groupClickListener = listener;
    }

    public void setChildClickListener(ChildClickListener listener) {
        this.childClickListener = listener;
    }

    /**
     * Resolves the group first, then indexes into its children; out-of-range indices throw from
     * List.get.
     */
    public Object getChild(int groupIndex, int childIndex) {
        ensureList(groups);
        List children = ((OfflineCity) groups.get(groupIndex)).getChildren();
        ensureList(children);
        return children.get(childIndex);
    }

    /**
     * Ids are plain positions, which matches hasStableIds returning false.
     */
    public long getChildId(int groupIndex, int childIndex) {
        return childIndex;
    }

    public View getChildView(int groupIndex, int childIndex, boolean isLastChild, View convertView, ViewGroup parent) {

        CityViewHolder holder;

        // Inflates and looks up views only for a new row; recycled rows reuse the holder stored in
        // their tag.
        if (convertView == null) {
            holder = new CityViewHolder(this);
            convertView = inflater.inflate(R.layout.baidu_offline_item, parent, false);
            holder.cityName = (TextView) convertView.findViewById(R.id.baidu_offline_cityname);
            // Children indent 60 px against 40 px for groups, so they sit deeper; setTextSize(15)
            // is in sp.
            holder.cityName.setPadding(60, 0, 0, 0);
            holder.cityName.setTextSize(15);
            holder.citySize = (TextView) convertView.findViewById(R.id.baidu_offline_citysize);
            holder.rate = (TextView) convertView.findViewById(R.id.baidu_offline_rate);
            holder.updateButton = (Button) convertView.findViewById(R.id.baidu_offline_update);
            convertView.setTag(holder);
        } else {
            holder = (CityViewHolder) convertView.getTag();
        }

        // A null child skips binding entirely, leaving whatever text the recycled row already
        // shows.
        OfflineCity city = (OfflineCity) getChild(groupIndex, childIndex);
        if (city != null) {
            holder.cityName.setText(city.getName());
            // Divides the size by 1024*1024 and prints one decimal in the default locale, e.g.
            // 5242880 gives "(5.0M)" and 1572864 gives "(1.5M)".
            holder.citySize.setText("(" + String.format("%.1fM", (double) city.getSize() / (1024 * 1024)) + ")");
            holder.rate.setText(city.getProgress() + "%");
            // The status picks the button label and the rate visibility; status 2 also makes the
            // button unclickable, and any value other than 1 to 4 takes the default label.
            switch (city.getStatus()) {
                case 1:
                    holder.rate.setVisibility(View.VISIBLE);
                    holder.updateButton.setText("暂停");
                    break;
                case 2:
                    holder.rate.setVisibility(View.INVISIBLE);
                    holder.updateButton.setText("等待");
                    holder.updateButton.setClickable(false);
                    break;
                case 3:
                    holder.rate.setVisibility(View.VISIBLE);
                    holder.updateButton.setText("暂停");
                    break;
                case 4:
                    holder.rate.setVisibility(View.VISIBLE);
                    holder.updateButton.setText("完成");
                    break;
                default:
                    holder.rate.setVisibility(View.INVISIBLE);
                    holder.updateButton.setText("下载");
                    break;
            }
            // Visibility code 1 hides the rate with GONE, and any other value shows it, so this
            // check decides the rate's final visibility over what the switch set.
            if (city.getVisibility() == 1) {
                holder.rate.setVisibility(View.GONE);
            } else {
                holder.rate.setVisibility(View.VISIBLE);
            }
            // A new listener is attached on every bind; the two tags let the ChildClickListener
            // recover which group and child the button belongs to.
            holder.updateButton.setOnClickListener(new ChildButtonClickListener(this));
            holder.updateButton.setTag(R.id.tag_first, groupIndex);
            holder.updateButton.setTag(R.id.tag_second, childIndex);
        }

        return convertView;
    }

    /**
     * Counts children the same way getChild resolves them, so both agree on the valid range.
     */
    public int getChildrenCount(int groupIndex) {
        ensureList(groups);
        List children = ((OfflineCity) groups.get(groupIndex)).getChildren();
        ensureList(children);
        return children.size();
    }

    public Object getGroup(int groupIndex) {
        ensureList(groups);
        return groups.get(groupIndex);
    }

    public int getGroupCount() {
        ensureList(groups);
        return groups.size();
    }

    public long getGroupId(int groupIndex) {
        return groupIndex;
    }

    public View getGroupView(int groupIndex, boolean isExpanded, View convertView, ViewGroup parent) {

        CityViewHolder holder;

        if (convertView == null) {
            holder = new CityViewHolder(this);
            convertView = inflater.inflate(R.layout.baidu_offline_item, parent, false);
            holder.cityName = (TextView) convertView.findViewById(R.id.baidu_offline_cityname);
            // Group rows indent 40 px and keep the layout's text size.
            holder.cityName.setPadding(40, 0, 0, 0);
            holder.citySize = (TextView) convertView.findViewById(R.id.baidu_offline_citysize);
            holder.rate = (TextView) convertView.findViewById(R.id.baidu_offline_rate);
            holder.updateButton = (Button) convertView.findViewById(R.id.baidu_offline_update);
            convertView.setTag(holder);
        } else {
            holder = (CityViewHolder) convertView.getTag();
        }


        OfflineCity city = (OfflineCity) getGroup(groupIndex);
        if (city != null) {
            holder.cityName.setText(city.getName());
            holder.citySize.setText("(" + String.format("%.1fM", (double) city.getSize() / (1024 * 1024)) + ")");
            holder.rate.setText(city.getProgress() + "%");
            switch (city.getStatus()) {
                case 1:
                    holder.rate.setVisibility(View.VISIBLE);
                    holder.updateButton.setText("暂停");
                    break;
                case 2:
                    holder.rate.setVisibility(View.INVISIBLE);
                    holder.updateButton.setText("等待");
                    holder.updateButton.setClickable(false);
                    break;
                case 3:
                    holder.rate.setVisibility(View.VISIBLE);
                    holder.updateButton.setText("继续");
                    break;
                case 4:
                    holder.rate.setVisibility(View.VISIBLE);
                    holder.updateButton.setText("完成");
                    break;
                default:
                    holder.rate.setVisibility(View.INVISIBLE);
                    holder.updateButton.setText("下载");
                    break;
            }

            if (city.getVisibility() == 1) {
                holder.rate.setVisibility(View.GONE);
            } else {
                holder.rate.setVisibility(View.VISIBLE);
            }

            // Only the group index is tagged on group buttons, while child buttons also carry
            // tag_second.
            holder.updateButton.setOnClickListener(new GroupButtonClickListener(this));
            holder.updateButton.setTag(R.id.tag_first, groupIndex);
        }

        return convertView;
    }

    /**
     * Tells the list view that ids may change with the data, since they are only positions.
     */
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Children are not selectable, so interaction goes through the row's button.
     */
    public boolean isChildSelectable(int groupIndex, int childIndex) {
        return false;
    }
}
