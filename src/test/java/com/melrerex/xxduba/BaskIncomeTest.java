package com.melrerex.xxduba;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.melrerex.xxduba.app.http.User;
import com.melrerex.xxduba.app.ui.activity.BaskIncomeActivity;
import com.melrerex.xxduba.app.ui.activity.IncomeDetailActivity;
import com.melrerex.xxduba.mvp.model.SharePkgModel;
import com.melrerex.xxduba.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import weiying.customlib.security.util.AesEncryptionUtil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 任务 19：晒收入（收入明细里的 xiaoxiang://baskIncome_金额_key 路由、分享到朋友圈、上报 goBaskIncome） */
public class BaskIncomeTest extends JobTestBase {

    @Test
    public void baskIncomeSharedToMomentsIsReported() throws Exception {
        ownBackend(); // 读替身记下的上报次数
        login("bask");
        apprentices("bask", "bask-app-", 1); // 累计收入 1 元
        String uid = User.get().getUid();
        IncomeDetailActivity income = start(IncomeDetailActivity.class);
        // Waiting on both the click listener and the 1.00 amount makes sure the page has its data
        // before the click.
        waitFor(() -> income.findViewById(R.id.income_baskincome).hasOnClickListeners() && text(income, R.id.income_money).contains("1.00"));
        income.findViewById(R.id.income_baskincome).performClick();
        Intent route = nextStarted();
        assertEquals(BaskIncomeActivity.class.getName(), route.getComponent().getClassName());
        BaskIncomeActivity bask = start(BaskIncomeActivity.class, route);
        assertEquals("1.00元", text(bask, R.id.bask_money));
        // The expected nickname is 书友 followed by the user's uid.
        assertEquals("书友" + uid, text(bask, R.id.bask_nick));

        // 朋友圈分享包与已装的微信
        SharePkgModel pkg = new SharePkgModel();
        // Share package names and keys are stored encrypted, as AppInstallReceiverTest's decrypt
        // also shows.
        pkg.timeLineAppPkgName = AesEncryptionUtil.encrypt("com.melrerex.xxduba.share2");
        pkg.timeLineAppKeyID = AesEncryptionUtil.encrypt("wx75b1a61927747e95");
        User.get().setPkgs(pkg);
        installWeChat();
        bask.findViewById(R.id.bask_share).performClick();
        Intent entry = nextStarted();
        assertEquals(WXEntryActivity.class.getName(), entry.getComponent().getClassName());
        // Built directly rather than through start, so the test keeps the controller for pause,
        // stop, newIntent and destroy; it is not in the base's teardown list, hence the explicit
        // destroy at the end.
        ActivityController<WXEntryActivity> wx = Robolectric.buildActivity(WXEntryActivity.class, entry).setup();
        Intent[] sent = new Intent[1];
        // The send request may only appear after the looper runs, so the test polls for it.
        waitFor(() -> (sent[0] = nextStarted()) != null);
        assertEquals("com.tencent.mm", sent[0].getComponent().getPackageName());
        // The scene extra must carry WXSceneTimeline; -1 is the default when it is missing.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent[0].getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));

        // 微信回答：分享成功
        wx.pause().stop();
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        // errCode 0 marks a successful share.
        resp.errCode = 0;
        Bundle b = new Bundle();
        resp.toBundle(b);
        String content = "weixin://sendresp?appid=x";
        // Extras mimic a message from the WeChat app; the content, version and package passed to
        // the checksum call are the same values put in the extras, so change them together.
        wx.newIntent(new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(b)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 638058496)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 638058496, "com.tencent.mm")));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // Integer.valueOf(1).equals is false while the "bask" count is still missing, so the wait
        // keeps going until the report is recorded.
        waitFor(() -> Integer.valueOf(1).equals(((Map<?, ?>) state(uid, "records")).get("bask")));
        wx.destroy();
    }

    /** 装上带微信真实签名的 com.tencent.mm（签名取自 SDK 里校验用的常量） */
    private static void installWeChat() throws Exception {
        // Reads the SDK class file as ISO-8859-1, which maps each byte to one char, so ASCII text
        // in the file can be searched as a string.
        String cls = new String(WXAPIFactory.class.getResourceAsStream("WXApiImplComm.class").readAllBytes(),
                StandardCharsets.ISO_8859_1);
        // a is the first position of the prefix and e moves past every hex digit after it, so
        // substring(a, e) is the whole hex run; if the prefix is absent, a is -1 and charAt
        // throws.
        int a = cls.indexOf("308202eb"), e = a;
        while (Character.digit(cls.charAt(e), 16) >= 0) e++;
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.signatures = new Signature[]{new Signature(cls.substring(a, e))};
        // Registering the package in the shadow package manager makes com.tencent.mm appear
        // installed with this signature.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
