/*
 * Checks the home popup chain and when an update is offered. The first test stores an allapp JSON
 * with an update, a notice and a new-user reward, then fires the home page's load-finished event.
 * The popups then appear one at a time, each after the previous one is dismissed: update, notice,
 * reward, guide, then notification. The second test calls appVersionUpdate directly with several
 * versions. It checks which versions count as newer, and that a forced update cannot be dismissed
 * with back.
 */
package com.melrerex.xxduba;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melrerex.xxduba.app.MainActivity;
import com.melrerex.xxduba.app.helper.MainDialogPopHelper;
import com.melrerex.xxduba.app.ui.dialog.ActivitysDialog;
import com.melrerex.xxduba.app.ui.dialog.AppUpdateDialog;
import com.melrerex.xxduba.app.ui.dialog.NewUserRewareDialog;
import com.melrerex.xxduba.app.ui.dialog.NotifyConfigDailog;
import com.melrerex.xxduba.app.ui.dialog.guide.UserGuideDialog;
import com.melrerex.xxduba.app.utils.XXDBSp;
import com.melrerex.xxduba.mvp.model.AllAppModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 任务 16：首页弹窗依次弹出（更新、公告、新用户红包、新用户引导、通知），以及是否提示更新 */
public class MainPopTest extends AppTestBase {

    private static AllAppModel allApp(String version) {
        AllAppModel data = new AllAppModel();
        // Every model built here has is_download true; the tests vary only the version and, later,
        // is_must.
        data.new_version = version;
        data.is_download = true;
        data.content = "修复已知问题";
        data.download_url = "http://content.example/download/xxduba.apk";
        return data;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** 等下一个弹窗出来，确认它的类型后关掉它 */
    private Dialog next(Class<?> type) {
        // Both checks are needed because a dismissed dialog stays the latest one until another is
        // shown.
        waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void homeShowsPopupsInTurn() {
        // 引导弹窗里 nineoldandroids 的无限动画每帧都排 vsync；不暂停 Choreographer 时 idleFor 停不下来
        ShadowChoreographer.setPaused(true);
        login("pop-chain");
        AllAppModel data = allApp("1.2.0");
        data.dismiss = true;
        data.new_notice = new AllAppModel.NewNotice();
        data.new_notice.picture = "http://content.example/img/notice.png";
        data.new_notice.url = "http://content.example/xiaoxiang/notice/index.html";
        data.new_notice.notice = "邀请好友得1.00元";
        data.new_user_show_money = new AllAppModel.NewUserShowMoney();
        data.new_user_show_money.is_show = true;
        data.new_user_show_money.picture = "http://content.example/img/new_user.png";
        data.new_user_show_money.money = "0.50";
        // The JSON is written before the activity starts, so it is already stored when the popups
        // are decided.
        XXDBSp.putString("allapp_json", new Gson().toJson(data)); // 同 AllAppHelper 存下的 allapp

        MainActivity main = start(MainActivity.class);
        WebView web = main.findViewById(R.id.home_web);
        // Calling the client's onPageFinished directly starts the chain without loading the page.
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl()); // 首页网页加载完，开始弹窗

        Dialog update = next(AppUpdateDialog.class);
        assertEquals("发现新版本 v1.2.0", text(update, R.id.update_title));
        update.dismiss();
        next(ActivitysDialog.class).dismiss();
        Dialog reward = next(NewUserRewareDialog.class);
        assertEquals("0.50", text(reward, R.id.reg_show_money));
        reward.dismiss();
        next(UserGuideDialog.class).dismiss();
        Dialog notice = next(NotifyConfigDailog.class);
        assertEquals("邀请好友得1.00元", text(notice, R.id.notify_content));
    }

    @Test
    public void updateOnlyForNewerVersionAndForcedHasNoCancel() {
        login("pop-update");
        MainActivity main = start(MainActivity.class);
        Handler handler = new Handler(Looper.getMainLooper());

        // A version equal to or lower than the installed 1.0.0 shows no dialog, only the
        // up-to-date toast.
        for (String notNewer : new String[]{"1.0.0", "0.9.12"}) { // 本机是 1.0.0
            MainDialogPopHelper.appVersionUpdate(main, false, handler, allApp(notNewer), true);
            assertNull(notNewer, ShadowDialog.getLatestDialog());
            assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        }

        // 1.0.10 is newer than 1.0.0, so the optional dialog shows with its cancel button, and
        // back closes it.
        MainDialogPopHelper.appVersionUpdate(main, false, handler, allApp("1.0.10"), true);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update instanceof AppUpdateDialog);
        assertEquals(View.VISIBLE, update.findViewById(R.id.update_cancel).getVisibility());
        update.onBackPressed();
        assertFalse(update.isShowing());

        AllAppModel must = allApp("2.0.0");
        must.is_must = true;
        // is_must hides the cancel button, and a back press leaves the dialog showing.
        MainDialogPopHelper.appVersionUpdate(main, false, handler, must, true);
        Dialog forced = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, forced.findViewById(R.id.update_cancel).getVisibility());
        forced.onBackPressed();
        assertTrue(forced.isShowing());
    }
}
