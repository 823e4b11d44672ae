/*
 * Same shape as IncomeDetailReq, with an extra read_type string sent alongside uid and pageNo.
 */
package com.melrerex.xxduba.app.http.request;

public class IncomeOtherDetailReq extends V2BaseReq {

    public String uid;
    public int pageNo;
    public String read_type;

    public IncomeOtherDetailReq(String uid, int pageNo, String read_type) {
        this.uid = uid;
        this.pageNo = pageNo;
        this.read_type = read_type;
    }
}
