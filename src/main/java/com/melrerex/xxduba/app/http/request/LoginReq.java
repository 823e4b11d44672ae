/*
 * Login request that stores the given code and, in the constructor, fills pInfo from
 * MasterUtils.getApkInfo and logs it.
 */
package com.melrerex.xxduba.app.http.request;

import com.melrerex.xxduba.app.base.BaseApp;
import com.melrerex.xxduba.app.utils.Logger;
import com.melrerex.xxduba.app.utils.MasterUtils;

public class LoginReq extends V2BaseReq {

    private String code;
    private String pInfo;

    public LoginReq(String code) {
        this.code = code;
        pInfo = MasterUtils.getApkInfo(BaseApp.getInstance());
        Logger.e("loginReq_pInfo:" + pInfo);
    }
}
