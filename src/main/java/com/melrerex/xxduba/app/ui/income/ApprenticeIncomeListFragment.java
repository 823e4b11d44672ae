/*
 * Shows the current user's apprentices as a paged list. initView asks ApprenticePresenterImpl for
 * page 1, and the presenter answers through myApprenticeDataSuc or myApprenticeDataErr with an
 * isFirst flag. The first page replaces the list and switches on load-more. Each later page is
 * requested after a short delay and appended, until an empty or failed page ends loading. Tapping
 * a row opens ApprenticeDetailActivity with that row's id.
 */
package com.melrerex.xxduba.app.ui.income;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.melrerex.xxduba.R;
import com.melrerex.xxduba.app.adapter.income.AppreniceListAdapter;
import com.melrerex.xxduba.app.base.BaseFragment;
import com.melrerex.xxduba.mvp.contract.ApprenticeContract;
import com.melrerex.xxduba.mvp.model.MyApprenticeSeri;
import com.melrerex.xxduba.mvp.presenter.ApprenticePresenterImpl;

import java.util.ArrayList;
import java.util.List;

import weiying.customlib.recycle.adapter.BaseQuickAdapter;
import weiying.customlib.recycle.adapter.listener.OnItemClickListener;

public class ApprenticeIncomeListFragment extends BaseFragment implements ApprenticeContract.MyApprenticeView, BaseQuickAdapter.RequestLoadMoreListener {
    private ApprenticePresenterImpl presenter;
    private ImageView empty;
    private RecyclerView recycle;
    private AppreniceListAdapter adapter;
    /**
     * Number of the last page requested; it is reset to 1 for every first-page load and raised by
     * one before each load-more request.
     */
    private int page;

    @Override
    public void initView() {
        presenter = new ApprenticePresenterImpl(this);
        recycle = (RecyclerView) findViewById(R.id.recycle);
        empty = (ImageView) findViewById(R.id.empty);

        recycle.setLayoutManager(new LinearLayoutManager(mContext));
        recycle.setAdapter(adapter = new AppreniceListAdapter(new ArrayList<>()));
        presenter.myApprenticeListData(page = 1, true);
    }

    @Override
    public void initData() {
        recycle.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses the fragment's adapter field, not the callback parameter, to fetch the
                // tapped item by position.
                if (ApprenticeIncomeListFragment.this.adapter != null) {
                    MyApprenticeSeri apprentice = ApprenticeIncomeListFragment.this.adapter.getItem(position);
                    startActivity(new Intent(mContext, ApprenticeDetailActivity.class).putExtra("id", apprentice.id));
                }
            }
        });
    }

    @Override
    public void msg(String msg) {

    }

    @Override
    public void myApprenticeDataSuc(boolean isFirst, List<MyApprenticeSeri> data) {
        if (isFirst) {
            if (data.size() > 0) {
                adapter.setNewData(data);
                // Load-more is registered only after a non-empty first page, so an empty list
                // never asks for page 2.
                adapter.setOnLoadMoreListener(this, recycle);
                empty.setVisibility(View.GONE);
            } else {
                empty.setVisibility(View.VISIBLE);
            }
        } else {
            if (data.size() > 0) {
                adapter.addData(data);
                adapter.loadMoreComplete();
            } else {
                // An empty later page means there is no more data, so paging stops.
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void myApprenticeDataErr(boolean isFirst, String msg) {
        if (isFirst) {
            // The empty image doubles as a retry button that repeats the first-page load.
            empty.setVisibility(View.VISIBLE);
            empty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // reload the first page
                    presenter.myApprenticeListData(page = 1, true);
                }
            });
        } else {
            // A failed later page ends paging instead of retrying, and page stays at the failed
            // number.
            adapter.loadMoreEnd();
        }
    }


    @Override
    public void onLoadMoreRequested() {
        // Waits 300 ms before asking for the next page. For example, after page 1 loads, the first
        // load-more raises page to 2 and requests it with isFirst false.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                presenter.myApprenticeListData(page, false);
            }
        }, 300);
    }

    @Override
    public int layoutResId() {
        return R.layout.fragment_apprentice_income;
    }
}
