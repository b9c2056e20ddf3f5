/*
 * Single callback that a ChoiceItem carries and runs when chosen.
 */
package com.dorrorel.android.util;

/**
 * The action of a ChoiceItem, run when its row in a choice dialog is picked.
 */
public interface ChoiceAction {

	void perform();
}
