/*
 * Reads and writes string and boolean values in the one private SharedPreferences file named by
 * NAME, which each method opens afresh through preferences(context).
 */
package com.synerel.housekeeper.mklm.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings: the session (ssid), the card used to log in again and the user's
 * details.
 */
public class PreferencesUtils {
    private static final String NAME = "mklm";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // Null is the default here, so a caller can tell a key that was never written.
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to disk in the background; a read right after still sees the new value in
        // memory.
        preferences(context).edit().putString(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }
}
