/*
 * Paged request for TiXian records, made of a user id and a page number plus the inherited client
 * fields.
 */
package com.melrerex.xxduba.app.http.request;

public class TiXianRecordListReq extends V2BaseReq {

    public String uid;
    public int pageNo;

    public TiXianRecordListReq(String uid, int pageNo) {
        this.uid = uid;
        this.pageNo = pageNo;
    }
}
