/*
 * Reacts to the letter index bar. A letter is shown in the overlay and the contact list jumps to
 * that letter's section; a null letter hides the overlay.
 */
package com.dorrorel.android;

import android.view.View;

import com.dorrorel.android.util.LetterChangedListener;

class SearchTextListener implements LetterChangedListener
{
    final NewContactListActivity activity;
    
    SearchTextListener(NewContactListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onLetterChanged(String letter) 
    {
        if (letter != null)
        {
            this.activity.overlayText.setText(letter);
            this.activity.overlayText.setVisibility(View.VISIBLE);
            // A letter with no entry in sectionIndex still shows the overlay but leaves the list
            // position unchanged.
            if (this.activity.contactAdapter.sectionIndex.get(letter) != null)
            {
                int position = (Integer) this.activity.contactAdapter.sectionIndex.get(letter);
                this.activity.contactListView.setSelection(position);
            }
        }
        else
        {
            this.activity.overlayText.setVisibility(View.GONE);
        }
    }

}
