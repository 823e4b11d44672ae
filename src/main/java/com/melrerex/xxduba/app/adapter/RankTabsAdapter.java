/*
 * Supplies the ranking screen's view pager with its tab pages. Each position returns the
 * RankingListFragment at that index of the given list, so the caller's list order is the tab
 * order.
 */
package com.melrerex.xxduba.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melrerex.xxduba.app.ui.RankingListFragment;

import java.util.List;

/**
 * 排行榜的两个标签页：收益榜、收徒榜
 */
public class RankTabsAdapter extends FragmentPagerAdapter {
    private List<RankingListFragment> list;

    public RankTabsAdapter(FragmentManager fm, List<RankingListFragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so the pager shows nothing instead of failing.
        return list == null ? 0 : list.size();
    }
}
