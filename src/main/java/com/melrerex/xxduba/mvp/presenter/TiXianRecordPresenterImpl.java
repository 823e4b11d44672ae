/*
 * Loads one page of the user's withdrawal history and passes the list to the record view, together
 * with the first-page flag it was called with. A "200" reply delivers the list. Other codes and
 * network errors are shown only as messages, and on those paths the first flag is not passed on.
 */
package com.melrerex.xxduba.mvp.presenter;

import com.melrerex.xxduba.app.bean.TiXianRecordBean;
import com.melrerex.xxduba.app.http.User;
import com.melrerex.xxduba.app.http.request.TiXianRecordListReq;
import com.melrerex.xxduba.app.http.resp.CommonListResp;
import com.melrerex.xxduba.app.utils.Logger;
import com.melrerex.xxduba.mvp.contract.TiXianRecordContract;

import okhttp.OkHttpFactory;
import okhttp.callback.OkRequestCallback;

public class TiXianRecordPresenterImpl implements TiXianRecordContract.TiXianRecordPresenter {
    private TiXianRecordContract.TiXianRecordView view;

    public TiXianRecordPresenterImpl(TiXianRecordContract.TiXianRecordView recordView) {
        this.view = recordView;
    }

    @Override
    public void recordList(final boolean firist, int pager) {
        // The request carries only the stored user id and the page number.
        TiXianRecordListReq tiXianRecordListReq = new TiXianRecordListReq(User.get().getUid(), pager);
        final String url = "https://api.example/app/applyList";
        OkHttpFactory.postJson(url, new OkRequestCallback<CommonListResp<TiXianRecordBean>>() {
            @Override
            public void onResponse(CommonListResp<TiXianRecordBean> obj) {
                Logger.e("提现记录suc:" + obj.err_code);
                // The list is delivered only for code "200". Otherwise the server's return_msg is
                // shown, with "" appended so a null message becomes the text "null".
                if (null != obj && obj.err_code.equals("200")) {
                    view.tixianRecord(firist, obj.getData());
                } else {
                    view.msg(obj.return_msg + "");
                }
            }

            @Override
            public void onError(Exception e) {
                Logger.e("提现记录err:" + e.getMessage());
                view.msg(e.getMessage());
            }
        }, tiXianRecordListReq,null);
    }
}
