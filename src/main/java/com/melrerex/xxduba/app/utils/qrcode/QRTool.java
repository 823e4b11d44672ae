/*
 * Holds one shared cached thread pool, which makes threads on demand and reuses idle ones.
 */
package com.melrerex.xxduba.app.utils.qrcode;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 二维码相关的后台线程
 */
public class QRTool {

    public static final ExecutorService THREAD_POOL = Executors.newCachedThreadPool();
}
