package com.synolix.mytvplay.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The app's background service; the OTR Layout row stops it.
 */
public class OTRServices extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		// Clients cannot bind; returning null refuses binding.
		return null;
	}
}
