/*
 * Runs the app under Robolectric as a command-line walk-through. It starts from SplashActivity,
 * follows each started activity until the settings screen appears, and prints every laid-out row.
 * For each label in the comma-separated tap property, it clicks that row, drains the main looper,
 * and prints any new toast and the activity the tap started. When that activity is SplashActivity,
 * it starts the app again so that later taps and prints use the new settings screen.
 */
package com.synolix.mytvplay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start command: starts the app from SplashActivity, prints the settings rows,
 * then taps the rows named in -Dtap and prints what each tap shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class Launch {

	/**
	 * Replaced whenever start reaches a new settings screen, so prints always read the latest one.
	 */
	private OtherSettingsActivity settings;

	@Test
	public void run() throws Exception {
		start(new Intent().setClassName("com.synolix.mytvplay", SplashActivity.class.getName()));
		print();
		// An unset property splits into one empty label, which the check below skips.
		for (String label : System.getProperty("tap", "").split(",")) {
			if (label.isEmpty()) {
				continue;
			}
			// Relies on list positions following the order of menuItems.
			int position = java.util.Arrays.asList(settings.menuItems).indexOf(label);
			if (position < 0) {
				System.out.println("No row is labelled \"" + label + "\"");
				continue;
			}
			System.out.println("> tap " + label);
			// The count taken before the click tells whether this tap showed a toast of its own.
			int toasts = ShadowToast.shownToastCount();
			shadowOf(settings.listView).performItemClick(position);
			// Runs the work the click posted so that its writes and starts are done before
			// anything is read.
			shadowOf(Looper.getMainLooper()).idle();
			if (ShadowToast.shownToastCount() > toasts) {
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			}
			// Each call removes the intent from the queue, so a start is reported once.
			Intent next = shadowOf(settings).getNextStartedActivity();
			if (next != null) {
				// For classes in the app's package the short name begins with a dot, which
				// substring drops.
				System.out.println("opened: " + next.getComponent().getShortClassName().substring(1));
				if (next.getComponent().getClassName().equals(SplashActivity.class.getName())) {
					// A SplashActivity start is the app restarting itself; following it moves
					// settings onto the fresh screen.
					start(next);
				}
			}
			print();
		}
	}

	/** Starts the intent's activity and follows the activities it starts to the settings screen. */
	@SuppressWarnings("unchecked")
	private void start(Intent intent) throws Exception {
		// If an activity starts nothing, the loop ends and settings keeps its previous screen.
		while (intent != null) {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			if (activity instanceof OtherSettingsActivity) {
				settings = (OtherSettingsActivity) activity;
				return;
			}
			intent = shadowOf(activity).getNextStartedActivity();
		}
	}

	/** Prints each row as its label and status text. */
	private void print() {
		ListView list = settings.listView;
		// Only rows laid out as children are printed; the tall screen qualifier gives room for
		// more of them.
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			System.out.println(((TextView) row.findViewById(R.id.txt_title)).getText() + "  "
					+ ((TextView) row.findViewById(R.id.txt_status)).getText());
		}
	}
}
