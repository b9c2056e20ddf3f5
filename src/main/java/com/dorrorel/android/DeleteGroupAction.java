/*
 * Menu action for a group's delete entry; perform passes the group name to the activity's
 * confirmDeleteGroup, so nothing is deleted here.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.ChoiceAction;

class DeleteGroupAction
  implements ChoiceAction
{

    DeleteGroupAction(ContactListItemLongClickListener contactlistitemlongclicklistener, String s)
    {
        owner = contactlistitemlongclicklistener;
        group = s;
    }

    public void perform()
    {
        owner.contactListActivity.confirmDeleteGroup(group);
    }

    final ContactListItemLongClickListener owner;
    private final String group;
}
