package com.dorrorel.android.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrorel.android.R;

import java.util.List;

public class FastMulticastAdapter extends BaseAdapter {
	private Context context;
	private List items;
	private LayoutInflater inflater;
	
	public FastMulticastAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}
	
	/**
	 * A replaced list is cleared when it differs from the new one, so callers must not keep using
	 * it. A null or empty list invalidates the view instead of refreshing it.
	 */
	public void setItems(List items) {
	    if (this.items != null && this.items != items) {
	    	this.items.clear();
	    }
		this.items = items;
	    if (items == null || items.isEmpty()) {
	      this.notifyDataSetInvalidated();
	    } else {
	      this.notifyDataSetChanged();
	    }
	  }
	
	@Override
	  public boolean areAllItemsEnabled() {
	    return true;
	  }
	
	@Override
	  public int getCount() {
	    return items == null ? 0 : items.size();
	  }

	@Override
	  public Object getItem(int i) {
	    // Positions at or past the end return null.
	    return items != null && items.size() > i ? (items.get(i)) : null;
	  }

	@Override
	  public long getItemId(int i) {
	    return i;
	  }

	@Override
	  public View getView(int position, View itemView, ViewGroup parent) {
	    FastMulticastHolder holder = null;

	    // Row views are recycled, and the holder kept in the tag saves repeated findViewById
	    // calls.
	    if (itemView == null) {
	      itemView = inflater.inflate(R.layout.fastmulticast_item, null);
	      holder = new FastMulticastHolder();
	      holder.label = (TextView) itemView.findViewById(R.id.itemTv2tel);
	      
	      Logger.debug("holder", (String)holder.label.getText());

	      itemView.setTag(holder);
	    } else {
	      holder = (FastMulticastHolder) itemView.getTag();
	    }
	    
	    if (isEnabled(position)) {
	      // Items must be TargetAccount, or the cast throws.
	      TargetAccount account = (TargetAccount) items.get(position);
	      
		    String userId = account.getUserId();
		    
		    // A non-empty user id is shown. Otherwise the formatted phone number is shown.
		    if (userId != null && userId.length() > 0) {
			    holder.label.setText(userId);
			    holder.label.setEnabled(true);
		    } else {
			    holder.label.setText(StringUtils.formatPhone(account.getPhone()));
			    holder.label.setEnabled(true);
		    }
	    } else {
	      holder.label.setText(R.string.TextViewFastMonitorEmpty);
	      holder.label.setEnabled(false);
	    }

	    return itemView;
	  }

	@Override
	  public boolean isEnabled(int position) {
	    // Null entries and entries whose validate() is nonzero are disabled and show the empty
	    // text.
	    return items.get(position) != null ? ((TargetAccount) items.get(position)).validate() == 0 : false;
	  }
}
