/*
 * Supplies the income-detail view pager with its tab pages. Each position returns the fragment at
 * that index of the given list, so the caller's list order decides which tab shows which fragment.
 */
package com.melrerex.xxduba.app.adapter.income;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melrerex.xxduba.app.base.BaseFragment;

import java.util.List;

/**
 * 收入明细的标签页：文章阅读、其他收入、徒弟
 */
public class IncomeAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> list;

    public IncomeAdapter(FragmentManager fm, List<BaseFragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        // A null list means no tabs rather than an exception.
        return list == null ? 0 : list.size();
    }
}
