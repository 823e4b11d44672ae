package com.melrerex.xxduba.mvp.contract;

import com.melrerex.xxduba.app.bean.IncomeDetailBean;
import com.melrerex.xxduba.mvp.BasePresenter;
import com.melrerex.xxduba.mvp.BaseView;

/**
 * Declares two view and presenter pairs with identical signatures. reqIncomeDetail takes a refresh
 * flag, a type string and a page number, and the view receives either an IncomeDetailBean or an
 * error message, both with an isRefresh flag.
 */
public interface IncomeDetailContract {

    interface IncomeReadDetailView extends BaseView {

        void detailSuc(boolean isRefresh, IncomeDetailBean data);

        void detailErr(boolean isRefresh, String msg);

    }

    interface IncomeReadDetailPresenter extends BasePresenter {

        void reqIncomeDetail(boolean isRefresh, String type, int page);

    }

    interface IncomeOtherDetailView extends BaseView {

        void detailSuc(boolean isRefresh, IncomeDetailBean data);

        void detailErr(boolean isRefresh, String msg);

    }

    interface IncomeOtherDetailPresenter extends BasePresenter {

        void reqIncomeDetail(boolean isRefresh, String type, int page);

    }

}
