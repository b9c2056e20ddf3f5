/*
 * Builds and shows the country choice dialog for the conference join screen. Each ChoiceItem
 * carries its own ChoiceAction, and that action rewrites the form's label, country code field and
 * isMobile flag. The same item list goes to both the adapter and the dialog's item listener, so
 * the tapped index refers to the same entry in both.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.view.View;

import com.dorrorel.android.util.ChoiceDialogAdapter;
import com.dorrorel.android.util.ChoiceItem;

import java.util.ArrayList;
import java.util.List;

class CountryPickClickListener implements View.OnClickListener
{
	final NewConferenceJoinActivity activity;
	
	CountryPickClickListener(NewConferenceJoinActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		String[] countryName = activity.getResources().getStringArray(R.array.Country_name);
		String[] countryName2 = activity.getResources().getStringArray(R.array.Country_name_en);
		String[] CountryCode = activity.getResources().getStringArray(R.array.CountryCode);
		// The three arrays are read in parallel by index, so only the shortest length is used. For
		// example, lengths 200, 200 and 198 give 198 countries.
		int all = Math.min(countryName.length, Math.min(countryName2.length, CountryCode.length));
		ChoiceDialogAdapter adapter = new ChoiceDialogAdapter(activity);
		
		List<ChoiceItem> items = new ArrayList<ChoiceItem>();
		
		// First entry switches to conference number input, the last one asks for a custom country code
		items.add(new ChoiceItem("Orvix", new ConferenceModeCallback(this)));
		for (int i = 0; i < all; i++)
		{
			// Each label joins the localized name and the English name with a slash. The callback
			// keeps the whole code array plus the index, not the code itself.
			items.add(new ChoiceItem(countryName[i] + "/" + countryName2[i], new MobileCountryCallback(this, CountryCode, i)));
		}
		items.add(new ChoiceItem("其他/Other", new NewConferenceJoinCountryCodeInputCallback(this)));
		adapter.setItems(items);
		
		new AlertDialog.Builder(activity)
				.setTitle(activity.getString(R.string.DialogMessageChoose))
				.setAdapter(adapter, new NewConferenceJoinCountryItemClickListener(this, items))
				.show();
	}

}
