/*
 * Holds a system-share request (tag, text, image and link) and can fetch a network image into a
 * local file. isHttpImage tells whether image is a URL to fetch with downImage or a local path
 * read through getImageFile. downImage copies the HTTP body on a new thread and reports success or
 * failure through the main looper, so callbacks can touch views.
 */
package com.melrerex.xxduba.wxapi.sdk.wechatimpl;

import android.os.Handler;
import android.os.Looper;

import com.melrerex.xxduba.wxapi.sdk.listener.NativeShareObjectListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 通过系统分享（不走微信SDK）的对象（openType 4369）
 */
public class NativeObjectImpl implements NativeShareObjectListener {

    private String shareTag;
    private String content;
    private String image;//网络图片地址或本地图片路径
    private String url;
    /**
     * Public field that callers set directly; defaults to false.
     */
    public boolean isLinkToQrcode;//朋友圈：链接生成二维码图片分享

    public NativeObjectImpl(String shareTag, String content, String image, String url) {
        this.shareTag = shareTag;
        this.content = content;
        this.image = image;
        this.url = url;
    }

    @Override
    public String getShareTag() {
        return shareTag;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public String getImage() {
        return image;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public boolean isLinkToQrcode() {
        return isLinkToQrcode;
    }

    @Override
    public boolean isHttpImage() {
        // Matches "http" and "https" prefixes and scheme-relative "//host/..." addresses; a null
        // image gives false.
        return image != null && (image.startsWith("http") || image.startsWith("//"));
    }

    @Override
    public File getImageFile() {
        // Meant for local paths; with a null image the File constructor throws
        // NullPointerException.
        return new File(image);
    }

    /**
     * 子线程下载图片，主线程回调
     */
    @Override
    public void downImage(final File dir, final DownImageCall call) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The millisecond timestamp gives each download its own name; dir must already
                // exist, since FileOutputStream does not create parent folders.
                final File file = new File(dir, "share_" + System.currentTimeMillis() + ".jpg");
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(image.startsWith("//") ? "http:" + image : image).openConnection();
                    // 5-second limits on connecting and on each stalled read; a timeout lands in
                    // the catch below as an error.
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    // For an HTTP error status, getInputStream throws and the error path runs.
                    // try-with-resources closes both streams before the success post, so the file
                    // is complete when downSuc runs.
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                        }
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            call.downSuc(file);
                        }
                    });
                } catch (final Exception e) {
                    // Removes a partial or empty file so a failure leaves nothing behind in dir.
                    file.delete();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            call.downError("图片下载失败:" + e.getMessage());
                        }
                    });
                } finally {
                    // Runs on both paths, after the callback has been posted.
                    if (conn != null) conn.disconnect();
                }
            }
        }).start();
    }

    @Override
    public int getOpenType() {
        // 4369 is the share code in WXBaseApi's list.
        return 4369;
    }
}
