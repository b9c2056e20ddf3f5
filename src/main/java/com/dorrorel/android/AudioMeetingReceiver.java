/*
 * Routes broadcasts by their action string to the meeting activity passed in at construction,
 * reading and writing that activity's fields and views directly. Each branch does one of three
 * things: it ends the screen, it finishes audio setup after a connect result, or it appends a
 * notice to the chat list. Failure and removal cases instead show a dialog whose listeners hold
 * this receiver; those listeners click the end button and finish the activity. State shared with
 * the activity includes connectFailed, playing, speaking, exitDialog and messageList. Many notices
 * are skipped when the activity's launch intent has IsChairman set to true.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrorel.android.async.AudioDeviceUtil;
import com.dorrorel.android.util.ChatMessage;
import com.dorrorel.android.util.Logger;
import com.dorrorel.android.util.MessageItem;

import java.util.Date;

public class AudioMeetingReceiver extends BroadcastReceiver {

  /**
   * The activity every branch updates; the dialog listeners reach it through this field, which is
   * set once here and cannot be replaced.
   */
  final AudioMeetingActivity activity;

  public AudioMeetingReceiver(final AudioMeetingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    Bundle extras = intent.getExtras();
    Logger.log("info", "action=" + action);

    // Ends the screen on end or hangup, except after a connect failure: connectFailed is set just
    // before the failure dialog opens, so that dialog stays up and its own listeners finish the
    // activity.
    if (action.equals("com.dorrorel.android.msg.talk.end") || action.equals("com.dorrorel.android.msg.talk.hangup")) {
      // Removing the sticky copy keeps a receiver registered later from getting this stale action
      // again; the same step recurs in several branches below.
      activity.removeStickyBroadcast(intent);
      if (!activity.connectFailed) {
        activity.finish();
      }

    } else if (action.equals("com.dorrorel.android.msg.av.connect")) {
      activity.removeStickyBroadcast(intent);
      // Bundle.getInt yields 0 when the key is absent, which takes the success path. Only 40104 is
      // treated as failure; any other value continues setup, and 40102 alone also sets playing.
      int result = extras.getInt("result");
      if (result == 40104) {
        // Set before the dialog opens, so an end or hangup broadcast arriving meanwhile does not
        // finish the activity underneath the dialog.
        activity.connectFailed = true;
        new AlertDialog.Builder(activity)
            .setTitle(R.string.DialogTitleInfo)
            .setMessage(R.string.DialogMessageAvConnectFailed)
            .setOnCancelListener(new AvConnectFailCancelListener(this))
            .setPositiveButton(R.string.DialogButtonOK, new AvConnectFailOkListener(this))
            .show();
      } else{
        if (40102 == result) {
          activity.playing = true;
        }
        // Marks the call as active, then passes the current playbackEnabled and captureEnabled
        // flags to the playback and capture setters.
        activity.speaking = true;
        activity.SetAudioPlayback(activity.playbackEnabled);
        activity.SetAudioCap(activity.captureEnabled);
        activity.background.setVisibility(View.GONE);
        // The web view is blanked, stopped and then dropped, so a later connect broadcast finds it
        // null and skips this block.
        if (activity.webView != null) {
          activity.webView.loadUrl("about:blank");
          activity.webView.stopLoading();
          activity.webView = null;
        }
        // Shows a centered custom toast built from the newtoast layout, with its text set on that
        // layout's toast_tv view.
        LayoutInflater inflate = activity.getLayoutInflater();
        View v = inflate.inflate(R.layout.newtoast, null);
        TextView toastmessage = (TextView)v.findViewById(R.id.toast_tv);
        Toast toast = new Toast(activity.getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(v);
        toastmessage.setText("使用耳机更好");
        toast.show();
        // Cancels any pending refreshRunnable on handler2 so it does not run after the connection
        // is up.
        activity.handler2.removeCallbacks(activity.refreshRunnable);
        String MODEL = Build.MODEL;
        // On this device model, broadcast a headset plug followed by an unplug
        if(MODEL.equals("AB-3962")){
          // Runs only when no wired headset is reported. Three broadcasts go out: the first intent
          // is sent before its extras are added and then resent with state 1, and the second
          // intent carries state 0.
          if(!AudioDeviceUtil.isWiredHeadsetOn(activity.audioManager)){
            Intent intent1 = new Intent("android.intent.action.HEADSET_PLUG");
            activity.sendBroadcast(intent1);

            intent1.putExtra("state", 1);
            intent1.putExtra("name", "headset");
            intent1.putExtra("microphone", 0);
            activity.sendBroadcast(intent1);

            Intent intent2 = new Intent("android.intent.action.HEADSET_PLUG");
            intent2.putExtra("state", 0);
            intent2.putExtra("name", "headset");
            intent2.putExtra("microphone", 0);
            activity.sendBroadcast(intent2);
          }

        }
        // When the launch intent names a member, sends a group join broadcast built from it: the
        // session's number, the title, the pwd extra stored under the password key, the member,
        // and calltype 1.
        Intent myintent = activity.getIntent();
        if (myintent.hasExtra("member")) {
          Intent msg = new Intent("com.dorrorel.android.msg.group.join");
          Bundle data = new Bundle();
          data.putString("hostname", activity.session.networkState.number);
          data.putString("title", myintent.getStringExtra("title"));
          data.putString("password", myintent.getStringExtra("pwd"));
          data.putString("member", myintent.getStringExtra("member"));
          data.putInt("calltype", 1);
          msg.putExtras(data);
          activity.sendBroadcast(msg);
        }
      }
    } else if (action.equals("com.dorrorel.android.msg.audiomeeting.isallow")) {
      // Chairmen get no notice for this action; every other member gets one appended to the chat
      // list.
      if (activity.getIntent().getBooleanExtra("IsChairman", false)) {
      } else {
        ChatMessage message = new ChatMessage("", activity.session.networkState.name, "主持人允许所有人发言",
                new Date());
        activity.messageList.add(new MessageItem(message));
        // Rebinds the adapter, hands it the whole list, then selects the last index to scroll to
        // the newest entry. The list was just appended to, so size - 1 is at least 0; with 5
        // items, row 4 is selected.
        activity.messageListView.setAdapter(activity.messageAdapter);
        activity.messageAdapter.setItems(activity.messageList);
        activity.messageListView.setSelection(activity.messageList.size() - 1);//刷新ListView
      }
    }else if (action.equals("com.dorrorel.android.msg.audiomeeting.isforbid")) {
      if (activity.getIntent().getBooleanExtra("IsChairman", false)) {
      } else {
        ChatMessage message = new ChatMessage("", activity.session.networkState.name, "主持人禁止所有人发言",
                new Date());
        activity.messageList.add(new MessageItem(message));
        activity.messageListView.setAdapter(activity.messageAdapter);
        activity.messageAdapter.setItems(activity.messageList);
        activity.messageListView.setSelection(activity.messageList.size() - 1);//刷新ListView
      }
    } else if(action.equals("com.dorrorel.android.msg.audiomeeting.chairmanleave")){
      if (activity.getIntent().getBooleanExtra("IsChairman", false)) {

      } else{
        // Only non-chairmen see this dialog; OK and cancel both click the end button and finish
        // the activity.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.DialogTitleInfo)
                .setMessage(R.string.DialogLoginOut)
                .setOnCancelListener(new ChairmanLeaveCancelListener(this))
                .setPositiveButton(R.string.DialogButtonOK, new ChairmanLeaveOkListener(this))
                .show();
      }

    }else if(action.equals("com.dorrorel.android.msg.audiomeeting.password.wrong")){
      // The sticky copy is removed before the chairman check, so a chairman consumes it too even
      // though no dialog appears.
      activity.removeStickyBroadcast(intent);
      if (activity.getIntent().getBooleanExtra("IsChairman", false)) {

      } else{
        new AlertDialog.Builder(activity)
                .setTitle(R.string.DialogTitleInfo)
                .setMessage(R.string.DialogWrong)
                .setOnCancelListener(new AudioMeetingWrongPasswordCancelListener(this))
                .setPositiveButton(R.string.DialogButtonOK, new AudioMeetingWrongPasswordOkListener(this))
                .show();
      }

    }else if(action.equals("com.dorrorel.android.msg.audiomeeting.chairman.nologins")){
      activity.removeStickyBroadcast(intent);
      if (activity.getIntent().getBooleanExtra("IsChairman", false)) {

      } else{
        new AlertDialog.Builder(activity)
                .setTitle(R.string.DialogTitleInfo)
                .setMessage(R.string.DialogNoLogin)
                .setOnCancelListener(new NoLoginsCancelListener(this))
                .setPositiveButton(R.string.DialogButtonOK, new NoLoginsOkListener(this))
                .show();
      }

    }else if(action.equals("com.dorrorel.android.msg.audiomeeting.notice.kickself")){
        if (activity.getIntent().getBooleanExtra("IsChairman", false)) {

        } else{
            // Clicks the end button first and then shows the dialog; its listeners click the end
            // button again before finishing.
            activity.endImageView.performClick();
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.DialogTitleInfo)
                    .setMessage("您被主持人踢出会议")
                    .setOnCancelListener(new KickSelfCancelListener(this))
                    .setPositiveButton(R.string.DialogButtonOK, new KickSelfOkListener(this))
                    .show();
        }

    }else if(action.equals("com.dorrorel.android.msg.audiomeeting.notice.kickother")){
      // Fetched before the chairman check, so the call also happens for chairmen. Elements 0 and 1
      // are read, so the array must hold at least two entries.
      String[] kick = activity.AudioMeetingGetChangerInfo();
      if (activity.getIntent().getBooleanExtra("IsChairman", false)) {

      } else{
        ChatMessage message = new ChatMessage("", activity.session.networkState.name, kick[0]+" "+kick[1]+"被主持人踢出会议",
                new Date());
        activity.messageList.add(new MessageItem(message));
        activity.messageListView.setAdapter(activity.messageAdapter);
        activity.messageAdapter.setItems(activity.messageList);
        activity.messageListView.setSelection(activity.messageList.size() - 1);//刷新ListView
      }

    }else if(action.equals("com.dorrorel.android.msg.audiomeeting.forbid.someonespeak")){
      // Same lookup as above; its first two elements are placed, joined by a space, between the
      // fixed prefix and suffix of the notice.
      String[] some = activity.AudioMeetingGetChangerInfo();
      if (activity.getIntent().getBooleanExtra("IsChairman", false)) {

      } else{
        ChatMessage message = new ChatMessage("", activity.session.networkState.name, "主持人禁止"+some[0]+" "+some[1]+"发言",
                new Date());
        activity.messageList.add(new MessageItem(message));
        activity.messageListView.setAdapter(activity.messageAdapter);
        activity.messageAdapter.setItems(activity.messageList);
        activity.messageListView.setSelection(activity.messageList.size() - 1);//刷新ListView
      }

    }else if(action.equals("com.dorrorel.android.msg.audiomeeting.allow.someonespeak")){
      String[] some = activity.AudioMeetingGetChangerInfo();
      if (activity.getIntent().getBooleanExtra("IsChairman", false)) {

      } else{
        ChatMessage message = new ChatMessage("", activity.session.networkState.name, "主持人允许"+some[0]+" "+some[1]+"发言",
                new Date());
        activity.messageList.add(new MessageItem(message));
        activity.messageListView.setAdapter(activity.messageAdapter);
        activity.messageAdapter.setItems(activity.messageList);
        activity.messageListView.setSelection(activity.messageList.size() - 1);//刷新ListView
      }

    }else if(action.equals("com.dorrorel.android.msg.audiomeeting.someone.add")){
      // Joins and leaves have no chairman check, so every participant, chairman included, gets the
      // notice.
      String[] some = activity.AudioMeetingGetChangerInfo();
        Logger.log("AUDIOMEETING","number1111"+some[0]+some[1]);
        ChatMessage message = new ChatMessage("", activity.session.networkState.name, some[0]+" "+some[1]+"加入会议",
                new Date());
        activity.messageList.add(new MessageItem(message));
        activity.messageListView.setAdapter(activity.messageAdapter);
        activity.messageAdapter.setItems(activity.messageList);
        activity.messageListView.setSelection(activity.messageList.size() - 1);//刷新ListView


    }else if(action.equals("com.dorrorel.android.msg.audiomeeting.someone.leave")){
      String[] some = activity.AudioMeetingGetChangerInfo();
        ChatMessage message = new ChatMessage("", activity.session.networkState.name, some[0]+" "+some[1]+"离开会议",
                new Date());
        activity.messageList.add(new MessageItem(message));
        activity.messageListView.setAdapter(activity.messageAdapter);
        activity.messageAdapter.setItems(activity.messageList);
        activity.messageListView.setSelection(activity.messageList.size() - 1);//刷新ListView

    }else if(action.equals("com.dorrorel.android.msg.audiomeeting.forbid.selfspeak")){
      if (activity.getIntent().getBooleanExtra("IsChairman", false)) {

      } else{
        ChatMessage message = new ChatMessage("", activity.session.networkState.name, "主持人禁止您发言",
                new Date());
        activity.messageList.add(new MessageItem(message));
        activity.messageListView.setAdapter(activity.messageAdapter);
        activity.messageAdapter.setItems(activity.messageList);
        activity.messageListView.setSelection(activity.messageList.size() - 1);//刷新ListView
      }

    }else if(action.equals("com.dorrorel.android.msg.audiomeeting.allow.selfspeak")){
      if (activity.getIntent().getBooleanExtra("IsChairman", false)) {

      } else{
        ChatMessage message = new ChatMessage("", activity.session.networkState.name, "主持人允许您发言",
                new Date());
        activity.messageList.add(new MessageItem(message));
        activity.messageListView.setAdapter(activity.messageAdapter);
        activity.messageAdapter.setItems(activity.messageList);
        activity.messageListView.setSelection(activity.messageList.size() - 1);//刷新ListView
      }

    }else if(action.equals("com.dorrorel.android.msg.audiomeeting.rec")) {
      // A chat message from another participant: the text comes from the Message extra, and unlike
      // the notices above, the first field is the OtherNum extra.
      Logger.log("AUDIOMEETING", "receiveMessage");
      String sendMessage = extras.getString("Message");
      String num = extras.getString("OtherNum");
      ChatMessage message = new ChatMessage(num, activity.session.networkState.name, sendMessage, new Date());
      activity.messageList.add(new MessageItem(message));
      Logger.log("AUDIOMEETING", "listReceive");
      activity.messageListView.setAdapter(activity.messageAdapter);
      Logger.log("AUDIOMEETING", "receiveadapter");
      activity.messageAdapter.setItems(activity.messageList);
      activity.messageListView.setSelection(activity.messageList.size() - 1);//刷新ListView
    }else if(action.equals("com.dorrorel.android.msg.audiomeeting.number.full")){
      // The sticky copy is dropped for everyone; non-chairmen then get the end click and a
      // meeting-full dialog.
      activity.removeStickyBroadcast(intent);
      if (activity.getIntent().getBooleanExtra("IsChairman", false)) {

      }else{
        activity.endImageView.performClick();
        new AlertDialog.Builder(activity)
                .setTitle(R.string.DialogTitleInfo)
                .setMessage("会议人数已满")
                .setOnCancelListener(new MeetingFullCancelListener(this))
                .setPositiveButton(R.string.DialogButtonOK, new MeetingFullOkListener(this))
                .show();
      }
    }else if(action.equals("com.dorrorel.android.msg.quit.function")){
      // exitDialog is shared by the quit, connect.fail and no.permission branches. A new dialog
      // opens only when none exists or the stored one is no longer showing, so repeated broadcasts
      // do not stack dialogs.
      if(activity.exitDialog == null || !activity.exitDialog.isShowing()){
          activity.exitDialog = new AlertDialog.Builder(activity)
                  .setTitle(R.string.DialogTitleInfo)
                  .setMessage(R.string.NotificationTitleDisconnected)
                  .setOnCancelListener(new QuitCancelListener(this))
                  .setPositiveButton(R.string.DialogButtonOK, new QuitOkListener(this))
                  .show();
      }
    }else if(action.equals("com.dorrorel.android.msg.audiomeeting.connect.fail")){
        // Shares the exitDialog guard with the quit branch, so a broadcast arriving while one of
        // these dialogs is showing is dropped.
        if(activity.exitDialog == null || !activity.exitDialog.isShowing()){
            activity.exitDialog = new AlertDialog.Builder(activity)
                    .setTitle(R.string.DialogTitleInfo)
                    .setMessage(R.string.DialogMessageAvConnectFailed)
                    .setOnCancelListener(new AudioMeetingConnectFailCancelListener(this))
                    .setPositiveButton(R.string.DialogButtonOK, new AudioMeetingConnectFailOkListener(this))
                    .show();
        }
    }else if(action.equals("com.dorrorel.android.msg.audiomeeting.no.permission")){
      // Here the sticky copy is removed even when a dialog is already up and no new one is
      // created.
      activity.removeStickyBroadcast(intent);
      if(activity.exitDialog == null || !activity.exitDialog.isShowing()){
          activity.exitDialog = new AlertDialog.Builder(activity)
                  .setTitle(R.string.DialogTitleInfo)
                  .setMessage(R.string.DialogMessageTrialExpired)
                  .setOnCancelListener(new NoPermissionCancelListener(this))
                  .setPositiveButton(R.string.DialogButtonOK, new NoPermissionOkListener(this))
                  .show();
      }
    }
  }
}
