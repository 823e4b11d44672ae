/*
 * Exchanges a login code for the user's profile and, on success, stores that profile in the shared
 * User instance before telling the view. A "200" code with data fills in User and records an
 * analytics sign-in. Any other reply shows the server's message, and a network error shows a fixed
 * retry message. The other presenters build their requests from User.get().getUid(), which this
 * call sets.
 */
package com.melrerex.xxduba.mvp.presenter;

import com.umeng.analytics.MobclickAgent;
import com.melrerex.xxduba.app.http.User;
import com.melrerex.xxduba.app.http.request.LoginReq;
import com.melrerex.xxduba.app.http.resp.CommonObjResp;
import com.melrerex.xxduba.app.utils.Logger;
import com.melrerex.xxduba.mvp.contract.LoginContract;
import com.melrerex.xxduba.mvp.model.LoginInfoModel;

import okhttp.OkHttpFactory;
import okhttp.callback.OkRequestCallback;

public class LoginPresenterImpl implements LoginContract.LoginPresenter {

    private LoginContract.LoginView view;

    public LoginPresenterImpl(LoginContract.LoginView view) {
        this.view = view;
    }

    @Override
    public void login(String code) {
        final LoginReq putReq = new LoginReq(code);
        final String url = "https://api.example/app/login";
        OkHttpFactory.postJson(url, new OkRequestCallback<CommonObjResp<LoginInfoModel>>() {
            @Override
            public void onResponse(CommonObjResp<LoginInfoModel> obj) {
                Logger.e(obj.err_code + ",----登录成功:" + obj.toString());
                if (null == view) return;
                if (obj.err_code.equals("200") && obj.data != null) {
                    // login(true) and each setter return the User, so the chain writes every
                    // profile field onto the one shared instance. The uid must be set before the
                    // analytics call below reads it back.
                    User.get().login(true)
                            .setNickName(obj.data.nickname)
                            .setOpenid(obj.data.openid)
                            .setHeadImg(obj.data.headimgurl)
                            .setUserInviteCode(obj.data.invite_code)
                            .setUid(obj.data.uid)
                            .setMobile(obj.data.mobile)
                            .setUserId(obj.data.uuid);
                    // Records the sign-in with the analytics agent under the "weixin" provider and
                    // the uid just stored.
                    MobclickAgent.onProfileSignIn("weixin", User.get().getUid());
                    view.loginSucc();
                } else {
                    view.msg(obj.return_msg + "");
                }
            }

            @Override
            public void onError(Exception e) {
                Logger.e("----登录失败:" + e.getMessage());
                view.msg("登录失败,稍后再试!");
            }
        }, putReq, null);
    }
}
