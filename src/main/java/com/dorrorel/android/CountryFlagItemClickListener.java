/*
 * Handles a pick in the country list by sending the chosen code and flag back to the caller with
 * result code 15. When the activity was launched with the Region extra set, the choice also
 * becomes the app's default. It is written into the TV2TEL.props store, copied into the app's
 * fields, announced by a region-update broadcast, and then the store is saved. The activity then
 * closes with a slide animation.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorrorel.android.util.CountryFlagItem;
import com.dorrorel.android.util.PropsStore;

import java.util.Properties;

class CountryFlagItemClickListener implements AdapterView.OnItemClickListener {
	final CountryflagActivity activity;
	CountryFlagItemClickListener(CountryflagActivity countryFlagActivity) {
		this.activity = countryFlagActivity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		CountryFlagItem flagItem = (CountryFlagItem) activity.adapter.getItem(position);
		intent.putExtra("cou_code", flagItem.getCode());
		intent.putExtra("cou_flag", flagItem.getFlag());

		activity.setResult(15, intent);
		// Without the Region extra only the result is set and nothing is stored.
		if (activity.getIntent().getBooleanExtra("Region", false)) {
			Properties props = PropsStore.load(activity, "TV2TEL.props");
			props.setProperty("DefaultCountry", flagItem.getName());
			props.setProperty("DefaultRegion", flagItem.getCode());

			// Assigns when unset or different, so afterwards defaultCountry always equals the
			// chosen name.
			if (activity.app.defaultCountry != null && !activity.app.defaultCountry.equals(flagItem.getName()) || activity.app.defaultCountry == null) {
				activity.app.defaultCountry = flagItem.getName();
			}

			if (activity.app.defaultRegion != null && !activity.app.defaultRegion.equals(flagItem.getName()) || activity.app.defaultRegion == null) {
				activity.app.defaultRegion = flagItem.getCode();
			}
			activity.sendBroadcast(new Intent("com.dorrorel.android.msg.region.update"));
			PropsStore.save(activity, props, "TV2TEL.props");
		}
		activity.finish();
		activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
