package com.melrerex.xxduba.mvp.contract;

import com.melrerex.xxduba.app.bean.IncomeDetailBean;
import com.melrerex.xxduba.mvp.BasePresenter;
import com.melrerex.xxduba.mvp.BaseView;

public interface IncomeDetailContract {

    interface IncomeReadDetailView extends BaseView {

        void detailSuc(boolean showLoading, IncomeDetailBean data);

        void detailErr(boolean showLoading, String data);

    }

    interface IncomeReadDetailPresenter extends BasePresenter {

        void reqIncomeDetail(boolean showLoading, String type, int page);

    }

    interface IncomeOtherDetailView extends BaseView {

        void detailSuc(boolean showLoading, IncomeDetailBean data);

        void detailErr(boolean showLoading, String data);

    }

    interface IncomeOtherDetailPresenter extends BasePresenter {

        void reqIncomeDetail(boolean showLoading, String type, int page);

    }

}
