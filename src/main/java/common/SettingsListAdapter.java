/*
 * Renders each settings row from row_settings, letting ArrayAdapter put the label into txt_title,
 * then reads the app's preferences file to fill txt_status for the row whose label matches. Some
 * labels are matched against string resources and others against literal text, so renaming a
 * resource or literal unlinks the row. Toggle rows show On in green or Off in red; hour rows and
 * rows with no matching label show their text, possibly empty, in green. The background update row
 * falls back to the shared SettingsStore when no preference is stored.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.synolix.mytvplay.R;
import com.synolix.mytvplay.util.Config;
import com.synolix.mytvplay.util.Methods;

import store.StoreProvider;

/**
 * Draws each settings row: its title, and in txt_status the current state of its setting as
 * the click branches draw it.
 */
public class SettingsListAdapter extends ArrayAdapter<String> {

	/**
	 * The items array supplies both the row labels and the text matched in getView, so its order
	 * is the list order.
	 */
	public SettingsListAdapter(Context context, String[] items) {
		super(context, R.layout.row_settings, R.id.txt_title, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The view may be a recycled row, so the status text and colour are set again on every
		// call rather than only when a toggle matches.
		View row = super.getView(position, convertView, parent);
		TextView status = row.findViewById(R.id.txt_status);
		Context context = getContext();
		SharedPreferences preferences = context.getSharedPreferences(Config.BUNDLE_ID, Context.MODE_PRIVATE);
		String item = getItem(position);
		// Empty text with a null state is the result for any label that no branch matches, drawn
		// as blank green text.
		String text = "";
		Boolean on = null;
		if (item.equals(context.getString(R.string.time_format))) {
			// Any stored value other than "12" shows as "24 Hr"; for example "24" gives "24 Hr",
			// and a missing key gives "12 Hr".
			text = preferences.getString("time_format", "12").equals("12") ? "12 Hr" : "24 Hr";
		}else if (item.equals("Load EPG")) {
			// The stored hours are shown as they are, so "48" gives "48 Hr" and a missing key
			// gives "24 Hr".
			text = preferences.getString("epg_load_day", "24") + " Hr";
		}else if (item.equals(context.getString(R.string.xc_auto_sleep))) {
			// Each toggle has its own default and its own "on" word: sleep_mode counts as on when
			// missing and compares with "on", while keys such as auto_start default off and
			// compare with "yes".
			on = preferences.getString("sleep_mode", "on").equals("on");
		}else if (item.equals(context.getString(R.string.live_tv_enable_media_control))) {
			on = preferences.getString("livetv_mediacontrol", "off").equals("on");
		}else if (item.equals(context.getString(R.string.full_screen_notch_display))) {
			on = preferences.getString("cutout", "on").equals("on");
		}else if (item.equals(context.getString(R.string.auto_start_app_after_reboot))) {
			on = preferences.getString("auto_start", "no").equals("yes");
		}else if (item.equals(context.getString(R.string.load_last_live_tv_channel))) {
			on = preferences.getString("load_last_channel", "no").equals("yes");
		}else if (item.equals("Catchup EPG Timeshift")) {
			on = preferences.getString("catchup_epg_timeshift", "yes").equals("yes");
		}else if (item.equals(context.getString(R.string.background_service_update_contents))) {
			// With no stored bg_epg_update, the store's ORT_BG_EPG_UPDATE decides and itself
			// defaults to "yes"; a store value of "no" therefore shows Off.
			on = preferences.getString("bg_epg_update", StoreProvider.getStore().get("ORT_BG_EPG_UPDATE", "yes")).equals("yes");
		}else if (item.equals("OTR Layout")) {
			on = Methods.isNewLayout(context);
		}
		if (on != null) {
			text = context.getString(on ? R.string.xc_on : R.string.xc_off);
		}
		status.setText(text);
		// Green covers both true and null, so only a toggle that is off is drawn red.
		status.setTextColor(on == null || on ? Color.GREEN : Color.RED);
		return row;
	}
}
