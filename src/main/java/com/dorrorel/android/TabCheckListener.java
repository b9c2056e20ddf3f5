/*
 * Reacts to the smiles tab choice in PhonecallActivity. It resizes both grids and gives each a
 * fresh IconGridAdapter for its icon index range.
 */
package com.dorrorel.android;

import android.widget.RadioGroup;

import com.dorrorel.android.util.IconGridAdapter;

/**
 * Switches both smiles grids between the two icon sets, as ColumnLayoutListener does for the
 * message screen: tab 1 small icons in 6 columns, the other tab large ones in 5.
 */
class TabCheckListener implements RadioGroup.OnCheckedChangeListener {

	final PhonecallActivity activity;

	/**
	 * Multiplier for the base column widths. The (int) cast truncates, so at 1.5, 40 gives 60 and
	 * 80 gives 120.
	 */
	private final float scale;

	TabCheckListener(PhonecallActivity activity, float scale) {
		this.activity = activity;
		this.scale = scale;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int page1start;
		int page1end;
		int page2start;
		int page2end;
		if (checkedId == R.id.RadioButton1) {
			activity.gridPage1.setColumnWidth((int) (scale * 40));
			activity.gridPage1.setNumColumns(6);
			activity.gridPage2.setColumnWidth((int) (scale * 40));
			activity.gridPage2.setNumColumns(6);
			// The ranges 0–23 and 24–39 follow on without a gap, so the two pages together cover
			// 0–39.
			page1start = 0;
			page1end = 23;
			page2start = 24;
			page2end = 39;
		} else {
			activity.gridPage1.setColumnWidth((int) (scale * 80));
			activity.gridPage1.setNumColumns(5);
			activity.gridPage2.setColumnWidth((int) (scale * 80));
			activity.gridPage2.setNumColumns(5);
			// The second set continues at 40, straight after the first set's end: 40–59 on page 1
			// and 60–67 on page 2.
			page1start = 40;
			page1end = 59;
			page2start = 60;
			page2end = 67;
		}
		// Adapters are rebuilt on each change so both grids show the newly chosen range.
		activity.gridPage1.setAdapter(new IconGridAdapter(activity, page1start, page1end));
		activity.gridPage2.setAdapter(new IconGridAdapter(activity, page2start, page2end));
	}
}
