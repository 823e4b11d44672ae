/*
 * Lists the user's withdrawal records page by page through TiXianRecordPresenterImpl, and shows an
 * empty image when nothing comes back. initView loads page 1 with a true flag, and
 * onLoadMoreRequested advances the page and requests with false. tixianRecord branches on the
 * boolean it receives to decide between showing the empty state and ending paging. Tapping an
 * item's record_what child opens a NotThroughDialog with that record's remark.
 */
package com.melrerex.xxduba.app.ui.activity.tixian;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.melrerex.xxduba.R;
import com.melrerex.xxduba.app.adapter.tixian.TiXianRecordAdapter;
import com.melrerex.xxduba.app.base.BaseToolBarActivity;
import com.melrerex.xxduba.app.bean.TiXianRecordBean;
import com.melrerex.xxduba.app.ui.dialog.NotThroughDialog;
import com.melrerex.xxduba.mvp.contract.TiXianRecordContract;
import com.melrerex.xxduba.mvp.presenter.TiXianRecordPresenterImpl;

import java.util.List;

import weiying.customlib.recycle.adapter.BaseQuickAdapter;
import weiying.customlib.recycle.adapter.listener.OnItemChildClickListener;

public class TiXianRecordActivity extends BaseToolBarActivity implements TiXianRecordContract.TiXianRecordView, BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView record_recycle;
    private TiXianRecordAdapter adapter;

    @Override
    public int layoutResId() {
        return R.layout.activity_tixian_record;
    }

    @Override
    public void initView() {
        showBack();
        mToolbar.title.setText(getText(R.string.txrecord_title));
        presenter = new TiXianRecordPresenterImpl(this);
        record_recycle = (RecyclerView) findViewById(R.id.record_recycle);
        empty = (ImageView) findViewById(R.id.empty);
        record_recycle.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is assigned inline, so the field and the RecyclerView share one instance.
        record_recycle.setAdapter(adapter = new TiXianRecordAdapter());
        page = 1;
        presenter.recordList(true, page);
    }

    @Override
    public void initData() {

        record_recycle.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the record_what child reacts, and only when the record has a remark. Any
                // previous dialog is dismissed first, so at most one is shown.
                if (view.getId() == R.id.record_what) {
                    TiXianRecordBean bean = TiXianRecordActivity.this.adapter.getItem(position);
                    if (bean != null && !TextUtils.isEmpty(bean.remark)) {
                        if (dialog != null)
                            dialog.dismiss();
                        dialog = new NotThroughDialog(TiXianRecordActivity.this, bean.remark);
                        dialog.show();
                    }
                }
            }
        });

    }

    private NotThroughDialog dialog;

    @Override
    public void tixianRecord(boolean isOk, List<TiXianRecordBean> list) {
        // In the true branch the load-more listener is attached only once rows arrive, so an empty
        // result never starts paging and instead hides the list behind the empty image.
        if (isOk) {
            if (list.size() > 0) {
                adapter.setOnLoadMoreListener(this, record_recycle);
                adapter.addData(list);
                adapter.loadMoreComplete();
                empty.setVisibility(View.GONE);
            } else {
                record_recycle.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
            }
        } else {
            // In the false branch an empty list calls loadMoreEnd, which stops further load-more
            // requests.
            if (list.size() > 0) {
                adapter.addData(list);
                adapter.loadMoreComplete();
                empty.setVisibility(View.GONE);
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void msg(String msg) {

    }

    private int page;
    private TiXianRecordPresenterImpl presenter;
    private ImageView empty;

    @Override
    public void onLoadMoreRequested() {
        // The page is incremented inside the delayed runnable, so the counter matches the request
        // sent: after page 1 the next request asks for page 2, 300 ms after the adapter asks.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                presenter.recordList(false, page);
            }
        }, 300);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open remark dialog first, and finishes only when none is showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        } else
            finish();
    }
}
