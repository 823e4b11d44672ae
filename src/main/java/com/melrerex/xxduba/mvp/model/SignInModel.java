/*
 * Serializable result of a sign-in: status fields, money strings and an article holder bundling
 * article info with share data. The only logic is ArtInfo.getArtPic, which returns a cleaned copy
 * of the picture list.
 */
package com.melrerex.xxduba.mvp.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 签到model
 *
 */
public class SignInModel implements Serializable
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
    public SignInArt article;

    public static class SignInArt implements Serializable
    {

        /**
         * artID :
         * artTitle :
         * artTypeId :
         * artTypeName :
         * artPic : [""]
         * artType : 1
         * newDetailUrl :
         * readPrice : 1
         */


        public ArtInfo artInfo;
        /**
         * ShareMsg adds domain, key, article and request id fields beyond the sample above.
         */
        public ShareMsg shareMsg;

        public static class ArtInfo implements Serializable
        {
            public String artID;
            public String artTitle;
            public String artTypeId;
            public String artTypeName;
            public List<String> artPic;
            public String artType;
            public String newDetailUrl;
            public String readPrice;

            /**
             * Builds a new list each call, so edits to the result do not reach artPic, though a
             * null artPic is replaced by a stored empty list. Each entry is joined with an empty
             * string, turning a null entry into the text null, which is dropped along with empty
             * entries. An entry beginning with two slashes gets the http: prefix. E.g. a list of
             * [a two-slash path, null, empty] yields one item, the prefixed path.
             */
            public List<String> getArtPic()
            {
                List<String> pics = new ArrayList<>();
                if (artPic == null)
                {
                    artPic = new ArrayList<>();
                }
                if (artPic != null && artPic.size() > 0)
                {
                    for (int i = 0; i < artPic.size(); i++)
                    {
                        String pic = artPic.get(i) + "";
                        if (!TextUtils.isEmpty(pic) && !pic.equals("null"))
                        {
                            if (pic.startsWith("//"))
                            {
                                pic = "http:" + pic;
                            }
                            pics.add(pic);
                        }
                    }
                }
                return pics;
            }
        }

        public static class ShareMsg implements Serializable
        {
            /**
             * title : 标题
             * text : 每天写1000字
             * image :
             * url :
             * wxUrl :
             */
            public String title;
            public String text;
            public String image;
            public String url;
            public String wxUrl;
            public String shareGroupMessageDomain;
            public String shareTimeLineDomain;
            public String sharekey;
            public String artID;
            public String artTypeId;
            public String requestID;
        }

    }
}
