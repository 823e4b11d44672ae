/*
 * Tests the mine tab and how CustomHttpReq handles refused answers. The first test logs in and
 * signs in once, so both money values are 0.10. It then opens the mine tab and checks the header,
 * the banner, the menu grid route and the withdrawal record row. The second test stores a good
 * center answer, then switches to an unknown uid. The center and mydata callbacks must stay silent
 * and stored data unchanged, while signData calls back false and clears its cache.
 */
package com.melrerex.xxduba;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.melrerex.xxduba.app.MainActivity;
import com.melrerex.xxduba.app.http.CustomHttpReq;
import com.melrerex.xxduba.app.http.User;
import com.melrerex.xxduba.app.ui.activity.RankActivity;
import com.melrerex.xxduba.app.ui.activity.tixian.TiXianRecordActivity;
import com.melrerex.xxduba.app.utils.XXDBSp;

import org.junit.Test;

import cn.bingoogolapple.bgabanner.BGABanner;
import okhttp.OkHttpFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** 任务 8：个人中心（/app/center）；CustomHttpReq 对被拒绝的回答的处理 */
public class MineTest extends AppTestBase {

    /** 界面里显示这段文字的控件（别的测试类也用） */
    static View withText(View v, String text) {
        // Searches depth first; the first match in child order wins, and null comes back when
        // nothing matches.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** 经 CustomHttpReq.newSignIn 签到一次 */
    static void signIn(AppTestBase t) {
        boolean[] done = new boolean[1];
        // The callback ignores its argument and only marks completion.
        CustomHttpReq.newSignIn(m -> done[0] = true);
        t.waitFor(() -> done[0]);
    }

    private String text(MainActivity main, int id) {
        TextView v = main.findViewById(id);
        // Returns "" when the view is not inflated yet, so the waits can poll before the mine
        // fragment exists.
        return v == null ? "" : v.getText().toString();
    }

    @Test
    public void mineTabShowsCenterAndMenusRoute() {
        login("mine-code");
        signIn(this);
        MainActivity main = start(MainActivity.class);
        // Index 3 selects the mine tab.
        main.switchTitle(3, 50);
        // Waits for both the loaded money and the inflated menu grid.
        waitFor(() -> "0.10".equals(text(main, R.id.mine_money)) && main.findViewById(R.id.mine_menu_grid) != null);
        assertEquals(User.get().getNickName(), text(main, R.id.mine_nick));
        assertEquals("邀请码:" + User.get().getUserInviteCode(), text(main, R.id.mine_invite));
        assertEquals("0.10", text(main, R.id.mine_todaymoney));
        assertEquals("0.10", text(main, R.id.mine_leijimoney));
        BGABanner banner = main.findViewById(R.id.bgaBanner);
        assertEquals(1, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());

        GridView grid = main.findViewById(R.id.mine_menu_grid);
        assertEquals(4, grid.getAdapter().getCount());
        ((View) withText(grid, "排行榜").getParent()).performClick();
        // The click went to the text's parent, the grid item view, not to the text view itself.
        assertEquals(RankActivity.class.getName(), nextStarted().getComponent().getClassName());

        RecyclerView list = main.findViewById(R.id.mine_recycle);
        // Scrolling to the last row and idling binds the withdrawal record row, so it can be
        // searched.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        View record = withText(list, "提现记录");
        assertNotNull(withText((View) record.getParent(), "0笔"));
        ((View) record.getParent()).performClick();
        assertEquals(TiXianRecordActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** 后端拒绝（uid 不存在）：个人中心与 mydata 不回调、不改本地数据；签到数据回调 false 并清掉缓存 */
    @Test
    public void refusedAnswersKeepStateAsCodeSays() {
        login("mine-refused");
        boolean[] got = new boolean[1];
        // A first, accepted call stores the center data and invite code, which serve as the
        // baseline.
        CustomHttpReq.mineData(m -> got[0] = true);
        waitFor(() -> got[0]);
        String center = XXDBSp.getString("sp_mine_center_data", "");
        String invite = User.get().getUserInviteCode();

        // The backend knows no user with this uid, so the following requests are refused.
        User.get().setUid("99999999");
        got[0] = false;
        Boolean[] sign = new Boolean[1];
        // sign_data is seeded so that clearing it can be seen.
        XXDBSp.putString("sign_data", "{}");
        CustomHttpReq.mineData(m -> got[0] = true);
        CustomHttpReq.myData(() -> got[0] = true);
        CustomHttpReq.signData(ok -> sign[0] = ok);
        // Waiting for no running calls in the OkHttp dispatcher ensures the center and mydata
        // requests have also ended before got is checked.
        waitFor(() -> sign[0] != null && OkHttpFactory.CLIENT.dispatcher().runningCallsCount() == 0);
        // Idling then runs any callbacks those requests posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(got[0]);
        assertEquals(center, XXDBSp.getString("sp_mine_center_data", ""));
        assertEquals(invite, User.get().getUserInviteCode());
        assertFalse(sign[0]);
        assertEquals("", XXDBSp.getString("sign_data", "-"));
    }
}
