/*
 * Serializable holder with no logic; every one of its twenty fields is a String, covering profile,
 * token and invite data.
 */
package com.melrerex.xxduba.mvp.model;

import java.io.Serializable;

/**
 * 登入的model
 */
public class LoginInfoModel implements Serializable {

    public String pid;
    public String uid;
    public String mobile;
    public String openid;
    public String nickname;
    public String sex;
    public String province;
    public String city;
    public String country;
    public String headimgurl;
    public String unionid;
    public String access_token;
    public String expires_in;
    public String refresh_token;
    public String scope;
    public String status;
    public String invite_code;
    public String new_user_show_money;
    public String uuid;
    public String media;
}
