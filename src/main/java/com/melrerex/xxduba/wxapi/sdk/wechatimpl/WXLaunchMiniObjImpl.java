/*
 * Describes a mini program to launch: the user name and path given at construction, a type that
 * defaults to 0 and can be changed later, and a fixed open type and tag.
 */
package com.melrerex.xxduba.wxapi.sdk.wechatimpl;

import com.melrerex.xxduba.wxapi.sdk.listener.WXLaunchMiniListener;

public class WXLaunchMiniObjImpl implements WXLaunchMiniListener {
    private String userName;
    private String path;
    private int miniprogramType=0;//正式版 0，测试版 1，体验版 2

    public WXLaunchMiniObjImpl(String userName,String path){
        this.userName=userName;
        this.path=path;
    }

    @Override
    public String userName() {
        return userName;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public void setMiniProgramType(int miniprogramType) {
         this.miniprogramType=miniprogramType;
    }

    @Override
    public int miniProgramType() {
        return miniprogramType;
    }

    @Override
    public int getOpenType() {
        // Constant, independent of the fields.
        return 4371;
    }

    @Override
    public String tag() {
        return "launch_miniprogram";
    }
}
