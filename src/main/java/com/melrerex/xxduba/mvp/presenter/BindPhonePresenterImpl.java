/*
 * Runs the phone-binding flow in two asynchronous steps: sendMsg asks the server to send a
 * verification code to a phone number, and bind submits that number with the received code. Both
 * requests are tagged with the stored user id. Each step reports back through a single
 * boolean-plus-message callback on the view, whether the call succeeded, the server refused, or
 * the network failed. The presenter keeps no state beyond the view.
 */
package com.melrerex.xxduba.mvp.presenter;

import android.text.TextUtils;

import com.melrerex.xxduba.app.bean.BindRespBean;
import com.melrerex.xxduba.app.http.User;
import com.melrerex.xxduba.app.http.request.bind.BindMobileReq;
import com.melrerex.xxduba.app.http.request.bind.SendMsgReq;
import com.melrerex.xxduba.app.http.resp.CommonObjResp;
import com.melrerex.xxduba.app.utils.Logger;
import com.melrerex.xxduba.mvp.contract.BindPhoneContract;

import okhttp.OkHttpFactory;
import okhttp.callback.OkRequestCallback;

public class BindPhonePresenterImpl implements BindPhoneContract.BindPhonePresenter {
    private BindPhoneContract.BindPhoneView view;

    public BindPhonePresenterImpl(BindPhoneContract.BindPhoneView view) {
        this.view = view;
    }

    @Override
    public void sendMsg(String phone, String code) {
        SendMsgReq sendMsgReq = new SendMsgReq(User.get().getUid(), phone, code);
        final String url = "https://api.example/app/sendMsg";
        OkHttpFactory.postJson(url, new OkRequestCallback<CommonObjResp<BindRespBean>>() {
            @Override
            public void onResponse(CommonObjResp<BindRespBean> obj) {
                // A null body, a non-"200" code or a missing data object all collapse into the
                // same fixed failure message. Only a complete response lets the server's own
                // success flag and message reach the view.
                if (null == obj || !obj.err_code.equals("200") || obj.data == null) {
                    view.sendMsgSuc(false, "验证码发送错误稍后再试");
                    return;
                }
                view.sendMsgSuc(obj.data.success, obj.data.msg);
            }

            @Override
            public void onError(Exception e) {
                Logger.e("验证码发送失败:" + e.getMessage());
                view.sendMsgSuc(false, "验证码发送错误稍后再试");
            }
        }, sendMsgReq, null);
    }

    @Override
    public void bind(String mobile, String Vcode) {
        BindMobileReq bindMobileReq = new BindMobileReq(User.get().getUid(), mobile, Vcode);
        final String url = "https://api.example/app/bindMobile";
        OkHttpFactory.postJson(url, new OkRequestCallback<CommonObjResp<BindRespBean>>() {
            @Override
            public void onResponse(CommonObjResp<BindRespBean> obj) {
                if (null == obj || !obj.err_code.equals("200") || obj.data == null) {
                    // Picks the most specific failure text available: the data message if it is
                    // present and non-empty, otherwise the envelope's return_msg, and the fixed
                    // fallback only when the whole response is null. For example, a "500" reply
                    // with no data shows its return_msg.
                    view.bindSuc(false, obj != null && obj.data != null && !TextUtils.isEmpty(obj.data.msg)
                            ? obj.data.msg : (obj != null ? obj.return_msg : "绑定失败!"));
                    return;
                }
                // A "200" envelope can still carry success=false, so the flag is passed through as
                // received. An empty data message falls back to return_msg.
                view.bindSuc(obj.data.success, !TextUtils.isEmpty(obj.data.msg) ? obj.data.msg : obj.return_msg);
            }

            @Override
            public void onError(Exception e) {
                Logger.e("绑定手机失败:" + e.getMessage());
                view.bindSuc(false, "绑定失败!");
            }
        }, bindMobileReq, null);
    }
}
