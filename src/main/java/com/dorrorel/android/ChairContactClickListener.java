/*
 * Gathers the meeting form from the chairman activity into a Bundle and opens the contact chooser
 * with it. The chairman is the signed-in number, and title, time and introduction are passed
 * exactly as typed.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ChairContactClickListener implements View.OnClickListener
{
	ChairContactClickListener(AudioMeetingChairActivity act)
	{
		mAct=act;
	}

	public void onClick(View v)
	{
        String chairman= mAct.globalData.networkState.number.toString().trim();
        String pwd = "";
        // The password is sent only when the public check box is ticked; otherwise an empty string
        // goes through.
        if (mAct.publicCheckBox.isChecked()) {
            pwd = mAct.passwordEdit.getText().toString().trim();
        }

        Intent contacts_intent =new Intent(mAct,ContactChooseActivity.class);
        Bundle bundle=new Bundle();
        // These flags are fixed here: audio rather than video, and IsStart always false.
        bundle.putBoolean("IsVideo", false);
        bundle.putBoolean("IsStart", false);
        bundle.putString("Number", chairman);
        bundle.putString("Pwd",pwd);
        bundle.putString("Title",mAct.titleEdit.getText().toString());
        bundle.putString("Time",mAct.timeEdit.getText().toString());
        bundle.putString("Introduce",mAct.introEdit.getText().toString());

        contacts_intent.putExtras(bundle);
        mAct.startActivity(contacts_intent);
	}
	private final AudioMeetingChairActivity mAct;
}
