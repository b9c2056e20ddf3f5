package com.dorrorel.android.util;

/**
 * The action of a ChoiceItem, run when its row in a choice dialog is picked.
 */
public interface Action2 {

	void perform();
}
