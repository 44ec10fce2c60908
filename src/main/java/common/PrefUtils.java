package common;

import android.content.SharedPreferences;

/**
 * Writes single values to shared preferences.
 */
public class PrefUtils {

	/**
	 * Stores the value under the key.
	 */
	public static void putString(SharedPreferences preferences, String key, String value) {
		// apply writes to disk in the background, but readers of the same preferences see the
		// value at once.
		preferences.edit().putString(key, value).apply();
	}
}
