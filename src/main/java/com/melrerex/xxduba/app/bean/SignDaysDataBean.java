/*
 * Serializable entry for one sign-in day, holding its day label, money amount and signed flag, all
 * set together through the constructor.
 */
package com.melrerex.xxduba.app.bean;

import java.io.Serializable;

public class SignDaysDataBean implements Serializable {

    public String signDay;
    public String signMoney;
    public boolean isSign;

    public SignDaysDataBean(String signDay, String signMoney,boolean isSign) {
        this.signDay = signDay;
        this.signMoney = signMoney;
        this.isSign = isSign;
    }
}
