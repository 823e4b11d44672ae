/*
 * Tests the sign-in screen. open starts SignActivity and waits for seven day cells and the
 * expected button label, which shows whether today is already signed. The first test checks day
 * cells, reward texts, the rules dialog and a successful sign-in popup. The second signs in once
 * beforehand, then checks that a second attempt is refused, that tapping the popup's text leaves
 * it open, and that the balance is still 0.10.
 */
package com.melrerex.xxduba;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.melrerex.xxduba.app.http.CustomHttpReq;
import com.melrerex.xxduba.app.ui.activity.SignActivity;
import com.melrerex.xxduba.mvp.model.MineModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 任务 11：签到页（new_SignData、七天、规则弹窗）与签到弹窗（new_signIn、文章）；同一天签到两次 */
public class SignTest extends AppTestBase {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private SignActivity open(String button) {
        SignActivity sign = start(SignActivity.class);
        ViewGroup days = sign.findViewById(R.id.signview);
        // The button label is the day-state signal: 马上签到 before signing today, 分享赚更多 after.
        waitFor(() -> days.getChildCount() == 7 && button.equals(text(days.getRootView(), R.id.sign_btn)));
        return sign;
    }

    @Test
    public void signPageShowsDaysRulesAndSigns() {
        login("sign-code");
        SignActivity sign = open("马上签到");
        View decor = sign.getWindow().getDecorView();
        ViewGroup days = sign.findViewById(R.id.signview);
        assertNotNull(MineTest.withText(days.getChildAt(0), "+0.10"));
        assertNotNull(MineTest.withText(days.getChildAt(6), "第7天"));
        assertEquals("每次有效分享阅读奖励0.10元", text(decor, R.id.sign_hongbao_msg));
        assertEquals("每成功邀请一位好友奖励1.00元", text(decor, R.id.sign_qiandai_msg));

        sign.findViewById(R.id.toolbar_right).performClick();
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.sign_rules_content))
                .getText().toString().startsWith("签到奖励\n每天可签到一次"));

        sign.findViewById(R.id.sign_btn).performClick();
        waitFor(() -> "分享赚更多".equals(text(decor, R.id.sign_btn)));
        assertEquals("签到成功", text(decor, R.id.sign_suc_tv));
        assertEquals("恭喜获得0.10元现金", text(decor, R.id.sign_money_text));
        // After a successful sign-in, the popup's grid lists three entries.
        assertEquals(3, ((GridView) decor.findViewById(R.id.sign_lv)).getAdapter().getCount());
    }

    /** 同一天第二次签到被拒：弹窗说今日已签到，余额只涨一次 */
    @Test
    public void secondSignInSameDayIsRefused() {
        login("sign-twice");
        MineTest.signIn(this);
        SignActivity sign = open("分享赚更多");
        sign.findViewById(R.id.sign_btn).performClick();
        View decor = sign.getWindow().getDecorView();
        // The popup's views sit in the decor view, so this id exists only once the refusal reply
        // has arrived.
        waitFor(() -> decor.findViewById(R.id.sign_suc_tv) != null);
        assertEquals("今日已签到", text(decor, R.id.sign_suc_tv));
        assertEquals(View.GONE, decor.findViewById(R.id.sign_money_text).getVisibility());
        // 点弹窗内容里不可点的字：弹窗不关（只有点遮罩才关）
        View suc = decor.findViewById(R.id.sign_suc_tv);
        // The tap lands at the centre of the text view in window coordinates, sent as a down then
        // up pair with the same timestamp.
        int[] at = new int[2];
        suc.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + suc.getWidth() / 2f, at[1] + suc.getHeight() / 2f, 0));
        }
        // Runs queued main-thread work, so a dismissal, if one were posted, would already have
        // happened.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(decor.findViewById(R.id.sign_suc_tv));

        MineModel[] center = new MineModel[1];
        CustomHttpReq.mineData(m -> center[0] = m);
        waitFor(() -> center[0] != null);
        // One sign-in at 0.10, so the balance from the mine data is 0.10, not 0.20.
        assertEquals("0.10", center[0].remain_money);
    }
}
