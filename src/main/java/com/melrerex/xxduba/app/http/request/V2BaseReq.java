/*
 * Base class of most requests here; its client fields are filled per instance at construction,
 * with version and channel read from the running app instance.
 */
package com.melrerex.xxduba.app.http.request;

import com.melrerex.xxduba.app.base.BaseApp;
import com.melrerex.xxduba.app.utils.AppInfosUtils;

import java.io.Serializable;

public class V2BaseReq implements Serializable {

    public String media = "xiaoxiang";
    public String os = "android";
    public String version = AppInfosUtils.getVersionName(BaseApp.getInstance());
    public String channel = AppInfosUtils.getChannel(BaseApp.getInstance());
}
