/*
 * Writes base64 text, with or without a data-URI prefix, to a file and reports success as a
 * boolean.
 */
package com.melrerex.xxduba.app.utils;

import android.util.Base64;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * base64 工具
 */
public class Base64Utils {

    /**
     * base64 内容（可带 data:image/png;base64, 前缀）解码存成文件
     *
     * @return 是否保存成功
     */
    public static boolean base64ToFile(String base64, String path) {
        if (base64 == null) {
            return false;
        }
        int comma = base64.indexOf("base64,");
        // Everything after the first "base64," marker is decoded; text without the marker is
        // decoded whole.
        String data = comma >= 0 ? base64.substring(comma + "base64,".length()) : base64;
        // The file is opened, and an existing one emptied, before decoding, so invalid base64
        // returns false but leaves an empty file at path.
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(Base64.decode(data, Base64.DEFAULT));
            return true;
        } catch (IOException | IllegalArgumentException e) {
            Logger.e("base64保存失败:" + e.getMessage());
            return false;
        }
    }
}
