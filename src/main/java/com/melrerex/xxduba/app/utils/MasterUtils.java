/*
 * Reads the comment stored in this app's own installed APK zip and returns it trimmed, or an empty
 * string when there is none or reading fails.
 */
package com.melrerex.xxduba.app.utils;

import android.content.Context;

import java.io.IOException;
import java.util.zip.ZipFile;

/**
 * 师傅信息：服务端生成的专属 APK（CreateApk）把师傅信息写在安装包的 zip 注释里
 */
public class MasterUtils {

    /**
     * 读安装包 zip 注释里的师傅信息，没有时为空串
     */
    public static String getApkInfo(Context context) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            String comment = apk.getComment();
            return comment == null ? "" : comment.trim();
        } catch (IOException | RuntimeException e) {
            Logger.e("读取安装包信息失败:" + e.getMessage());
            return "";
        }
    }
}
