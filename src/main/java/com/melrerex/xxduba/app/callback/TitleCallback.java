package com.melrerex.xxduba.app.callback;

/**
 * 这个接口是APP主页面切换标题的接口
 */
public interface TitleCallback {
    void switchTitle(int currentIndex, int targetIndex);
    void webErr(boolean webSucc);
    void webErrLayout(boolean isSucc);
    void showActivity(boolean show);
    void stateBarFont(boolean isShow);
}
