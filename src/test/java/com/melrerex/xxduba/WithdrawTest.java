/*
 * Exercises the withdrawal pages against the test's own backend. A user is logged in, given
 * balance through apprentices and, when needed, bound to a mobile through direct backend posts.
 * TiXianAcivity, BindMobileActivity and TiXianRecordActivity are then started and clicked through.
 * Image and SMS codes the backend generated are read back with state(uid, ...) so they can be
 * typed or posted. Activities opened by a click are captured with started(), which asserts their
 * class, and then launched by hand.
 */
package com.melrerex.xxduba;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.melrerex.xxduba.app.http.User;
import com.melrerex.xxduba.app.ui.activity.tixian.BindMobileActivity;
import com.melrerex.xxduba.app.ui.activity.tixian.TiXianAcivity;
import com.melrerex.xxduba.app.ui.activity.tixian.TiXianRecordActivity;
import com.melrerex.xxduba.app.ui.dialog.TiXianSucDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 任务 14：提现（goApply 数据、选金额、申请、成功弹窗）、绑定手机、提现记录与翻页 */
public class WithdrawTest extends JobTestBase {

    @Before
    public void useOwnBackend() throws Exception {
        ownBackend(); // 要读出替身记下的验证码
    }

    @Test
    public void applyShowsSuccessDialogAndRecord() throws Exception {
        // The 1-yuan balance just covers the preselected first-time 1-yuan amount, so the
        // application succeeds and leaves 0.00.
        moneyAndMobile("wd-apply", 1, "13800000001"); // 余额 1 元
        TiXianAcivity act = start(TiXianAcivity.class);
        GridView grid = act.findViewById(R.id.tiixan_grid);
        // Five cells are the first-time 1-yuan option plus four regular amounts; the count drops
        // to four once an application exists.
        waitFor(() -> grid.getCount() == 5);
        assertEquals("1.00元", text(act, R.id.tixian_money));
        act.findViewById(R.id.tixian_submit).performClick(); // 默认选中首次专享的 1 元
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TiXianSucDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("提现申请已提交，1.00元审核通过后到账", ((TextView) dialog.findViewById(R.id.tixian_suc_msg)).getText().toString());
        // 重新取的提现数据：余额 0，首次专享的 1 元没有了
        waitFor(() -> grid.getCount() == 4);
        assertEquals("0.00元", text(act, R.id.tixian_money));
        dialog.findViewById(R.id.tixian_suc_ok).performClick();
        // After the success dialog is closed, the submit button can be used again.
        assertTrue(!dialog.isShowing() && act.findViewById(R.id.tixian_submit).isEnabled());

        act.findViewById(R.id.tixian_recrod).performClick();
        // The record click must have opened TiXianRecordActivity; that same intent is then
        // launched.
        TiXianRecordActivity records = start(TiXianRecordActivity.class, started(TiXianRecordActivity.class));
        RecyclerView list = records.findViewById(R.id.record_recycle);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // idle() lets the RecyclerView create its row views, so getChildAt(0) has a row to read.
        idle();
        // The single record is the 1-yuan application made above, still pending review.
        assertEquals("1.00元", ((TextView) list.getChildAt(0).findViewById(R.id.record_title)).getText().toString());
        assertEquals("审核中", ((TextView) list.getChildAt(0).findViewById(R.id.record_info)).getText().toString());
    }

    /** 没绑手机先去绑：空手机号、图形码、短信码错与对；绑好回到提现页，超过余额的金额被拦下 */
    @Test
    public void withoutMobileBindsFirstThenBalanceIsChecked() throws Exception {
        // No mobile is bound here, so the submit click below leads to BindMobileActivity.
        login("wd-bind");
        apprentices("wd-bind", "wd-bind-app-", 1);
        // The uid is kept because the backend state lookups below are keyed by it.
        String uid = User.get().getUid();
        TiXianAcivity act = start(TiXianAcivity.class);
        GridView grid = act.findViewById(R.id.tiixan_grid);
        waitFor(() -> grid.getCount() == 5);
        act.findViewById(R.id.tixian_submit).performClick();

        BindMobileActivity bind = start(BindMobileActivity.class, started(BindMobileActivity.class));
        // With the mobile field empty, the page refuses to request an SMS code.
        bind.findViewById(R.id.bind_smscode_tv).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // This waits until the backend holds an image code for this uid, then types it as a user
        // would read it.
        waitFor(() -> state(uid, "imgCode") != null);
        type(bind, R.id.bind_mobile_et, "13800000002");
        type(bind, R.id.bind_imgcode_et, (String) state(uid, "imgCode"));
        bind.findViewById(R.id.bind_smscode_tv).performClick();
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        String sms = (String) state(uid, "smsCode");
        // Types a code sure to differ from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        type(bind, R.id.bind_smscode_et, sms.equals("000000") ? "111111" : "000000");
        bind.findViewById(R.id.bind_submit).performClick();
        waitFor(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Now the real code is typed; binding succeeds and the page finishes itself.
        type(bind, R.id.bind_smscode_et, sms);
        bind.findViewById(R.id.bind_submit).performClick();
        waitFor(bind::isFinishing);
        idle();
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // Confirms with the backend directly that the mobile was stored for this uid.
        assertEquals("13800000002", post("/app/apply", "uid", uid).getAsJsonObject("data").get("mobile").getAsString());

        // 提现页收到绑定成功的广播；选 5 元，余额只有 1 元
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        act.findViewById(R.id.tixian_submit).performClick();
        assertEquals("账户余额不足!", ShadowToast.getTextOfLatestToast());
        // The refused submit starts no activity, so the bind page does not open again either.
        assertEquals(null, nextStarted());
    }

    @Test
    public void recordListPages() throws Exception {
        // Fifty-one apprentices give 51 yuan, exactly the first-time 1 yuan plus ten 5-yuan
        // applications, so all eleven posts succeed.
        String uid = moneyAndMobile("wd-record", 51, "13800000003");
        // The 1-yuan request must come first, because that amount is offered only while the user
        // has no applications.
        post("/app/goApply", "uid", uid, "money", "1");
        for (int i = 0; i < 10; i++) post("/app/goApply", "uid", uid, "money", "5");
        TiXianRecordActivity act = start(TiXianRecordActivity.class);
        // The list of eleven records is handed to pageThrough to check the list page by page.
        pageThrough(act, (RecyclerView) act.findViewById(R.id.record_recycle));
    }

    /** 登录，造 n 个徒弟（n 元收徒奖励），并像另一台手机那样经替身绑好手机号 */
    private String moneyAndMobile(String code, int n, String mobile) throws Exception {
        login(code);
        apprentices(code, code + "-app-", n);
        String uid = User.get().getUid();
        // The three binding steps are posted in order: request an image code, send the SMS using
        // that code, then bind with the SMS code; each step reads the code the step before it
        // stored.
        post("/xiaoxiang/qrCode", "uid", uid);
        post("/app/sendMsg", "uid", uid, "mobile", mobile, "qrcode", state(uid, "imgCode"));
        post("/app/bindMobile", "uid", uid, "mobile", mobile, "code", state(uid, "smsCode"));
        return uid;
    }

    /**
     * Takes the next started intent, fails unless it targets cls, and returns it so the caller can
     * start it.
     */
    private Intent started(Class<?> cls) {
        Intent next = nextStarted();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    private static void type(BindMobileActivity act, int id, String text) {
        ((EditText) act.findViewById(id)).setText(text);
    }
}
