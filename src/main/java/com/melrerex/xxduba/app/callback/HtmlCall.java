/*
 * Single-method callback with no arguments, invoked through goBack.
 */
package com.melrerex.xxduba.app.callback;

/**
 * 网视图页面返回的时候的回调
 */
public interface HtmlCall {
    void goBack();
}
