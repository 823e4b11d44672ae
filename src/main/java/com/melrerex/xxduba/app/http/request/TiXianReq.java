/*
 * TiXian request whose constructor sets uid, type and money, while the public mobile field stays
 * null until a caller assigns it.
 */
package com.melrerex.xxduba.app.http.request;

public class TiXianReq extends V2BaseReq {

    private String uid;
    private int type;
    public String money;
    public String mobile;

    public TiXianReq(String uid, int type, String money) {
        this.uid = uid;
        this.type = type;
        this.money = money;
    }
}
