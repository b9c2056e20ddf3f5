/*
 * Click handler that builds and shows the country picker for the login form. It builds a list of
 * ChoiceItem entries, each pairing a label with an action. The same list goes to both the adapter
 * and the select listener, so a tapped position leads straight to its action.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.view.View;

import com.dorrorel.android.util.ChoiceDialogAdapter;
import com.dorrorel.android.util.ChoiceItem;

import java.util.ArrayList;
import java.util.List;

class CountryPickerClickListener3 implements View.OnClickListener
{
	final LoginActivity activity;
	
	CountryPickerClickListener3(LoginActivity parent)
	{
		activity = parent;
	}
	
	@Override
	public void onClick(View v)
	{
		String[] countryNames = activity.getResources().getStringArray(R.array.Country_name);
		String[] countryEnNames = activity.getResources().getStringArray(R.array.Country_name_en);
		String[] countryCodes = activity.getResources().getStringArray(R.array.CountryCode);
		// Only the first count entries are used, so arrays of different lengths cannot go out of
		// range; for example, 200, 200 and 198 entries give 198 countries.
		int count = Math.min(countryNames.length, Math.min(countryEnNames.length, countryCodes.length));
		
		ChoiceDialogAdapter adapter = new ChoiceDialogAdapter(activity);
		List<ChoiceItem> items = new ArrayList<ChoiceItem>();
		
		// Position 0 is always the default entry, so country i appears at dialog position i + 1
		// and the custom-code entry at count + 1.
		items.add(new ChoiceItem("VSir", new CountryDefaultListener(this)));
		
		for (int i = 0; i < count; i++)
		{
			items.add(new ChoiceItem(countryNames[i] + "/" + countryEnNames[i], new CountryItemListener(this, countryCodes, i)));
		}
		
		items.add(new ChoiceItem("其他/Other", new CountryOtherListener(this)));
		
		adapter.setItems(items);
		new AlertDialog.Builder(activity)
			.setTitle(activity.getString(R.string.DialogMessageChoose))
			.setAdapter(adapter, new CountryPickerSelectListener(this, items))
			.show();
	}
}
