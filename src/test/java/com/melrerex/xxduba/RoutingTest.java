/*
 * Exercises H5UrlJumpHelper routing with a WebContentActivity in front. Each ROUTES row is jumped
 * to, and the next started intent is checked for its target screen, or for ACTION_VIEW with data,
 * plus any extras. Addresses with no route must start nothing, while copyContent and bottomSwitch
 * act in place. menuClick is checked by type and placeholder flag, and paramsSplite and getTypeTag
 * are checked on separator and missing-tag cases.
 */
package com.melrerex.xxduba;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.melrerex.xxduba.app.http.H5UrlJumpHelper;
import com.melrerex.xxduba.app.ui.activity.AboutActivity;
import com.melrerex.xxduba.app.ui.activity.BaskIncomeActivity;
import com.melrerex.xxduba.app.ui.activity.BindFriendActivity;
import com.melrerex.xxduba.app.ui.activity.IncomeDetailActivity;
import com.melrerex.xxduba.app.ui.activity.LoginActivity;
import com.melrerex.xxduba.app.ui.activity.RankActivity;
import com.melrerex.xxduba.app.ui.activity.SettingActivity;
import com.melrerex.xxduba.app.ui.activity.SignActivity;
import com.melrerex.xxduba.app.ui.activity.UserInfoActivity;
import com.melrerex.xxduba.app.ui.activity.WebContentActivity;
import com.melrerex.xxduba.app.ui.activity.tixian.BindMobileActivity;
import com.melrerex.xxduba.app.ui.activity.tixian.TiXianAcivity;
import com.melrerex.xxduba.app.ui.activity.tixian.TiXianRecordActivity;
import com.melrerex.xxduba.mvp.model.MineModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.melrerex.xxduba.app.http.H5UrlJumpHelper.getTypeTag;
import static com.melrerex.xxduba.app.http.H5UrlJumpHelper.paramsSplite;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** 任务 5：H5UrlJumpHelper 的路由（jumpTo、menuClick）及分享参数的拼接规则 */
public class RoutingTest extends AppTestBase {
    /**
     * Prefix that both joinQQClub_ addresses and ready-made club links resolve to, with the key
     * appended unchanged.
     */
    private static final String QQ_CLUB = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D";
    /**
     * Chat prefix that jumpQQFriend_ builds from the number after the underscore.
     */
    private static final String QQ_CHAT = "mqqwpa://im/chat?chat_type=wpa&uin=";

    /** 地址、应打开的页面（null 为交给外部应用的 VIEW，"data" 为其地址）、附带的键值 */
    private static final Object[][] ROUTES = {
            {"xiaoxiang://set", SettingActivity.class},
            {"xiaoxiang://about", AboutActivity.class},
            {"xiaoxiang://userinfo", UserInfoActivity.class},
            {"xiaoxiang://bindFriend", BindFriendActivity.class},
            {"xiaoxiang://tixian_", TiXianAcivity.class},
            {"xiaoxiang://tixianRecord", TiXianRecordActivity.class},
            {"xiaoxiang://bindMobile", BindMobileActivity.class},
            {"xiaoxiang://incomeDetail", IncomeDetailActivity.class},
            {"xiaoxiang://rank", RankActivity.class},
            {"xiaoxiang://sign", SignActivity.class},
            {"xiaoxiang://login", LoginActivity.class},
            {"xiaoxiang://baskIncome_1.50_k9", BaskIncomeActivity.class, "money", "1.50", "key", "k9"},
            {"xiaoxiang://baskIncome__k9", BaskIncomeActivity.class, "money", "0", "key", "k9"},
            {"xiaoxiang://baskIncome_2.00", BaskIncomeActivity.class, "money", "2.00", "key", ""},
            {"xiaoxiang://xieyi_http://content.example/xieyi.html", WebContentActivity.class,
                    "url", "http://content.example/xieyi.html", "title", "隐私协议", "hide", false},
            {"xiaoxiang://openWeb_{\"url\":\"http://content.example/a.html\",\"title\":\"活动\",\"hide\":true}",
                    WebContentActivity.class, "url", "http://content.example/a.html", "title", "活动", "hide", true},
            {"xiaoxiang://wechatInfo_客服@@http://content.example/chat.html", WebContentActivity.class,
                    "url", "http://content.example/chat.html", "title", "客服"},
            {"https://content.example/b.html", WebContentActivity.class, "url", "https://content.example/b.html", "title", null},
            {"xiaoxiang://joinQQClub_KEY1", null, "data", QQ_CLUB + "KEY1"},
            {QQ_CLUB + "KEY2", null, "data", QQ_CLUB + "KEY2"},
            {"xiaoxiang://jumpQQFriend_800012345", null, "data", QQ_CHAT + "800012345"},
            {QQ_CHAT + "800067890", null, "data", QQ_CHAT + "800067890"},
            {"weixin://dl/business", null, "data", "weixin://dl/business"},
    };

