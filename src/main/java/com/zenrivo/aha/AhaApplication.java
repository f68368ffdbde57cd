/*
 * Sets up process-wide state when the app starts: it keeps itself as a static singleton, records
 * the screen density and width, then configures Realm, the HTTP client, the WeChat and QQ SDKs and
 * the feedback SDK. Other code reads these through getInstance() and the public tencent field.
 */
package com.zenrivo.aha;

import android.app.Application;
import android.util.DisplayMetrics;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.tencent.tauth.Tencent;
import com.zenrivo.aha.config.AppConfig;
import com.zenrivo.aha.net.OkHttpClientManager;
import com.zenrivo.aha.utils.MyLibraryModule;
import com.zenrivo.aha.utils.RealmHelper;
import com.zenrivo.aha.utils.WeixinUtil;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * 应用入口：屏幕参数、Realm 默认配置、网络、微信/QQ 登录与反馈的初始化
 */
public class AhaApplication extends Application {
    private static AhaApplication instance;
    public static Tencent tencent;
    public float density;
    public int screenWidth;

    public static AhaApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so the helpers initialised below can already reach the application
        // through getInstance(), which returns null before onCreate runs.
        instance = this;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        density = metrics.density;
        screenWidth = metrics.widthPixels;
        // Realm.init must come before setDefaultConfiguration, or building the configuration
        // fails.
        Realm.init(this);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .name(RealmHelper.DB_NAME).modules(new MyLibraryModule()).build());
        OkHttpClientManager.init(this);
        WeixinUtil.register(this);
        tencent = Tencent.createInstance(AppConfig.QQ_APP_ID, this);
        FeedbackAPI.init(this, AppConfig.FEEDBACK_APP_KEY);
    }
}
