/*
 * Compares two dotted version strings part by part as whole numbers. A missing part counts as 0.
 * It returns 1 when the second string is higher, -1 when the first is, and 0 otherwise.
 */
package com.melrerex.xxduba.app.utils;

import android.text.TextUtils;

/**
 * 版本号比较
 */
public class VersionUtils {

    /**
     * 比较本地版本与最新版本（如 1.0.2 与 1.1.0，逐段按数字比）
     *
     * @return 1：最新版本更高，需要更新；-1：本地更高；0：相同或无法比较
     */
    public static int compareVersions(String current, String latest) {
        if (TextUtils.isEmpty(current) || TextUtils.isEmpty(latest)) {
            return 0;
        }
        String[] a = current.trim().split("\\.");
        String[] b = latest.trim().split("\\.");
        // Runs to the longer length and stops at the first difference: 1.0.2 against 1.1 sees 1 =
        // 1, then 0 < 1, and returns 1.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? number(a[i]) : 0;
            int y = i < b.length ? number(b[i]) : 0;
            if (x != y) {
                return y > x ? 1 : -1;
            }
        }
        return 0;
    }

    private static int number(String part) {
        try {
            // Non-digits are stripped first, so "2beta" reads as 2; a part with no digits, or one
            // too large for an int, throws and counts as 0.
            return Integer.parseInt(part.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
