/*
 * Small file helpers around the app cache folder from CacheUtil: a directory getter, a PNG name
 * generator, bitmap saving and deletion by path.
 */
package com.melrerex.xxduba.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.melrerex.xxduba.app.widget.cache.CacheUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 应用的缓存文件夹（不存在就创建），与设置页清理的是同一个
     */
    public static File createCacheFile(Context context) {
        return CacheUtil.obatainDefCacheDir(context);
    }

    /**
     * 缓存文件夹里一个新的图片文件（只给出路径）
     */
    public static File createImgFile(Context context) {
        // Names come from the current millisecond, so two calls in the same millisecond give the
        // same path; no file is created here.
        return new File(createCacheFile(context), "img_" + System.currentTimeMillis() + ".png");
    }

    /**
     * 把图片存成 dir 下的 png 文件，失败返回 null
     */
    public static File saveFile(Context context, File dir, Bitmap bitmap) {
        File file = new File(dir, "img_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return file;
        } catch (IOException e) {
            Logger.e("保存图片失败:" + e.getMessage());
            return null;
        }
    }

    public static void deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        // A null, empty or missing path is a no-op; only a failed delete of an existing file is
        // logged.
        if (file.exists() && !file.delete()) {
            Logger.e("删除文件失败:" + path);
        }
    }
}
