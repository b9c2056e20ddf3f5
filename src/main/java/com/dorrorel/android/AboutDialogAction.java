/*
 * Shows the about dialog for the settings list. It inflates a layout, puts the installed package's
 * version name into one text view, and makes the second text view's text clickable through an
 * AboutPhoneSpan. It then shows that view in an alert dialog with a close button; each execute
 * builds a fresh view and dialog.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorrorel.android.util.Action;

class AboutDialogAction implements Action
{
	final SimpleSettingListActivity activity;
	AboutDialogAction(SimpleSettingListActivity a)
	{
		activity = a;
	}
	
	@Override
	public void execute()
	{
    	View v = LayoutInflater.from(activity).inflate(R.layout.about_dialog, null);

    	TextView t2 = (TextView) v.findViewById(R.id.TextViewAbout);
    	
       	TextView t3 = (TextView) v.findViewById(R.id.TextViewAboutPhone);
       	
    	// Stays empty if the package lookup fails, so the about text is still formatted, only with
    	// an empty version.
    	String version = "";
		try	{
			version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		}	catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();	
		}
	   	t2.setText(activity.getString(R.string.DialogAboutText, version));
	   	
        CharSequence str = t3.getText();
        SpannableString ss = new SpannableString(str);
        // The span runs from 0 to the text's length, so a tap anywhere on the text reaches the
        // span.
        ss.setSpan(new AboutPhoneSpan(this, str), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        t3.setText(ss);

        // Without LinkMovementMethod the text view would not pass taps on to the clickable span.
        t3.setMovementMethod(LinkMovementMethod.getInstance());
    	
        new AlertDialog.Builder(activity)
	        .setTitle(R.string.DialogAboutTitle)
	        .setView(v)
	        .setPositiveButton(R.string.DialogButtonClose, null)
	        .show();
	}
}
