/*
 * Tests each settings row by clicking it in the list the way a user would. start builds
 * SplashActivity, checks that it finished, and builds OtherSettingsActivity from the intent it
 * started. The helpers find a row by its index in menuItems, read its txt_status, and check the
 * preferences file and the shared SettingsStore after each tap. Tests that depend on store values
 * put them before calling start.
 */
package com.synolix.mytvplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import com.synolix.mytvplay.services.OTRServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Locale;

import storage.SettingsStore;
import store.StoreProvider;

/**
 * Each job of the settings screen, tapped through the list as a user taps it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class OtherSettingsActivityTest {

	private OtherSettingsActivity settings;
	/**
	 * The same instance the app reads through StoreProvider, so values put here are what the
	 * screen sees.
	 */
	private final SettingsStore store = StoreProvider.getStore();

	@Test
	public void startStoresDefaultsAndOpensSettings() {
		start();
		assertEquals("yes", prefs().getString("logs", null));
		assertEquals(Locale.getDefault().getLanguage(), prefs().getString("language", null));
		// The App Logs row is listed when logs is "yes"; with "no" it is left out, as the next
		// test checks.
		assertTrue(Arrays.asList(settings.menuItems).contains("App Logs"));
	}

	@Test
	public void startKeepsStoredValues() {
		// Values already stored must survive start: SplashActivity only adds missing defaults.
		prefs().edit().putString("logs", "no").putString("language", "de").putString("bg_epg_update", "no").apply();
		store.put("ORT_BG_EPG_UPDATE", "yes");
		start();
		assertEquals("no", prefs().getString("logs", null));
		assertFalse(Arrays.asList(settings.menuItems).contains("App Logs"));
		// The stored language "de" is expected to become the default locale once settings opens.
		assertEquals("de", Locale.getDefault().getLanguage());
		// The stored bg_epg_update "no" is expected to overwrite the "yes" put into the store just
		// before.
		assertEquals("no", store.get("ORT_BG_EPG_UPDATE", null));
	}

	@Test
	public void autoSleep() {
		start();
		// The row starts On, the first tap stores "off" in the preference and ORT_SLEEP_MODE, and
		// the second stores "on".
		toggle("Auto Sleep", "sleep_mode", "ORT_SLEEP_MODE", "off", "on");
	}

	@Test
	public void liveTvMediaControl() {
		start();
		toggle("Live TV Media Control", "livetv_mediacontrol", "ORT_LIVETV_MEDIACONTORL", "on", "off");
	}

	@Test
	public void loadEpgCyclesHoursAndKeepsOtherValues() {
		start();
		// Each loop checks the shown value and then taps, so the cycle runs 24, 48, 72 and back to
		// 24.
		for (String hours : new String[]{"24", "48", "72", "24"}) {
			assertStatus(status("Load EPG"), hours + " Hr", Color.GREEN);
			tap("Load EPG");
		}
		prefs().edit().putString("epg_load_day", "12").apply();
		// A stored "12" is outside the cycle, and a tap is expected to leave it shown as "12 Hr".
		tap("Load EPG");
		assertStatus(status("Load EPG"), "12 Hr", Color.GREEN);
	}

	@Test
	public void fullScreenNotchDisplay() {
		start();
		// A null store key means the toggle checks only the preference.
		toggle("Full Screen Notch Display", "cutout", null, "off", "on");
	}

	@Test
	public void autoStart() {
		start();
		toggle("Auto Start App After Reboot", "auto_start", null, "yes", "no");
	}

	@Test
	public void timeFormat() {
		start();
		assertStatus(status("Time Format"), "12 Hr", Color.GREEN);
		// Each tap flips between 12 and 24 and writes both the preference and ORT_TIME_FORMAT.
		for (String hours : new String[]{"24", "12"}) {
			tap("Time Format");
			assertEquals(hours, prefs().getString("time_format", null));
			assertEquals(hours, store.get("ORT_TIME_FORMAT", null));
			assertStatus(status("Time Format"), hours + " Hr", Color.GREEN);
		}
	}

	@Test
	public void loadLastLiveTvChannel() {
		start();
		// Cleared first so the assertion below proves that the taps set the flag.
		CategoriesActivity.reloadLastChannel = false;
		toggle("Load Last Live TV Channel", "load_last_channel", null, "yes", "no");
		assertTrue(CategoriesActivity.reloadLastChannel);
	}

	@Test
	public void resetVolume() {
		start();
		tap("Reset Volume");
		assertEquals("100", prefs().getString("last_volume", null));
		assertEquals("Volume has been reset", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void catchupEpgTimeshift() {
		start();
		toggle("Catchup EPG Timeshift", "catchup_epg_timeshift", null, "no", "yes");
	}

	@Test
	public void backgroundUpdateFollowsStoreUntilStored() {
		// With no bg_epg_update stored, the store's "no" makes the row start Off, and the first
		// tap stores "yes".
		store.put("ORT_BG_EPG_UPDATE", "no");
		start();
		toggle("Background Service Update", "bg_epg_update", "ORT_BG_EPG_UPDATE", "yes", "no");
	}

	@Test
	public void otrLayoutRestartsAppWithOtherBackground() {
		// Built before settings so that the test can check the tap finishes them as well.
		Activity categories = Robolectric.buildActivity(CategoriesActivity.class).setup().get();
		Activity player = Robolectric.buildActivity(ORPlayerMainActivity.class).setup().get();
		start();
		// bg2 is expected while new_layout is unset.
		assertEquals(R.drawable.bg2, background());
		tap("OTR Layout");
		assertEquals("yes", prefs().getString("new_layout", null));
		assertTrue(categories.isFinishing() && player.isFinishing() && settings.isFinishing());
		assertEquals(OTRServices.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
		assertEquals(SplashActivity.class.getName(), next().getComponent().getClassName());
		// Starting again stands for the app's restart; with new_layout now "yes", the background
		// becomes corner_shadow.
		start();
		assertEquals(R.drawable.corner_shadow, background());
		assertStatus(status("OTR Layout"), "On", Color.GREEN);
	}

	@Test
	public void linkRowsOpenTheirScreens() {
		start();
		String[] labels = {"App Logs", "Service Status", "Open Source Licenses"};
		Class<?>[] screens = {LogViewActivity.class, ServiceStatusActivity.class, OpenSourceLicenseActivity.class};
		for (int i = 0; i < labels.length; i++) {
			tap(labels[i]);
			assertEquals(screens[i].getName(), next().getComponent().getClassName());
		}
	}

	/** Starts the app from SplashActivity and opens the settings screen that it starts. */
	private void start() {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertTrue(splash.isFinishing());
		// next() takes the intent SplashActivity started, so settings opens as the app would open
		// it.
		settings = Robolectric.buildActivity(OtherSettingsActivity.class, next()).setup().get();
	}

	/** Checks the status before and after two taps, the preference and store key following. */
	private void toggle(String label, String key, String storeKey, String first, String second) {
		// Before any tap the row must already show the second value, which is the state the two
		// taps return to.
		assertState(status(label), second);
		for (String value : new String[]{first, second}) {
			// The status view is held from before the tap so that both the tapped view and a fresh
			// lookup are checked.
			TextView tapped = status(label);
			tap(label);
			assertEquals(value, prefs().getString(key, null));
			if (storeKey != null) {
				assertEquals(value, store.get(storeKey, null));
			}
			assertState(tapped, value);
			assertState(status(label), value);
		}
	}

	private void assertState(TextView status, String value) {
		// "on" and "yes" map to a green On; any other value maps to a red Off.
		boolean on = value.equals("on") || value.equals("yes");
		assertStatus(status, on ? "On" : "Off", on ? Color.GREEN : Color.RED);
	}

	private TextView status(String label) {
		int position = Arrays.asList(settings.menuItems).indexOf(label);
		// Uses the menuItems index as the child index, which needs every row to be laid out.
		return settings.listView.getChildAt(position).findViewById(R.id.txt_status);
	}

	private void assertStatus(TextView status, String text, int color) {
		assertEquals(text, status.getText().toString());
		assertEquals(color, status.getCurrentTextColor());
	}

	private void tap(String label) {
		shadowOf(settings.listView).performItemClick(Arrays.asList(settings.menuItems).indexOf(label));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Intent next() {
		// Takes the next intent from the application's queue, so each start is seen once.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private int background() {
		// Gives the drawable resource the background was loaded from, which tells bg2 and
		// corner_shadow apart.
		return shadowOf(settings.findViewById(R.id.img_bg).getBackground()).getCreatedFromResId();
	}

	private SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(com.synolix.mytvplay.util.Config.BUNDLE_ID, Context.MODE_PRIVATE);
	}
}
