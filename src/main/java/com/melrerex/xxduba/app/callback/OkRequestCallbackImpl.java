/*
 * Default OkRequestCallback that only logs each response or error at info level, prefixed with the
 * tag given to the constructor.
 */
package com.melrerex.xxduba.app.callback;

import com.melrerex.xxduba.app.utils.Logger;

import okhttp.callback.OkRequestCallback;

/**
 * okhttp请求的回调实现,这个类是为了简多代码
 */
public class OkRequestCallbackImpl<T> extends OkRequestCallback<T>{

    /**
     * Prefix put in front of every log line; for example, "login" gives "loginSuccess:..." or
     * "loginError:...".
     */
    private String log;

    public OkRequestCallbackImpl(String log){
        this.log = log;
    }

    @Override
    public void onResponse(T result) {
        Logger.i(log+"Success:"+result.toString());
    }

    @Override
    public void onError(Exception error) {
        Logger.i(log+"Error:"+error.getMessage());
    }
}
