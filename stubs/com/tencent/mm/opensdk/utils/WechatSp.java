// 替身：代替微信 SDK（改版）中的 WechatSp（分享所用 appid、包名的存取）；served 的 wechat-sdk 6.8.0 里没有这个类。
package com.tencent.mm.opensdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class WechatSp {

    private static final String SP_NAME = "wechat_sdk_sp";

    private final SharedPreferences sp;

    private WechatSp(Context context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static WechatSp with(Context context) {
        return new WechatSp(context.getApplicationContext());
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }
}
