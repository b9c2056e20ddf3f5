/*
 * Toggles a contact in the multi-select picker, which is capped at four. It keeps the checkbox,
 * the per-position checked map, the selected-number list and both counters in step, then shows
 * displayCount.
 */
package com.dorrorel.android;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dorrorel.android.util.ContactEntry;
import com.dorrorel.android.util.ContactViewHolder;
import com.dorrorel.android.util.Logger;

class ContactChooseItemClickListener
    implements AdapterView.OnItemClickListener
{

    final ContactChooseActivity activity;

    ContactChooseItemClickListener(ContactChooseActivity contactchooseactivity)
    {
        activity = contactchooseactivity;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // The view's tag holds its row holder, whose checkbox is the one toggled and read below.
        ContactViewHolder holder = (ContactViewHolder)view.getTag();
        String number = ((ContactEntry)parent.getItemAtPosition(position)).getInfo().getNumber();
        // 已选满四人时只允许取消选择
        if(activity.selectedCount >= 4)
        {
            if(!holder.checkBox.isChecked())
            {
                Toast.makeText(activity.getApplicationContext(), "\u8D85\u8FC7\u56DB\u4EBA", Toast.LENGTH_SHORT).show();
            } else
            {
                holder.checkBox.toggle();
                // The check is also recorded by list position, next to the view's own checkbox
                // state.
                activity.checkStates.getCheckedStates().put(
                        position,
                        holder.checkBox.isChecked());
                activity.selectedNumbers.remove(number);
                activity.selectedCount--;
                activity.displayCount--;
            }
        } else
        {
            holder.checkBox.toggle();
            activity.checkStates.getCheckedStates().put(
                    position,
                    holder.checkBox.isChecked());
            if(holder.checkBox.isChecked())
            {
                // A number already in the list is not added a second time. Example: with 3
                // selected, checking another row brings both counters to 4, so the next tap on an
                // unchecked row hits the cap.
                if(!activity.selectedNumbers.contains(number))
                    activity.selectedNumbers.add(number);
                activity.selectedCount++;
                activity.displayCount++;
            } else
            {
                activity.selectedNumbers.remove(number);
                activity.displayCount--;
                activity.selectedCount--;
            }
        }
        // The counter is refreshed after every tap, including one refused at the cap.
        activity.countView.setText(String.valueOf(activity.displayCount));
        Logger.info("CONTACT_PICKER", (new StringBuilder()).append(">>>>>>>>>>>>>OnItemClickListener").append(activity.selectedCount).append("   ").append(number).toString());
    }
}
