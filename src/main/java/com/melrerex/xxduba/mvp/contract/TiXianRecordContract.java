/*
 * Paged record contract: recordList takes a refresh flag and page number, and the view receives a
 * list of TiXianRecordBean along with an isRefresh flag.
 */
package com.melrerex.xxduba.mvp.contract;

import com.melrerex.xxduba.app.bean.TiXianRecordBean;
import com.melrerex.xxduba.mvp.BasePresenter;
import com.melrerex.xxduba.mvp.BaseView;

import java.util.List;

public interface TiXianRecordContract {


    /**
     * 提现记录view
     */
    interface TiXianRecordView extends BaseView {

        void tixianRecord(boolean isRefresh, List<TiXianRecordBean> list);

    }

    /**
     * 提现记录Presenter
     */
    interface TiXianRecordPresenter extends BasePresenter {

        void recordList(boolean isRefresh, int page);

    }

}
