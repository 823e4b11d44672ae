/*
 * Paged request for a user's income detail, where pageNo selects the page.
 */
package com.melrerex.xxduba.app.http.request;

public class IncomeDetailReq extends V2BaseReq {

    public String uid;
    public int pageNo;

    public IncomeDetailReq(String uid, int pageNo) {
        this.uid = uid;
        this.pageNo = pageNo;
    }
}
