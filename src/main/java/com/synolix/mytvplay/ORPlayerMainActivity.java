package com.synolix.mytvplay;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Screen of the rest of the app that the settings screen closes when the layout changes.
 */
public class ORPlayerMainActivity extends Activity {

	/**
	 * Holds the last created screen so finishInstance can close it from the settings screen.
	 */
	private static ORPlayerMainActivity instance;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
	}

	/**
	 * Finishes the running instance of this screen, if there is one.
	 */
	public static void finishInstance(Context context) {
		if (instance != null) {
			instance.finish();
			// Cleared so a second call does nothing and the finished screen is no longer
			// referenced.
			instance = null;
		}
	}
}
