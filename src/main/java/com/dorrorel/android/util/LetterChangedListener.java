/*
 * The callback that LetterListView calls on touch; implementations must accept a null letter.
 */
package com.dorrorel.android.util;

/**
 * Callback of LetterListView: the letter under the finger, or null when the touch ends.
 */
public interface LetterChangedListener
{
	public void onLetterChanged(String letter);
}
