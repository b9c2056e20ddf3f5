package com.dorrorel.android;

import android.app.AlertDialog;
import android.view.View;

import com.dorrorel.android.util.ChoiceDialogAdapter;
import com.dorrorel.android.util.ChoiceItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Number label of ConferenceJoinActivity: lets the user choose between a conference number, a
 * mobile number of a listed country, or a mobile number with a typed country code.
 */
class ConferenceJoinHost implements View.OnClickListener {

	final ConferenceJoinActivity activity;

	ConferenceJoinHost(ConferenceJoinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String[] countryNames = activity.getResources().getStringArray(R.array.Country_name);
		String[] countryEnNames = activity.getResources().getStringArray(R.array.Country_name_en);
		String[] countryCodes = activity.getResources().getStringArray(R.array.CountryCode);
		int n = Math.min(Math.min(countryNames.length, countryEnNames.length), countryCodes.length);

		ChoiceDialogAdapter adapter = new ChoiceDialogAdapter(activity);
		List<ChoiceItem> items = new ArrayList<ChoiceItem>();
		// Row 0 is the conference number, rows 1..n the countries, the last row a typed code.
		items.add(new ChoiceItem("Orvix", new ConferenceJoinChoice(this, null)));
		for (int i = 0; i < n; i++) {
			items.add(new ChoiceItem(countryNames[i] + "/" + countryEnNames[i],
					new ConferenceJoinChoice(this, countryCodes[i])));
		}
		items.add(new ChoiceItem("其他/Other", new ConferenceJoinCustomChoice(this)));
		adapter.setItems(items);

		new AlertDialog.Builder(activity)
				.setTitle(activity.getString(R.string.DialogMessageChoose))
				.setAdapter(adapter, new ItemActionClickListener(this, items))
				.show();
	}
}
