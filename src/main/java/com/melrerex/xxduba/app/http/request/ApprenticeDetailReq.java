/*
 * Request payload with a user id and an apprentice id on top of the inherited V2BaseReq client
 * fields.
 */
package com.melrerex.xxduba.app.http.request;

public class ApprenticeDetailReq extends V2BaseReq {

    private String uid;
    private String apprentice_id;

    public ApprenticeDetailReq(String uid, String apprentice_id) {
        this.uid = uid;
        this.apprentice_id = apprentice_id;
    }
}
