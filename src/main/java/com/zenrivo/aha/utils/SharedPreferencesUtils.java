package com.zenrivo.aha.utils;

import android.content.Context;

/**
 * Boolean flags (guide shown, week page state) kept in the same preferences file as SPUtils.
 */
public class SharedPreferencesUtils {

    public static void putBoolean(Context context, String key, boolean value) {
        SPUtils.putBoolean(context, key, value);
    }

    /**
     * False when the key is absent.
     */
    public static boolean getBoolean(Context context, String key) {
        return SPUtils.getBoolean(context, key);
    }
}
