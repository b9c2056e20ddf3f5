/*
 * Menu action that opens AddGroupActivity for a group, passing the group's name as the "Group"
 * string extra, unlike the long id that EditContactAction sends under the same key.
 */
package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.util.ChoiceAction;

class EditGroupAction
  implements ChoiceAction
{

    EditGroupAction(ContactListItemLongClickListener contactlistitemlongclicklistener, String s)
    {
        owner = contactlistitemlongclicklistener;
        group = s;
    }

    public void perform()
    {
        Intent intent = (new Intent(owner.contactListActivity, AddGroupActivity.class)).addFlags(0x4040000);
        intent.putExtra("Group", group);
        owner.contactListActivity.startActivity(intent);
    }

    final ContactListItemLongClickListener owner;
    private final String group;
}
