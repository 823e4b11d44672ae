/*
 * Joins the package names of installed non-system apps with commas, with none at either end. It
 * returns an empty string when no such app is found.
 */
package com.melrerex.xxduba.wxapi.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

/**
 * 分享配置
 */
public class ShareConfig {

    /**
     * 本机已安装的第三方应用包名（逗号分隔），服务端据此挑选可用的分享包
     */
    public static String pks(Context context) {
        StringBuilder pks = new StringBuilder();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            // Entries with no applicationInfo cannot be checked, so they are kept.
            if (info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;//跳过系统应用
            }
            if (pks.length() > 0) {
                pks.append(",");
            }
            pks.append(info.packageName);
        }
        return pks.toString();
    }
}
