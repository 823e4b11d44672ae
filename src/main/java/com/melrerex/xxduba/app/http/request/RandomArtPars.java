/*
 * Parameter object with a caller-given read price and a read unit fixed to one constant string.
 */
package com.melrerex.xxduba.app.http.request;

import java.io.Serializable;

public class RandomArtPars implements Serializable {

    public String readPrice;
    public String readUnit;

    public RandomArtPars(String readPrice) {
        this.readPrice = readPrice;
        this.readUnit = "分";
    }
}
