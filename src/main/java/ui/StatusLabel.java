package ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Sets the status text of a settings row.
 */
public class StatusLabel {

	/**
	 * Sets the label's text to the string textId and returns the label.
	 */
	public static TextView update(Context context, int textId, TextView label, View row, int labelId) {
		// The string comes from the given context, so it follows that context's locale.
		label.setText(context.getString(textId));
		return label;
	}
}
