package com.synolix.mytvplay;

import android.app.Activity;

/**
 * Open source licences screen of the rest of the app; this part only opens it.
 */
public class OpenSourceLicenseActivity extends Activity {
}
