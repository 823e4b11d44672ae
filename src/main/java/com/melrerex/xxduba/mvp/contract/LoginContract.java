package com.melrerex.xxduba.mvp.contract;

import com.melrerex.xxduba.mvp.BasePresenter;
import com.melrerex.xxduba.mvp.BaseView;

/**
 * Login contract: the presenter's login takes a code string, and the view is told through
 * loginSucc when it succeeds.
 */
public interface LoginContract {

    /**
     * 登录View
     */
    interface LoginView extends BaseView {

        void loginSucc();

    }

    /**
     * 登录Presenter
     */
    interface LoginPresenter extends BasePresenter {

        void login(String code);

    }

}
