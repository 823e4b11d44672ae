/*
 * Fills the other-income tab with paged income-detail records of type "other". It uses the same
 * refresh and load-more flow as the read tab, but with a 250 ms delay. Each refresh reply is also
 * handed to the IncomeOtherDetailCall given to instance(), and the reply's apprentice share URLs
 * are stored in XXDBSp. A broadcast named act_income_detail_update reloads page 1 and sends
 * act_click_sign_in_update_money on to other receivers.
 */
package com.melrerex.xxduba.app.ui.income;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.melrerex.xxduba.R;
import com.melrerex.xxduba.app.adapter.income.OtherIncomeListAdapter;
import com.melrerex.xxduba.app.base.BaseApp;
import com.melrerex.xxduba.app.base.BaseFragment;
import com.melrerex.xxduba.app.bean.IncomeDetailBean;
import com.melrerex.xxduba.app.callback.IncomeOtherDetailCall;
import com.melrerex.xxduba.app.utils.XXDBSp;
import com.melrerex.xxduba.mvp.contract.IncomeDetailContract;
import com.melrerex.xxduba.mvp.presenter.IncomeOtherDetailPresenterImpl;

import java.util.ArrayList;

import weiying.customlib.app.receive.SendRecvHelper;
import weiying.customlib.recycle.adapter.BaseQuickAdapter;

public class IncomeOtherFragment extends BaseFragment implements IncomeDetailContract.IncomeOtherDetailView, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Set only through instance(); when it is null, refresh replies neither reach a caller nor
     * store share URLs.
     */
    public IncomeOtherDetailCall call;
    private IncomeOtherDetailPresenterImpl presenter;
    private RecyclerView recycler;
    private OtherIncomeListAdapter adapter;
    /**
     * Starts at 1; every refresh resets it to 1, and each load-more raises it by one before
     * requesting.
     */
    private int page = 1;
    private ImageView empty;

    @Override
    public void initView() {
        // onSafeReceiv acts on this action only while adapter is non-null.
        regBroadcastRecv("act_income_detail_update");
        presenter = new IncomeOtherDetailPresenterImpl(this);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        empty = (ImageView) findViewById(R.id.empty);

        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        recycler.setAdapter(adapter = new OtherIncomeListAdapter(new ArrayList<>()));
    }

    @Override
    public void initData() {
        // A refresh always restarts from page 1; the retry click and the update broadcast both
        // come back here.
        presenter.reqIncomeDetail(true, "other", page = 1);
    }

    @Override
    public int layoutResId() {
        return R.layout.recycle;
    }

    @Override
    public void msg(String msg) {

    }

    @Override
    public void detailSuc(boolean isRefresh, IncomeDetailBean bean) {
        if (isRefresh) {
            if (call != null) {
                call.call(bean);
                // The share URLs are stored only when the reply carries an apprentice_url object:
                // the wx field goes under sp_shoutu_wx_url and the wxtmline field under
                // sp_shoutu_pyq_url.
                if (bean.apprentice_url != null) {
                    XXDBSp.putString("sp_shoutu_wx_url", bean.apprentice_url.wx);
                    XXDBSp.putString("sp_shoutu_pyq_url", bean.apprentice_url.wxtmline);
                }
            }

            if (bean.getList().size() > 0) {
                adapter.setNewData(bean.getList());
                // Load-more is switched on only after a refresh returns rows.
                adapter.setOnLoadMoreListener(this, recycler);
                empty.setVisibility(View.GONE);
            } else {
                empty.setVisibility(View.VISIBLE);
            }
        } else {
            if (bean.getList().size() > 0) {
                // Marks the current load finished before appending the new rows; an empty later
                // page ends paging.
                adapter.loadMoreComplete();
                adapter.addData(bean.getList());
            } else {
                adapter.loadMoreEnd(true);
            }
        }
    }

    @Override
    public void detailErr(boolean isRefresh, String msg) {
        if (isRefresh) {
            // A failed refresh shows the empty image as a retry button even if rows are already
            // listed.
            empty.setVisibility(View.VISIBLE);
            empty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initData();
                }
            });
        } else {
            // A failed later page stops paging with no retry.
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        recycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                presenter.reqIncomeDetail(false, "other", page);
            }
        }, 250);
    }

    @Override
    protected void onSafeReceiv(Context context, Intent intent, String action) {
        super.onSafeReceiv(context, intent, action);
        // On the update broadcast, tells other receivers to update the money shown, then reloads
        // page 1.
        if (action.equals("act_income_detail_update") && adapter != null) {
            SendRecvHelper.send(BaseApp.getInstance(), "act_click_sign_in_update_money");
            initData();
        }
    }

    public static IncomeOtherFragment instance(IncomeOtherDetailCall call) {
        IncomeOtherFragment fragment = new IncomeOtherFragment();
        fragment.call = call;
        return fragment;
    }
}
