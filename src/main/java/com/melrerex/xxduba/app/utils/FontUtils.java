/*
 * Formats money strings to two decimals and gives text views that show amounts a condensed bold
 * typeface.
 */
package com.melrerex.xxduba.app.utils;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额的显示
 */
public class FontUtils {

    /**
     * 金额保留两位小数，空的显示 0.00，不是数字的原样返回
     */
    public static String getMoney(String money) {
        if (TextUtils.isEmpty(money)) {
            return "0.00";
        }
        try {
            // Rounds half up: "3.456" gives "3.46" and "1" gives "1.00"; a blank string such as "
            // " passes the empty check, fails to parse after trim and is returned unchanged.
            return new BigDecimal(money.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return money;
        }
    }

    /**
     * 金额数字用的字体（系统的窄体粗体）
     */
    public static void setTypeface(TextView textView) {
        textView.setTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD));
    }
}
