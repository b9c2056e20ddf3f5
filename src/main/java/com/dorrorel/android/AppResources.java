/*
 * Exposes the GridLayout attribute array from R under a public name.
 */
package com.dorrorel.android;

/**
 * Styleable attribute sets read by custom views (util.GridLayout).
 */
public final class AppResources {

	public static final int[] GridLayout = R.styleable.GridLayout;
}
