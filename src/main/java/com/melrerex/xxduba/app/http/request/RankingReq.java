/*
 * Request for a ranking, identified by a user id and a type string.
 */
package com.melrerex.xxduba.app.http.request;

public class RankingReq extends V2BaseReq {

    public String uid;
    public String type;

    public RankingReq(String uid, String type) {
        this.uid = uid;
        this.type = type;
    }
}
