/*
 * Request carrying a user id and a button string, plus the inherited client fields.
 */
package com.melrerex.xxduba.app.http.request;

import java.io.Serializable;

public class ShareButtonClickStatisReq extends V2BaseReq implements Serializable {

    public String uid;
    public String button;

    public ShareButtonClickStatisReq(String uid, String button) {
        this.uid = uid;
        this.button = button;

    }
}
