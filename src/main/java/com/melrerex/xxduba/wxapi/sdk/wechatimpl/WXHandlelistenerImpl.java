/*
 * Holds, in one shared instance, the outside callbacks and request objects for WeChat share,
 * authorization, send-data and mini-program launch. Callers chain the setters to store a listener
 * and a request object. Each object setter also makes that object the current api, so the object
 * set last wins. The listener getters return fixed internal wrappers. Each wrapper forwards every
 * event to whichever outside listener is stored when the event arrives, and drops the event when
 * none is stored. detach clears only api; stored listeners and objects stay.
 */
package com.melrerex.xxduba.wxapi.sdk.wechatimpl;

import com.melrerex.xxduba.wxapi.sdk.listener.NativeShareObjectListener;
import com.melrerex.xxduba.wxapi.sdk.listener.WXAuthObjectListener;
import com.melrerex.xxduba.wxapi.sdk.listener.WXBaseApi;
import com.melrerex.xxduba.wxapi.sdk.listener.WXLaunchMiniListener;
import com.melrerex.xxduba.wxapi.sdk.listener.WXSendAppDataListener;
import com.melrerex.xxduba.wxapi.sdk.listener.WXShareObjectListener;
import com.melrerex.xxduba.wxapi.sdk.listener.WXUserInfoListener;

public class WXHandlelistenerImpl {

    /**
     * Created lazily by with() and kept for the life of the process.
     */
    private static WXHandlelistenerImpl handlelistener;
    private WXBaseApi.WXAutoListener wxAutoListener; //保存 ---提交外部调起微信 授权回调
    private WXBaseApi.WXShareListener wxShareListener; // 保存 ---提交外部调起微信 分享回调
    private WXBaseApi.WXSendDataToWXListener wxSendDataToWXListener; // 保存 ---提交外部 发送数据到指定应用回调
    private WXShareObjectListener shareObject; //保存---提交外部分享对象
    private WXAuthObjectListener loginObject; //保存---提交外部登录对象
    private NativeShareObjectListener nativeObject; //保存---提交外部单独分享混合对象
    private WXSendAppDataListener sendDataObject; //保存---提交外部发送数据到指定应用对象
    private WXLaunchMiniListener launchMiniObj;//保存---唤醒小程序对象
    private WXBaseApi api;
    /**
     * Reflects only the most recent listener setter call, whichever kind it was.
     */
    private boolean hasListener;

    private WXHandlelistenerImpl() {
    }

    /**
     * Creates the instance on the first call. The second null check under the class lock stops two
     * threads that both passed the first check from each building one.
     */
    public static WXHandlelistenerImpl with() {
        if (handlelistener == null) {
            synchronized (WXHandlelistenerImpl.class) {
                if (handlelistener == null) {
                    handlelistener = new WXHandlelistenerImpl();
                }
            }
        }
        return handlelistener;
    }

    /**
     * Returns the wrapper, never the stored listener, so the result is never null. A listener
     * swapped in later still receives events sent through a wrapper fetched earlier.
     */
    public WXBaseApi.WXShareListener getWxShareListener() {
        return baseWxShareListener;
    }

    public WXBaseApi.WXAutoListener getWxAutoListener() {
        return baseWxAutoListener;
    }

    public WXBaseApi.WXSendDataToWXListener getSendDataListener() {
        return baseWxSendDataToWXListener;
    }

    public WXShareObjectListener getShareObject() {
        return shareObject;
    }

    public WXAuthObjectListener getLoginObject() {
        return loginObject;
    }

    public NativeShareObjectListener getNativeObject() {
        return nativeObject;
    }

    /**
     * Returns the object from whichever object setter ran last, or null after detach or before any
     * setter.
     */
    public WXBaseApi getApi() {
        return api;
    }

    public WXHandlelistenerImpl setWxShareListener(WXBaseApi.WXShareListener listener) {
        wxShareListener = listener;
        // Passing null here sets the flag to false even if another kind of listener is still
        // stored. For example, setWxShareListener(x) then setWxAutoListener(null) leaves
        // hasListener() false.
        hasListener = listener != null;
        return this;
    }

