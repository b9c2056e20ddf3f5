package com.dorrorel.android;

import android.view.View;

import com.dorrorel.android.util.LetterChangedListener;

/**
 * Follows the letter index bar by showing the letter and jumping to its stored row.
 */
class ContactListLetterIndexListener
    implements LetterChangedListener
{

    final ContactListActivity activity;

    ContactListLetterIndexListener(ContactListActivity activity2)
    {
        activity = activity2;
    }

    @Override
    public void onLetterChanged(String s)
    {
        // A null letter hides the label.
        if(s != null)
        {
            ((ContactListActivity) (activity)).letterLabel.setText(s);
            ((ContactListActivity) (activity)).letterLabel.setVisibility(View.VISIBLE);
            // Letters with no entry in positions only show the label and do not scroll.
            if(((ContactListActivity) (activity)).letterIndex.positions.get(s) != null)
            {
                int i = ((Integer)((ContactListActivity) (activity)).letterIndex.positions.get(s)).intValue();
                ((ContactListActivity) (activity)).listView.setSelection(i);
            }
        } else
        {
            ((ContactListActivity) (activity)).letterLabel.setVisibility(View.GONE);
        }
    }
}
