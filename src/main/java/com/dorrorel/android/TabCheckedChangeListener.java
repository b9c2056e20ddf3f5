/*
 * The AudioMeetingActivity counterpart of TabCheckListener: the same widths, column counts and
 * icon ranges, written in hex, applied to smilesGridView1 and smilesGridView2. The checked radio
 * id alone chooses between the small six-column set and the large five-column set.
 */
package com.dorrorel.android;

import android.widget.RadioGroup;

import com.dorrorel.android.util.IconGridAdapter;

class TabCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

   final AudioMeetingActivity activity;
   /**
    * Multiplier from the activity. The (int) cast truncates, so 40 at scale 1.33 gives 53.
    */
   private final float scale;

   TabCheckedChangeListener(final AudioMeetingActivity activity, float scale) {
      this.activity = activity;
      this.scale = scale;
   }

   @Override
   public void onCheckedChanged(RadioGroup group, int checkedId) {
      int pageStart1, pageEnd1, pageStart2, pageEnd2;
      // Any id other than RadioButton1 selects the second layout.
      if (checkedId == R.id.RadioButton1) {
         // Column width is 40 scaled, for example 80 px at scale 2.0. The first page covers range
         // 0x000–0x017 and the second 0x018–0x027.
         activity.smilesGridView1.setColumnWidth((int) (40 * scale));
         // Six columns at the small width. The range 0x000–0x017 holds 24 icons, exactly four full
         // rows.
         activity.smilesGridView1.setNumColumns(6);
         activity.smilesGridView2.setColumnWidth((int) (40 * scale));
         activity.smilesGridView2.setNumColumns(6);
         pageStart1 = 0x000;
         pageEnd1 = 0x017;
         pageStart2 = 0x018;
         pageEnd2 = 0x027;
      } else {
         // Here columns are 80 scaled (160 px at 2.0), with five per row, covering ranges
         // 0x028–0x03B and 0x03C–0x043.
         activity.smilesGridView1.setColumnWidth((int) (80 * scale));
         // With five columns, the first page's 20 icons (0x028–0x03B) fill four rows. The second
         // page's 8 icons fill one row and three cells of the next.
         activity.smilesGridView1.setNumColumns(5);
         activity.smilesGridView2.setColumnWidth((int) (80 * scale));
         activity.smilesGridView2.setNumColumns(5);
         pageStart1 = 0x028;
         pageEnd1 = 0x03B;
         pageStart2 = 0x03C;
         pageEnd2 = 0x043;
      }
      // New adapters are built on every change rather than updating the old ones.
      IconGridAdapter iconGridAdapter = new IconGridAdapter(activity,
            pageStart1, pageEnd1);
      // Each grid gets its own adapter. The two ranges never overlap, so no icon appears on both
      // pages.
      activity.smilesGridView1.setAdapter(iconGridAdapter);
      IconGridAdapter iconGridAdapter2 = new IconGridAdapter(activity,
            pageStart2, pageEnd2);
      activity.smilesGridView2.setAdapter(iconGridAdapter2);
   }
}
