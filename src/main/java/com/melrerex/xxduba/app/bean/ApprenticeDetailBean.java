/*
 * Holds one apprentice's AppreenticeDetailInfo summary plus a list of return entries, all
 * Serializable. getList replaces a null list lazily, so callers can iterate it without a null
 * check.
 */
package com.melrerex.xxduba.app.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ApprenticeDetailBean implements Serializable{

    public AppreenticeDetailInfo apprentice;
    public List<ApprenticeDetailList> list;

    /**
     * Assigns an empty ArrayList to the field when it is null and keeps it, so later calls return
     * the same instance and additions through it persist.
     */
    public List<ApprenticeDetailList> getList(){
        if(list == null){
            list = new ArrayList<>();
        }
        return list;
    }

    public static class AppreenticeDetailInfo implements Serializable{
        public String headimgurl;
        public String nickname;
        public String todayDeduct;
        public String yesterdayDeduct;
    }

    public static class ApprenticeDetailList implements Serializable{
        public String money;
        public int status;//0 已经返回,1 准备返回
        public String title;
    }
}
