/*
 * Drives WebContentActivity through Robolectric shadows. The WebView's chrome and view clients are
 * called by hand to feed in titles, link loads, errors and page finishes. The mobile JS bridge,
 * fetched with JsBridgeTest.mobile, is called the way a page script would call it. The tests then
 * read toolbar views, the last loaded URL or evaluated script, the next started intent or the
 * latest dialog. Together they cover title choice, link routing, toolbar, loading and status-bar
 * commands, back handling, the error layer, an empty URL and sharing.
 */
package com.melrerex.xxduba;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.melrerex.xxduba.app.helper.AndroidJsHelper;
import com.melrerex.xxduba.app.ui.activity.WebContentActivity;
import com.melrerex.xxduba.app.ui.dialog.WXShareDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static com.melrerex.xxduba.JsBridgeTest.idle;
import static com.melrerex.xxduba.JsBridgeTest.mobile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 任务 15：网页页面 WebContentActivity（标题、右上角、分享、颜色、返回）与它的 mobile 桥 */
public class WebContentTest extends AppTestBase {
    /**
     * This URL's host counts as the page's own site: other content.example links stay in the
     * WebView, while other hosts are sent out, as the first test checks.
     */
    private static final String URL = "http://content.example/xiaoxiang/activity/index.html";

    /**
     * Only the url extra is set, so no fixed title is given and the toolbar takes the page's own
     * title.
     */
    private WebContentActivity open(String url) {
        return start(WebContentActivity.class, new Intent(app(), WebContentActivity.class).putExtra("url", url));
    }

    private static String text(WebContentActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void pageShowsTitlesColoursAndGoesBack() {
        WebContentActivity first = open(URL);
        idle();
        WebView web = first.findViewById(R.id.webcontent_web);
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "今日活动"); // 没给标题时用网页自己的标题
        assertEquals("今日活动", text(first, R.id.toolbar_title));
        // 站内链接在本页打开；站外网页交给系统浏览器，不带 mobile 桥
        WebViewClient client = shadowOf(web).getWebViewClient();
        // false means the WebView loads the same-host link itself; for the foreign link true is
        // returned and an intent whose data is that URL is started instead.
        assertFalse(client.shouldOverrideUrlLoading(web, "http://content.example/next.html"));
        assertTrue(client.shouldOverrideUrlLoading(web, "http://other.example/ad.html"));
        assertEquals("http://other.example/ad.html", nextStarted().getDataString());

        // 网页打开另一网页：给了标题就不随网页标题变
        mobile(first, R.id.webcontent_web).openWeb("http://content.example/rule.html", "活动规则");
        // Robolectric only records started activities, so the intent made by openWeb is taken and
        // launched by hand; it carries the title given to openWeb.
        WebContentActivity page = start(WebContentActivity.class, nextStarted());
        WebView ruleWeb = page.findViewById(R.id.webcontent_web);
        ShadowWebView shadow = shadowOf(ruleWeb);
        // A page title that arrives later must not replace the title passed to openWeb.
        shadow.getWebChromeClient().onReceivedTitle(ruleWeb, "rule");
        assertEquals("活动规则", text(page, R.id.toolbar_title));
        assertEquals(View.VISIBLE, page.findViewById(R.id.toolbar).getVisibility());

        AndroidJsHelper mobile = mobile(page, R.id.webcontent_web);
        mobile.setRightTitle("分享", "shareRule()");
        mobile.closeLoading();
        mobile.stateBarColors("#FF0000");
        // Effects of the bridge calls are checked only after idle(), so work they queued on the
        // main looper has run.
        idle();
        assertEquals("分享", text(page, R.id.toolbar_right));
        page.findViewById(R.id.toolbar_right).performClick();
        // Clicking the right title evaluates the script given to setRightTitle, with a
        // "javascript:" prefix added.
        assertEquals("javascript:shareRule()", shadow.getLastEvaluatedJavascript());
        assertEquals(View.GONE, page.findViewById(R.id.web_loading).getVisibility());
        View status = page.findViewById(R.id.toolbar_status_root);
        // One colour gives a plain ColorDrawable; "#FF0000" has no alpha part, so it reads back as
        // opaque 0xFFFF0000.
        assertEquals(0xFFFF0000, ((ColorDrawable) status.getBackground()).getColor());
        mobile.stateBarColors(new String[]{"#FF6A00", "#FF0000"});
        idle();
        // With two colours the status background becomes a GradientDrawable instead.
        assertTrue(status.getBackground() instanceof GradientDrawable);

        // hideToolbar is checked against the toolbar view, hideAll against the status bar view.
        mobile.hideToolbar();
        idle();
        assertEquals(View.GONE, page.findViewById(R.id.toolbar).getVisibility());
        mobile.hideAll();
        idle();
        assertEquals(View.GONE, status.getVisibility());

        // 返回：网页能后退时后退，不能时关掉页面
        shadow.setCanGoBack(true);
        mobile.goBack();
        // With history, goBack steps the WebView back once and the activity stays open.
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(page.isFinishing());
        shadow.setCanGoBack(false);
        // Without history, the toolbar back button finishes the activity instead.
        page.findViewById(R.id.toolbar_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void hiddenToolbarErrorLayerAndEmptyUrl() {
        // The hide flag hides the toolbar even though a title is passed too.
        WebContentActivity page = start(WebContentActivity.class, new Intent(app(), WebContentActivity.class)
                .putExtra("url", URL).putExtra("title", "聊天").putExtra("hide", true));
        assertEquals(View.GONE, page.findViewById(R.id.toolbar).getVisibility());

        // 加载出错显示错误层；点它重新加载，加载成功后错误层消失
        WebView web = page.findViewById(R.id.webcontent_web);
        // -2 is WebViewClient.ERROR_HOST_LOOKUP, matching the name-not-resolved description.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", URL);
        shadowOf(web).getWebViewClient().onPageFinished(web, URL); // 出错的那次加载也会结束
        idle();
        View err = page.findViewById(R.id.main_weberr);
        // The layer must stay visible although onPageFinished followed the failed load.
        assertEquals(View.VISIBLE, err.getVisibility());
        err.performClick();
        // Clicking the error layer loads the same URL again.
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().onPageFinished(web, URL);
        idle();
        // A finish with no error before it hides the layer.
        assertEquals(View.GONE, err.getVisibility());

        WebContentActivity empty = open("");
        assertEquals("url为空", ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isFinishing());
    }

    @Test
    public void pageShareOpensShareDialog() {
        login("web-share");
        WebContentActivity page = open(URL);
        mobile(page, R.id.webcontent_web).platformShare(
                "{\"title\":\"邀请好友\",\"text\":\"一起读文章\",\"url\":\"http://content.example/invite.html\"}");
        // platformShare takes a JSON string with title, text and url; the WXShareDialog is polled
        // for with waitFor rather than checked right after the call.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof WXShareDialog);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
    }
}
