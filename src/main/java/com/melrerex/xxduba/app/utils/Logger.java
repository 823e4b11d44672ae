/*
 * Thin wrappers over android.util.Log at error, info and debug level, using the "xxduba" tag
 * unless a tag is passed.
 */
package com.melrerex.xxduba.app.utils;

import android.util.Log;

/**
 * 日志
 */
public class Logger {

    private static final String TAG = "xxduba";

    public static void e(String msg) {
        // String.valueOf turns a null message into the text "null", so Log always gets a non-null
        // string.
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
