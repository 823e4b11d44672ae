/*
 * Implementers also receive clicks, since this interface extends View.OnClickListener and so
 * inherits onClick.
 */
package com.melrerex.xxduba.app.callback;

import android.view.View;

/**
 * 这个接口包含视图初始化的基础方法和触发事件的接口,只要实现这个接口我们就能快速的
 * 让类实现触发事件,创建布局,和初始化控件和获取控件Id
 */
public interface BaseInitCallback extends View.OnClickListener{
    int layoutResId();
    void initView();
    void initData();
    View createView();
}
