/*
 * On a long press in SimpleMessageActivity's list, shows a dialog titled with that row's number.
 * The dialog's single item hands the number to DeleteChatClickListener.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class SimpleMessageItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final SimpleMessageActivity activity;
    
    SimpleMessageItemLongClickListener(SimpleMessageActivity activity) {
      this.activity = activity;
    }
    
    public boolean onItemLongClick(AdapterView av, View view, int index, long rowId) {
      String number = (String) activity.messages.get(index);
      String[] items = {"删除该聊天"};
      
      AlertDialog alertDialog = new AlertDialog.Builder(activity).setTitle(number).setItems(items, new DeleteChatClickListener(this, number)).create();
      // Tapping outside the dialog closes it without deleting anything.
      alertDialog.setCanceledOnTouchOutside(true);
      alertDialog.show();
      
      // Returning true consumes the long press, so no ordinary item click follows it.
      return true;
    }
}
