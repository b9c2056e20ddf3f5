/*
 * While the smiles popup is showing, a tapped EmojiView's text replaces the current selection in
 * inputEditText, and the popup is then dismissed. Items of other view types just dismiss it. Taps
 * while the popup is closed are ignored.
 */
package com.dorrorel.android;

import android.view.View;
import android.widget.AdapterView;

import com.dorrorel.android.util.EmojiView;
import com.dorrorel.android.util.Logger;

class SmileItemClickListener implements AdapterView.OnItemClickListener {

   final ConferenceActivity activity;

   SmileItemClickListener(final ConferenceActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
      if (activity.textPopup != null && activity.textPopup.isShowing()) {
         Logger.log("CONFERENCE", "smileListener");
         int start, end;
         if (view instanceof EmojiView) {
            EmojiView emojiView = (EmojiView) view;
            start = activity.inputEditText.getSelectionStart();
            end = activity.inputEditText.getSelectionEnd();
            // A backwards selection reports start greater than end. The XOR swap orders them, so
            // start 7 and end 3 become 3 and 7 before the replace call.
            if (start > end) {
               start = start ^ end;
               end = start ^ end;
               start = start ^ end;
            }
            activity.inputEditText.getText().replace(start, end, emojiView.getText());
         }
         activity.textPopup.dismiss();
      }
   }
}
