/*
 * Loads one page of income records of the requested type for the read-income screen. It uses the
 * same endpoint and request shape as the other income-detail presenter but reports to the
 * read-detail view. The first flag travels through the callback untouched. A "200" reply passes
 * obj.data as received, while a null response, a non-"200" code or a network exception becomes an
 * error message.
 */
package com.melrerex.xxduba.mvp.presenter;

import com.melrerex.xxduba.app.bean.IncomeDetailBean;
import com.melrerex.xxduba.app.http.User;
import com.melrerex.xxduba.app.http.request.IncomeOtherDetailReq;
import com.melrerex.xxduba.app.http.resp.CommonObjResp;
import com.melrerex.xxduba.mvp.contract.IncomeDetailContract;

import okhttp.OkHttpFactory;
import okhttp.callback.OkRequestCallback;

public class IncomeReadDetailPresenterImpl implements IncomeDetailContract.IncomeReadDetailPresenter {
    private IncomeDetailContract.IncomeReadDetailView view;

    public IncomeReadDetailPresenterImpl(IncomeDetailContract.IncomeReadDetailView incomeDetailView) {
        this.view = incomeDetailView;
    }

    @Override
    public void reqIncomeDetail(final boolean first, String type, int page) {
        IncomeOtherDetailReq incomeOtherDetailReq = new IncomeOtherDetailReq(User.get().getUid(), page, type);
        final String url = "https://api.example/app/incomeList";
        OkHttpFactory.postJson(url, new OkRequestCallback<CommonObjResp<IncomeDetailBean>>() {
            @Override
            public void onResponse(CommonObjResp<IncomeDetailBean> obj) {
                if (null == obj || !obj.err_code.equals("200")) {
                    view.detailErr(first, null == obj ? "收入明细err" : obj.return_msg);
                    return;
                }
                view.detailSuc(first, obj.data);
            }

            @Override
            public void onError(Exception e) {
                // Transport failures are prefixed so the view's text can be told apart from
                // server-reported messages, which are passed on unchanged.
                view.detailErr(first, "收入明细err:" + e.getMessage());
            }
        }, incomeOtherDetailReq, null);
    }
}
