/*
 * Opens the content of a tapped message with the app that fits its type. The tapped position
 * selects a record from a fresh load of the conversation. Files, media, contacts, locations and
 * invites each get their own path through the switch. Content that fails a check or pattern is
 * ignored without any message.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;

import com.dorrorel.android.util.InstantMessage;
import com.dorrorel.android.util.MessageRecord;
import com.dorrorel.android.util.MessageStore;
import com.dorrorel.android.util.StringUtils;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class MessageItemClickListener implements AdapterView.OnItemClickListener {
	
	final MessageActivity activity;
	
	MessageItemClickListener(MessageActivity context){
		activity = context;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// Each click reloads the messages between the user's own number and the peer, so position
		// matches only if the list shows records in the same order.
		final List<MessageRecord> previous = MessageStore.loadMessages(activity, activity.settings.networkState.number, activity.number);
		final InstantMessage item = previous.get(position).getMessage();	
		switch(item.getType()){
		case FILE:
			String name = item.getContent();
			// Only package files are opened; lower-casing the name lets ".APK" match as well.
			if (name.toLowerCase().endsWith(".apk")){
				final File file = new File(name);
				// A file is opened only if the user sent it or its status is 1.
				if (item.getFrom().equals(activity.settings.networkState.number) || item.getStatus() == 1){
					// A missing path or a directory is silently ignored.
					if (file.exists() && file.isFile()) {
						Intent intent = new Intent();
						intent.setAction(android.content.Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
						activity.startActivity(intent);
					}
				}
			}
			break;
		case AUDIO:
		case IMAGE:
		case VIDEO:
			String path = item.getContent();
			File file = new File(path);
			// The MIME type is looked up from the file extension, for example "clip.mp4" gives
			// "video/mp4"; an unknown extension yields null.
			MimeTypeMap map = MimeTypeMap.getSingleton();
			if (item.getFrom().equals(activity.settings.networkState.number) || item.getStatus() == 1){
				if (file.exists() && file.isFile()) {
					Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(file), map.getMimeTypeFromExtension(StringUtils.getFileExtension(file)));
					activity.startActivity(intent);
				}
			}
			break;
		case CONTACT:
			// Only contacts received by the user's own number can be added.
			if (item.getTo().equals(activity.settings.networkState.number)){
				String contact = item.getContent();
				// Content such as "#contact#1001|1002#office#" gives number "1001|1002" and
				// comment "office". The number holds digits or '|', and the comment is at most 30
				// characters.
				final Pattern p = Pattern.compile("^#contact#([0-9|]+)#(.{0,30})#$");
				final Matcher m = p.matcher(contact);
				if (m.matches()){
					String number = m.group(1);
					String desc = m.group(2);
					Intent intent = new Intent(activity, AddContactActivity.class).putExtra("Contact", number).putExtra("Comment", desc);
					activity.startActivity(intent);
				}
			}
			break;
		case LOCATION:
			// Only an exact China locale switches to the mainland map host.
			final boolean chinese = activity.settings.locale.equals(Locale.CHINA);
			// Both values need digits on both sides of a decimal point and may start with a minus
			// sign.
			final Pattern pl = Pattern.compile("^#location#(-?[0-9]+\\.[0-9]+)#(-?[0-9]+\\.[0-9]+)#$");
			final Matcher ml = pl.matcher(item.getContent());
			if (ml.matches()){
				final String lon = ml.group(1);
				final String lat = ml.group(2);
				// For "#location#12.5#-3.25#" the link ends in "maps?q=loc:12.5,-3.25"; the first
				// value goes first.
				final String link = String.format("http://%s//maps?q=loc:%s,%s", chinese ? "ditu.google.cn" : "map.google.com", lon, lat);
				final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(intent);
			}
			break;		
		case INVITE:
			// Six '#'-separated fields; group 1 is the kind, group 2 the number and group 4 the
			// password. For "#invite#AUDIO#777#a#pw#b#c#" this opens the audio meeting 777 with
			// password "pw".
			final Pattern pi = Pattern.compile("^#invite#(.*?)#(.*?)#(.*?)#(.*?)#(.*?)#(.*?)#$");
			final Matcher mi = pi.matcher(item.getContent());
			if (mi.matches()){
				if (mi.group(1).equals("VIDEO")){
					final Intent intent = new Intent(activity, ConferenceMainActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
					intent.putExtra("Join", true);
					intent.putExtra("Number", mi.group(2));
					intent.putExtra("Pwd", mi.group(4));
					activity.startActivity(intent);
				}
				else 
					if (mi.group(1).equals("AUDIO")){
						final Intent intent = new Intent(activity, AudioMeetingMainActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
						intent.putExtra("Join", true);
						intent.putExtra("Number", mi.group(2));
						intent.putExtra("Pwd", mi.group(4));
						activity.startActivity(intent);
					}
			}
			break;
		default:	
			break;
		}
	}

}
