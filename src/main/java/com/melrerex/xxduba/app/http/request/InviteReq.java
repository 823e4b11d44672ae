/*
 * Request carrying an invite code and a user id, plus the inherited client fields.
 */
package com.melrerex.xxduba.app.http.request;

public class InviteReq extends V2BaseReq {

    public String invite_code;
    public String uid;

    public InviteReq(String invite_code, String uid) {
        this.invite_code = invite_code;
        this.uid = uid;
    }
}