    public WXHandlelistenerImpl setWxAutoListener(WXBaseApi.WXAutoListener listener) {
        wxAutoListener = listener;
        hasListener = listener != null;
        return this;
    }

    public WXHandlelistenerImpl setSendAppDataListener(WXBaseApi.WXSendDataToWXListener listener) {
        wxSendDataToWXListener = listener;
        hasListener = listener != null;
        return this;
    }

    /**
     * The other object fields keep their values, so getLoginObject and the rest can still return
     * earlier objects while api now points at this one.
     */
    public WXHandlelistenerImpl setShareObject(WXShareObjectListener object) {
        shareObject = object;
        api = shareObject;
        return this;
    }

    public WXHandlelistenerImpl setLoginObject(WXAuthObjectListener object) {
        loginObject = object;
        api = loginObject;
        return this;
    }

    public WXHandlelistenerImpl setNativeObject(NativeShareObjectListener object) {
        nativeObject = object;
        api = nativeObject;
        return this;
    }

    public WXHandlelistenerImpl setSendDataObject(WXSendAppDataListener object) {
        sendDataObject = object;
        api = sendDataObject;
        return this;
    }

    public WXLaunchMiniListener getLaunchMiniObj() {
        return launchMiniObj;
    }

    public WXSendAppDataListener getSendDataObject() {
        return sendDataObject;
    }


    /**
     * Unlike the other setters, this one returns void and cannot be chained.
     */
    public void setLaunchMiniObj(WXLaunchMiniListener object) {
        launchMiniObj = object;
        api = launchMiniObj;
    }

    public boolean hasListener() {
        return hasListener;
    }

    /**
     * Listeners and request objects are left in place, so the getters still return them after
     * this.
     */
    public void detach() {
        this.api = null;
    }

    /**
     * 微信分享回调监听
     **/
    private WXBaseApi.WXShareListener baseWxShareListener = new WXBaseApi.WXShareListener() {
        @Override
        public void onStart() {
            if (wxShareListener != null) wxShareListener.onStart();
        }

        @Override
        public void onSuccess(String postScript) {
            if (wxShareListener != null) wxShareListener.onSuccess(postScript);
        }

        @Override
        public void onError(String shareTag, String errMsg) {
            if (wxShareListener != null) wxShareListener.onError(shareTag, errMsg);
        }

        @Override
        public void onCancel() {
            if (wxShareListener != null) wxShareListener.onCancel();
        }

        @Override
        public void onActivityStop() {
            if (wxShareListener != null) wxShareListener.onActivityStop();
        }
    };

    /**
     * 微信授权回调监听
     **/
    private WXBaseApi.WXAutoListener baseWxAutoListener = new WXBaseApi.WXAutoListener() {
        @Override
        public void onStart() {
            if (wxAutoListener != null) wxAutoListener.onStart();
        }

        @Override
        public void onSuccess(WXUserInfoListener wxUserInfoListener) {
            if (wxAutoListener != null) wxAutoListener.onSuccess(wxUserInfoListener);
        }

        @Override
        public void onError(String error) {
            if (wxAutoListener != null) wxAutoListener.onError(error);
        }

        @Override
        public void onCancel() {
            if (wxAutoListener != null) wxAutoListener.onCancel();
        }

        @Override
        public void onActivityStop() {
            if (wxAutoListener != null) wxAutoListener.onActivityStop();
        }
    };


    /**
     * 微信发送数据到指定应用回调监听
     **/
    private WXBaseApi.WXSendDataToWXListener baseWxSendDataToWXListener = new WXBaseApi.WXSendDataToWXListener() {
        @Override
        public void onStart() {
            if (wxSendDataToWXListener != null) wxSendDataToWXListener.onStart();
        }

        @Override
        public void onSuccess() {
            if (wxSendDataToWXListener != null) wxSendDataToWXListener.onSuccess();
        }

        @Override
        public void onError(String error) {
            if (wxSendDataToWXListener != null) wxSendDataToWXListener.onError(error);
        }

        @Override
        public void onCancelorActStop() {
            if (wxSendDataToWXListener != null) wxSendDataToWXListener.onCancelorActStop();
        }
    };

}
