/*
 * Wraps one private SharedPreferences file in a process-wide singleton. getInstance creates the
 * store on its first call and runs initPrefs on every call, so a store whose prefs or editor are
 * still null tries again to open the file with the newly passed Context. Each put method writes
 * through the shared editor and commits synchronously. Each get reads straight from prefs with a
 * default.
 */
package com.torrolix.qiyue.update;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 配置存储
 */
public final class PreferenceStore {
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	private static PreferenceStore instance;

	private void initPrefs(Context context) {
		if (prefs == null || editor == null) {
			try {
				prefs = context.getSharedPreferences("torrolix_pvz",
						Context.MODE_PRIVATE);
				editor = prefs.edit();
			} catch (Exception e) {
			}
		}
	}

	private PreferenceStore(Context context) {
		initPrefs(context);
	}

	public static PreferenceStore getInstance(Context context) {
		if (instance == null) {
			instance = new PreferenceStore(context);
		}

		// This runs for an existing instance too, so a failed earlier load is retried; once both
		// fields are set, initPrefs does nothing.
		instance.initPrefs(context);
		return instance;
	}

	public final void putBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
		editor.commit();
	}

	public final boolean getBoolean(String key) {
		return prefs.getBoolean(key, false);
	}

	public final void putInt(String key, int value) {
		if (editor != null) {
			editor.putInt(key, value);
			editor.commit();
		}

	}

	public final int getInt(String key, int defaultValue) {
		return prefs.getInt(key, defaultValue);
	}

	public final String getString(String key, String defaultValue) {
		return prefs.getString(key, defaultValue);
	}

	public final void putString(String key, String value) {
		editor.putString(key, value);
		editor.commit();
	}

	public final void remove(String key) {
		editor.remove(key);
		editor.commit();
	}
}
