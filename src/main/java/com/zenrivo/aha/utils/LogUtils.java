package com.zenrivo.aha.utils;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log; t logs a caught throwable with its stack trace.
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void t(String tag, Throwable tr) {
        Log.e(tag, tr.toString(), tr);
    }
}
