/* Stand-in for the Tencent QQ SDK (not served here). No QQ app is present: login answers as the
 * signed-in QQ account would, on the main thread through the caller's listener, with the SDK's
 * JSON (ret, openid, access_token, expires_in). The account is the system property "qq.openid"
 * (default "qq-demo"); its token is "qq-token-<openid>" unless "qq.token" says otherwise. */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    private long expiresAt;

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isSessionValid() {
        return System.currentTimeMillis() < expiresAt;
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        final JSONObject response = new JSONObject();
        try {
            String openId = System.getProperty("qq.openid", "qq-demo");
            response.put("ret", 0);
            response.put("openid", openId);
            response.put("access_token", System.getProperty("qq.token", "qq-token-" + openId));
            response.put("expires_in", 7776000);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        expiresAt = System.currentTimeMillis() + 7776000 * 1000L;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
        return 0;
    }

    /** Hands a login result carried in an activity result (extra "key_response") to the listener. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (resultCode != Activity.RESULT_OK || data == null || data.getStringExtra("key_response") == null) {
            listener.onCancel();
            return false;
        }
        try {
            listener.onComplete(new JSONObject(data.getStringExtra("key_response")));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, e.getMessage()));
        }
        return true;
    }
}
