package com.melrerex.xxduba.mvp.contract;

import com.melrerex.xxduba.mvp.BasePresenter;

public interface BindPhoneContract {

    interface BindPhoneView {

        void bindSuc(boolean mobile, String status);

        void sendMsgSuc(boolean mobile, String status);

    }

    interface BindPhonePresenter extends BasePresenter {

        void bind(String mobile, String status);

        void sendMsg(String url, String mobile);

    }

}
