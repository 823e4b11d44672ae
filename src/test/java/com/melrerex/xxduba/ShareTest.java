/*
 * Drives sharing from the home page's JavaScript bridge. homeBridge logs in, installs WeChat and
 * two share packages, and waits until the main screen has loaded the app list and package key.
 * platformShare then opens WXShareDialog, or with a shareTarget goes on to WXEntryActivity, whose
 * request to WeChat is captured and answered. Later checks post to the backend directly to read
 * share reports, click counts and first-share reward state. Other tests cover a base64 image share
 * from a background thread, app-data callbacks, and absent WeChat or QQ clients.
 */
package com.melrerex.xxduba;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.webkit.WebView;

import com.melrerex.xxduba.app.MainActivity;
import com.melrerex.xxduba.app.helper.AllAppHelper;
import com.melrerex.xxduba.app.helper.AndroidJsHelper;
import com.melrerex.xxduba.app.http.User;
import com.melrerex.xxduba.app.ui.dialog.WXShareDialog;
import com.melrerex.xxduba.wxapi.NativeShareActivity;
import com.melrerex.xxduba.wxapi.WXEntryActivity;
import com.melrerex.xxduba.wxapi.sdk.listener.WXBaseApi;
import com.melrerex.xxduba.wxapi.sdk.listener.WXSendAppDataListener;
import com.melrerex.xxduba.wxapi.sdk.wechatimpl.NativeObjectImpl;
import com.melrerex.xxduba.wxapi.sdk.wechatimpl.WXHandlelistenerImpl;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 任务 6：H5 经 mobile 桥分享 → WXShareDialog → 微信好友/朋友圈（WXEntryActivity）或 QQ（友盟分享） */
public class ShareTest extends AppTestBase {
    /**
     * Article share JSON left without its closing brace, so each test can append extra fields
     * before closing it; typeTag gives button 11 for friends and 12 for moments.
     */
    private static final String ART = "{\"title\":\"好文\",\"text\":\"好文推荐\",\"image\":\"\","
            + "\"url\":\"http://content.example/xiaoxiang/art/101.html\",\"wxUrl\":\"http://content.example/xiaoxiang/art/101.html?key=k\","
            + "\"key\":\"art_101\",\"typeTag\":\"weixin_11,weixintmline_12\",\"isArtVideo\":true";
    /**
     * Controller of the WXEntryActivity opened by the latest share, kept so a response can be
     * delivered to that same instance.
     */
    private ActivityController<WXEntryActivity> wx;

    /** 登录、装上微信和登记过的分享包，打开首页（它取分享包），返回 H5 的 mobile 桥 */
    private AndroidJsHelper homeBridge(String code) {
        login(code);
        LoginTest.installWeChat();
        // Both package names are installed so the installed-package lookup can find them; the wait
        // below then needs a non-empty groupAppKeyID.
        for (String pkg : new String[]{"com.melrerex.xxduba.share1", "com.melrerex.xxduba.share2"}) {
            PackageInfo p = new PackageInfo();
            p.packageName = pkg;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
        }
        AllAppHelper.allApp(null);
        MainActivity main = start(MainActivity.class);
        waitFor(() -> User.get().getAllApp() != null && !TextUtils.isEmpty(User.get().getPkgObj().groupAppKeyID));
        // The bridge is the WebView's JavaScript interface registered as mobile, the same object
        // the page's scripts call.
        return (AndroidJsHelper) shadowOf((WebView) main.findViewById(R.id.home_web)).getJavascriptInterface("mobile");
    }

    /** 等应用打开微信中转页，打开它，返回它发给微信的请求 */
    private Intent shareSentToWeChat() {
        final Intent[] i = new Intent[1];
        // Each poll consumes one started intent; polling stops at the first one aimed at
        // WXEntryActivity, and any other screens started in the meantime are discarded.
        waitFor(() -> (i[0] = nextStarted()) != null && i[0].getComponent().getClassName().equals(WXEntryActivity.class.getName()));
        wx = LoginTest.openWXEntry(i[0]);
        Intent req = LoginTest.sentToWeChat();
        assertNotNull("应向微信发分享请求", req);
        return req;
    }

    /** 直接向后端替身发一个请求，看它记下的状态 */
    private String post(String path, String json) throws Exception {
        Request r = new Request.Builder().url("http://127.0.0.1:" + server.getAddress().getPort() + path)
                .post(RequestBody.create(MediaType.get("application/json"), json)).build();
        return new OkHttpClient().newCall(r).execute().body().string();
    }

    /** 后端替身回答里记下的次数 */
    private int count(String answer) {
        // Pulls the digits after "count": from the response, for example {"count":2,...} gives 2;
        // a body without that field makes parseInt throw.
        return Integer.parseInt(answer.replaceAll(".*\"count\":(\\d+).*", "$1"));
    }

    @Test
    public void articleSharedToWeChatFriendFromDialogIsReportedAndRewarded() throws Exception {
        AndroidJsHelper bridge = homeBridge("share-friend");
        bridge.platformShare(ART + "}");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof WXShareDialog);
        // The friend button in the dialog sends with the session scene.
        ShadowDialog.getLatestDialog().findViewById(R.id.only_share_wx_ll).performClick();

