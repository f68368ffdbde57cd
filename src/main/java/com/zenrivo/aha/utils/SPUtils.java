/*
 * Stores and reads typed values in the app-private "AHA" preferences file. Every call opens that
 * file by name, so a value written by one method can be read by the matching getter anywhere.
 * Writes use apply, which updates memory at once and saves to disk in the background. Each getter
 * returns a fixed default for missing keys.
 */
package com.zenrivo.aha.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * 存储常用信息
 */

public class SPUtils {

    /**
     * LoginUtils keeps its SIGN_IN and IS_ACTIVATE flags in this file too.
     */
    public static final String PREFERENCES_NAME = "AHA";

    public static void putLong(Context context, String key, long value) {
        SharedPreferences settings = context.getSharedPreferences(
                PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static long getLongPreferences(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(
                PREFERENCES_NAME, Context.MODE_PRIVATE);
        // A missing key returns -1, so a stored -1 reads the same as an absent key.
        return settings.getLong(key, -1);
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences settings = context.getSharedPreferences(
                PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        editor.apply();

    }

    public static int getInt(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(
                PREFERENCES_NAME, Context.MODE_PRIVATE);
        // A missing key returns 0.
        return settings.getInt(key, 0);
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences settings = context.getSharedPreferences(
                PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // A null value is stored as "", so getString returns "" both for null and for missing
        // keys.
        editor.putString(key, value == null ? "" : value);
        editor.apply();
    }

    public static String getString(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(
                PREFERENCES_NAME, Context.MODE_PRIVATE);
        return settings.getString(key, "");
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences settings = context.getSharedPreferences(
                PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static boolean getBoolean(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(
                PREFERENCES_NAME, Context.MODE_PRIVATE);
        // A missing key returns false.
        return settings.getBoolean(key, false);
    }
    /**
     * Stores each entry as text by string concatenation, so Integer 5 becomes "5" and a null value
     * becomes "". These entries must be read back with getString, not with their original type.
     */
    public static void putHashMap (Context context, HashMap<String, Object> map){
        SharedPreferences settings = context.getSharedPreferences(
                PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        for (String key:map.keySet()){
            String value = "";
            if (map.get(key) == null) {
                value = "";
            }else {
                value = "" + map.get(key);
            }
            editor.putString(key, value);
            editor.apply();
        }
    }
}
