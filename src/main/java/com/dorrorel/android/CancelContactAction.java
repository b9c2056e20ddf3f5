package com.dorrorel.android;

import com.dorrorel.android.util.Action2;

/**
 * "Back" entry of the contact menu. Choosing it only closes the dialog.
 */
class CancelContactAction
  implements Action2
{

    CancelContactAction(ContactListItemLongClickListener contactlistitemlongclicklistener)
    {
        owner = contactlistitemlongclicklistener;
    }

    public void perform()
    {
    }

    final ContactListItemLongClickListener owner;
}
