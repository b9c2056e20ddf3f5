/*
 * Opens the help page, whose URI comes from the UriHelp string resource, in whichever app handles
 * ACTION_VIEW.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.net.Uri;

import com.dorrorel.android.util.Action;

class FunctionHelpAction implements Action {

    final NewSimpleFunctionActivity activity;

    FunctionHelpAction(NewSimpleFunctionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        Uri uri = Uri.parse(activity.getString(R.string.UriHelp));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK lets the viewing app open in its own task rather than on this back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