        Intent req = shareSentToWeChat();
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        assertEquals("weixin://sendreq?appid=wx5d1e3f8a9b2c4d01", req.getStringExtra("_mmessage_content"));
        // The friend share uses url plus ?button=11, the weixin value from typeTag, and not wxUrl.
        assertEquals("http://content.example/xiaoxiang/art/101.html?button=11", req.getStringExtra("_wxwebpageobject_webpageUrl"));
        // The loading dialog must be up while the request waits for WeChat's answer, and it is
        // cleared once ERR_OK comes back.
        assertNotNull(bridge.load);
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        LoginTest.answer(wx, resp);
        assertNull("分享成功后关闭加载框", bridge.load);
        assertTrue(wx.get().isFinishing());

        // 首次分享奖励已领：应用不再当新用户，后端再领时拒绝
        waitFor(() -> !User.get().isNewUser() && User.get().isFirstShareArt());
        String uid = "{\"uid\":\"" + User.get().getUid() + "\"";
        assertTrue(post("/app/receive/firstShareReward", uid + "}").contains("已领取过首次分享奖励"));
        // 一次分享上报一次，按钮点击统计也到了后端（再记一次时为第 2 次）
        assertEquals(2, count(post("/app/reportShareInfo", uid + ",\"key\":\"art_101\"}")));
        assertEquals(2, count(post("/app/statistics/click", uid + ",\"button\":\"11\"}")));
    }

    @Test
    public void shareToMomentsGoesToTimeline() {
        AndroidJsHelper bridge = homeBridge("share-moments");
        // With shareTarget set, the share goes on to WeChat without any click in a dialog.
        bridge.platformShare(ART + ",\"shareTarget\":\"weixintmline\"}");
        Intent req = shareSentToWeChat();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        assertEquals("weixin://sendreq?appid=wx7a3c9e1f2b4d6f02", req.getStringExtra("_mmessage_content"));
        // Moments use wxUrl unchanged, unlike the friend share, which appends button to url.
        assertEquals("http://content.example/xiaoxiang/art/101.html?key=k", req.getStringExtra("_wxwebpageobject_webpageUrl"));
    }

    /** 网页在桥自己的线程上分享 base64 图片、没给目标：分享弹窗在主线程弹出 */
    @Test
    public void base64ImageShareFromBridgeThreadShowsDialog() throws Exception {
        login("share-base64");
        AndroidJsHelper bridge = JsBridgeTest.mobile(start(MainActivity.class), R.id.home_web);
        // The call runs on a plain thread and is joined before the wait, so the dialog must have
        // been handed to the main looper rather than shown from that thread.
        Thread js = new Thread(() -> bridge.shareBase64Img("", "img_1", "aGVsbG8="));
        js.start();
        js.join();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof WXShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void appDataSendTellsItsListenerOfSuccessAndCancel() {
        LoginTest.installWeChat();
        final String[] got = new String[1];
        WXHandlelistenerImpl.with().setSendAppDataListener(new WXBaseApi.WXSendDataToWXListener() {
            public void onStart() {}
            public void onSuccess() { got[0] = "成功"; }
            public void onError(String error) { got[0] = error; }
            public void onCancelorActStop() { got[0] = "取消"; }
        });
        // Each pass sets a new data object and opens a fresh WXEntryActivity, so the listener set
        // once above must receive both results.
        for (int err : new int[]{BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL}) {
            WXHandlelistenerImpl.with().setSendDataObject(new WXSendAppDataListener() {
                public String getExtInfo() { return "ext"; }
                public String getTitle() { return "好文"; }
                public String getDesc() { return "好文推荐"; }
                public int scene() { return SendMessageToWX.Req.WXSceneSession; }
                public int getOpenType() { return 4372; }
            });
            wx = LoginTest.openWXEntry(new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class));
            assertNotNull("应向微信发 App 数据", LoginTest.sentToWeChat());
            // Cleared so the assertion sees only what the response triggers.
            got[0] = null;
            SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
            resp.errCode = err;
            LoginTest.answer(wx, resp);
            assertEquals(err == BaseResp.ErrCode.ERR_OK ? "成功" : "取消", got[0]);
        }
    }

    @Test
    public void nativeShareWithoutWeChatShowsTheError() {
        WXHandlelistenerImpl.with().setShareObject(null);
        WXHandlelistenerImpl.with().setNativeObject(new NativeObjectImpl("weixin", "好文推荐", "", "http://content.example/")).setWxShareListener(null);
        // WeChat is not installed in this test, so NativeShareActivity finishes at once and shows
        // the missing-client toast.
        assertTrue(start(NativeShareActivity.class).isFinishing());
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qqShareWithoutQqShowsTheError() {
        AndroidJsHelper bridge = homeBridge("share-qq");
        bridge.platformShare(ART + ",\"isShowQQorQzoneShare\":true}");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof WXShareDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.all_share_qq_ll).performClick();
        // The absent QQ client is reported by a toast naming its package; waitFor allows for the
        // toast appearing after the click returns.
        waitFor(() -> "未安装应用:com.tencent.mobileqq".equals(ShadowToast.getTextOfLatestToast()));
    }
}
