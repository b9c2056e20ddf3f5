/*
 * Confirms the picker by handing the selected numbers back to the caller. When the picker was
 * opened with an invitation, it also broadcasts that invitation to them before closing.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ContactChooseOkListener
    implements View.OnClickListener
{

    final ContactChooseActivity activity;

    ContactChooseOkListener(ContactChooseActivity contactchooseactivity)
    {
        activity = contactchooseactivity;
    }

    public void onClick(View v)
    {
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        // The caller gets the list under "Number"; -1 is Activity.RESULT_OK.
        bundle.putStringArrayList("Number", activity.selectedNumbers);
        intent.putExtras(bundle);
        activity.setResult(-1, intent);
        // Opened with an invitation (ChairContactClickListener: IsVideo, IsStart, Number, Pwd, Title, Time,
        // Introduce), the picked numbers get it.
        if (activity.getIntent().hasExtra("IsVideo")) {
            Intent invite = new Intent(activity.getIntent().getBooleanExtra("IsVideo", false)
                    ? "com.dorrorel.android.msg.Video.invite" : "com.dorrorel.android.msg.Audio.invite");
            // Every extra of the opening intent is copied first, and NumberList is then added
            // beside them.
            invite.putExtras(activity.getIntent());
            invite.putStringArrayListExtra("NumberList", activity.selectedNumbers);
            activity.sendBroadcast(invite);
        }
        // Finishing comes last, so the result and the broadcast are both issued before the screen
        // closes.
        activity.finish();
    }
}
