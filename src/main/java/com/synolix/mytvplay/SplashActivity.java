package com.synolix.mytvplay;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.synolix.mytvplay.util.Config;

import java.util.Locale;

/**
 * The app's start: stores the "logs" and "language" defaults that the settings screen reads,
 * then opens the settings screen.
 */
public class SplashActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences preferences = getSharedPreferences(Config.BUNDLE_ID, MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// Only missing keys are filled in, so values already stored survive every start.
		if (!preferences.contains("logs")) {
			editor.putString("logs", "yes");
		}
		if (!preferences.contains("language")) {
			// Language code of the device locale, such as "en".
			editor.putString("language", Locale.getDefault().getLanguage());
		}
		// apply updates the in-memory values at once, so the settings screen started next already
		// reads them.
		editor.apply();
		startActivity(new Intent(this, OtherSettingsActivity.class));
		finish();
	}
}
