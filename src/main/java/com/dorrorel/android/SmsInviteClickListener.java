/*
 * OK handler of the SMS invite dialog. It checks for a subscriber id again, then either shows an
 * error dialog or opens the SMS composer with a prepared invite text addressed to the callee.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;

class SmsInviteClickListener implements DialogInterface.OnClickListener
{
    final DialStatusReceiver owner;

    SmsInviteClickListener(DialStatusReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int i)
    {
        TelephonyManager tm = (TelephonyManager)owner.activity.getSystemService(Context.TELEPHONY_SERVICE);
        // The id is read when the button is pressed, not reused from when the invite dialog was
        // shown.
        String IMSI = tm.getSubscriberId();

        if (IMSI == null) {
            // build alert dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);                                            
            builder.setTitle(R.string.DialogTitleError);
            builder.setMessage("无法检测到sim卡,无法发送短信邀请");
            // Closing this error dialog also finishes the outgoing-call activity, through
            // SimMissingCloseListener.
            builder.setPositiveButton(R.string.DialogButtonClose, new SimMissingCloseListener(this));
            builder.show();
        } else {
            // A VIEW intent typed vnd.android-dir/mms-sms, with sms_body and address extras, opens
            // the SMS composer with body and recipient filled in. calleeId is passed as the
            // address unchanged.
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.putExtra("sms_body", "嗨，我正在使用一款叫视讯通的手机软件，可免费拨打视频电话，挺不错的，下载地址http://wap.vendor.example/xz.htm");
            intent.putExtra("address", owner.activity.calleeId);
            intent.setType("vnd.android-dir/mms-sms");
            owner.activity.startActivity(intent);
            
            // The invite dialog is dismissed and the call screen finished only on this branch,
            // after the composer has been started.
            dialog.dismiss();
            owner.activity.finish();
        }
    }
}
