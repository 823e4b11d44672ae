/*
 * Checks downloads started by a page through the JavaScript bridge's download call. A second local
 * HTTP server serves one file, and xxduba.server points at it for the length of the test. A good
 * download must toast start and then finish and write the exact bytes into the default download
 * folder; a 404 must toast failure and leave no file.
 */
package com.melrerex.xxduba;

import android.content.Intent;

import com.melrerex.xxduba.app.helper.AndroidJsHelper;
import com.melrerex.xxduba.app.ui.activity.WebContentActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp.file.download.DownLoadFileUtil;

import static com.melrerex.xxduba.JsBridgeTest.mobile;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** 任务 7：网页经 mobile.download 下载文件，提示开始、完成或失败 */
public class DownloadTest extends AppTestBase {

    @Test
    public void pageDownloadsFileWithToasts() throws Exception {
        final byte[] book = "小象读吧：下载的文件内容".getBytes(StandardCharsets.UTF_8);
        HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/files/", ex -> {
            boolean found = ex.getRequestURI().getPath().equals("/files/book.txt");
            // 200 with the exact body length for the one known path; any other path gets 404, and
            // length -1 means no body.
            ex.sendResponseHeaders(found ? 200 : 404, found ? book.length : -1);
            try (OutputStream out = ex.getResponseBody()) {
                if (found) out.write(book);
            }
        });
        files.start();
        // Saved so the finally block can restore it even if an assertion fails.
        String backend = System.getProperty("xxduba.server");
        System.setProperty("xxduba.server", "http://127.0.0.1:" + files.getAddress().getPort());
        try {
            WebContentActivity page = start(WebContentActivity.class, new Intent(app(), WebContentActivity.class)
                    .putExtra("url", "http://content.example/xiaoxiang/apps/index.html"));
            AndroidJsHelper mobile = mobile(page, R.id.webcontent_web);
            // The assertions expect each file in this folder, named after the URL's last path
            // segment.
            File dir = new File(DownLoadFileUtil.defualtDownloadDir(page));

            mobile.download("http://content.example/files/book.txt");
            // The start toast is checked right after the call, without waiting.
            assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
            waitFor(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
            assertArrayEquals(book, Files.readAllBytes(new File(dir, "book.txt").toPath()));

            mobile.download("http://content.example/files/missing.apk");
            waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
            // A failed download must not leave a file behind.
            assertFalse(new File(dir, "missing.apk").exists());
        } finally {
            System.setProperty("xxduba.server", backend);
            // stop(0) closes the server without waiting for open exchanges.
            files.stop(0);
        }
    }
}
