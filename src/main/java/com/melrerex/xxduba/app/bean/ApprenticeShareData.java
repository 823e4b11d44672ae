/*
 * Serializable holder for an invite code and two nested groups of share strings: ShareUrl with wx,
 * key and wxtmline, and ShareInfo with title, description, url and icon.
 */
package com.melrerex.xxduba.app.bean;

import java.io.Serializable;

public class ApprenticeShareData implements Serializable{
    public String invite_code;

    public ShareUrl shareUrl;

    public ShareInfo shareInfo;

    public static class ShareInfo implements Serializable{
        public String title;
        public String description;
        public String url;
        public String icon;
    }

    public static class ShareUrl implements Serializable{
        public String wx;
        public String key;
        public String wxtmline;
    }
}
