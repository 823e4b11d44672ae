/*
 * Exercises MainActivity's H5 home page: the loaded URL and mixed-content setting, the activity
 * button after load, switching to the Mine tab through the mobile bridge, the error layer and its
 * retry, the new-user red packet, the logged-out prompts and back-twice-to-exit. Robolectric's
 * WebView loads nothing, so the tests call WebViewClient callbacks and bridge methods by hand and
 * run delayed main-thread work with idle.
 */
package com.melrerex.xxduba;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.melrerex.xxduba.app.MainActivity;
import com.melrerex.xxduba.app.helper.AllAppHelper;
import com.melrerex.xxduba.app.helper.AndroidJsHelper;
import com.melrerex.xxduba.app.ui.MineFragment;
import com.melrerex.xxduba.app.ui.activity.LoginActivity;
import com.melrerex.xxduba.app.ui.activity.WebContentActivity;
import com.melrerex.xxduba.app.ui.dialog.NewUserRewareDialog;
import com.melrerex.xxduba.app.ui.dialog.NoLoginDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 任务 2：首页 MainActivity + HomeFragment */
public class HomeTest extends AppTestBase {
    private static final String HOME = "https://h5.app.example/xiaoxiang/apps/index.html#/first/artlist";

    private void idle(long ms) {
        // Advances the main looper's clock by ms, running every task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** H5 调 mobile 桥 */
    private AndroidJsHelper bridge(MainActivity main) {
        // Returns the object the page registered under the JavaScript name "mobile".
        return (AndroidJsHelper) shadowOf((WebView) main.findViewById(R.id.home_web)).getJavascriptInterface("mobile");
    }

    private void startedIs(Class<?> cls) {
        // Skips intents for other activities that earlier steps may have started; fails if the
        // queue runs out without a match.
        Intent i;
        do {
            i = nextStarted();
        } while (i != null && !i.getComponent().getClassName().equals(cls.getName()));
        assertTrue("应打开 " + cls.getSimpleName(), i != null);
    }

    @Test
    public void homeShowsH5WithBridgeTabsErrorLayerActivityAndRedPacket() {
        login("home-code");
        final boolean[] done = new boolean[1];
        // Only a call with ok true ends the wait, so the app list must load before MainActivity
        // starts.
        AllAppHelper.allApp((ok, msg) -> done[0] = ok);
        waitFor(() -> done[0]);
        MainActivity main = start(MainActivity.class);
        WebView view = main.findViewById(R.id.home_web);
        ShadowWebView web = shadowOf(view);
        assertEquals(HOME, web.getLastLoadedUrl());
        // Compatibility mode lets the https page load some http resources.
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, view.getSettings().getMixedContentMode());
        AndroidJsHelper bridge = bridge(main);
        web.pushEntryToHistory(HOME);

        // 页面加载完：显示今日活动按钮，点它打开活动网页
        web.getWebViewClient().onPageFinished(view, HOME);
        idle(200);
        View activity = main.findViewById(R.id.main_activity);
        assertEquals(View.VISIBLE, activity.getVisibility());
        activity.performClick();
        startedIs(WebContentActivity.class);

        // H5 切到“我的”：已登录时显示 MineFragment
        bridge.bottomSwitch(3, 50);
        idle(100);
        boolean mine = false;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Passes if any fragment is a MineFragment that is added and not hidden.
            mine |= f instanceof MineFragment && f.isAdded() && !f.isHidden();
        }
        assertTrue("应显示我的页", mine);

        // 页面跳走后加载出错：显示错误层，点它重新加载首页
        view.loadUrl("https://h5.app.example/xiaoxiang/apps/other.html");
        // Reports error -2 (WebViewClient.ERROR_HOST_LOOKUP) for the home URL after the page has
        // moved elsewhere.
        web.getWebViewClient().onReceivedError(view, -2, "net", HOME);
        idle(100);
        View err = main.findViewById(R.id.main_weberr);
        assertEquals(View.VISIBLE, err.getVisibility());
        err.performClick();
        // Keeps the loading dialog the retry click showed so the later error can be checked
        // against it.
        Dialog loading = ShadowDialog.getLatestDialog();
        // The test expects the retry to hide the error layer and reload HOME within 1.1 s of
        // looper time.
        idle(1100);
        assertEquals(View.GONE, err.getVisibility());
        assertEquals(HOME, web.getLastLoadedUrl());
        // 网络仍不通，重新加载又出错：关掉加载框
        web.getWebViewClient().onReceivedError(view, -2, "net", HOME);
        idle(100);
        // A second failure must close the loading dialog rather than leave it spinning.
        assertFalse(loading.isShowing());

        // H5 返回时右下角显示红包（新用户），点它弹新用户奖励
        bridge.goBack();
        idle(100);
        View red = main.findViewById(R.id.main_position);
        assertEquals(View.VISIBLE, red.getVisibility());
        red.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof NewUserRewareDialog);
    }

    @Test
    public void loggedOutHomeAsksToLoginAndMineTabGoesToLogin() {
        MainActivity main = start(MainActivity.class);
        idle(500);
        // When logged out, a showing NoLoginDialog is expected within 500 ms.
        assertTrue(ShadowDialog.getLatestDialog() instanceof NoLoginDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        bridge(main).bottomSwitch(3, 50);
        idle(100);
        startedIs(LoginActivity.class);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof MineFragment);
        }
        // Logged out, the bridge's newUserReward answers an empty string.
        assertEquals("", bridge(main).newUserReward());

        // 网页里 qq.com 的非 http 链接没有应用能打开：不崩
        shadowOf(app()).checkActivities(true);
        WebView view = main.findViewById(R.id.home_web);
        shadowOf(view).getWebViewClient().shouldInterceptRequest(view, "mqqwpa://im/chat?uin=1&site=x.qq.com");
    }

    @Test
    public void backTwiceExits() {
        MainActivity main = start(MainActivity.class);
        // Looper time does not move between the two calls, so the second press counts as quick
        // enough to exit.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
