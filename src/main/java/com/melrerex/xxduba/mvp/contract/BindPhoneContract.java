/*
 * Contract for binding a mobile number: the presenter sends a code and binds, and the view gets an
 * ok flag and message for each.
 */
package com.melrerex.xxduba.mvp.contract;

import com.melrerex.xxduba.mvp.BasePresenter;

public interface BindPhoneContract {

    interface BindPhoneView {

        void bindSuc(boolean isOk, String msg);

        void sendMsgSuc(boolean isOk, String msg);

    }

    interface BindPhonePresenter extends BasePresenter {

        void bind(String mobile, String Vcode);

        void sendMsg(String phone, String code);

    }

}
