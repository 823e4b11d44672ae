/*
 * Base activity for WeChat round trips. onCreate builds mHandler with this activity as both
 * arguments and then calls init(), so the handler is ready inside init. Subclasses also supply
 * handleMessage and onActivityStop.
 */
package com.melrerex.xxduba.wxapi.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.melrerex.xxduba.app.utils.Logger;

import weiying.customlib.app.handler.HandlerHelperAdapter;

/**
 * 微信中转界面基类（无布局）：建好 mHandler 后交给子类 init()
 */
public abstract class IWeChatActivity extends Activity implements Handler.Callback {

    protected HandlerHelperAdapter<IWeChatActivity> mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new HandlerHelperAdapter<>(this, this);
        init();
    }

    /**
     * 界面创建后的处理（授权、分享等）
     */
    protected abstract void init();

    /**
     * 从微信返回后界面结束时的回调
     */
    protected abstract void onActivityStop();

    protected void log(String msg) {
        Logger.e("微信中转：" + msg);
    }
}
