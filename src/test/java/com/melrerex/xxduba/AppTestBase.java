package com.melrerex.xxduba;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.melrerex.xxduba.app.base.BaseApp;
import com.melrerex.xxduba.app.http.User;
import com.melrerex.xxduba.mvp.contract.LoginContract;
import com.melrerex.xxduba.mvp.presenter.LoginPresenterImpl;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import weiying.customlib.app.ActivityManager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 测试的共同底座：后端替身在本机回环上，xxduba.server 与 http 代理指向它；等待网络回调时推进主线程。
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Static, so one server serves every test in the JVM; nothing here stops it.
     */
    protected static HttpServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startBackend() {
        if (server == null) {
            // Port 0 lets the system pick a free port; the real one is read back from getAddress.
            server = BackendServer.start(0);
        }
        // Reapplied before every test, so a test that changes these properties does not affect the
        // next one.
        useBackend(server.getAddress().getPort());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** 应用的请求都发往本机这个端口的后端替身：okhttp 封装按 xxduba.server，Glide 的图片按 JVM 的代理设置 */
    static void useBackend(int port) {
        System.setProperty("xxduba.server", "http://127.0.0.1:" + port);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    @After
    public void closeActivities() {
        for (ActivityController<?> c : controllers) {
            try {
                // Lifecycle errors are swallowed so one failing controller does not stop teardown
                // of the rest.
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
        // Empties the app's own activity stack so the next test starts with none recorded.
        while (ActivityManager.getAppInstance().currentActivity() != null) {
            ActivityManager.getAppInstance().removeActivity(ActivityManager.getAppInstance().currentActivity());
        }
    }

    protected BaseApp app() {
        return (BaseApp) RuntimeEnvironment.getApplication();
    }

    /** 推进主线程，直到条件成立（网络在 OkHttp 的线程上，最多等 10 秒） */
    protected void waitFor(BooleanSupplier done) {
        // Deadline of 10000 ms of wall-clock time.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            // The condition is checked before each round, so one that already holds returns at
            // once without idling.
            assertTrue("等待超时", System.currentTimeMillis() < end);
            // Each round runs main-looper tasks due within the next 100 ms of looper time, then
            // sleeps 20 ms of real time so background threads can post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup drives the activity through create, start, resume and visible before it is
        // returned.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(c);
        return c.get();
    }

    /** 下一个被启动的页面 */
    protected Intent nextStarted() {
        // Each call takes one intent off the queue and returns null when none is pending.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** 经应用自己的 LoginPresenterImpl 用微信 code 登录 */
    protected void login(String code) {
        // A one-element array lets the anonymous callback set a flag the lambda below reads.
        final boolean[] done = new boolean[1];
        new LoginPresenterImpl(new LoginContract.LoginView() {
            @Override
            public void loginSucc() {
                done[0] = true;
            }

            @Override
            public void msg(String msg) {
                // An error message also ends the wait, so a failed login fails at the isLogin
                // assertion instead of at the timeout.
                done[0] = true;
            }
        }).login(code);
        waitFor(() -> done[0]);
        assertTrue(User.get().isLogin());
    }
}
