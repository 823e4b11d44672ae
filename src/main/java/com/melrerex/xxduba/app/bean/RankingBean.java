/*
 * Serializable ranking result in which the current user's entry in mydata and the ranked entries
 * in list share the RankingSelf shape.
 */
package com.melrerex.xxduba.app.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RankingBean implements Serializable{

    public RankingSelf mydata;
    public List<RankingSelf> list;

    /**
     * Stores an empty ArrayList when the list is null, so callers can iterate the result without a
     * null check.
     */
    public List<RankingSelf> getList(){
        if(list == null){
            list = new ArrayList<>();
        }
        return list;
    }

    public static class RankingSelf implements Serializable{
        public String headimgurl;
        public String nickname;
        public String total_money;
        public String apprenticeNum;
        public String id;
        public String rank;
        public String remain_money;
    }
}
