/*
 * Request reporting share info, made of a user id and a key plus the inherited client fields.
 */
package com.melrerex.xxduba.app.http.request;

public class ReportShareInfoReq extends V2BaseReq {

    public String uid;
    public String key;

    public ReportShareInfoReq(String uid, String key) {
        this.uid = uid;
        this.key = key;
    }
}