    /**
     * Opens a web page screen with a fixed url, so jumpTo has a foreground screen to work from.
     */
    private WebContentActivity host() {
        return start(WebContentActivity.class, new Intent(app(), WebContentActivity.class)
                .putExtra("url", "http://content.example/index.html"));
    }

    /**
     * A row holds the url, the target class or null, then key/value pairs from index 2. A null
     * target means an ACTION_VIEW intent, and the key "data" is compared with the intent's data
     * string rather than an extra. For example, the baskIncome__k9 row expects money "0" because
     * the amount between its underscores is empty.
     */
    private void assertRoute(Object[] row, Intent got) {
        String url = (String) row[0];
        if (row[1] == null) {
            assertEquals(url, Intent.ACTION_VIEW, got.getAction());
        } else {
            assertEquals(url, ((Class<?>) row[1]).getName(), got.getComponent().getClassName());
        }
        for (int i = 2; i < row.length; i += 2) {
            // getExtras must be non-null for any row that lists extra keys, otherwise this line
            // throws instead of reporting a mismatch.
            Object value = "data".equals(row[i]) ? got.getDataString() : got.getExtras().get((String) row[i]);
            assertEquals(url + " " + row[i], row[i + 1], value);
        }
    }

    @Test
    public void everyRouteOpensItsScreen() {
        WebContentActivity page = host();
        // Drains the intent left by opening the host, so the first route is read from an empty
        // queue.
        nextStarted();
        for (Object[] row : ROUTES) {
            H5UrlJumpHelper.jumpTo((String) row[0]);
            assertRoute(row, nextStarted());
        }
        // Unrouted names, a wechatInfo_ with no @@ url part, and the empty string must all start
        // nothing.
        for (String none : new String[]{"xiaoxiang://myApprentice", "xiaoxiang://search_书", "xiaoxiang://tuiaSDK",
                "xiaoxiang://wechatInfo_无链接", ""}) {
            H5UrlJumpHelper.jumpTo(none);
            assertNull(none, nextStarted());
        }

        // copyContent_ puts the text after the underscore on the clipboard and shows a toast.
        H5UrlJumpHelper.jumpTo("xiaoxiang://copyContent_XX8899");
        ClipboardManager cm = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("XX8899", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        // 底栏切换：编号不对时不动；从网页页面切换时关掉该页回首页
        H5UrlJumpHelper.jumpTo("xiaoxiang://bottomSwitch_x");
        assertFalse(page.isFinishing());
        H5UrlJumpHelper.jumpTo("xiaoxiang://bottomSwitch_1");
        assertTrue(page.isFinishing());
    }

    @Test
    public void menuClickRoutesByType() {
        host();
        nextStarted();
        // Type 1 with an app-scheme url opens the matching screen, as jumpTo does.
        MineModel.MineMenu menu = new MineModel.MineMenu();
        menu.type = 1;
        menu.url = "xiaoxiang://rank";
        H5UrlJumpHelper.menuClick(menu);
        assertEquals(RankActivity.class.getName(), nextStarted().getComponent().getClassName());

        menu.type = 3; // 其他：网址交给系统浏览器，不在应用里打开
        menu.url = "https://content.example/c.html";
        H5UrlJumpHelper.menuClick(menu);
        // Reuses assertRoute with a null target, so the check is ACTION_VIEW with the url as data.
        assertRoute(new Object[]{menu.url, null, "data", menu.url}, nextStarted());

        // The placeholder flag alone blocks the click; type and url are still set from the
        // previous step.
        menu.isZhanWei = true; // 占位格子点了不动
        H5UrlJumpHelper.menuClick(menu);
        assertNull(nextStarted());
    }

    @Test
    public void shareParamsAreAppendedToTheUrl() {
        // paramsSplite appends button=tag: it adds & after existing params, nothing after a
        // trailing ? or &, and ? when the url has no query, so all four inputs give the same
        // shape.
        assertEquals("http://a.example/s?id=1&button=11", paramsSplite("http://a.example/s?id=1", "11"));
        assertEquals("http://a.example/s?button=11", paramsSplite("http://a.example/s?", "11"));
        assertEquals("http://a.example/s?id=1&button=11", paramsSplite("http://a.example/s?id=1&", "11"));
        assertEquals("http://a.example/s?button=11", paramsSplite("http://a.example/s", "11"));

        // Tags are comma-separated name_value pairs; getTypeTag returns the value after the name's
        // underscore, for example weixintmline gives 22, and "" when the name is absent or the
        // list is empty.
        String tags = "weixin_11,weixintmline_22";
        assertEquals("11", getTypeTag("weixin", tags));
        assertEquals("22", getTypeTag("weixintmline", tags));
        assertEquals("", getTypeTag("qq", tags));
        assertEquals("", getTypeTag("weixin", ""));
    }
}
