/*
 * Builds the adapter's visible list from its four package-private source lists. performFiltering
 * merges callRecords and callItems into one list by comparing the dates at the head of each list,
 * and keeps entries whose number contains the constraint. It then appends the matching contacts
 * and phone contacts. publishResults swaps the new list into visibleItems and notifies the
 * adapter.
 */
package com.dorrorel.android.util;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class CallHistoryFilter extends Filter {

    final CallHistoryAdapter owner;

    CallHistoryFilter(CallHistoryAdapter owner) {
        super();
        this.owner = owner;
    }

    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        List filteredRecords = new ArrayList();

        /** Filter and merge the both lists */
        List merges = null;
        // When only one call list exists, it is copied whole and the constraint is not checked.
        if (owner.callRecords != null || owner.callItems != null)  {
            int size1 = owner.callRecords == null ? 0 : owner.callRecords.size();
            int size2 = owner.callItems == null ? 0 : owner.callItems.size();
            merges = new ArrayList(size1 + size2);
            if (owner.callRecords == null) {
                merges.addAll(owner.callItems);
            } else if (owner.callItems == null) {
                merges.addAll(owner.callRecords);
            } else {
                // A two-pointer merge that takes the later-dated head at each step, so both inputs
                // must already be newest-first. For example, record dates [10, 5] and log dates
                // [8, 3] give 10, 8, 5, 3.
                int i = 0, j = 0;
                size1 = owner.callRecords.size();
                size2 = owner.callItems.size();
                while (i < size1 || j < size2) {
                    CallHistoryEntry e1 = null;
                    CallLogEntry e2 = null;
                    if (i < size1) {
                        e1 = (CallHistoryEntry)owner.callRecords.get(i);
                    }
                    if (j < size2) {
                        e2 = (CallLogEntry)owner.callItems.get(j);
                    }
                    // Once one list is exhausted, the rest of the other list is drained one entry
                    // at a time and each entry is still tested against the constraint.
                    if (e1 == null) {
                        if (constraint == null || constraint.length() == 0) {
                            merges.add(e2);
                        } else {
                            String number = e2.getNumber();
                            if (number.contains(constraint.toString()))
                                merges.add(e2);
                        }
                        j++;
                        continue;
                    }
                    if (e2 == null) {
                        if (constraint == null || constraint.length() == 0) {
                            merges.add(e1);
                        } else {
                            String number = e1.getRecord().getNumber();
                            if (number.contains(constraint.toString()))
                                merges.add(e1);
                        }
                        i++;
                        continue;
                    }
                    // Only a strictly later record date takes e1; equal dates take the call-log
                    // entry first.
                    if (e1.getRecord().getDate().compareTo(e2.getDate()) > 0) {
                        if (constraint == null || constraint.length() == 0) {
                            merges.add(e1);
                        } else {
                            String number = e1.getRecord().getNumber();
                            if (number.contains(constraint.toString()))
                                merges.add(e1);
                        }
                        i++;
                    } else {
                        if (constraint == null || constraint.length() == 0) {
                            merges.add(e2);
                        } else {
                            String number = e2.getNumber();
                            if (number.contains(constraint.toString()))
                                merges.add(e2);
                        }
                        j++;
                    }
                }
            }
        }

        // Contacts are appended after every call entry rather than merged by date. Here
        // constraint.toString() is used, so the constraint must be non-null; an empty string
        // matches every number.
        if (owner.contactItems != null || owner.fastItems != null) {
            if (merges == null)
                merges = new ArrayList();
            ContactEntry ce;
            if (owner.contactItems != null) {
                for(Iterator it = owner.contactItems.iterator(); it.hasNext();) {
                    ce = (ContactEntry)it.next();
                    CallRecord cr = ce.getInfo();
                    if(cr.getNumber().contains(constraint.toString()))
                        merges.add(ce);
                }
            }
            PhoneContactEntry ce2;
            if (owner.fastItems != null) {
                for(Iterator it = owner.fastItems.iterator(); it.hasNext();) {
                    ce2 = (PhoneContactEntry)it.next();
                    if(ce2.getNumber().contains(constraint))
                        merges.add(ce2);
                }
            }
        }

        // values is null only when all four source lists are null; count is then 0.
        results.values = merges;
        results.count = merges != null ? merges.size() : 0;

        return results;
    }

    /**
     * The previous visibleItems is always a list this filter created, so clearing it leaves the
     * source lists untouched. An empty or null result invalidates the adapter; otherwise the
     * adapter is told that its data changed.
     */
    protected void publishResults (CharSequence constraint, FilterResults results) {

        if (owner.visibleItems != null)
            owner.visibleItems.clear();
        owner.visibleItems = (List) results.values;
        if (owner.visibleItems == null || owner.visibleItems.isEmpty()) {
            owner.notifyDataSetInvalidated();
        } else {
            owner.notifyDataSetChanged();
        }
    }
}
