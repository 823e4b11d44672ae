/*
 * Serializable holder for app-wide settings, made of update-prompt fields, per-feature sub-objects
 * and price strings, with no logic. Every nested holder also implements Serializable, since Java
 * serialization of the whole object fails on any non-null field whose type is not serializable.
 */
package com.melrerex.xxduba.mvp.model;

import java.io.Serializable;

public class AllAppModel implements Serializable {
    public String domain;
    public String new_version;
    public boolean dismiss;//是否有取消按钮
    public String download_url;
    public String content;

    /**
     * is_download是否显示下载按钮
     * is_must是否强制更新
     */
    public boolean is_download, is_must;

    public AppInfo appInfo;
    /**
     * ad_position and activeButton carry the same three fields but are separate types.
     */
    public AdPosition ad_position;
    public ActiveButton activeButton;
    public ApprenticeUrl apprentice_url;
    public NewUserShowMoney new_user_show_money;
    public NewNotice new_notice;
    public String readPrice;
    public String videoPrice;

    public static class AppInfo implements Serializable {
        public String title;
        public String url;
    }

    public static class AdPosition implements Serializable {
        public boolean is_show;
        public String icon;
        public String url;
    }

    public static class ActiveButton implements Serializable {
        public boolean is_show;
        public String icon;
        public String url;
    }

    public static class ApprenticeUrl implements Serializable {
        public String wx;
        public String wxtmline;
        public String key;
    }

    public static class NewUserShowMoney implements Serializable {
        public boolean is_show;
        public String picture;
        /**
         * Starts as an empty string rather than null.
         */
        public String money = "";
    }

    public static class NewNotice implements Serializable {
        public String picture;
        public String url;
        public String notice;
    }

}
