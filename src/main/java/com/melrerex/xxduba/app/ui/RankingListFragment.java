/*
 * One ranking tab. The type argument, money or apprentice, is passed both to the presenter's
 * requests and to the adapter. initView reads the argument and sets up the presenter and list, and
 * initData starts the first request. The presenter answers through ranking() with data or msg()
 * with an error text. The empty image doubles as a retry button and is shown whenever there is
 * nothing to list.
 */
package com.melrerex.xxduba.app.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.melrerex.xxduba.R;
import com.melrerex.xxduba.app.adapter.RankListAdapter;
import com.melrerex.xxduba.app.base.BaseFragment;
import com.melrerex.xxduba.app.bean.RankingBean;
import com.melrerex.xxduba.app.utils.Logger;
import com.melrerex.xxduba.mvp.contract.RankingContract;
import com.melrerex.xxduba.mvp.presenter.RankingPresenterImpl;

/**
 * 排行榜列表：money-收益榜，apprentice-收徒榜
 */
public class RankingListFragment extends BaseFragment implements RankingContract.RankingView {
    private RecyclerView recycler;
    private ImageView empty;
    private RankListAdapter adapter;
    private RankingPresenterImpl presenter;
    private String type;

    /**
     * The type travels in the arguments, which survive the fragment being recreated by the system.
     */
    public static RankingListFragment instance(String type) {
        RankingListFragment fragment = new RankingListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        type = getArguments().getString("type");
        presenter = new RankingPresenterImpl(this);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        empty = (ImageView) findViewById(R.id.empty);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        recycler.setAdapter(adapter = new RankListAdapter(type));
    }

    @Override
    public void initData() {
        // Clicking the empty placeholder repeats the same request; a later ranking() call with
        // rows hides it again.
        empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.reqRanking(type);//点击重新加载
            }
        });
        presenter.reqRanking(type);
    }

    @Override
    public void ranking(RankingBean ranking) {
        // A null result shows the placeholder and leaves the rows the adapter already had.
        if (ranking == null) {
            empty.setVisibility(View.VISIBLE);
            return;
        }
        adapter.setNewData(ranking.getList());
        // The placeholder shows for an empty list and hides once there is at least one row.
        empty.setVisibility(ranking.getList().size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void msg(String data) {
        Logger.e(type + "排行榜:" + data);
        // Any error only shows the retry placeholder; the text goes to the log.
        empty.setVisibility(View.VISIBLE);
    }

    @Override
    public int layoutResId() {
        return R.layout.recycle;
    }
}
