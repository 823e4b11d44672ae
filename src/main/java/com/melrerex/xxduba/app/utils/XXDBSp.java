/*
 * Static get and put helpers over one private SharedPreferences file, which is fetched from the
 * application instance on every call. Writes use apply(), so they return before the value reaches
 * disk, though later reads in the same process already see it.
 */
package com.melrerex.xxduba.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.melrerex.xxduba.app.base.BaseApp;

/**
 * 应用的本地存储（SharedPreferences）
 */
public class XXDBSp {

    private static final String SP_NAME = "xxduba_sp";

    private static SharedPreferences sp() {
        return BaseApp.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static boolean getBool(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void putBool(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    /**
     * 清空所有数据（退出登录）
     */
    public static void clear() {
        // Wipes every key in this file in one edit, not only the login ones.
        sp().edit().clear().apply();
    }
}
