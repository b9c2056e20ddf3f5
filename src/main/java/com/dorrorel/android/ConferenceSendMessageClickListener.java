/*
 * Click handler for the conference chat input: the text in the field is the message, which is
 * passed to ConferenceActivity.sendMessage, and each send is also logged under the CONFERENCE tag.
 */
package com.dorrorel.android;

import android.view.View;
import android.widget.Toast;

import com.dorrorel.android.util.Logger;

class ConferenceSendMessageClickListener implements View.OnClickListener {

   final ConferenceActivity activity;

   ConferenceSendMessageClickListener(final ConferenceActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      String message = activity.inputEditText.getText().toString();
      // An empty message only shows a toast. The input is cleared only after sendMessage returns.
      if (message != null && message.length() != 0) {
         Logger.log("CONFERENCE", "sendListener");
         activity.sendMessage(message);
         activity.inputEditText.setText("");
      } else {
         Toast.makeText(activity, "Empty Message", Toast.LENGTH_SHORT).show();
      }
   }
}
