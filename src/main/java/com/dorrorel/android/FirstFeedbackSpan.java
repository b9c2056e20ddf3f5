/*
 * Makes a span of text clickable; a tap opens FeedbackActivity, clearing activities above any
 * existing instance of it, and passes a boolean First extra set to true.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

class FirstFeedbackSpan extends ClickableSpan
{
	final FirstActivity activity;

	FirstFeedbackSpan(FirstActivity activity)
	{
		this.activity = activity;
	}

    @Override
    public void onClick(View v)
	{
		Intent feedback = new Intent(activity, FeedbackActivity.class);
        feedback.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        feedback.putExtra("First", true);
        activity.startActivity(feedback);
	}
}
