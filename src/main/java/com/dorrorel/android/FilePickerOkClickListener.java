/*
 * OK button of the file picker; it reads the typed name against the directory on top of the
 * history stack. A single dot clears the field, a double dot moves to the parent, a name with a
 * leading separator stands alone, and any other name is resolved inside that directory. An
 * existing directory is opened and an existing file is returned. A missing file is returned only
 * in save mode, after an offer to create its parent if that is missing too.
 */
package com.dorrorel.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import java.io.File;

class FilePickerOkClickListener implements View.OnClickListener {
  final FilePickerActivity activity;
  
  FilePickerOkClickListener(FilePickerActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v) {
    // The top of the history serves as the base directory for relative names.
    File file = (File)activity.history.peek();
    String name = activity.fileNameInput.getText().toString();
    if (name.equals(".")) {
      activity.fileNameInput.setText("");
    } else if (name.equals("..")) {
      File parent = file.getParentFile();
      if (parent != null) {
        activity.showDirectory(parent, true);
      }
      activity.fileNameInput.setText("");
    } else {
      // A leading separator marks an absolute path; for example, "/a/b" ignores the current
      // directory.
      if (name.length() > 0 && name.charAt(0) == File.separatorChar) {
        file = new File(name);
      } else {
        file = new File(file, name);
      }
      if (!file.exists()) {
        // Captured before file is reused for the parent, so the result is the full file path and
        // not the directory.
        String path = file.getAbsolutePath();
        if (activity.getIntent().getBooleanExtra("Save", false)) {
          file = file.getParentFile();
          if (file.exists() == false) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.DialogTitleInfo);
            builder.setMessage("目录" + file.getAbsolutePath() + "不存在, 是否要创建?");
            builder.setPositiveButton(R.string.DialogButtonOK, new FilePickerCreateDirListener(this, file, path));
            builder.setNegativeButton(R.string.DialogButtonCancel, new FilePickerCreateCancelListener(this));
            builder.setOnCancelListener(new FilePickerDialogCancelListener(this));
            // Kept on the activity so a cancel broadcast can dismiss the prompt and the cancel
            // listener can clear it.
            activity.dialog = builder.show();
          } else {
            Intent intent = new Intent();
            intent.putExtra("Path", path);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
          }
        } else {
          // Outside save mode, a missing file is only reported and the picker stays open.
          Toast.makeText(activity, "文件" + path + "不存在", Toast.LENGTH_LONG).show();
        }
      } else if (file.isDirectory()) {
        activity.showDirectory(file, true);
        activity.fileNameInput.setText("");
      } else {
        String path = file.getAbsolutePath();
        Intent intent = new Intent();
        intent.putExtra("Path", path);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
      }
    }
  }
}
