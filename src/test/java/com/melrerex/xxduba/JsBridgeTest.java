/*
 * Tests the object the home web page sees as mobile. The first test installs a share package and
 * loads the allapp data, then reads user, price, version and app-key values through the getters.
 * The second test calls each command and checks its effect on the clipboard, toasts, started
 * activities, the reward dialog, the loading view, the toolbar colour and the selected bottom tab.
 * The mobile method takes the interface that the WebView shadow recorded, so no page has to run.
 */
package com.melrerex.xxduba;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.melrerex.xxduba.app.MainActivity;
import com.melrerex.xxduba.app.helper.AllAppHelper;
import com.melrerex.xxduba.app.helper.AndroidJsHelper;
import com.melrerex.xxduba.app.ui.MineFragment;
import com.melrerex.xxduba.app.ui.activity.RankActivity;
import com.melrerex.xxduba.app.ui.activity.WebContentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import weiying.customlib.security.util.AesEncryptionUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 任务 4：首页网页经 mobile 桥取数据、下命令 */
public class JsBridgeTest extends AppTestBase {

    /** 页面里的 mobile 对象：应用加到该网页控件上的 AndroidJsHelper */
    static AndroidJsHelper mobile(Activity activity, int webId) {
        WebView web = activity.findViewById(webId);
        // The cast expects the object registered as "mobile" to be an AndroidJsHelper; any other
        // type fails here.
        return (AndroidJsHelper) shadowOf(web).getJavascriptInterface("mobile");
    }

    static void idle() {
        // Runs only the tasks already due on the main looper, without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pageReadsUserAndAppData() {
        // The installed package gives the app a local share package, whose registered appid the
        // weixin key decrypts to.
        PackageInfo share = new PackageInfo();
        share.packageName = "com.melrerex.xxduba.share1";
        share.applicationInfo = new ApplicationInfo();
        share.applicationInfo.packageName = share.packageName;
        shadowOf(app().getPackageManager()).installPackage(share);
        login("bridge-data");
        final boolean[] done = new boolean[1];
        // allApp is called and awaited first, so the allapp data is stored before the activity
        // reads it.
        AllAppHelper.allApp((ok, json) -> done[0] = ok);
        waitFor(() -> done[0]);
        final AndroidJsHelper mobile = mobile(start(MainActivity.class), R.id.home_web);
        // The weixin key fills in asynchronously, so the checks wait until it is non-empty.
        waitFor(() -> !mobile.getAppKeyId("weixin").isEmpty());

        String uid = mobile.getUid();
        assertEquals("书友" + uid, mobile.getNickName());
        assertEquals("http://content.example/avatar/" + uid + ".png", mobile.getHeadImg());
        assertNotEquals("4feb8462-6748-07b5-c10b-5b62675682ed", mobile.userId());
        assertEquals("http://content.example", mobile.domain());
        assertEquals("10", mobile.readPrice());
        assertEquals("15", mobile.videoPrice());
        assertTrue(mobile.isNewUser());
        assertEquals("0.50", mobile.newUserReward());
        assertEquals("1.0.0", mobile.getVersionName());
        // No WeChat package is installed in this test, so this reads false.
        assertFalse(mobile.isHasWeChat());
        // 页面拿到的是原样（加密）的 appid，解密后是本机分享包登记的 appid
        assertEquals("wx7cda0cb818fba395", AesEncryptionUtil.decrypt(mobile.getAppKeyId("weixin")));
        // With false, the appid comes back unencrypted and equals the decrypted weixin key.
        assertEquals("wx7cda0cb818fba395", mobile.getAppKeyId("weixintmline", false));
    }

    @Test
    public void pageCommandsActOnHomeAndApp() {
        login("bridge-cmd");
        MainActivity main = start(MainActivity.class);
        AndroidJsHelper mobile = mobile(main, R.id.home_web);

        mobile.copy("ABC123");
        ClipboardManager cm = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ABC123", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        mobile.jumpTo("xiaoxiang://rank");
        // A rank route starts the rank activity directly.
        assertEquals(RankActivity.class.getName(), nextStarted().getComponent().getClassName());

        mobile.openWeb("http://content.example/help.html", "帮助", true);
        Intent web = nextStarted();
        assertEquals(WebContentActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://content.example/help.html", web.getStringExtra("url"));
        assertEquals("帮助", web.getStringExtra("title"));
        assertTrue(web.getBooleanExtra("hide", false));

        mobile.rewards("+0.10元");
        // Idling runs any work posted on the main looper, so the reward dialog is up before it is
        // read.
        idle();
        Dialog reward = ShadowDialog.getLatestDialog();
        assertTrue(reward.isShowing());
        assertEquals("+0.10元", ((TextView) reward.findViewById(R.id.reward_text)).getText().toString());
        reward.dismiss();

        mobile.closeLoading();
        mobile.stateBarColors("#FF0000");
        idle();
        assertEquals(View.GONE, main.findViewById(R.id.web_loading).getVisibility());
        // #FF0000 has no alpha part and parses to full alpha, 0xFFFF0000.
        assertEquals(0xFFFF0000, ((ColorDrawable) main.findViewById(R.id.hometoolbarll).getBackground()).getColor());

        // 底栏切换的路由经广播让首页网页切换到该栏
        mobile.jumpTo("xiaoxiang://bottomSwitch_2");
        idle();
        WebView home = main.findViewById(R.id.home_web);
        // The bottom-switch route reaches the home web view as select_tab with the same index, 2
        // here, and the main activity keeps running.
        assertEquals("javascript:select_tab(2)", shadowOf(home).getLastEvaluatedJavascript());
        assertFalse(main.isFinishing());

        // 网页底栏选中“我的”：登录用户看到个人中心
        mobile.bottomSwitch(3, 0);
        idle();
        // Index 3 is the mine tab, and for a logged-in user its container holds a MineFragment.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_mine) instanceof MineFragment);
    }
}
