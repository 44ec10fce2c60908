package storage;

import java.util.concurrent.ConcurrentHashMap;

/**
 * In-process store of the ORT_* settings that the rest of the app reads.
 */
public class SettingsStore {

	/**
	 * Concurrent map, so several threads can read and write without a lock; it rejects null keys
	 * and values.
	 */
	private final ConcurrentHashMap<String, String> values = new ConcurrentHashMap<>();

	/**
	 * Stores the value under the key.
	 */
	public void put(String key, String value) {
		values.put(key, value);
	}

	/**
	 * Returns the value under the key, or the fallback when the key holds nothing.
	 */
	public String get(String key, String fallback) {
		// The fallback applies only to an absent key, since the map cannot hold null values.
		return values.getOrDefault(key, fallback);
	}
}
