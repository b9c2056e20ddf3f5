/*
 * Menu action for the Back entry of a contact's long-press menu; perform does nothing, so choosing
 * it only closes the menu.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.ChoiceAction;

class CancelContactAction
  implements ChoiceAction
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
