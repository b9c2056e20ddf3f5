/*
 * Immutable value object: the fields are set once in the constructor, and only getters follow.
 */
package com.dorrorel.android.location;

/**
 * One country row: position in the country arrays, flag drawable, name and dial code.
 */
public class CountryInfo {

	private int index;
	private int flagResource;
	private String name;
	/**
	 * The dial code is kept as a String, exactly as given to the constructor.
	 */
	private String countryCode;

	public CountryInfo(int index, int flagResource, String name, String countryCode) {
		this.index = index;
		this.flagResource = flagResource;
		this.name = name;
		this.countryCode = countryCode;
	}

	public int getIndex() {
		return index;
	}

	public int getFlagResource() {
		return flagResource;
	}

	public String getName() {
		return name;
	}

	public String getCountryCode() {
		return countryCode;
	}
}
