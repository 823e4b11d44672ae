/*
 * Drives the WeChat login flow end to end under Robolectric. installWeChat registers a signed
 * WeChat package. loginByWeChat taps login, opens the relay activity the app started, reads the
 * request it sent to WeChat, and replies through answer with an error code and an auth code. The
 * tests cover success with a main page refresh, an empty code, an unreachable backend, denied and
 * unsupported answers, and no network. The helpers are static so other test classes can reuse
 * them.
 */
package com.melrerex.xxduba;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.melrerex.xxduba.app.MainActivity;
import com.melrerex.xxduba.app.http.User;
import com.melrerex.xxduba.app.ui.activity.LoginActivity;
import com.melrerex.xxduba.wxapi.WXEntryActivity;
import com.melrerex.xxduba.wxapi.sdk.wechatimpl.WXHandlelistenerImpl;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 任务 3：微信登录 LoginActivity → WechatSDK.login → WXEntryActivity → /app/login → allapp → 首页刷新 */
public class LoginTest extends AppTestBase {
    /** 微信的签名证书（opensdk 的 WXApiImplComm 里校验的那个） */
    private static final String WX_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    /** 装上带真签名的微信，opensdk 才认为微信已安装 */
    static void installWeChat() {
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        // Signature(String) takes the certificate as hex-encoded bytes.
        wx.signatures = new Signature[]{new Signature(WX_CERT)};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
    }

    /** 打开应用要打开的微信中转页；它把请求发给微信后，微信在前台 */
    static ActivityController<WXEntryActivity> openWXEntry(Intent started) {
        assertEquals(WXEntryActivity.class.getName(), started.getComponent().getClassName());
        // setup runs create, start and resume, so the relay sends its request while being created.
        ActivityController<WXEntryActivity> c = Robolectric.buildActivity(WXEntryActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Pausing and stopping leave the relay in the background, so the later answer arrives
        // through newIntent.
        return c.pause().stop();
    }

    /** 微信发给应用的请求（中转页发出的最后一个），null 表示没发 */
    static Intent sentToWeChat() {
        Intent i, last = null;
        // Drains every started activity from the queue and keeps the last one aimed at WeChat;
        // earlier intents cannot be read afterwards.
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // Explicit intents are matched by their component's package, and implicit ones by
            // their package field.
            if ("com.tencent.mm".equals(i.getComponent() == null ? i.getPackage() : i.getComponent().getPackageName())) last = i;
        }
        return last;
    }

    /** 微信带着回答回到中转页 */
    static void answer(ActivityController<WXEntryActivity> c, BaseResp resp) {
        Bundle b = new Bundle();
        // toBundle writes the response fields, including errCode and code, into the extras.
        resp.toBundle(b);
        String content = "weixin://sendresp?appid=x";
        // The extras mimic a message from WeChat: token key, content, SDK version and sending
        // package, plus a checksum built from that same content, version and package.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(b)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 638058496)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 638058496, "com.tencent.mm"));
        // newIntent delivers the reply to the relay activity that is already running.
        c.newIntent(i);
    }

    /** 在登录页点登录，微信以 err 回答 code */
    private LoginActivity loginByWeChat(int err, String code) {
        installWeChat();
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.login).performClick();
        ActivityController<WXEntryActivity> wx = openWXEntry(nextStarted());
        Intent req = sentToWeChat();
        assertNotNull("应向微信发授权请求", req);
        // Command type 1 is the auth request type in the open SDK.
        assertEquals(1, req.getIntExtra("_wxapi_command_type", 0));
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = err;
        resp.code = code;
        answer(wx, resp);
        // The relay finishes after handing on the answer.
        assertTrue(wx.get().isFinishing());
        return login;
    }

    @Test
    public void weChatCodeLogsInKeepsAllAppAndRefreshesMain() {
        // Main starts first so it is alive to receive the login-success refresh.
        MainActivity main = start(MainActivity.class);
        LoginActivity login = loginByWeChat(BaseResp.ErrCode.ERR_OK, "login-code");
        // Once the login page finishes, the login state, the uid and the allapp data must all be
        // set.
        waitFor(() -> login.isFinishing());
        assertTrue(User.get().isLogin());
        assertFalse(User.get().getUid().isEmpty());
        assertNotNull(User.get().getAllApp());
        // 首页收到 act_login_success_refresh：右下角按登录后的状态显示
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_position).getVisibility());
    }

    @Test
    public void emptyCodeIsRefusedWithTheBackendMessage() {
        LoginActivity login = loginByWeChat(BaseResp.ErrCode.ERR_OK, "");
        // The backend's refusal message appears as the toast, and the login page stays open.
        waitFor(() -> "微信授权码为空，登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(User.get().isLogin());
        assertFalse(login.isFinishing());
    }

    /** 后端不可达时，登录请求失败要提示用户 */
    @Test
    public void failedLoginRequestIsShown() throws Exception {
        // The closed port makes the login request fail to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            useBackend(closed.getLocalPort());
        }
        loginByWeChat(BaseResp.ErrCode.ERR_OK, "login-offline");
        waitFor(() -> "登录失败,稍后再试!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(User.get().isLogin());
    }

    @Test
    public void deniedOrUnsupportedAnswerWithNoShareEndsTheLogin() {
        // The share object is cleared first, so these answers arrive with no share pending.
        WXHandlelistenerImpl.with().setShareObject(null);
        loginByWeChat(BaseResp.ErrCode.ERR_AUTH_DENIED, null);
        // A denied answer shows its toast; for the unsupported answer, the test checks only that
        // the user stays logged out.
        assertEquals("拒绝授权", ShadowToast.getTextOfLatestToast());
        loginByWeChat(BaseResp.ErrCode.ERR_UNSUPPORT, null);
        assertFalse(User.get().isLogin());
    }

    @Test
    public void noNetworkStopsBeforeWeChat() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the click stops at a toast and starts no activity.
        shadowOf(cm).setActiveNetworkInfo(null);
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.login).performClick();
        assertEquals("网络连接失败,请检查网络!", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }
}
