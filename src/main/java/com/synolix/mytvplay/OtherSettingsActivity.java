/*
 * Settings screen where each row in a list toggles or cycles one string value kept in shared
 * preferences. Several rows also mirror the new value into the key-value store from StoreProvider,
 * and some rows open other screens instead. onCreate picks the row labels, with the app-logs row
 * only when the "logs" preference is not "no". It copies the stored background-update flag into
 * the store, then wires the list. Every tap updates the tapped row's status text and color, writes
 * the new value, and rebuilds the adapter. onResume reapplies the saved language to the base
 * context's resources.
 */
package com.synolix.mytvplay;

import common.PrefUtils;
import common.SettingsListAdapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.synolix.mytvplay.services.OTRServices;
import com.synolix.mytvplay.util.Config;
import com.synolix.mytvplay.util.Methods;

import store.StoreProvider;

import java.util.Locale;

/**
 * Holds the preferences, list and labels that onCreate sets up and the click listener later reads.
 */
public class OtherSettingsActivity extends Activity {
	
	/**
	 * Assigned in onCreate before setupListView runs; the click handler and onResume both read it.
	 */
	public SharedPreferences preferences;
	public ListView listView;
	/**
	 * Kept so the anonymous click listener can reach the activity, where a bare this would be the
	 * listener.
	 */
	public OtherSettingsActivity context= this;
	/**
	 * Null until onCreate fills it. The click handler finds rows by exact label text, not by
	 * index, so labels must be unique and match the strings compared below.
	 */
	public String[] menuItems = null;

