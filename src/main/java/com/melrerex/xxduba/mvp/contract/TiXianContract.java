/*
 * Two requests share one view: tixianData answers with a TiXianData through tixianSuc, and tixian,
 * given a price string and int type, reports through tixianOk with an ok flag, code and message.
 */
package com.melrerex.xxduba.mvp.contract;

import com.melrerex.xxduba.app.bean.TiXianData;
import com.melrerex.xxduba.mvp.BasePresenter;
import com.melrerex.xxduba.mvp.BaseView;

public interface TiXianContract {

    interface TiXianDataView extends BaseView {

        void tixianSuc(TiXianData data);

        void tixianOk(boolean isOk, String code, String msg);

    }

    interface TiXianDataPresenter extends BasePresenter {

        void tixianData();

        void tixian(String price, int type);
    }

}
