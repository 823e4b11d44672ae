/*
 * Checks that the splash screen moves on to MainActivity and finishes when a user is logged in,
 * and still reaches MainActivity when the backend cannot be reached.
 */
package com.melrerex.xxduba;

import android.content.Intent;

import com.melrerex.xxduba.app.MainActivity;

import org.junit.Test;

import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** 任务 1：启动页 → 权限 → 缓存目录 → 首页 */
public class StartTest extends AppTestBase {

    @Test
    public void splashOpensMainWhenLoggedIn() throws Exception {
        login("start-code");
        SplashActivity splash = start(SplashActivity.class);
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertNotNull(next[0]);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // allapp 失败（后端不可达）也进入首页，不停在启动页
        try (ServerSocket closed = new ServerSocket(0)) {
            useBackend(closed.getLocalPort());
        }
        start(SplashActivity.class);
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
