/*
 * Feeds a list view with the entries of bands, one row each showing the entry's display form and a
 * delete icon whose click handler is told the row's position. Rows are recycled through an
 * AccountViewHolder stored as the view's tag.
 */
package com.dorrorel.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class BandListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * getView casts each element to String, so every entry must be a String.
     */
    List bands;
    
    final MyAccountActivity  activity; 

    public BandListAdapter(MyAccountActivity a, Context context, List bands) {
    	this.activity=a; 
        this.bands = bands;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return bands.size();
    }

    @Override
    public Object getItem(int position) {
        return bands.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override 
    public View getView(int position, View convertView, ViewGroup parent) {
    	AccountViewHolder holder;
        // Only fresh rows inflate the layout and look up their child views; recycled rows reuse
        // the holder kept in the tag.
        if (convertView == null) {
            holder = new AccountViewHolder(activity);
            convertView = inflater.inflate(R.layout.band_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.del);
            holder.label = (TextView) convertView.findViewById(R.id.num);
            convertView.setTag(holder);
        } else {
            holder = (AccountViewHolder) convertView.getTag();
        }
        holder.icon.setBackgroundResource(R.drawable.dele_band);
        // A new listener is attached on every call, because a recycled view may last have shown a
        // different position.
        holder.icon.setOnClickListener(new BandListDeleteClickListener(this,position));
        holder.label.setText(com.dorrorel.android.util.StringUtils.displayName((String) bands.get(position)));
        return convertView;
    }
}
