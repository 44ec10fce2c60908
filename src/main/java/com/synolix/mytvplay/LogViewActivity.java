package com.synolix.mytvplay;

import android.app.Activity;

/**
 * Log view screen of the rest of the app; this part only opens it.
 */
public class LogViewActivity extends Activity {
}
