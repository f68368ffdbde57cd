/*
 * Keeps the session token encrypted in private SharedPreferences and caches the plain value in a
 * static field. NEED_REFRESH decides whether getToken reads and decrypts the stored value again or
 * returns the cached one.
 */
package com.zenrivo.aha.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenrivo.aha.server.api.util.AESEncryptUtil;

public class TokenManager {

    private static String TOKEN;
    /**
     * Starts true, so the first getToken call after process start reads the token from
     * preferences.
     */
    private static boolean NEED_REFRESH = true;

    public static void setToken(Context context, String token) {
        SharedPreferences sp = context.getSharedPreferences("SP_URIEL_TOKEN", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("URIEL_TOKEN", AESEncryptUtil.encrypt(token, "<AES_KEY_PLACEHOLDER>"));
        // commit writes to disk synchronously before the cache is updated and marked for
        // re-reading.
        edit.commit();
        TOKEN = token;
        NEED_REFRESH = true;
    }

    public static String getToken(Context context) {
        if (NEED_REFRESH) {
            String encryptedToken = context.getSharedPreferences("SP_URIEL_TOKEN", Context.MODE_PRIVATE).getString("URIEL_TOKEN", null);
            if (encryptedToken == null) {
                TOKEN = null;
            } else {
                TOKEN = AESEncryptUtil.decrypt(encryptedToken, "<AES_KEY_PLACEHOLDER>");
            }
        }
        // Cleared after every call, so later calls return the cached value until setToken runs
        // again. If nothing is stored, the cached value is null.
        NEED_REFRESH = false;
        return TOKEN;
    }

    public static void removeToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences("SP_URIEL_TOKEN", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.remove("URIEL_TOKEN");
        edit.apply();
        TOKEN = null;
        // The cache is set to null and marked as fresh, so getToken returns null without reading
        // preferences, even while apply is still writing the removal in the background.
        NEED_REFRESH = false;
    }

}
