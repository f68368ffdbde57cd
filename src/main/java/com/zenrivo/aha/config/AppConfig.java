package com.zenrivo.aha.config;

public class AppConfig {

    /**
     * The back end's address: the system property "aha.base.url", else the loopback stand-in.
     */
    public static final String BASE_URL = System.getProperty("aha.base.url", "http://127.0.0.1:8089/");

    public static final String QQ_APP_ID = "<QQ_APP_ID>";
    public static final String WEIXIN_APP_ID = "<WEIXIN_APP_ID>";
    public static final String FEEDBACK_APP_KEY = "<FEEDBACK_APP_KEY>";

    public static final String OSS_ENDPOINT = "http://127.0.0.1/";
    public static final String OSS_BUCKET = "overseas-pro";
    public static final String OSS_ACCESS_KEY_ID = "<OSS_ACCESS_KEY_ID>";
    public static final String OSS_ACCESS_KEY_SECRET = "<OSS_ACCESS_KEY_SECRET>";

    /** MainActivity handles WeChat sign-in answers only while this is true. */
    public static boolean weixinLoginEnabled = true;
    /** Set by SettingActivity once it has handled a WeChat sign-in answer. */
    public static boolean weixinHandled;
}
