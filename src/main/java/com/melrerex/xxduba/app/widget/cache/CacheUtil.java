/*
 * Measures and clears the app's cache folder, which sits on external storage when
 * GetPhoneState.isSDCardAvailable() reports true and under the app's files directory otherwise.
 * cacheCheck sums the folder's bytes on OkHttpFactory.THREAD_POOL and, when the total reaches
 * CAPACITY and the context is an Activity, posts a confirm dialog through the caller's Handler.
 * The dialog's button runs draft, which goes through delCache. delCache shows an OkLoad spinner,
 * deletes on the pool, then signals the Handler with message 0. Deletion walks the tree and
 * removes files but keeps the directories, and it spares any file whose path matches an entry of
 * the drafts list.
 */
package com.melrerex.xxduba.app.widget.cache;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.view.View;

import com.melrerex.xxduba.app.ui.dialog.NativeDlg;
import com.melrerex.xxduba.app.ui.dialog.OkLoad;
import com.melrerex.xxduba.app.utils.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp.OkHttpFactory;
import okhttp.utils.SizeFormatUtil;

/**
 * 清理缓存
 *
 */

public class CacheUtil {


    /**
     * 缓存容量警告值，超过这个值，就需要清理了
     */
    private static final int CAPACITY = 600 * 1024 * 1024;

