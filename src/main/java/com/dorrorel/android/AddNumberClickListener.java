/*
 * Checks the number typed into the contact list search box before showing the add-number popup.
 * The trimmed text goes into the activity's currentKey. Invalid numbers and the account's own
 * number get info dialogs. Any other number opens the activity's popup view below the clicked
 * view.
 */
package com.dorrorel.android;

import android.view.View;
import android.widget.PopupWindow;

import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.StringUtils;

class AddNumberClickListener
  implements android.view.View.OnClickListener
{

    AddNumberClickListener(NewContactListActivity newcontactlistactivity)
    {
        contactListActivity = newcontactlistactivity;
    }

    public void onClick(View view)
    {
        Account account;
        account = contactListActivity.app.networkState;
        // With no account or no account number nothing happens, since the self-number check below
        // needs both.
        if(account == null || account.number == null)
            return;
        // The trimmed text is stored on the activity rather than in a local, so it stays available
        // after this click.
        contactListActivity.currentKey = ((NewContactListActivity) (contactListActivity)).searchEdit.getText().toString().trim();
        if(!StringUtils.isValidNumber(contactListActivity.currentKey))
        {
            (new android.app.AlertDialog.Builder(contactListActivity)).setTitle(contactListActivity.getString(R.string.DialogTitleInfo)).setMessage(contactListActivity.getString(R.string.DialogMessageNumEmpty)).setPositiveButton(contactListActivity.getString(R.string.DialogButtonClose), null).show();
            return;
        }
        // the account's own number cannot be added
        if(contactListActivity.currentKey.equals(account.number) || contactListActivity.currentKey.equals(account.bindNumber) || "86".equals(contactListActivity.app.defaultRegion) && StringUtils.hasCountryCode("86", contactListActivity.currentKey) && StringUtils.stripCountryCode("86", contactListActivity.currentKey).equals(account.bindNumber))
        {
            (new android.app.AlertDialog.Builder(contactListActivity)).setTitle(contactListActivity.getString(R.string.DialogTitleInfo)).setMessage(contactListActivity.getString(R.string.DialogMessageMonitorSelf)).setPositiveButton(contactListActivity.getString(R.string.DialogButtonClose), null).show();
            return;
        }
        // A popup that is already showing is left alone, so repeated clicks do not stack popups.
        if(contactListActivity.popupWindow != null && contactListActivity.popupWindow.isShowing())
            return;
        contactListActivity.popupWindow = new PopupWindow(contactListActivity.popupView);
        contactListActivity.popupWindow.setBackgroundDrawable(contactListActivity.getResources().getDrawable(R.drawable.background));
        // -2 is the layout wrap-content size, so the popup sizes itself to popupView.
        contactListActivity.popupWindow.setWidth(-2);
        contactListActivity.popupWindow.setHeight(-2);
        contactListActivity.popupWindow.setSoftInputMode(1);
        contactListActivity.popupWindow.setFocusable(true);
        contactListActivity.popupWindow.showAsDropDown(view);
    }

    final NewContactListActivity contactListActivity;
}
