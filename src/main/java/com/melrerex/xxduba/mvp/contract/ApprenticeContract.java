/*
 * Pairs a view and presenter for a paged list: myApprenticeListData requests a page, and the view
 * receives either a list of MyApprenticeSeri entries or an error message, each with an isFirst
 * flag.
 */
package com.melrerex.xxduba.mvp.contract;

import com.melrerex.xxduba.mvp.BasePresenter;
import com.melrerex.xxduba.mvp.BaseView;
import com.melrerex.xxduba.mvp.model.MyApprenticeSeri;

import java.util.List;

public interface ApprenticeContract {

    interface MyApprenticeView extends BaseView {

        void myApprenticeDataSuc(boolean isFirst, List<MyApprenticeSeri> data);

        void myApprenticeDataErr(boolean isFirst, String msg);

    }

    interface ApprenticePresenter extends BasePresenter {

        void myApprenticeListData(int page, boolean isFirst);

    }

}
