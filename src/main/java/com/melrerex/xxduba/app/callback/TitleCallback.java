/*
 * Callback to the hosting page with five methods, taking either an index and height pair or a
 * single boolean flag.
 */
package com.melrerex.xxduba.app.callback;

/**
 * 这个接口是APP主页面切换标题的接口
 */
public interface TitleCallback {
    void switchTitle(int currentIndex, int height);
    void webErr(boolean hasErr);
    void webErrLayout(boolean hide);
    void showActivity(boolean show);
    void stateBarFont(boolean isDark);
}
