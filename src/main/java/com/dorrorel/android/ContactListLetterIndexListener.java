/*
 * Reacts to the letter index bar by showing the chosen letter in an overlay and jumping the list
 * to that letter's section; a null letter hides the overlay.
 */
package com.dorrorel.android;

import android.view.View;

import com.dorrorel.android.util.LetterChangedListener;

class ContactListLetterIndexListener
    implements LetterChangedListener
{

    final NewContactListActivity activity;

    ContactListLetterIndexListener(NewContactListActivity activity2)
    {
        activity = activity2;
    }

    @Override
    public void onLetterChanged(String s)
    {
        if(s != null)
        {
            ((NewContactListActivity) (activity)).overlayText.setText(s);
            ((NewContactListActivity) (activity)).overlayText.setVisibility(View.VISIBLE);
            // A letter with no entry in sectionIndex still shows the overlay but leaves the list
            // where it is.
            if(((NewContactListActivity) (activity)).contactAdapter.sectionIndex.get(s) != null)
            {
                // The stored value is a list position, passed straight to setSelection.
                int i = ((Integer)((NewContactListActivity) (activity)).contactAdapter.sectionIndex.get(s)).intValue();
                ((NewContactListActivity) (activity)).contactListView.setSelection(i);
            }
        } else
        {
            ((NewContactListActivity) (activity)).overlayText.setVisibility(View.GONE);
        }
    }
}
