/*
 * Request to bind a mobile number, carrying the user id, the mobile and the code on top of the
 * inherited client fields.
 */
package com.melrerex.xxduba.app.http.request.bind;

import com.melrerex.xxduba.app.http.request.V2BaseReq;

/**
 * 绑定请求参数
 */
public class BindMobileReq extends V2BaseReq {

    public String uid;
    public String mobile;
    public String code;

    public BindMobileReq(String uid, String mobile, String code) {
        this.uid = uid;
        this.mobile = mobile;
        this.code = code;
    }

}
