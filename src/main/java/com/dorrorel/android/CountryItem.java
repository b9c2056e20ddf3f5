/*
 * Holder for one country row. Its three values are set once in the constructor and only read
 * afterwards. CountryPickerListItemClickListener joins the two names as local/English for its
 * result text.
 */
package com.dorrorel.android;

/**
 * Country row of the country picker: local name, English name and dial code (null for "other").
 */
public class CountryItem {

	private String localName;
	private String englishName;
	private String code;

	public CountryItem(String localName, String englishName, String code) {
		this.localName = localName;
		this.englishName = englishName;
		this.code = code;
	}

	public String getLocalName() {
		return localName;
	}

	public String getEnglishName() {
		return englishName;
	}

	public String getCode() {
		return code;
	}
}
