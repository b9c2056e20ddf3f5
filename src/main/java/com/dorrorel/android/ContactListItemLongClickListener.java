/*
 * Builds the long-press menu for the contact list, and the pressed item decides which menu
 * appears. A named group gets edit, delete and back entries. An app contact gets the same three
 * entries, with its formatted number as the title. Nested lists and phone-book contacts get no
 * menu. Each entry pairs a label with a ChoiceAction, and one list feeds both the dialog adapter
 * and the click listener, so the clicked index picks the matching action.
 */
package com.dorrorel.android;

import android.view.View;
import android.widget.AdapterView;

import com.dorrorel.android.util.ChoiceDialogAdapter;
import com.dorrorel.android.util.ChoiceItem;
import com.dorrorel.android.util.ContactEntry;
import com.dorrorel.android.util.PhoneContactEntry;
import com.dorrorel.android.util.ContactGroup;
import com.dorrorel.android.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

class ContactListItemLongClickListener
  implements android.widget.AdapterView.OnItemLongClickListener
{

    ContactListItemLongClickListener(NewContactListActivity newcontactlistactivity)
    {
        contactListActivity = newcontactlistactivity;
    }

    public boolean onItemLongClick(AdapterView adapterview, View view, int i, long l)
    {
        Object obj = contactListActivity.contactListView.getItemAtPosition(i);
        if(obj != null)
        {
            if(obj instanceof ContactGroup)
            {
                String s = ((ContactGroup)obj).getName();
                // A group without a name gets no menu, since its actions identify the group by
                // name.
                if(s != null)
                {
                    List list1 = new ArrayList();
                    ChoiceDialogAdapter choicedialogadapter2 = new ChoiceDialogAdapter(contactListActivity);
                    list1.add(new ChoiceItem(contactListActivity.getString(R.string.TextViewEditGroup), new EditGroupAction(this, s)));
                    list1.add(new ChoiceItem(contactListActivity.getString(R.string.TextViewDeleteGroup), new DeleteGroupAction(this, s)));
                    list1.add(new ChoiceItem(contactListActivity.getString(R.string.ButtonBack), new CancelGroupAction(this)));
                    choicedialogadapter2.setItems(list1);
                    (new android.app.AlertDialog.Builder(contactListActivity)).setTitle(contactListActivity.getString(R.string.DialogTitleCallLog, new Object[] {
                        s
                    })).setAdapter(choicedialogadapter2, new GroupMenuClickListener(this, list1)).show();
                }
            } else
            if(!(obj instanceof List))
                if(obj instanceof ContactEntry)
                {
                    ContactEntry contactentry = (ContactEntry)obj;
                    List list = new ArrayList();
                    ChoiceDialogAdapter choicedialogadapter1 = new ChoiceDialogAdapter(contactListActivity);
                    list.add(new ChoiceItem(contactListActivity.getString(R.string.TextViewEditContact), new EditContactAction(this, contactentry)));
                    String s1 = contactListActivity.getString(R.string.TextViewDeleteContact);
                    DeleteContactAction deletecontactaction = new DeleteContactAction(this, contactentry);
                    // The delete entry's third argument is true only when the contact's owner id
                    // is not "0".
                    boolean flag = "0".equals(contactentry.getInfo().getOwnerId());
                    boolean flag1 = false;
                    if(!flag)
                        flag1 = true;
                    list.add(new ChoiceItem(s1, deletecontactaction, flag1));
                    list.add(new ChoiceItem(contactListActivity.getString(R.string.ButtonBack), new CancelContactAction(this)));
                    choicedialogadapter1.setItems(list);
                    (new android.app.AlertDialog.Builder(contactListActivity)).setTitle(contactListActivity.getString(R.string.DialogTitleCallLog, new Object[] {
                        StringUtils.formatNumber(contactentry.getInfo().getNumber())
                    })).setAdapter(choicedialogadapter1, new ContactMenuClickListener(this, list)).show();
                } else
                {
                    boolean flag2 = obj instanceof PhoneContactEntry;
                }
        }
        // Returns true even when no menu was shown, so the long press is always reported as
        // consumed and is not also handled as a normal click.
        return true;
    }

    final NewContactListActivity contactListActivity;
}
