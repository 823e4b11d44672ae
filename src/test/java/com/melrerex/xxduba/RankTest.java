/*
 * Checks the ranking screen. After a login and one sign-in, the header shows ¥0.10 accumulated
 * income, the user's nickname and zero apprentices. The first ViewPager page lists money amounts,
 * and the second page, reached through the indicator, lists apprentice counts.
 */
package com.melrerex.xxduba;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melrerex.xxduba.app.http.User;
import com.melrerex.xxduba.app.ui.activity.RankActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 任务 12：排行榜，收益榜与收徒榜两个标签 */
public class RankTest extends AppTestBase {

    /** 第 tab 个标签页列表第一行右边的文字（还没有时为空） */
    private static String firstRow(ViewPager pager, int tab) {
        // The fragment's view is null until it is laid out, so a null view or an empty list yields
        // "" and waitFor keeps polling instead of failing.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        RecyclerView list = page == null ? null : page.findViewById(R.id.recycler);
        if (list == null || list.getChildCount() == 0) return "";
        return ((TextView) list.getChildAt(0).findViewById(R.id.item_rank_pm_text)).getText().toString();
    }

    @Test
    public void rankShowsMoneyThenApprenticeTab() {
        login("rank-code");
        MineTest.signIn(this);
        RankActivity rank = start(RankActivity.class);
        TextView income = rank.findViewById(R.id.rank_leiji_income);
        waitFor(() -> "¥0.10".equals(income.getText().toString()));
        assertEquals(User.get().getNickName(), ((TextView) rank.findViewById(R.id.rank_nick)).getText().toString());
        assertEquals("0", ((TextView) rank.findViewById(R.id.rank_leiji_apprentice)).getText().toString());

        ViewPager pager = rank.findViewById(R.id.rank_viewpage);
        waitFor(() -> !firstRow(pager, 0).isEmpty());
        // The first row must read like 12.34元: digits, a dot, exactly two decimals, then 元.
        assertTrue(firstRow(pager, 0), firstRow(pager, 0).matches("\\d+\\.\\d\\d元"));

        MineTest.withText(rank.findViewById(R.id.rank_indicator), "收徒榜").performClick();
        assertEquals(1, pager.getCurrentItem());
        waitFor(() -> !firstRow(pager, 1).isEmpty());
        // Apprentice rows show a whole count followed by 个, for example 3个.
        assertTrue(firstRow(pager, 1), firstRow(pager, 1).matches("\\d+个"));
    }
}
