/*
 * Launches MainActivity using the intent that MainActivity builds; a null context launches
 * nothing.
 */
package com.zenrivo.aha.utils;

import android.content.Context;
import android.content.Intent;

import com.zenrivo.aha.activity.MainActivity;

public class Navigator {


    public static void navigateToMainActivity(Context context) {
        if (context != null) {
            Intent intentToLaunch = MainActivity.getCallingIntent(context);
            context.startActivity(intentToLaunch);
        }
    }

}
