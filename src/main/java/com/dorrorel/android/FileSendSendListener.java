/*
 * Checks the session and the typed number when the send button is clicked, then records a file
 * message and sends it. An info dialog stops the click in either of two cases: the session is
 * offline, logging in, cancelled, connecting or without an account, or networkReady is set.
 * Otherwise the callee is built from the country and number fields, and invalid numbers and the
 * account's own numbers are rejected. The callee's entry in session.numberCounts is updated and
 * the file is classed by MIME type. The message is then saved into session.fileRecord,
 * activity.initListeners() runs, and an intent carrying the path and callee is broadcast.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.MimeTypeMap;

import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.InstantMessage;
import com.dorrorel.android.util.MessageRecord;
import com.dorrorel.android.util.MessageStore;
import com.dorrorel.android.util.MessageType;
import com.dorrorel.android.util.StringUtils;

import java.util.Date;

class FileSendSendListener implements View.OnClickListener
{
	final FileSendActivity activity;
	
	FileSendSendListener(FileSendActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v) 
	{
		// Any one of these conditions shows the connecting dialog and stops, and a null
		// networkState also lands here.
		if (activity.session.connectionStatus == CallState.OFFLINE || activity.session.connectionStatus == CallState.LOGINNING || activity.session.connectionStatus == CallState.LOGINCANCEL || activity.session.connecting || activity.session.networkState == Account.NONE || activity.session.networkState == null)
		{
			new AlertDialog.Builder(activity)
			.setTitle(activity.getString(R.string.DialogTitleInfo))
			.setMessage(activity.getString(R.string.DialogMessageConnecting))
			.setPositiveButton(activity.getString(R.string.DialogButtonClose), null)
			.show();
		}
		else if (activity.session.networkReady)
		{
			new AlertDialog.Builder(activity)
			.setTitle(activity.getString(R.string.DialogTitleInfo))
			.setMessage(activity.getString(R.string.DialogMessageTrialExpired))
			.setPositiveButton(activity.getString(R.string.DialogButtonClose), null)
			.show();	
		}
		else // not blocked
		{
			Account acct = activity.session.networkState;
			// If the account has no number, the click does nothing and no dialog appears.
			if (acct != null && acct.number != null)
			{
				String cc = activity.countryInput.getText().toString();
				String callee = activity.numberInput.getText().toString();
				String path = activity.fileInput.getText().toString();

				// When the country field is shown, its text is always prefixed to the number;
				// otherwise only a default region of "86" can add a prefix.
				if (activity.countryVisible)
				{
					callee = StringUtils.addCountryPrefix(cc, callee);
				}
				else if ("86".equals(activity.session.defaultRegion) && StringUtils.hasCountryPrefix("86", callee))
				{
					callee = StringUtils.addCountryPrefix("86", callee);
				}

				// The checks run in order: first an invalid number, then a match with the
				// account's number or bound number, then the "86"-prefixed form against the bound
				// number; each failed check shows a dialog and stops.
				if (!StringUtils.isValidNumber(callee))
				{
					new AlertDialog.Builder(activity)
						.setTitle(activity.getString(R.string.DialogTitleInfo))
						.setMessage(activity.getString(R.string.DialogMessageNumEmpty))
						.setPositiveButton(activity.getString(R.string.DialogButtonClose), null)
						.show();
				}
				else if (callee.equals(acct.number) || callee.equals(acct.bindNumber))
				{
					new AlertDialog.Builder(activity)
							.setTitle(activity.getString(R.string.DialogTitleInfo))
							.setMessage(activity.getString(R.string.DialogMessageMonitorSelf))
							.setPositiveButton(activity.getString(R.string.DialogButtonClose), null)
							.show();
				}
				else if ("86".equals(activity.session.defaultRegion) && StringUtils.hasCountryPrefix("86", callee) && StringUtils.addCountryPrefix("86", callee).equals(acct.bindNumber))
				{
					new AlertDialog.Builder(activity)
							.setTitle(activity.getString(R.string.DialogTitleInfo))
							.setMessage(activity.getString(R.string.DialogMessageMonitorSelf))
							.setPositiveButton(activity.getString(R.string.DialogButtonClose), null)
							.show();
				}
				else
				{
                    // a known number is taken out and put back with its count
                    if (!activity.session.numberCounts.containsKey(callee))
                    {
                        // A callee seen for the first time starts with a count of 0.
                        activity.session.numberCounts.put(callee, 0);
                    }
                    else
                    {
                        int count = (Integer) activity.session.numberCounts.remove(callee);
                        activity.session.numberCounts.put(callee, count);
                    }

					String ext = StringUtils.getExtension(path);
					// MimeTypeMap returns null for an unknown extension, so the type below stays
					// FILE.
					String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
                    MessageType type = MessageType.FILE;
                    if (mime != null)
                    {
                        // The prefix of the MIME type picks the type: for example, an extension
                        // mapping to audio/mpeg gives AUDIO and one mapping to image/png gives
                        // IMAGE, while text/plain stays FILE.
                        if (mime.matches("audio/.*"))
                            type = MessageType.AUDIO;
                        else if (mime.matches("video/.*"))
                            type = MessageType.VIDEO;
                        else if (mime.matches("image/.*"))
                            type = MessageType.IMAGE;
                        else
                            type = MessageType.FILE;
                    }

                    // The sender is the account number, the recipient is the normalised callee,
                    // the content is the file path, and the time stamp is the current time.
                    InstantMessage msg = new InstantMessage(activity.session.networkState.number, callee, type, path, new Date());
                    // The normalised callee is stored on the activity's own intent under Number,
                    // so it can be read back through getIntent().
                    activity.getIntent().putExtra("Number", callee);
                    // The message is saved and fileRecord is set before the send broadcast goes
                    // out.
                    activity.session.fileRecord = new MessageRecord(MessageStore.saveMessage(activity, activity.session.networkState.number, msg), msg);

                    activity.initListeners();
					// The broadcast carries only the path and the callee as extras, not the file
					// data.
					Intent send = new Intent("com.dorrorel.android.msg.file.send");
                    send.putExtra("Path", path);
					send.putExtra("Contact", callee);
					activity.sendBroadcast(send);
				}
			}
		}
	}
}
