/*
 * Reads this app's own package data from the PackageManager: version name and code through a
 * shared PackageInfo lookup, and the channel from manifest meta-data. Each method returns a
 * fallback, an empty string or 0, instead of throwing when the lookup fails.
 */
package com.melrerex.xxduba.app.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 应用自身的信息
 */
public class AppInfosUtils {

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 渠道名：清单里 meta-data UMENG_CHANNEL 的值，没有时为空串
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null && meta.get("UMENG_CHANNEL") != null) {
                // String.valueOf accepts meta-data values that are not strings, such as a channel
                // written as a number, and returns them as text.
                return String.valueOf(meta.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e("读取渠道失败:" + e.getMessage());
        }
        return "";
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e("读取版本失败:" + e.getMessage());
            return null;
        }
    }
}
