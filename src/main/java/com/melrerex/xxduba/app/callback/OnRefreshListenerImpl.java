/*
 * Gives onLoadmore an empty body, so subclasses supply only the remaining pull-down refresh
 * handling.
 */
package com.melrerex.xxduba.app.callback;

import weiying.customlib.springview.SpringView;

/**
 * SpringView的下拉和上拉的抽象，这个抽象是为了实现下拉刷新而产生的
 */
public abstract class OnRefreshListenerImpl implements SpringView.OnFreshListener{
    @Override
    public void onLoadmore() {}
}
