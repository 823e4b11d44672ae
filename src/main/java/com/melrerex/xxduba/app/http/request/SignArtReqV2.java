/*
 * Request carrying a user id and a page size, plus the inherited client fields.
 */
package com.melrerex.xxduba.app.http.request;

public class SignArtReqV2 extends V2BaseReq {

    public String uid;
    public int pageSize;

    public SignArtReqV2(String uid, int pageSize) {
        this.uid = uid;
        this.pageSize = pageSize;
    }
}
