/*
 * Immutable value holding a country's flag drawable id, country resource id, display name and dial
 * code as given. CountryFlagAdapter reads name and code when filtering, and flag, name and code
 * when drawing rows.
 */
package com.dorrorel.android.util;

/**
 * Country row of the flag list: flag drawable, country resource id, name and dial code.
 */
public class CountryFlagItem {

	private int flag;
	private int countryId;
	private String name;
	private String code;

	public CountryFlagItem(int flag, int countryId, String name, String code) {
		this.flag = flag;
		this.countryId = countryId;
		this.name = name;
		this.code = code;
	}

	public int getFlag() {
		return flag;
	}

	public int getCountryId() {
		return countryId;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}
}
