/*
 * Serializable holder for sign-in state: a flag, counters and amounts as strings, a list of
 * per-day SignData, rule entries, share info and an ad list of MineModel.MineMenu. getSginData and
 * getAd replace a null list with a stored empty one; sginContent has no such getter and may be
 * null.
 */
package com.melrerex.xxduba.mvp.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 签到model
 *
 */
public class SignDataModel implements Serializable
{
    public boolean is_sign;//是否签到
    /**
     * String counters start at "0" and highMoney at empty text, while startMoney and readMoney
     * start null.
     */
    public String days = "0";//签到天数
    public String readPrice = "0";
    public String highMoney = "";//签满
    public String startMoney;
    public String readMoney;
    public List<SignData> sginData;
    public List<SignRules> sginContent;
    public SignShareInfo shareInfo;

    public List<SignData> getSginData()
    {
        if (sginData == null)
        {
            sginData = new ArrayList<>();
        }
        return sginData;
    }

    public static class SignData implements Serializable
    {
        public String day;
        public int status;
        public String money;

        /**
         * SignData has no no-argument constructor, so it is built directly from a day, status and
         * amount.
         */
        public SignData(String day, int status, String money)
        {
            this.day = day;
            this.status = status;
            this.money = money;
        }
    }

    public static class SignShareInfo implements Serializable
    {
        public String title;
        public String icon;
        public String description;
        public ShareInfoUrl url;

        public static class ShareInfoUrl implements Serializable
        {
            public String wx;
            public String wxtmline;
        }
    }

    public static class SignRules implements Serializable
    {
        public String title;
        public String value;

    }

    public List<MineModel.MineMenu> ad;

    public List<MineModel.MineMenu> getAd()
    {
        if (ad == null)
        {
            ad = new ArrayList<>();
        }
        return ad;
    }

}
