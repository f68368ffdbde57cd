/*
 * Creates the shared WeChat API handle and registers the app id; api stays null until register has
 * run.
 */
package com.zenrivo.aha.utils;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenrivo.aha.config.AppConfig;

public class WeixinUtil {

    public static IWXAPI api;

    public static void register(Context context) {
        api = WXAPIFactory.createWXAPI(context, AppConfig.WEIXIN_APP_ID, true);
        api.registerApp(AppConfig.WEIXIN_APP_ID);
    }
}
