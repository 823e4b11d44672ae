/*
 * Fetches a ranking list of the requested type for the current user and passes it to the ranking
 * view. The type string is captured by the callback so that each log line names which ranking
 * answered. A "200" code hands the data object to the view, and any other code or a network
 * exception shows up as a message instead.
 */
package com.melrerex.xxduba.mvp.presenter;

import com.melrerex.xxduba.app.bean.RankingBean;
import com.melrerex.xxduba.app.http.User;
import com.melrerex.xxduba.app.http.request.RankingReq;
import com.melrerex.xxduba.app.http.resp.CommonObjResp;
import com.melrerex.xxduba.app.utils.Logger;
import com.melrerex.xxduba.mvp.contract.RankingContract;

import okhttp.OkHttpFactory;
import okhttp.callback.OkRequestCallback;

public class RankingPresenterImpl implements RankingContract.RankingPresenter {
    private RankingContract.RankingView view;

    public RankingPresenterImpl(RankingContract.RankingView view) {
        this.view = view;
    }

    @Override
    public void reqRanking(final String type) {
        RankingReq rankingReq = new RankingReq(User.get().getUid(), type);
        final String url = "https://api.example/app/rank";
        OkHttpFactory.postJson(url, new OkRequestCallback<CommonObjResp<RankingBean>>() {
            @Override
            public void onResponse(CommonObjResp<RankingBean> obj) {
                Logger.e(type + "排行榜suc:" + obj.err_code);
                // Any code other than "200" shows the server's return_msg, with "" appended so
                // that a null message becomes the text "null".
                if (!obj.err_code.equals("200")) {
                    view.msg(obj.return_msg + "");
                    return;
                }
                if (null == obj) return;
                view.ranking(obj.data);
            }

            @Override
            public void onError(Exception e) {
                Logger.e(type + "排行榜r:" + e.getMessage());
                // Network failures show the exception's own message, made non-null text the same
                // way.
                view.msg(e.getMessage()+"");
            }
        }, rankingReq, null);
    }
}
