/*
 * Wraps one MODE_PRIVATE SharedPreferences file with typed getters and putters keyed by the
 * constants below. Each call fetches the file by name, and each put applies its own single-key
 * edit.
 */
package com.ralletix.lifedone.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's flags and counters, in one private preferences file.
 */
public class PreferencesUtils {
    private static final String SP_NAME = "lifedone";
    public static final String OPEN_COUNT = "open_count";
    public static final String AGREE_PRIVACY = "agree_privacy";
    public static final String BIRTHDAY_DONE = "birthday_done";
    public static final String DETAIL_OPEN_COUNT = "detail_open_count";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A key must be read with the type it was stored with; SharedPreferences throws
     * ClassCastException otherwise.
     */
    public static long getLong(Context context, String key, long defValue) {
        return getSp(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        // apply updates memory at once and writes to disk in the background, so a get right after
        // a put already sees the new value.
        getSp(context).edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return getSp(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).apply();
    }
}
