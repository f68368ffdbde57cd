/*
 * Keeps the sign-in and activation-report flags in SPUtils and a first-launch flag in a separate
 * "lanch" preferences file. loginOut clears the sign-in flag and then removes the stored token
 * through TokenManager.
 */
package com.zenrivo.aha.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenrivo.aha.net.TokenManager;

public class LoginUtils {
    /**
     * Returns false when SIGN_IN was never written, because SPUtils.getBoolean defaults to false.
     */
    public static boolean isAppHasSignIn(Context context) {
        return SPUtils.getBoolean(context, "SIGN_IN");
    }

    public static boolean isPostActiveInfo(Context context) {
        return SPUtils.getBoolean(context, "IS_ACTIVATE");
    }

    public static void setIsPostActiveInfo(Context context, boolean value) {
        SPUtils.putBoolean(context, "IS_ACTIVATE", value);
    }

    public static boolean isFirstLunch(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("lanch", Context.MODE_PRIVATE);
        // 取得相应的值，如果没有该值，说明还未写入，用true作为默认值
        boolean isFirstIn = preferences.getBoolean("isFirstLunch", true);
        // The first call writes false, so later calls return false. commit saves synchronously, so
        // the flag is on disk before this returns.
        if (isFirstIn) {
            // 使用Editor对象添加数据
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("isFirstLunch", false);
            editor.commit();
        }
        return isFirstIn;
    }

    public static void setSignOut(Context context) {
        SPUtils.putBoolean(context, "SIGN_IN", false);
    }

    public static void setSignIn(Context context) {
        SPUtils.putBoolean(context, "SIGN_IN", true);
    }

    public static void loginOut(Context context) {
        setSignOut(context);
        TokenManager.removeToken(context);
    }


}
