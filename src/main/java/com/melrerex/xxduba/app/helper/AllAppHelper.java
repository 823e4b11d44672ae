/*
 * Fetches the app-wide configuration from the ALLAPP endpoint using the current uid. On success it
 * stores the model as a string under allapp_json and copies domain, read rewards and the new-user
 * flag into the User singleton, then reports to the optional callback. Failure responses and
 * network errors also reach the callback, with false and a message.
 */
package com.melrerex.xxduba.app.helper;

import com.melrerex.xxduba.app.callback.BaseHttpCall;
import com.melrerex.xxduba.app.http.HttpUrl;
import com.melrerex.xxduba.app.http.User;
import com.melrerex.xxduba.app.http.request.UidReq;
import com.melrerex.xxduba.app.http.resp.CommonObjResp;
import com.melrerex.xxduba.app.utils.Logger;
import com.melrerex.xxduba.app.utils.XXDBSp;
import com.melrerex.xxduba.mvp.model.AllAppModel;

import okhttp.OkHttpFactory;
import okhttp.callback.OkRequestCallback;
import okhttp.utils.OkUtil;

/**
 * allapp 接口：应用配置（更新、活动、广告、新用户红包、单价等），存到本地后回调
 */
public class AllAppHelper {

    public static void allApp(final BaseHttpCall.AllAppCall call) {
        OkHttpFactory.postJson(HttpUrl.ALLAPP, new OkRequestCallback<CommonObjResp<AllAppModel>>() {
            @Override
            public void onResponse(CommonObjResp<AllAppModel> resp) {
                // Success requires both code 200 and a body; a 200 with null data counts as
                // failure and passes on the server message.
                if ("200".equals(resp.err_code) && resp.data != null) {
                    AllAppModel data = resp.data;
                    // The same string is stored and handed to the callback, so the two always
                    // match.
                    String json = OkUtil.reqParams(data);
                    XXDBSp.putString("allapp_json", json);
                    User.get().setDomain(data.domain)
                            .setReadReward(data.readPrice)
                            .setVideoReadReward(data.videoPrice);
                    // new_user_show_money is optional; when it is absent, the user's new-user flag
                    // is not touched.
                    if (data.new_user_show_money != null) {
                        User.get().setNewUser(data.new_user_show_money.is_show);
                    }
                    Logger.e("allapp成功");
                    if (call != null) call.allAppSuc(true, json);
                } else {
                    Logger.e("allapp失败:" + resp.return_msg);
                    if (call != null) call.allAppSuc(false, resp.return_msg);
                }
            }

            @Override
            public void onError(Exception e) {
                Logger.e("allapp异常:" + e.getMessage());
                // The exception text is only logged; callers receive a fixed user-facing message.
                if (call != null) call.allAppSuc(false, "网络请求失败,请稍后重试");
            }
        }, new UidReq(User.get().getUid()), null);
    }
}
