/*
 * Builds and shows a country-code choice dialog when the attached view is clicked. Rows come from
 * three string-array resources and are wrapped as ChoiceItem entries with callbacks. The same list
 * is handed to both the dialog adapter and the dialog's item click listener.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.view.View;

import com.dorrorel.android.util.ChoiceDialogAdapter;
import com.dorrorel.android.util.ChoiceItem;

import java.util.ArrayList;
import java.util.List;

class CountryCodeClickListener implements View.OnClickListener {
    final SimpleLoginActivity activity;
    
    CountryCodeClickListener(SimpleLoginActivity activity) {
      this.activity = activity;
    }
    
    public void onClick(View v) {
        String[] countries0 = activity.getResources().getStringArray(R.array.Country_name);
        String[] countries1 = activity.getResources().getStringArray(R.array.Country_name_en);
        String[] codes = activity.getResources().getStringArray(R.array.CountryCode);
        
        // The three arrays may differ in length, so the smallest one bounds the loop and keeps
        // index i valid in each array; lengths 200, 198 and 199 give 198 country rows.
        int  length = Math.min(codes.length, Math.min(countries0.length, countries1.length));
        
        ChoiceDialogAdapter listItemAdapter = new ChoiceDialogAdapter(activity);
        
        
        List<ChoiceItem> values = new ArrayList<ChoiceItem>();
        // One fixed row goes before the country rows and another after them, so the country at
        // resource index i sits at list position i+1.
        values.add(new ChoiceItem("Vidcall", new ServiceNumberChoiceCallback(this)));
        for (int i = 0; i < length; ++i)
      	  values.add(new ChoiceItem(countries0[i] + "/" + countries1[i], new CountryChoiceCallback(this, codes, i)));
        values.add(new ChoiceItem("其他/Other", new OtherCountryChoiceCallback(this)));
        
        listItemAdapter.setItems(values);
        
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.DialogMessageChoose)).setAdapter(listItemAdapter, new SimpleLoginCountryItemClickListener(this, values)).show();
    }
}
