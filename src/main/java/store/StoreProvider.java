package store;

import storage.SettingsStore;

/**
 * Hands out the app's one settings store.
 */
public class StoreProvider {

	/**
	 * Created once with the class, so every caller shares the same values for the life of the
	 * process.
	 */
	private static final SettingsStore STORE = new SettingsStore();

	/**
	 * Returns the app's settings store.
	 */
	public static SettingsStore getStore() {
		return STORE;
	}
}
