package com.zenrivo.aha.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zenrivo.aha.AhaApplication;

/**
 * Short toasts. Calls from a background thread are handed to the main thread, where a toast must
 * be made.
 */
public class Toaster {

    public static void toast(String msg) {
        toast(AhaApplication.getInstance(), msg);
    }

    public static void toast(final Context context, final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void showToast(Context context, String msg) {
        toast(context, msg);
    }
}
