/*
 * Request for sending a verification text, with the user id, mobile and qrcode held in private
 * fields that only the constructor sets.
 */
package com.melrerex.xxduba.app.http.request.bind;

import com.melrerex.xxduba.app.http.request.V2BaseReq;

/**
 * 发送验证短信请求参数
 */
public class SendMsgReq extends V2BaseReq {
    private String uid;
    private String mobile;
    private String qrcode;

    public SendMsgReq(String uid, String mobile, String qrcode) {
        this.uid = uid;
        this.mobile = mobile;
        this.qrcode = qrcode;
    }

}
