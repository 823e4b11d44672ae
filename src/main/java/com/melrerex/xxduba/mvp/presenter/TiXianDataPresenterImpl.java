/*
 * Handles the two withdrawal calls for the current user: tixianData loads the withdrawal page data
 * through the typed envelope, and tixian submits a withdrawal of a given amount and type. The
 * submit call asks the HTTP layer for the raw body as a String and parses it with org.json itself,
 * reading err_code, return_msg and an optional data.msg without a fixed data class. Every failure
 * path of tixian ends in tixianOk with false, passing the server's code when there is one and "-1"
 * otherwise.
 */
package com.melrerex.xxduba.mvp.presenter;

import android.text.TextUtils;

import com.melrerex.xxduba.app.bean.TiXianData;
import com.melrerex.xxduba.app.http.User;
import com.melrerex.xxduba.app.http.request.TiXianReq;
import com.melrerex.xxduba.app.http.request.UidReq;
import com.melrerex.xxduba.app.http.resp.CommonObjResp;
import com.melrerex.xxduba.app.utils.Logger;
import com.melrerex.xxduba.mvp.contract.TiXianContract;

import okhttp.OkHttpFactory;
import okhttp.callback.OkRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class TiXianDataPresenterImpl implements TiXianContract.TiXianDataPresenter {
    private TiXianContract.TiXianDataView view;

    public TiXianDataPresenterImpl(TiXianContract.TiXianDataView payView) {
        this.view = payView;
    }

    @Override
    public void tixianData() {
        UidReq uidReq = new UidReq(User.get().getUid());
        final String url = "https://api.example/app/apply";
        OkHttpFactory.postJson(url, new OkRequestCallback<CommonObjResp<TiXianData>>() {
            @Override
            public void onResponse(CommonObjResp<TiXianData> obj) {
                // Success needs both the "200" code and a data object, so a "200" reply without
                // data falls into the message branch.
                if (obj.err_code.equals("200") && obj.data != null) {
                    view.tixianSuc(obj.data);
                } else {
                    view.msg(obj.return_msg + "");
                }
            }

            @Override
            public void onError(Exception e) {
                Logger.e("提现数据err:" + e.getMessage());
                view.msg(e.getMessage());
            }
        }, uidReq, null);
    }

    @Override
    public void tixian(String price, int type) {
        // The amount travels as a string, and the request constructor takes type before price.
        TiXianReq tiXianReq = new TiXianReq(User.get().getUid(), type, price);
        final String url = "https://api.example/app/goApply";
        OkHttpFactory.postJson(url, new OkRequestCallback<String>() {
            @Override
            public void onResponse(String obj) {
                try {
                    JSONObject object = new JSONObject(obj);
                    // optString returns an empty string rather than throwing when a key is absent,
                    // so a body with no err_code lands in the "-1" branch below.
                    String err_code = object.optString("err_code");
                    String return_msg = object.optString("return_msg");
                    if (!TextUtils.isEmpty(err_code)) {
                        if (err_code.equals("200")) {
                            JSONObject data = object.optJSONObject("data");
                            // On success the view gets data.msg if a data object exists, otherwise
                            // the top-level return_msg. For example,
                            // {"err_code":"200","return_msg":"ok"} yields (true, "200", "ok").
                            view.tixianOk(true, err_code, data == null ? return_msg : data.optString("msg"));
                        } else {
                            view.tixianOk(false, err_code, return_msg);
                        }
                    } else {
                        view.tixianOk(false, "-1", "提现失败,稍后再试!");
                    }
                } catch (JSONException e) {
                    Logger.e("JSONException申请提现失败:" + e.getMessage());
                    // A body that does not parse as a JSON object is reported exactly like a
                    // network failure, with code "-1" and the fixed retry message.
                    view.tixianOk(false, "-1", "提现失败,稍后再试!");
                }
            }

            @Override
            public void onError(Exception e) {
                Logger.e("申请提现失败:" + e.getMessage());
                view.tixianOk(false, "-1", "提现失败,稍后再试!");
            }
        }, tiXianReq, null);
    }
}
