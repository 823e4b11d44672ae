/*
 * Fills the read-articles tab with paged income-detail records of type "read" from
 * IncomeReadDetailPresenterImpl. A refresh (isRefresh true) loads page 1 and replaces the list.
 * Each load-more request asks for the next page after 300 ms and appends it. Errors either turn
 * the empty image into a retry button or end paging.
 */
package com.melrerex.xxduba.app.ui.income;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.melrerex.xxduba.R;
import com.melrerex.xxduba.app.adapter.income.ArtReadListAdapter;
import com.melrerex.xxduba.app.base.BaseFragment;
import com.melrerex.xxduba.app.bean.IncomeDetailBean;
import com.melrerex.xxduba.mvp.contract.IncomeDetailContract;
import com.melrerex.xxduba.mvp.presenter.IncomeReadDetailPresenterImpl;

import java.util.ArrayList;

import weiying.customlib.recycle.adapter.BaseQuickAdapter;

/**
 * 已阅读tab
 */
public class ArtReadIncomeFragment extends BaseFragment implements IncomeDetailContract.IncomeReadDetailView, BaseQuickAdapter.RequestLoadMoreListener {

    private IncomeReadDetailPresenterImpl presenter;
    private RecyclerView recycle;
    private ArtReadListAdapter adapter;
    /**
     * Last page requested; every refresh call sets it to 1, and it is incremented just before each
     * load-more call.
     */
    private int page;
    private ImageView empty;

    @Override
    public int layoutResId() {
        return R.layout.recycle;
    }

    @Override
    public void initView() {
        recycle = (RecyclerView) findViewById(R.id.recycler);
        empty = (ImageView) findViewById(R.id.empty);
        presenter = new IncomeReadDetailPresenterImpl(this);

        recycle.setLayoutManager(new LinearLayoutManager(mContext));
        recycle.setAdapter(adapter = new ArtReadListAdapter(new ArrayList<>()));
        // initData sends the same page-1 refresh request.
        presenter.reqIncomeDetail(true, "read", page = 1);
    }

    @Override
    public void detailSuc(boolean isRefresh, IncomeDetailBean bean) {
        // Any successful reply hides the empty image first; only an empty refresh shows it again.
        empty.setVisibility(View.GONE);
        if (isRefresh) {
            if (bean.getList().size() > 0) {
                adapter.setNewData(bean.getList());
                // Load-more is switched on only once a refresh returns rows.
                adapter.setOnLoadMoreListener(this, recycle);
            } else {
                empty.setVisibility(View.VISIBLE);
            }
        } else {
            if (bean.getList().size() > 0) {
                adapter.loadMoreComplete();
                adapter.addData(bean.getList());
            } else {
                // An empty later page ends paging.
                adapter.loadMoreEnd(true);
                empty.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void detailErr(boolean isRefresh, String msg) {
        if (isRefresh) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // After 350 ms, the empty image appears only if the adapter holds no rows, so
                    // a failed refresh leaves earlier rows in view.
                    empty.setVisibility(adapter.getData().size() > 0 ? View.GONE : View.VISIBLE);
                    empty.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The retry goes through initData, which resets page to 1.
                            initData();
                        }
                    });
                }
            }, 350);
        } else {
            empty.setVisibility(View.GONE);
            // A failed later page stops paging with no retry.
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void initData() {
        presenter.reqIncomeDetail(true, "read", page = 1);
    }

    @Override
    public void msg(String msg) {

    }

    @Override
    public void onLoadMoreRequested() {
        recycle.postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                presenter.reqIncomeDetail(false, "read", page);
            }
        }, 300);
    }
}
