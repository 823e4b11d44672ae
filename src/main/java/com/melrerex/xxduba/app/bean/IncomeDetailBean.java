/*
 * Serializable page of income records, each a DetailList of string fields, plus an apprentice_url
 * object taken from AllAppModel.
 */
package com.melrerex.xxduba.app.bean;

import com.melrerex.xxduba.mvp.model.AllAppModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IncomeDetailBean implements Serializable{

    public List<DetailList> list;
    public AllAppModel.ApprenticeUrl apprentice_url;

    /**
     * Replaces a null list with an empty ArrayList and keeps it, so callers never receive null
     * from this getter.
     */
    public List<DetailList> getList(){
        if(list == null){
            list = new ArrayList<>();
        }
        return list;
    }

    public static class DetailList implements Serializable{
        public String money;
        public String type;
        public String created_at;
        public String remain_money;
        public String hidden;
        public String artTitle;
        public String artPic;
    }
}
