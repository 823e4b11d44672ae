package com.melrerex.xxduba.mvp.model;

import java.io.Serializable;

/**
 * 微信包名 | app key ID
 *
 */
public class SharePkgModel implements Serializable
{
    /**
     * These fields start empty rather than null, so string calls on them need no null check by
     * default.
     */
    public String groupAppPkgName = "";// 微信群分享包名
    public String groupAppKeyID = "";// 微信群分享key

    public String timeLineAppKeyID = "";// 微信朋友圈分享key
    public String timeLineAppPkgName = "";// 微信朋友圈分享包名

}
