// Stand-in for Umeng share's PlatformConfig: the WeChat and QQ app ids and keys are stored, never
// checked or sent anywhere.
package com.umeng.socialize;

public class PlatformConfig {
    private static String sWeixinAppId;
    private static String sWeixinAppSecret;
    private static String sWXFileProvider;
    private static String sQQAppId;
    private static String sQQAppKey;

    public static void setWeixin(String appId, String appSecret) {
        sWeixinAppId = appId;
        sWeixinAppSecret = appSecret;
    }

    public static void setWXFileProvider(String authority) {
        sWXFileProvider = authority;
    }

    public static void setQQZone(String appId, String appKey) {
        sQQAppId = appId;
        sQQAppKey = appKey;
    }
}
