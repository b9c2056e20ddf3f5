/*
 * Shares a fixed text message through the system chooser, so the user picks which app sends it.
 */
package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.util.Action;

class FunctionShareAction implements Action {

    final NewSimpleFunctionActivity activity;

    FunctionShareAction(NewSimpleFunctionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, "\u55e8\uff0c\u6211\u6b63\u5728\u4f7f\u7528\u4e00\u6b3e\u53eb\u5343\u91cc\u773c\u5927\u901a\u4fe1\u7684\u624b\u673a\u8f6f\u4ef6\uff0c\u53ef\u514d\u8d39\u62e8\u6253\u89c6\u9891\u7535\u8bdd\uff0c\u633a\u4e0d\u9519\u7684\uff0c\u4e0b\u8f7d\u5730\u5740http://wap.telvio.example/xz.htm");
        // The text/plain type limits the chooser to apps that accept plain text.
        intent.setType("text/plain");
        // Wrapping in createChooser shows the picker on every share, and a null title leaves its
        // default heading.
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
