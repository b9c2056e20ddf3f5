/*
 * Handles a pick in the country dialog. The index selects a CountryInfo from the activity's
 * countries list, and its code becomes the default country code, shown with a leading plus sign
 * beside its flag.
 */
package com.dorrorel.android;

import android.content.DialogInterface;
import android.view.View;

import com.dorrorel.android.location.CountryInfo;
import com.dorrorel.android.util.Logger;

class LoginRegionPickListener implements DialogInterface.OnClickListener {
    final NewSimpleLoginActivity loginActivity;

    LoginRegionPickListener(NewSimpleLoginActivity activity) {
        this.loginActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Logger.info("info-NewSimpleLoginActivity", "which=" + which);
        CountryInfo localCountryInfo = (CountryInfo) loginActivity.countries.get(which);
        // Picking a country makes the password field visible again if the registration layout had
        // hidden it.
        if (!loginActivity.passwordView.isShown()) {
            loginActivity.passwordView.setVisibility(View.VISIBLE);
        }
        loginActivity.defaultCountryCode = localCountryInfo.getCountryCode();
        loginActivity.countryCodeView.setText("+" + localCountryInfo.getCountryCode());
        loginActivity.flagView.setBackgroundResource(localCountryInfo.getFlagResource());
    }
}
