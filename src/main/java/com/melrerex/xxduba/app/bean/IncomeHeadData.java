/*
 * Serializable wrapper around one HeaderData of income and apprentice totals. Every total is held
 * as a String, so any arithmetic on the values needs parsing first.
 */
package com.melrerex.xxduba.app.bean;

import java.io.Serializable;

public class IncomeHeadData implements Serializable{

    public HeaderData headerData;

    public static class HeaderData implements Serializable{
        public String total_money;
        public String remain_money;
        public String todayApprentice;
        public String totalApprentice;
        public String totalRewards;
        public String totalDeduct;
        public String todayIncome;
        public String shareMoney;
    }
}
