/*
 * Response wrapper that adds a typed payload to CommonResp's status fields, and the payload may
 * arrive in either body or data.
 */
package com.melrerex.xxduba.app.http.resp;

import java.io.Serializable;

public class CommonObjResp<T> extends CommonResp implements Serializable {

    public T body;
    public T data;

    @Override
    public String toString() {
        // A null payload prints as a fixed marker string, so toString never throws on a missing
        // body or data.
        return "CommonObjResp{" +
                "body=" + (body == null ? "null了" : body.toString()) +
                ", data=" + (data == null ? "null了" : data.toString()) +
                ", retCode='" + retCode + '\'' +
                ", retMsg='" + retMsg + '\'' +
                ", err_code='" + err_code + '\'' +
                ", return_msg='" + return_msg + '\'' +
                '}';
    }
}
