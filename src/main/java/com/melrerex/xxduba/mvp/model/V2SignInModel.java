/*
 * Has the same top-level sign-in fields as SignInModel, but article is a list of app.bean ArtInfo
 * rather than a nested holder.
 */
package com.melrerex.xxduba.mvp.model;

import com.melrerex.xxduba.app.bean.ArtInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 签到model
 *
 */
public class V2SignInModel implements Serializable
{

    /**
     * success : true
     * status : 1
     * msg : 签到成功!@xxread:{"artID":"","artTitle":"","artTypeId":"","artTypeName":"","artPic":[""],"artType":"1","newDetailUrl":"","readPrice":"1"}@xxreadShare:{"title":"标题","text":"每天写1000字","image":"","url":"","wxUrl":""}
     * money : 0.01
     * art_id : 56
     * nextMoney : +0
     */

    public boolean success;
    public int status;
    public String msg;
    public String money;
    public String nextMoney;

    public List<ArtInfo> article;

    /**
     * Replaces a null list with a stored empty ArrayList, so callers can loop over articles
     * without a null check.
     */
    public List<ArtInfo> getArticle()
    {
        if(article == null)
        {
            article = new ArrayList<>();
        }
        return article;
    }
}
