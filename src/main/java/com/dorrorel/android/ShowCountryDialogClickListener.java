/*
 * Shows a choice dialog for a country code, built from three parallel string arrays holding local
 * names, English names and codes. The list holds VSir first, then one entry per country, then
 * Other, and each item carries its own listener. The dialog's click listener receives the same
 * list.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.view.View;

import com.dorrorel.android.util.ChoiceDialogAdapter;
import com.dorrorel.android.util.ChoiceItem;

import java.util.ArrayList;
import java.util.List;

class ShowCountryDialogClickListener implements View.OnClickListener {
	final AddContactActivity activity;
	ShowCountryDialogClickListener(AddContactActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		String ar1[] = activity.getResources().getStringArray(R.array.Country_name);
		String ar2[] = activity.getResources().getStringArray(R.array.Country_name_en);
		String ar3[] = activity.getResources().getStringArray(R.array.CountryCode);
		// Taking the shortest length keeps index j valid in all three arrays.
		int i = Math.min(ar1.length, Math.min(ar2.length, ar3.length));
		ChoiceDialogAdapter adapter = new ChoiceDialogAdapter(this.activity);
		List<ChoiceItem> list = new ArrayList<ChoiceItem>();
		list.add(new ChoiceItem("VSir", new VsirChoiceListener(this)));

		for (int j = 0; j < i; j++) {
			// Country j sits at list position j + 1; with three countries the Other entry lands at
			// position 4.
			list.add(new ChoiceItem(ar1[j] + "/" + ar2[j], new CountryCodeChoiceListener(this, ar3, j)));

		}
		list.add(new ChoiceItem("其他/Other", new OtherCountryChoiceListener(this)));
		adapter.setItems(list);
		(new AlertDialog.Builder(this.activity)).setTitle(activity.getString(R.string.DialogMessageChoose))
				.setAdapter(adapter, new MenuItemClickListener(this, list)).show();
	}
}
