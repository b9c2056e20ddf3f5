/*
 * Holds the full flag-list countries and the rows passing the current name or code filter. filter
 * rebuilds the rows and sectionPositions in one pass, and indexLetter derives each row's section
 * letter from the first character of its name. Positions and ids are indexes into the filtered
 * rows, so they change with each filter.
 */
package com.dorrorel.android.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrorel.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows of the flag list (flag, name, "+code"). sectionPositions maps an index letter (the letter
 * LetterListView shows the name under, see indexLetter) to the first row listed under it.
 */
public class CountryFlagAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private List countries = new ArrayList();
	private List shown = new ArrayList();
	public Map sectionPositions = new HashMap();

	public CountryFlagAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	public void setCountries(List countries) {
		this.countries = countries;
		filter(null);
	}

	/**
	 * sectionPositions holds indexes into shown, so rows Albania, Algeria, Belgium map A to 0 and
	 * B to 2.
	 */
	public void filter(String text) {
		shown = new ArrayList();
		sectionPositions.clear();
		for (int i = 0; i < countries.size(); i++) {
			CountryFlagItem item = (CountryFlagItem) countries.get(i);
			// Names match case-insensitively and codes case-sensitively, both as substrings.
			if (text == null || text.length() == 0 || item.getName().toLowerCase().contains(text.toLowerCase())
					|| item.getCode().contains(text)) {
				String letter = indexLetter(item.getName());
				if (!sectionPositions.containsKey(letter)) {
					sectionPositions.put(letter, Integer.valueOf(shown.size()));
				}
				shown.add(item);
			}
		}
		notifyDataSetChanged();
	}

	/** GB2312 codes where the first-level characters (in pinyin order) of each initial in GB_LETTERS begin; the last one ends them. */
	private static final int[] GB_STARTS = { 0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC,
			0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA };
	private static final String GB_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

	/** The index letter of a name: a Latin first letter itself, a Chinese one its pinyin initial, else "#". */
	static String indexLetter(String name) {
		if (name.length() == 0)
			return "#";
		char c = Character.toUpperCase(name.charAt(0));
		if (c >= 'A' && c <= 'Z')
			return String.valueOf(c);
		try {
			byte[] gb = name.substring(0, 1).getBytes("GB2312");
			// The two GB2312 bytes combine high byte first into one code. A character that does
			// not encode to two bytes gets 0, which is below every start and yields "#".
			int code = gb.length == 2 ? ((gb[0] & 0xff) << 8) | (gb[1] & 0xff) : 0;
			// Scanning from the last initial down, the first start not above the code wins. Codes
			// at or past the final entry, which only bounds the range, yield "#". A code equal to
			// GB_STARTS[1] thus gives B.
			for (int i = GB_LETTERS.length() - 1; i >= 0; i--) {
				if (code >= GB_STARTS[i] && code < GB_STARTS[GB_STARTS.length - 1])
					return GB_LETTERS.substring(i, i + 1);
			}
		} catch (java.io.UnsupportedEncodingException e) {
		}
		return "#";
	}

	@Override
	public int getCount() {
		return shown.size();
	}

	@Override
	public Object getItem(int position) {
		return shown.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		if (v == null) {
			v = inflater.inflate(R.layout.newcountry, null);
		}
		CountryFlagItem item = (CountryFlagItem) getItem(position);
		((ImageView) v.findViewById(R.id.country_flag)).setBackgroundResource(item.getFlag());
		((TextView) v.findViewById(R.id.country_name)).setText(item.getName());
		((TextView) v.findViewById(R.id.country_code)).setText("+" + item.getCode());
		return v;
	}
}
