/*
 * Generic request envelope: the client-describing fields are filled when an instance is
 * constructed, and the caller-specific payload goes into pars through setPars.
 */
package com.melrerex.xxduba.app.http.request;

import com.melrerex.xxduba.app.base.BaseApp;
import com.melrerex.xxduba.app.http.User;
import com.melrerex.xxduba.app.utils.AppInfosUtils;

import java.io.Serializable;

//** 请求参数外壳 */
public class BaseReq<T> implements Serializable {

    public String mediaCode = "10003";
    public String os = "android";
    /**
     * Read once per instance at construction, so an existing request keeps this user id even if
     * the current user changes later.
     */
    public String userID = User.get().getUserId();
    public int ver = 1;
    public String version = AppInfosUtils.getVersionName(BaseApp.getInstance());
    public String channel = AppInfosUtils.getChannel(BaseApp.getInstance());
    public T pars;

    public void setPars(T pars) {
        this.pars = pars;
    }
}
