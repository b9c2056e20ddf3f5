/*
 * Menu action for the Back entry of a group's long-press menu; perform does nothing, so choosing
 * it only closes the menu.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.ChoiceAction;

class CancelGroupAction
  implements ChoiceAction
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