    /**
     * 缓存校验
     */
    public static void cacheCheck(final Context mContext, final Handler mHandler) {
        // A null context ends the check at once, before any background work is queued.
        if (mContext == null) {
            return;
        }
        // Sizing walks the whole tree, so it runs on the pool; the dialog is then posted back
        // through mHandler to that handler's thread.
        OkHttpFactory.THREAD_POOL.execute(new Runnable() {
            @Override
            public void run() {
                final long cacheSize = obtainCacheSize(mContext);
                // The dialog needs an Activity window, so a plain application context gets no
                // prompt even over the limit, e.g. 700 MB against the 600 × 1024 × 1024 =
                // 629,145,600-byte threshold.
                if (cacheSize >= CAPACITY && mContext instanceof Activity) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            NativeDlg
                                    .create(mContext)
                                    .title("删除缓存")
                                    .msg("您的缓存太多了,清理一下吧")
                                    .okClickListener("清理", new NativeDlg.AlertDlgInterface() {
                                        @Override
                                        public void onClick(NativeDlg dlg, View view) {
                                            // draft passes jumpSaveDraft = true, so delCache gets
                                            // a null drafts list and removes every file in the
                                            // cache tree.
                                            draft(mContext);
                                            dlg.dismiss();
                                        }
                                    })
                                    .show();
                        }
                    });
                }
            }
        });
    }


    /**
     * 草稿
     */
    public static void draft(Context context) {
        CacheUtil.draft(context, null);
    }

    /**
     * 草稿
     */
    public static void draft(Context context, Handler handler) {
        CacheUtil.delCache(context, handler, true);
    }

    /**
     * 兜底文件夹,默认缓存文件夹
     *
     * @return 路径转file对象
     */
    public static File obatainDefCacheDir(Context context) {
        String defCachePath;
        //判断SD卡是否可用
        if (GetPhoneState.isSDCardAvailable()) {
            defCachePath = Environment.getExternalStorageDirectory() + File.separator + "小象读吧" + File.separator + "cache";
        } else {
            defCachePath = context.getFilesDir().getPath() + File.separator + "小象读吧" + File.separator + "cache";
        }
        // Callers always get a File for this path; the folder is created on first use so listFiles
        // has a directory to read.
        File defCache = new File(defCachePath);
        //判断文件是否存在，不存在，mkdirs
        if (!defCache.exists()) {
            defCache.mkdirs();
        }
        return defCache;
    }


    /***
     * 获取缓存大小
     *
     * @param context
     * @return
     */
    public static long obtainCacheSize(Context context) {
        // Measures the same folder that delCache clears, so the size matches what a clean would
        // remove.
        File file = obatainDefCacheDir(context);
        return calcFileSize(file);
    }

    /***
     * 获取缓存大小
     *
     * @param context
     * @return
     */
    public static String obtainCacheSize2Str(Context context) {
        //判断是否有sd卡
        String path;
        if (GetPhoneState.isSDCardAvailable()) {
            // Builds the same path as obatainDefCacheDir, so the string reports the same folder
            // that cacheCheck measures.
            path = Environment.getExternalStorageDirectory() + File.separator + "小象读吧" + File.separator + "cache";
        } else {
            path = context.getFilesDir().getPath() + File.separator + "小象读吧" + File.separator + "cache";
        }
        final File file = new File(path);
        //判断是否存在这个文件夹
        if (!file.exists()) {
            file.mkdirs();
        }
        long cacheSize = calcFileSize(file);
        // formatSize turns the raw byte count into a readable size string.
        String formula = SizeFormatUtil.formatSize(cacheSize);
        Logger.log("#缓存大小#" + formula);
        return formula;
    }

    /**
     * 计算文件夹的大小
     *
     * @param f 文件
     * @return long 大小
     */
    public static long calcFileSize(File f) {
        long size = 0;
        // listFiles returns null when f is not a directory or cannot be read, which the next check
        // turns into 0.
        File flist[] = f.listFiles();
        if (flist == null) {
            return 0;
        }
        for (File file : flist) {
            if (file.isDirectory()) {
                // Recursion adds each subfolder's total, e.g. a folder holding a 100-byte file and
                // a subfolder with a 50-byte file sums to 150; directory entries themselves add
                // nothing.
                size = size + calcFileSize(file);
            } else {
                size = size + file.length();
            }
        }
        // Logged at every folder level of the recursion, not only for the top total.
        Logger.log("#缓存大小#" + size);
        return size;
    }


    /**
     * 删除缓存:优化了一层提示
     *
     * @param mContext
     * @param mHandler
     */
    public static void delCache(final Context mContext, final Handler mHandler, final boolean jumpSaveDraft) {
        // The spinner is shown on the calling thread before the background job is queued.
        final OkLoad helper = OkLoad
                .using(mContext)
                .textStr("删除缓存...")
                .show();
        OkHttpFactory.THREAD_POOL.execute(new Runnable() {
            @Override
            public void run() {
                //草稿文件地址
                List<String> drafts = new ArrayList<>();
                // With jumpSaveDraft true the recursive delete gets null and removes every file;
                // otherwise it gets the drafts list, whose entries name file paths to keep.
                delCache(obatainDefCacheDir(mContext), jumpSaveDraft ? null : drafts);
                if (helper != null && helper.isShowing()) {
                    helper.dismiss();
                }
                if (mHandler != null) {
                    // Message 0 tells the caller deletion has finished; with no Handler the caller
                    // gets no completion signal.
                    mHandler.sendEmptyMessage(0);
                }
            }
        });
    }

    /**
     * 删除缓存:优化了一层提示
     *
     * @param mContext
     * @param mHandler
     */
    public static void delCache(Context mContext, final Handler mHandler) {
        // Defaults jumpSaveDraft to false, so the draft filter list is passed down.
        delCache(mContext, mHandler, false);
    }

    /**
     * Walks the directory depth first, deleting plain files and descending into folders without
     * deleting the folders themselves. A file is kept when its full path equals any string in
     * drafts; a null or empty list deletes every file.
     */
    public static void delCache(File directory, List<String> drafts) {
        //判断文件不为null或文件目录
        File[] files = directory.listFiles();
        if (files == null) return;
        for (File file : files) {
            boolean dirCheck = file.isDirectory();
            if (!dirCheck) {
                //有草稿时，过滤掉
                Logger.log("bug", "#文件路径#" + file.getPath());
                if (drafts != null && !drafts.isEmpty()) {
                    boolean canDel = true;
                    for (String draft : drafts) {
                        Logger.log("bug", "#草稿路径#:" + draft);
                        // Matching is exact string equality on getPath, so a draft entry must be
                        // built with the same root and separators as this walk produces.
                        if (draft.equals(file.getPath())) {
                            canDel = false;
                            Logger.log("bug", "我是草稿,不要删我~");
                            break;
                        }
                    }
                    if (canDel) {
                        file.delete();
                    }
                } else {
                    file.delete();
                }
            } else {
                delCache(file, drafts);
            }
        }
    }

}
