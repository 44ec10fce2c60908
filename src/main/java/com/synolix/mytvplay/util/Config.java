package com.synolix.mytvplay.util;

/**
 * App-wide constants.
 */
public class Config {

	/** Name of the app's preferences file. */
	public static final String BUNDLE_ID = "com.synolix.mytvplay";
}
