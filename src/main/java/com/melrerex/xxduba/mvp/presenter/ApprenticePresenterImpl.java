/*
 * Fetches one page of the current user's apprentice list from the server and reports it to a view.
 * The request carries the stored user id and the page number, and the asynchronous callback hands
 * the caller's isFirst flag back with either the list data or an error message, so the view can
 * tell a first load from a later page. Results are delivered only when the held view also
 * implements the apprentice view interface.
 */
package com.melrerex.xxduba.mvp.presenter;

import com.melrerex.xxduba.app.http.User;
import com.melrerex.xxduba.app.http.request.IncomeDetailReq;
import com.melrerex.xxduba.app.http.resp.CommonListResp;
import com.melrerex.xxduba.mvp.BaseView;
import com.melrerex.xxduba.mvp.contract.ApprenticeContract;
import com.melrerex.xxduba.mvp.model.MyApprenticeSeri;

import okhttp.OkHttpFactory;
import okhttp.callback.OkRequestCallback;

public class ApprenticePresenterImpl implements ApprenticeContract.ApprenticePresenter {
    /**
     * Typed as the generic base view, so each callback checks it against the apprentice view
     * interface before casting.
     */
    private BaseView view;

    public ApprenticePresenterImpl(BaseView view) {
        this.view = view;
    }

    @Override
    public void myApprenticeListData(int page, final boolean isFirst) {
        IncomeDetailReq incomeDetailReq = new IncomeDetailReq(User.get().getUid(), page);
        final String url = "https://api.example/app/apprenticeList";
        OkHttpFactory.postJson(url, new OkRequestCallback<CommonListResp<MyApprenticeSeri>>() {
            @Override
            public void onResponse(CommonListResp<MyApprenticeSeri> obj) {
                if (null == view || !(view instanceof ApprenticeContract.MyApprenticeView)) return;
                // The server signals success with the string code "200". Any other code sends the
                // server's message to the error path, and appending "" turns a null message into
                // the text "null" rather than passing null on.
                if (obj.err_code.equals("200")) {
                    ((ApprenticeContract.MyApprenticeView) view).myApprenticeDataSuc(isFirst, obj.getData());
                } else {
                    ((ApprenticeContract.MyApprenticeView) view).myApprenticeDataErr(isFirst, obj.return_msg + "");
                }
            }

            @Override
            public void onError(Exception e) {
                if (null == view || !(view instanceof ApprenticeContract.MyApprenticeView)) return;
                ((ApprenticeContract.MyApprenticeView) view).myApprenticeDataErr(isFirst, e.getMessage());
            }
        }, incomeDetailReq, null);
    }
}