	/**
	 * Installs a fresh SettingsListAdapter over menuItems each call. The click handler calls it
	 * again at the end of every tap, so the list is rebuilt after each change.
	 */
	public final void setupListView() {
		SettingsListAdapter adapter = new SettingsListAdapter(this, menuItems);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				// Rows are matched by their displayed text. Some use localized resources, while
				// "Load EPG", "Catchup EPG Timeshift", "OTR Layout" and "Open Source Licenses" are
				// fixed English strings that must equal the array entries.
				if (menuItems[position].equals(context.getString(R.string.xc_auto_sleep))) {
					// A missing sleep_mode key is handled like "on": the first tap stores "off".
					// After that, "on" becomes "off" and any other value becomes "on".
					if (preferences.contains("sleep_mode")) {
						if (preferences.getString("sleep_mode", null).equals("on")) {
							((TextView) ui.StatusLabel.update(context,R.string.xc_off,(TextView) view.findViewById(R.id.txt_status),view,R.id.txt_status)).
									setTextColor(Color.RED);
							// The same value goes to both the store and the preferences, so
							// readers of either see the change.
							StoreProvider.getStore().put("ORT_SLEEP_MODE", "off");
							PrefUtils.putString(preferences, "sleep_mode", "off");
						} else {
							((TextView) ui.StatusLabel.update(context,R.string.xc_on,(TextView) view.findViewById(R.id.txt_status),view,R.id.txt_status)).
									setTextColor(Color.GREEN);
							StoreProvider.getStore().put("ORT_SLEEP_MODE", "on");
							PrefUtils.putString(preferences, "sleep_mode", "on");
						}
					} else {
						((TextView) ui.StatusLabel.update(context,R.string.xc_off,(TextView) view.findViewById(R.id.txt_status),view,R.id.txt_status)).
								setTextColor(Color.RED);
						StoreProvider.getStore().put("ORT_SLEEP_MODE", "off");
						PrefUtils.putString(preferences, "sleep_mode", "off");
					}
				}else if (menuItems[position].equals("Load EPG")) {
					// Cycles 24 → 48 → 72 → 24. A missing key is handled like 24, so the first tap
					// stores "48". Any other stored value matches no branch and stays as it is.
					// This branch changes no status label itself.
					if (preferences.contains("epg_load_day")) {
						if (preferences.getString("epg_load_day", null).equals("24")) {
							PrefUtils.putString(preferences,"epg_load_day", "48");
						}else if (preferences.getString("epg_load_day", null).equals("48")) {
							PrefUtils.putString(preferences,"epg_load_day", "72");
						}else if (preferences.getString("epg_load_day", null).equals("72")) {
							PrefUtils.putString(preferences,"epg_load_day", "24");
						}
					}else {
						PrefUtils.putString(preferences,"epg_load_day", "48");
					}
				}else if (menuItems[position].equals(getString(R.string.auto_start_app_after_reboot))) {
					// A missing auto_start is handled like "no", so the first tap stores "yes".
					// Any value other than "no" flips to "no".
					if (preferences.contains("auto_start")) {
						if (preferences.getString("auto_start", null).equals("no")) {
							((TextView) ui.StatusLabel.update(context,R.string.xc_on,(TextView) view.findViewById(R.id.txt_status),view,R.id.txt_status)).
									setTextColor(Color.GREEN);
							PrefUtils.putString(preferences,"auto_start", "yes");
						}else {
							((TextView) ui.StatusLabel.update(context,R.string.xc_off,(TextView) view.findViewById(R.id.txt_status),view,R.id.txt_status)).
									setTextColor(Color.RED);
							PrefUtils.putString(preferences,"auto_start", "no");
						}
					}else {
						((TextView) ui.StatusLabel.update(context,R.string.xc_on,(TextView) view.findViewById(R.id.txt_status),view,R.id.txt_status)).
								setTextColor(Color.GREEN);
						PrefUtils.putString(preferences,"auto_start", "yes");
					}
				}else if (menuItems[position].equals(getString(R.string.reset_volume))) {
					// Stored as the string "100", not a number. The row shows a toast instead of a
					// status change.
					PrefUtils.putString(preferences,"last_volume", "100");
					Methods.showToast(getString(R.string.volume_has_been_reset),context);
				} else if (menuItems[position].equals(getString(R.string.load_last_live_tv_channel))) {
					// Set on every tap of this row, whichever way the value flips.
					CategoriesActivity.reloadLastChannel=true;
					// A missing load_last_channel is handled like "no", so the first tap stores
					// "yes".
					if (preferences.contains("load_last_channel")) {
						if (preferences.getString("load_last_channel", null).equals("yes")) {
							((TextView) ui.StatusLabel.update(context,R.string.xc_off,(TextView) view.findViewById(R.id.txt_status),view,R.id.txt_status)).
									setTextColor(Color.RED);
							PrefUtils.putString(preferences,"load_last_channel", "no");
						}else {
							((TextView) ui.StatusLabel.update(context,R.string.xc_on,(TextView) view.findViewById(R.id.txt_status),view,R.id.txt_status)).
									setTextColor(Color.GREEN);
							PrefUtils.putString(preferences,"load_last_channel", "yes");
						}
					}else {
						((TextView) ui.StatusLabel.update(context,R.string.xc_on,(TextView) view.findViewById(R.id.txt_status),view,R.id.txt_status)).
								setTextColor(Color.GREEN);
						PrefUtils.putString(preferences,"load_last_channel", "yes");
					}
				}else if (menuItems[position].equals(getString(R.string.background_service_update_contents))) {
					// Without the preference, the current state is read from the store instead,
					// defaulting to "yes".
					if (preferences.contains("bg_epg_update")) {
						if (preferences.getString("bg_epg_update", null).equals("no")) {
							((TextView) ui.StatusLabel.update(context,R.string.xc_on,(TextView) view.findViewById(R.id.txt_status),view,R.id.txt_status)).
									setTextColor(Color.GREEN);
							StoreProvider.getStore().put("ORT_BG_EPG_UPDATE", "yes");
							PrefUtils.putString(preferences,"bg_epg_update", "yes");
						}else {
							((TextView) ui.StatusLabel.update(context,R.string.xc_off,(TextView) view.findViewById(R.id.txt_status),view,R.id.txt_status)).
									setTextColor(Color.RED);
							StoreProvider.getStore().put("ORT_BG_EPG_UPDATE", "no");
							PrefUtils.putString(preferences,"bg_epg_update", "no");
						}
					}else {
						// Example: no preference and no store entry gives "yes", which is not
						// "no", so this tap stores "no" in both places and shows red.
						if (StoreProvider.getStore().get("ORT_BG_EPG_UPDATE","yes").equals("no")) {
							((TextView) ui.StatusLabel.update(context,R.string.xc_on,(TextView) view.findViewById(R.id.txt_status),view,R.id.txt_status)).
									setTextColor(Color.GREEN);
							StoreProvider.getStore().put("ORT_BG_EPG_UPDATE", "yes");
							PrefUtils.putString(preferences,"bg_epg_update", "yes");
						}else {
							((TextView) ui.StatusLabel.update(context,R.string.xc_off,(TextView) view.findViewById(R.id.txt_status),view,R.id.txt_status)).
									setTextColor(Color.RED);
							StoreProvider.getStore().put("ORT_BG_EPG_UPDATE", "no");
							PrefUtils.putString(preferences,"bg_epg_update", "no");
						}
					}
				}else if (menuItems[position].equals(getString(R.string.live_tv_enable_media_control))) {
					// A missing livetv_mediacontrol is handled like "off", so the first tap turns
					// it on. Note the store key is spelled ORT_LIVETV_MEDIACONTORL, and every
					// reader must use that exact spelling.
					if (preferences.contains("livetv_mediacontrol")) {
						if (preferences.getString("livetv_mediacontrol", null).equals("off")) {
							((TextView) ui.StatusLabel.update(context,R.string.xc_on,(TextView) view.findViewById(R.id.txt_status),view,R.id.txt_status)).
									setTextColor(Color.GREEN);
							StoreProvider.getStore().put("ORT_LIVETV_MEDIACONTORL", "on");
							PrefUtils.putString(preferences,"livetv_mediacontrol", "on");
						}else {
							((TextView) ui.StatusLabel.update(context,R.string.xc_off,(TextView) view.findViewById(R.id.txt_status),view,R.id.txt_status)).
									setTextColor(Color.RED);
							StoreProvider.getStore().put("ORT_LIVETV_MEDIACONTORL", "off");
							PrefUtils.putString(preferences,"livetv_mediacontrol", "off");
						}
					}else {
						((TextView) ui.StatusLabel.update(context,R.string.xc_on,(TextView) view.findViewById(R.id.txt_status),view,R.id.txt_status)).
								setTextColor(Color.GREEN);
						StoreProvider.getStore().put("ORT_LIVETV_MEDIACONTORL", "on");
						PrefUtils.putString(preferences,"livetv_mediacontrol", "on");
					}
				}else if (menuItems[position].equals(getString(R.string.full_screen_notch_display))) {
					// A missing cutout is handled like "on", so the first tap stores "off", the
					// same as tapping while on.
					if (preferences.contains("cutout")) {
						if (preferences.getString("cutout", null).equals("on")) {
							((TextView) ui.StatusLabel.update(context,R.string.xc_off,(TextView) view.findViewById(R.id.txt_status),view,R.id.txt_status)).
									setTextColor(Color.RED);
							PrefUtils.putString(preferences,"cutout", "off");
						} else {
							((TextView) ui.StatusLabel.update(context,R.string.xc_on,(TextView) view.findViewById(R.id.txt_status),view,R.id.txt_status)).
									setTextColor(Color.GREEN);
							PrefUtils.putString(preferences,"cutout", "on");
						}
					} else {
						((TextView) ui.StatusLabel.update(context,R.string.xc_off,(TextView) view.findViewById(R.id.txt_status),view,R.id.txt_status)).
								setTextColor(Color.RED);
						PrefUtils.putString(preferences,"cutout", "off");
					}
				}else if (menuItems[position].equals(getString(R.string.time_format))) {
					((TextView) view.findViewById(R.id.txt_status)).setTextColor(Color.GREEN);
					// The label stays green in both states; only its text changes. A missing key
					// is handled like 12, so the first tap stores "24". Any value other than "12"
					// becomes "12".
					if (preferences.contains("time_format")) {
						if (preferences.getString("time_format", null).equals("12")) {
							((TextView) view.findViewById(R.id.txt_status)).setText("24 Hr");
							StoreProvider.getStore().put("ORT_TIME_FORMAT", "24");
							PrefUtils.putString(preferences,"time_format", "24");
						}else {
							((TextView) view.findViewById(R.id.txt_status)).setText("12 Hr");
							StoreProvider.getStore().put("ORT_TIME_FORMAT", "12");
							PrefUtils.putString(preferences,"time_format", "12");
						}
					}else {
						((TextView) view.findViewById(R.id.txt_status)).setText("24 Hr");
						StoreProvider.getStore().put("ORT_TIME_FORMAT", "24");
						PrefUtils.putString(preferences,"time_format", "24");
					}
				}else if (menuItems[position].equals("Catchup EPG Timeshift")) {
					// A missing catchup_epg_timeshift is handled like "yes", so the first tap
					// stores "no".
					if (preferences.contains("catchup_epg_timeshift")) {
						if (preferences.getString("catchup_epg_timeshift", null).equals("yes")) {
							((TextView) ui.StatusLabel.update(context,R.string.xc_off,(TextView) view.findViewById(R.id.txt_status),view,R.id.txt_status)).
									setTextColor(Color.RED);
							PrefUtils.putString(preferences,"catchup_epg_timeshift", "no");
						}else {
							((TextView) ui.StatusLabel.update(context,R.string.xc_on,(TextView) view.findViewById(R.id.txt_status),view,R.id.txt_status)).
									setTextColor(Color.GREEN);
							PrefUtils.putString(preferences,"catchup_epg_timeshift", "yes");
						}
					}else {
						((TextView) ui.StatusLabel.update(context,R.string.xc_off,(TextView) view.findViewById(R.id.txt_status),view,R.id.txt_status)).
								setTextColor(Color.RED);
						PrefUtils.putString(preferences,"catchup_epg_timeshift", "no");
					}
				}else if (menuItems[position].equals("OTR Layout")) {
					// Switching layouts closes the running screens and service, then restarts from the splash screen
					ORPlayerMainActivity.finishInstance(context);
					CategoriesActivity.finishInstance(context);
					Intent finish_alert = new Intent("finish_alert");
					sendBroadcast(finish_alert);
					Methods.stopService(context, OTRServices.class);
					// Reads the current layout choice; each branch writes the opposite value to
					// new_layout.
					if (Methods.isNewLayout(context)) {
						((TextView) ui.StatusLabel.update(context,R.string.xc_off,(TextView) view.findViewById(R.id.txt_status),view,R.id.txt_status)).
								setTextColor(Color.RED);
						SharedPreferences.Editor editor = preferences.edit();
						editor.putString("new_layout", "no");
						// apply queues an asynchronous write, and commit then writes
						// synchronously, so the value is stored before the code goes on.
						editor.apply();
						editor.commit();

						// Sent a second time, now after the new layout value has been written.
						Intent finish_alert1 = new Intent("finish_alert");
						sendBroadcast(finish_alert1);

						finish();
					}else {
						((TextView) ui.StatusLabel.update(context,R.string.xc_on,(TextView) view.findViewById(R.id.txt_status),view,R.id.txt_status)).
								setTextColor(Color.GREEN);
						SharedPreferences.Editor editor = preferences.edit();
						editor.putString("new_layout", "yes");
						editor.apply();
						editor.commit();

						Intent finish_alert1 = new Intent("finish_alert");
						sendBroadcast(finish_alert1);

						finish();
					}
					// Reached after either branch. The splash screen starts with the new layout
					// value already stored, and this activity finishes.
					Intent s = new Intent(OtherSettingsActivity.this, SplashActivity.class);
					startActivity(s);
					finish();
				}else if (menuItems[position].equals(context.getString(R.string.xc_app_logs))) {
					// This row exists only when the "logs" preference is not "no", so this branch
					// cannot match otherwise.
					Intent logs = new Intent(OtherSettingsActivity.this,LogViewActivity.class);
					startActivity(logs);
				}else if (menuItems[position].equals(getString(R.string.service_status))) {
					Intent ss = new Intent(OtherSettingsActivity.this,ServiceStatusActivity.class);
					startActivity(ss);
				}else if (menuItems[position].equals("Open Source Licenses")){
					startActivity(new Intent(context,OpenSourceLicenseActivity.class));
				}
				// Runs after every tap, including taps that open another screen or match no row.
				setupListView();
			}
		});
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_settings);
		// From Android 9 (API 28), lets the window draw into display-cutout areas on the short
		// edges. This is applied whatever the cutout preference holds.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.
					LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			getWindow().setAttributes(lp);
		}

		ImageView img_bg = findViewById(R.id.img_bg);
		// The background drawable follows the same layout choice that the OTR Layout row toggles.
		if (Methods.isNewLayout(context)) {
			img_bg.setBackgroundResource(R.drawable.corner_shadow);
		}else {
			img_bg.setBackgroundResource(R.drawable.bg2);
		}

		// The file name is Config.BUNDLE_ID, shared with the rest of the app.
		preferences = context.getSharedPreferences(Config.BUNDLE_ID, MODE_PRIVATE);
		listView = findViewById(R.id.listview);
		// The two label arrays differ only by the app-logs row, which is left out when "logs" is
		// "no".
		if (preferences.getString("logs", null).equals("no")) {
			menuItems = new String[]{context.getString(R.string.xc_auto_sleep),getString(R.string.live_tv_enable_media_control),"Load EPG",
					getString(R.string.background_service_update_contents),
					getString(R.string.full_screen_notch_display),getString(R.string.auto_start_app_after_reboot),getString(R.string.service_status),getString(R.string.time_format),
					getString(R.string.load_last_live_tv_channel),getString(R.string.reset_volume),"Catchup EPG Timeshift","OTR Layout",
					"Open Source Licenses"};
		}else {
			menuItems = new String[]{context.getString(R.string.xc_auto_sleep),getString(R.string.live_tv_enable_media_control),"Load EPG",
					getString(R.string.background_service_update_contents),
					getString(R.string.full_screen_notch_display),getString(R.string.auto_start_app_after_reboot),context.getString(R.string.xc_app_logs),
					getString(R.string.service_status),getString(R.string.time_format),getString(R.string.load_last_live_tv_channel),getString(R.string.reset_volume),
					"Catchup EPG Timeshift","OTR Layout",
					"Open Source Licenses"};
		}

		// Copies the stored preference into the store at start-up. When the key is missing the
		// store is left alone, and the click handler then falls back to the store's value with
		// default "yes".
		if (preferences.contains("bg_epg_update")) {
			if (preferences.getString("bg_epg_update", null).equals("no")) {
				StoreProvider.getStore().put("ORT_BG_EPG_UPDATE", "no");
			}else {
				StoreProvider.getStore().put("ORT_BG_EPG_UPDATE", "yes");
			}
		}
		// Called only after menuItems and preferences are set, because the adapter and the
		// listener both use them.
		setupListView();
	}

	@Override
	public final void onResume(){
		super.onResume();
		// Runs on each resume, so a language saved elsewhere takes effect when the user returns
		// here. Resources looked up after updateConfiguration use this locale.
		Configuration config = getBaseContext().getResources().getConfiguration();
		// The locale is built from the stored "language" string and also becomes the JVM-wide
		// default through Locale.setDefault.
		Locale locale = new Locale(preferences.getString("language", null));
		Locale.setDefault(locale);
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config,getBaseContext().getResources().getDisplayMetrics());
	}
}
