/*
 * Supplies contact groups to a spinner, using the platform's simple spinner layouts for the closed
 * view and the dropdown. Both views label a row with the group's name, and an unnamed group falls
 * back to a string resource chosen by its id: 0 for the default group and -1 for the blacklist.
 * setGroups swaps in a list and notifies the spinner.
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

public class GroupSpinnerAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List groups;
	
	public GroupSpinnerAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}
	
	/**
	 * A different list makes the old one be emptied in place; an empty or null list invalidates
	 * the data set instead of only signalling a change.
	 */
	public void setGroups(List groups) {
		if (this.groups != null) {//之前设置过组信息了
			if (this.groups != groups) {//之前设置过的跟新设置的不同
				this.groups.clear();//先清空之前设置过的组信息
			}
		}
		
		this.groups = groups;
		
		if (groups == null || groups.isEmpty()) {//如果没有组信息可以显示
			notifyDataSetInvalidated();//通知数据失效了
		} else {//有组信息可以显示
			notifyDataSetChanged();//通知数据改变了
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	public int getCount() {
		return groups == null ? 0 : groups.size();
	}

	/**
	 * {@inheritDoc}
	 */
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		View view;
		
		if (convertView == null) {
			view = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, 
					null);
		} else {
			view = convertView;
		}
		
		if (groups != null) {
			String text = ((ContactGroup)groups.get(position)).getName();
			
			if (text == null) {//组名是空的
				long gid = ((ContactGroup)groups.get(position)).getId();
				
				// An unnamed group with an id other than 0 or -1 keeps null text, which the
				// TextView shows as empty.
				if (gid == 0L) {//默认组
					text = context.getString(R.string.GroupNameDefault);
				} else if (gid == -1L) {//黑名单
					text = context.getString(R.string.GroupNameBlack);
				}
			}
			
			((TextView)view).setText(text);
		}
		
		return view;
	}

	/**
	 * {@inheritDoc}
	 */
	public Object getItem(int position) {
		// A position at or past the end, or a null list, gives null instead of throwing.
		return groups != null && groups.size() > position ? groups.get(position) : null;
	}

	/**
	 * {@inheritDoc}
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * {@inheritDoc}
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		
		// The root of the platform's simple spinner layouts is a TextView, which the cast below
		// relies on.
		if (convertView == null) {
			view = inflater.inflate(android.R.layout.simple_spinner_item, 
					null);
		} else {
			view = convertView;
		}
		
		if (groups != null) {
			String text = ((ContactGroup)groups.get(position)).getName();
			
			if (text == null) {//组名是空的
				long gid = ((ContactGroup)groups.get(position)).getId();

				if (gid == 0L) {//默认组
					text = context.getString(R.string.GroupNameDefault);
				} else if (gid == -1L) {//黑名单
					text = context.getString(R.string.GroupNameBlack);
				}
			}
			
			((TextView)view).setText(text);
		}
		
		return view;
	}

}
