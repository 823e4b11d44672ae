/*
 * Posts one device-info record as JSON. Both success and failure log the outcome and remove the
 * location listener, so location updates stop after one upload attempt.
 */
package com.melrerex.xxduba.app.helper;

import com.melrerex.xxduba.app.base.BaseApp;
import com.melrerex.xxduba.app.bean.UploadDeviceInfoBean;
import com.melrerex.xxduba.app.http.request.BaseReq;
import com.melrerex.xxduba.app.utils.LocationUtils;
import com.melrerex.xxduba.app.utils.Logger;

import okhttp.OkHttpFactory;
import okhttp.callback.OkRequestCallback;

public class UploadDeviceInfoHelper {

    public static void uploadDeviceInfoHelper(String longitude, String latitude) {
        final String url = "https://api.sample-host.example/v1/app/users/loginHistory";
        BaseReq upload = new BaseReq<>();
        // The bean is built here, so all device values are read on the calling thread at the
        // moment of the call.
        upload.setPars(new UploadDeviceInfoBean(longitude,latitude));
        OkHttpFactory.postJson(url, new OkRequestCallback<String>() {
            @Override
            public void onResponse(String s) {
                Logger.e("上报设备信息suc:" + s);
                LocationUtils.getInstance(BaseApp.getInstance()).removeListener();
            }

            @Override
            public void onError(Exception e) {
                Logger.e("上报设备信息err:" + e.getMessage());
                LocationUtils.getInstance(BaseApp.getInstance()).removeListener();
            }
        }, upload, null);
    }

}
