/* Stand-in for the WeChat open SDK (not served here). No WeChat app is present: a sign-in request
 * is answered as the signed-in WeChat account would, by starting the app's <package>.wxapi.
 * WXEntryActivity with a one-time code "<account>.<nonce>"; the account is the system property
 * "wx.account" (default "wx-demo"). handleIntent reads that answer back into a SendAuth.Resp. */
package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.UUID;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public int getWXAppSupportAPI() {
                return 0x22000001;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof SendAuth.Req)) {
                    return false;
                }
                String pkg = context.getPackageName();
                context.startActivity(new Intent()
                        .setComponent(new ComponentName(pkg, pkg + ".wxapi.WXEntryActivity"))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("wx_code", System.getProperty("wx.account", "wx-demo") + "." + UUID.randomUUID())
                        .putExtra("wx_state", ((SendAuth.Req) req).state));
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null) {
                    return false;
                }
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.code = intent.getStringExtra("wx_code");
                resp.state = intent.getStringExtra("wx_state");
                resp.errCode = resp.code == null || resp.code.isEmpty() ? -4 : 0;
                handler.onResp(resp);
                return true;
            }
        };
    }
}
