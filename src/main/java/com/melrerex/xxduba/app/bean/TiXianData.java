/*
 * Serializable withdrawal data: a first-time flag, mobile, remaining balance, WeChat info, and two
 * private lists of selectable amounts reached only through getters.
 */
package com.melrerex.xxduba.app.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TiXianData implements Serializable{

    public boolean firstTime;
    public String mobile;
    public String remain_money;
    private List<TiXianMoneyData> moneyData;
    public WeChatInfo wechatInfo;
    private List<TiXianMoneyData> mobileData;//手机版可以选择的提现金额

    /**
     * Stores an empty ArrayList when moneyData is null, so this getter never returns null.
     */
    public List<TiXianMoneyData> getMoneyData(){
        if(moneyData == null){
            moneyData = new ArrayList<>();
        }
        return moneyData;
    }

    /**
     * Unlike getMoneyData, returns the field unchanged, so the result can be null and callers must
     * check it.
     */
    public List<TiXianMoneyData> getMobileData(){
        return mobileData;
    }

    public static class TiXianMoneyData implements Serializable{
        public String money;
        public String description;
        public boolean select;//default false
    }

    public static class WeChatInfo implements Serializable{
        public String img;
        public String title;
    }
}
