/*
 * Toggles a contact in the group picker's selection and keeps three pieces of activity state in
 * step: selectedList of numbers, selectionMap of checked positions, and the adapter's checked
 * states. The counts are refreshed afterwards. Once selectedList holds maxCount numbers, a new
 * pick is refused with a toast.
 */
package com.dorrorel.android;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dorrorel.android.util.ContactEntry;
import com.dorrorel.android.util.ContactViewHolder;

import java.util.HashMap;

class GroupItemClickListener implements AdapterView.OnItemClickListener {
	final ContactPickerGroupActivity activity;
	GroupItemClickListener(ContactPickerGroupActivity contactPickerActivity) {
		this.activity = contactPickerActivity;
	}

	public void onItemClick(AdapterView<?> adapter, View itemv, int position, long id) {
		ContactViewHolder holder = (ContactViewHolder) itemv.getTag();
		ContactEntry entry = (ContactEntry) adapter.getItemAtPosition(position);
		// Example with maxCount 3 and three numbers held: tapping a fourth contact only shows the
		// toast, while tapping one of the three falls through and unchecks it.
		if (activity.selectedList.size() >= activity.maxCount) {
			// 现有列表已超出可选人数
			if (!activity.selectedList.contains(entry.getInfo().getNumber())) {
				Toast.makeText(activity.getApplicationContext(), "超过" + activity.maxCount + "人", Toast.LENGTH_SHORT).show();
				return;
			}
		} else {
			// 现有列表尚未超出可选人数
			if (!activity.selectedList.contains(entry.getInfo().getNumber())) {
				activity.selectedList.add(entry.getInfo().getNumber());
			}
		}
		if (activity.selectionMap == null) {
			activity.selectionMap = new HashMap<Integer, Boolean>();
		}

		// Positions never tapped count as unchecked.
		if (!activity.selectionMap.containsKey(position)) {
			activity.selectionMap.put(position, false);
		}

		if (activity.selectionMap.get(position)) {
			activity.selectionMap.put(position, false);
			activity.selectedList.remove(entry.getInfo().getNumber());
		} else {
			activity.selectionMap.put(position, true);
		}

		activity.adapter.setCheckedStates(activity.selectionMap);

		activity.updateCounts();
	}
}
