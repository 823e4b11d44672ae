/*
 * Implements the WeChat SDK's ILog with empty methods at every level, so any log output passed to
 * it is discarded.
 */
package com.melrerex.xxduba.wxapi;

import com.tencent.mm.opensdk.utils.ILog;

public class WXLog implements ILog {
    @Override
    public void v(String s, String s1) {

    }

    @Override
    public void d(String s, String s1) {

    }

    @Override
    public void i(String s, String s1) {

    }

    @Override
    public void w(String s, String s1) {

    }

    @Override
    public void e(String s, String s1) {

    }
}
