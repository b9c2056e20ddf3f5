/*
 * Immutable pairing of a dialog label, its ChoiceAction and an enabled flag, read by
 * ChoiceDialogAdapter.
 */
package com.dorrorel.android.util;

/**
 * One row of a choice dialog: its label and the action run when it is picked.
 */
public class ChoiceItem {

	private final String label;
	private final ChoiceAction action;
	private final boolean enabled;

	/**
	 * Choices built without a flag are enabled.
	 */
	public ChoiceItem(String label, ChoiceAction action) {
		this(label, action, true);
	}

	public ChoiceItem(String label, ChoiceAction action, boolean enabled) {
		this.label = label;
		this.action = action;
		this.enabled = enabled;
	}

	public String getLabel() {
		return label;
	}

	public ChoiceAction getAction() {
		return action;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * toString gives the label, so default adapters that print items also show it.
	 */
	@Override
	public String toString() {
		return label;
	}
}
