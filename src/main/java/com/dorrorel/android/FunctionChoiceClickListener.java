/*
 * On click, builds a four-row choice dialog for ordering or cancelling the video phone and video
 * monitor functions. Each label comes from a shared order or cancel template filled with a
 * function name. Each ChoiceItem pairs its label with an action object that is given this
 * listener. The same list goes to the adapter for display and to FunctionChoiceListener, which
 * handles the tapped row.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.view.View;

import com.dorrorel.android.util.ChoiceDialogAdapter;
import com.dorrorel.android.util.ChoiceItem;

import java.util.ArrayList;
import java.util.List;

class FunctionChoiceClickListener implements View.OnClickListener {
	final LoginCtActivity activity;
	FunctionChoiceClickListener(LoginCtActivity loginctactivity) {
		activity = loginctactivity;
	}
	
	@Override
	public void onClick(View v) {
		ChoiceDialogAdapter adapter = new ChoiceDialogAdapter(activity);
        // Row order matters: the dialog reports a tap by position, and this one list is handed to
        // both the adapter and FunctionChoiceListener.
        List items = new ArrayList();
        items.add(new ChoiceItem(activity.getString(R.string.ListFunctionOrder, activity.getString(R.string.TextViewVideoPhone)), new OrderVideoPhoneAction(this)));
        items.add(new ChoiceItem(activity.getString(R.string.ListFunctionOrder, activity.getString(R.string.TextViewVideoMonitor)), new OrderVideoMonitorAction(this)));
        items.add(new ChoiceItem(activity.getString(R.string.ListFunctionCancel, activity.getString(R.string.TextViewVideoPhone)), new CancelVideoPhoneAction(this)));
        items.add(new ChoiceItem(activity.getString(R.string.ListFunctionCancel, activity.getString(R.string.TextViewVideoMonitor)), new CancelVideoMonitorAction(this)));  
        adapter.setItems(items);
        // The dialog is built on the activity's context and shown at once; it is not kept, so
        // nothing here dismisses it later.
        new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.DialogMessageChoose))
            .setAdapter(adapter, new FunctionChoiceListener(this, items)).show();
	}
}
