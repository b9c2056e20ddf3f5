package com.dorrorel.android;

import com.dorrorel.android.util.Action2;

/**
 * "Back" entry of the group menu. Choosing it only closes the dialog.
 */
class CancelGroupAction
  implements Action2
{

    CancelGroupAction(ContactListItemLongClickListener contactlistitemlongclicklistener)
    {
        owner = contactlistitemlongclicklistener;
    }

    public void perform()
    {
    }

    final ContactListItemLongClickListener owner;
}
