/*
 * Handles taps in the picker list. A directory opens in place, a file is returned as the result
 * path, and a null or missing entry closes the picker with no result.
 */
package com.dorrorel.android;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

class FilePickerItemClickListener implements AdapterView.OnItemClickListener {
  final FilePickerActivity activity;

  FilePickerItemClickListener(FilePickerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    final File item = (File)activity.adapter.getItem(position);
    if (item == null || item.exists() == false) {
      activity.finish();
    } else if (item.isDirectory()) {
      activity.showDirectory(item, true);
    } else {
      String path = item.getAbsolutePath();
      Intent intent = new Intent();
      intent.putExtra("Path", path);
      activity.setResult(Activity.RESULT_OK, intent);
      activity.finish();
    }
  }
}
