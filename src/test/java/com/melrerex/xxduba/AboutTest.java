package com.melrerex.xxduba;

import android.content.ClipboardManager;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.melrerex.xxduba.app.http.H5UrlJumpHelper;
import com.melrerex.xxduba.app.ui.activity.AboutActivity;
import com.melrerex.xxduba.app.ui.activity.WebContentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 任务 17：关于我们（connectUs、复制）；任务 20：客服微信链接（wechatInfo_ 路由） */
public class AboutTest extends JobTestBase {

    @Test
    public void aboutShowsContactsAndCopies() {
        login("about");
        AboutActivity act = start(AboutActivity.class);
        // The numbers arrive in a network response, so the test waits until the WeChat field is
        // filled before reading the others.
        waitFor(() -> text(act, R.id.about_wx).equals("xiaoxiang_kefu"));
        assertEquals("800012345", text(act, R.id.about_qq));
        assertEquals("800067890", text(act, R.id.about_swqq));
        ViewGroup row = act.findViewById(R.id.about_qq_ll); // 一行读作：名称、号码、复制
        StringBuilder line = new StringBuilder();
        // Appends each child's text plus a space, so all children must be TextViews; three
        // children give "QQ 800012345 复制 ".
        for (int i = 0; i < row.getChildCount(); i++) line.append(((TextView) row.getChildAt(i)).getText()).append(' ');
        assertEquals("QQ 800012345 复制 ", line.toString());
        act.findViewById(R.id.about_qq_ll).performClick();
        // Tapping the row must put exactly the number, not the label, on the clipboard.
        ClipboardManager cm = act.getSystemService(ClipboardManager.class);
        assertEquals("800012345", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chatLinkOpensWebPageWithTitle() {
        login("chat-link");
        start(AboutActivity.class);
        // After wechatInfo_ comes the title, then "@@", then the URL: here the title 客服微信 and the
        // kefu page.
        H5UrlJumpHelper.jumpTo("xiaoxiang://wechatInfo_客服微信@@http://content.example/kefu.html");
        // jumpTo starts the activity; nextStarted takes that intent from Robolectric's queue so it
        // can be started by hand.
        Intent next = nextStarted();
        assertEquals(WebContentActivity.class.getName(), next.getComponent().getClassName());
        WebContentActivity web = start(WebContentActivity.class, next);
        assertEquals("客服微信", text(web, R.id.toolbar_title));
        WebView view = web.findViewById(R.id.webcontent_web);
        waitFor(() -> "http://content.example/kefu.html".equals(shadowOf(view).getLastLoadedUrl()));
    }
}
