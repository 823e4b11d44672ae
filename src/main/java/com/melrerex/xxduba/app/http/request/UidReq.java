/*
 * Request whose only own field is the user id.
 */
package com.melrerex.xxduba.app.http.request;

public class UidReq extends V2BaseReq {

    public String uid;

    public UidReq(String uid) {
        this.uid = uid;
    }
}
