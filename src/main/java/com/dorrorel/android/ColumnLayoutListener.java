/*
 * Rebuilds the two icon grid pages whenever the layout radio choice changes. The chosen button
 * sets column count, width and the icon index range for each page. New IconGridAdapters are then
 * installed on both grids.
 */
package com.dorrorel.android;

import android.widget.RadioGroup;

import com.dorrorel.android.util.IconGridAdapter;

class ColumnLayoutListener implements RadioGroup.OnCheckedChangeListener {
	
	final MessageActivity activity;
	
	private final float scale;
	
	ColumnLayoutListener(MessageActivity context, float s){
		activity = context;
		scale = s;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int page1start;
		int page1end;
		int page2start;
		int page2end;
		// RadioButton1 picks six narrow columns with icons 0 to 39; any other id picks five wide
		// columns with icons 40 to 67. The first page of each set takes four rows: 0 to 23 is 24
		// icons in 6 columns, and 40 to 59 is 20 icons in 5 columns.
		if (checkedId == R.id.RadioButton1){
			// Widths are in density-independent units scaled to pixels; with scale 1.5, 40 becomes
			// 60 px and 80 becomes 120 px.
			activity.grid1.setColumnWidth((int)(scale * 40));
			activity.grid1.setNumColumns(6);
			activity.grid2.setColumnWidth((int)(scale * 40));
			activity.grid2.setNumColumns(6);
			page1start = 0;
			page1end = 23;
			page2start = 24;
			page2end = 39;
		}
		else {
			activity.grid1.setColumnWidth((int)(scale * 80));
			activity.grid1.setNumColumns(5);
			activity.grid2.setColumnWidth((int)(scale * 80));
			activity.grid2.setNumColumns(5);
			page1start = 40;
			page1end = 59;
			page2start = 60;
			page2end = 67;
		}
		// Fresh adapters are needed because the index ranges change with the layout.
		IconGridAdapter adapter = new IconGridAdapter(activity, page1start, page1end);
		activity.grid1.setAdapter(adapter);
		IconGridAdapter adapter2 = new IconGridAdapter(activity, page2start, page2end);
		activity.grid2.setAdapter(adapter2);

	}

}
