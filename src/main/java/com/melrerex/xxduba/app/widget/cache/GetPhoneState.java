/*
 * Reports whether external storage is mounted for reading and writing; a read-only mount counts as
 * unavailable.
 */
package com.melrerex.xxduba.app.widget.cache;

import android.os.Environment;

/**
 * 手机存储状态
 */
public class GetPhoneState {

    /**
     * SD卡是否可用
     */
    public static boolean isSDCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
