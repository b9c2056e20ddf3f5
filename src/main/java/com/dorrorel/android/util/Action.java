/*
 * One method with no arguments or result, so each menu entry carries its behaviour as a small
 * object.
 */
package com.dorrorel.android.util;

/**
 * A function/menu entry's action, run when the entry is picked.
 */
public interface Action {

	void execute();
}
