package com.synolix.mytvplay.util;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Small helpers shared by the app's screens.
 */
public class Methods {

	/**
	 * Shows the message in a short toast.
	 */
	public static void showToast(String message, Context context) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Stops the given service of the app.
	 */
	public static void stopService(Context context, Class<?> service) {
		// Stops by component, so nothing happens when the service is not running.
		context.stopService(new Intent(context, service));
	}

	/**
	 * True when the stored "new_layout" flag is "yes".
	 */
	public static boolean isNewLayout(Context context) {
		// Constant first, so a missing key (null) reads as false instead of throwing.
		return "yes".equals(context.getSharedPreferences(Config.BUNDLE_ID, Context.MODE_PRIVATE).getString("new_layout", null));
	}
}
