/*
 * Input filter for the file name field that strips every slash from typed or pasted text, so a
 * name cannot carry a path separator.
 */
package com.dorrorel.android;

import android.text.InputFilter;
import android.text.Spanned;

class FilePickerNameFilter implements InputFilter {
  final FilePickerActivity activity;
  
  FilePickerNameFilter(FilePickerActivity activity) {
    this.activity = activity;
  }

  @Override
  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
    String sinput = source.toString();
    // Every slash goes, wherever it sits; for example, "a/b" becomes "ab".
    return sinput.replace("/", "");
  }
}
