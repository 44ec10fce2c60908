package com.synolix.mytvplay;

import android.app.Activity;

/**
 * Service status screen of the rest of the app; this part only opens it.
 */
public class ServiceStatusActivity extends Activity {
}
