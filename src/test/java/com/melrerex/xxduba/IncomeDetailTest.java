/*
 * Robolectric tests for the income detail screen. The first test logs in a master, creates eleven
 * apprentices through the backend double, then checks the header totals, the empty read-income
 * tab, paging in the other-income and apprentice tabs, and the jump into one apprentice's detail
 * page. The second test points the app at a closed port and checks the retry layer. Both tests use
 * the JobTestBase helpers, and the private fragment method finds each tab by class among the
 * activity's attached fragments.
 */
package com.melrerex.xxduba;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melrerex.xxduba.app.ui.activity.IncomeDetailActivity;
import com.melrerex.xxduba.app.ui.income.ApprenticeDetailActivity;
import com.melrerex.xxduba.app.ui.income.ApprenticeIncomeListFragment;
import com.melrerex.xxduba.app.ui.income.ArtReadIncomeFragment;
import com.melrerex.xxduba.app.ui.income.IncomeOtherFragment;
import com.melrerex.xxduba.mvp.model.MyApprenticeSeri;

import org.junit.Test;

import java.net.ServerSocket;

import weiying.customlib.recycle.adapter.BaseQuickAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 任务 13：收入明细（头部、三个标签页、翻页）与徒弟详情 */
public class IncomeDetailTest extends JobTestBase {

    @Test
    public void headTabsPagingAndApprenticeDetail() throws Exception {
        login("income-master");
        // The apprentices exist before the activity starts, so the first header request already
        // sees all eleven rewards. At one yuan each, the money reads 11.00 and both apprentice
        // counts read 11.
        apprentices("income-master", "income-app-", 11); // 11 笔收徒奖励，各 1 元
        IncomeDetailActivity act = start(IncomeDetailActivity.class);
        waitFor(() -> text(act, R.id.income_money).contains("11.00"));
        assertEquals("11", text(act, R.id.income_todayapprentice));
        assertEquals("11", text(act, R.id.income_leijiapprentice));

        // 阅读收入：替身没有阅读收入，显示空白图
        View readEmpty = fragment(act, ArtReadIncomeFragment.class).getView().findViewById(R.id.empty);
        waitFor(() -> readEmpty.getVisibility() == View.VISIBLE);

        // 其他收入、收徒明细：第一页 10 条，翻到底带来第 11 条，空的第 3 页结束翻页
        Fragment other = fragment(act, IncomeOtherFragment.class);
        // The two tabs use different list ids (recycler here, recycle for the apprentice list), so
        // each lookup names its own id.
        pageThrough(other, (RecyclerView) other.getView().findViewById(R.id.recycler));
        Fragment mine = fragment(act, ApprenticeIncomeListFragment.class);
        RecyclerView list = mine.getView().findViewById(R.id.recycle);
        pageThrough(mine, list);

        // 点第一个徒弟（最新绑定的）进入徒弟详情
        list.scrollToPosition(0);
        // Scrolling back to position 0 and idling makes child 0 the bound view of adapter item 0
        // before it is tapped.
        idle();
        MyApprenticeSeri first = (MyApprenticeSeri) ((BaseQuickAdapter) list.getAdapter()).getItem(0);
        tap(list, list.getChildAt(0));
        Intent next = nextStarted();
        assertEquals(ApprenticeDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail intent must carry the tapped item's id as the "id" extra; the detail page is
        // then started with that same intent.
        assertEquals(first.id, next.getStringExtra("id"));

        ApprenticeDetailActivity detail = start(ApprenticeDetailActivity.class, next);
        RecyclerView items = detail.findViewById(R.id.detail_recycle);
        // The detail list holds exactly one row, the single invite reward for this apprentice.
        waitFor(() -> items.getAdapter().getItemCount() == 1);
        assertEquals("书友" + first.id, text(detail, R.id.rank_nick));
        View item = items.getChildAt(0);
        assertEquals("收徒奖励：书友" + first.id, ((TextView) item.findViewById(R.id._appdetail_title)).getText().toString());
        assertEquals("+1.00", ((TextView) item.findViewById(R.id.appdetail_money)).getText().toString());
    }

    /** 后端不可达时，阅读收入标签页首次加载失败，显示可点的重试层 */
    @Test
    public void failedReadLoadShowsRetry() throws Exception {
        login("income-offline");
        // Binding to port 0 takes a free local port, and closing the socket at the end of the try
        // block leaves the backend address on a port where nothing listens, so every request fails
        // to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            useBackend(closed.getLocalPort());
        }
        IncomeDetailActivity act = start(IncomeDetailActivity.class);
        View empty = fragment(act, ArtReadIncomeFragment.class).getView().findViewById(R.id.empty);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // A visible empty layer that has a click listener is how the tab offers a retry.
        assertTrue(empty.hasOnClickListeners());
    }

    /**
     * Throws instead of returning null, so a missing tab fails the test with the tab's class name.
     */
    private static Fragment fragment(IncomeDetailActivity act, Class<?> cls) {
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f;
        }
        throw new AssertionError("没有标签页 " + cls.getSimpleName());
    }
}
