/*
 * Acts as a short-lived relay screen that carries out one WeChat operation staged in the
 * WXHandlelistenerImpl singleton and reports the outcome to that singleton's listeners. init()
 * passes the launching intent to the SDK, then picks login, share, mini-program launch or app-data
 * send from the staged open type. Each operation sends a request through the app-wide WeChat API
 * and queues a timeout on mHandler. Login and share resend once before giving up, while
 * mini-program and app-data close after 4000 ms. Results come back through onResp(), which maps
 * the error code and response type to listener callbacks and then finishes. isJumpWX, set by
 * onPause()/onStop(), tells the timeouts and onResume() that WeChat took the foreground.
 */
package com.melrerex.xxduba.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.melrerex.xxduba.R;
import com.melrerex.xxduba.app.base.BaseApp;
import com.melrerex.xxduba.app.utils.Logger;
import com.melrerex.xxduba.wxapi.sdk.IWeChatActivity;
import com.melrerex.xxduba.wxapi.sdk.listener.WXBaseApi;
import com.melrerex.xxduba.wxapi.sdk.listener.WXUserInfoListener;
import com.melrerex.xxduba.wxapi.sdk.wechatimpl.UserInfoImpl;
import com.melrerex.xxduba.wxapi.sdk.wechatimpl.WXHandlelistenerImpl;
import com.melrerex.xxduba.wxapi.sdk.wechatimpl.WeChatMediaObjectImpl;

import java.util.List;

import weiying.customlib.app.handler.HandlerHelperAdapter;

/**
 * Description:微信中转界面（授权、分享、唤起小程序、发送App数据）
 */
public class WXEntryActivity extends IWeChatActivity implements IWXAPIEventHandler, Handler.Callback {

    /**
     * Set true by onPause() and onStop(). A pending timeout that sees it stops resending or
     * reporting, and onResume() reads it as the return from WeChat.
     */
    private boolean isJumpWX = false;
    /**
     * True only when init() found a staged API object. onResume() finishes the screen when it is
     * false, so a launch carrying only an SDK callback does not stay open.
     */
    private boolean isAppToHere = false;
    /**
     * Set through isDownImage() by the media builder and cleared when the media object arrives.
     * While it is true, shareTimeDown() queues no timeout.
     */
    private boolean isImgDowning = false;
    /**
     * Created lazily by regReveice() and reused on later calls. onDestroy() unregisters it only if
     * it was created.
     */
    private BroadcastReceiver receiver = null;

    @Override
    protected void init() {
        // The SDK parses the intent first, so a callback launch from WeChat reaches
        // onReq()/onResp() even when nothing is staged.
        BaseApp.getInstance().getWxApi().handleIntent(getIntent(), this);
        // A staged API object marks a launch from inside the app. Its open type selects the
        // operation: 4370 runs auto(), 4369 share(), 4371 launchMini() and 4372 sendAppData().
        if (WXHandlelistenerImpl.with().getApi() != null) {
            isAppToHere = true;
            if (WXHandlelistenerImpl.with().getApi().getOpenType() == 4370) {
                auto();
            } else if (WXHandlelistenerImpl.with().getApi().getOpenType() == 4369) {
                share();
            } else if (WXHandlelistenerImpl.with().getApi().getOpenType() == 4371) {
                launchMini();
            } else if (WXHandlelistenerImpl.with().getApi().getOpenType() == 4372) {
                sendAppData();
            } else {
                // For an unknown open type, both the share and auth listeners get an error and the
                // screen closes. Notifying the share listener dereferences getShareObject() for
                // its tag.
                if (WXHandlelistenerImpl.with().getWxShareListener() != null)
                    WXHandlelistenerImpl.with().getWxShareListener().onError(WXHandlelistenerImpl.with().getShareObject().getShareTag(), "打开类型不对");
                if (WXHandlelistenerImpl.with().getWxAutoListener() != null)
                    WXHandlelistenerImpl.with().getWxAutoListener().onError("打开类型不对");
                finish();
            }
            // The receiver is registered after dispatch, so registration also happens on the
            // branch that has just called finish().
            regReveice();
        } else {
            isAppToHere = false;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Creates the handler if absent, before the SDK callbacks below can queue timeouts or
        // messages on it.
        if (mHandler == null)
            mHandler = new HandlerHelperAdapter<>(this, this);
        // Replaces the stored intent, so later getIntent() calls return this one rather than the
        // first launch intent.
        setIntent(intent);
        if (BaseApp.getInstance().getWxApi() != null) {
            BaseApp.getInstance().getWxApi().handleIntent(intent, this);
        }
        regReveice();
    }

    /**
     * Registers a listener for the ACTION_THIS_APP_NO_INSTALL broadcast unless the package manager
     * already lists a receiver for that action. On receipt, the share listener is given an error
     * with the share tag and the screen finishes.
     */
    private void regReveice(){
        Intent intentA = new Intent("ACTION_THIS_APP_NO_INSTALL");
        intentA.setAction("ACTION_THIS_APP_NO_INSTALL");
        List<ResolveInfo> resolveinfoList = this.getPackageManager().queryBroadcastReceivers(intentA, 0);
        if (resolveinfoList != null && !resolveinfoList.isEmpty()) {
            log("该广播已经注册----");
        } else {
            log("--未注册微信监听广播--");
            if (receiver==null){
                receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        log("------收到广播------:" + intent.getAction());
                        if (!TextUtils.isEmpty(intent.getAction()) && intent.getAction().equals("ACTION_THIS_APP_NO_INSTALL")) {
                            if (WXHandlelistenerImpl.with().getWxShareListener() != null) {
                                WXHandlelistenerImpl.with().getWxShareListener().onError(WXHandlelistenerImpl.with().getShareObject().getShareTag(), "对应appId未安装");
                            }
                            finish();
                        }
                    }
                };
            }
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("ACTION_THIS_APP_NO_INSTALL");
            registerReceiver(receiver, intentFilter);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        log("onReq>");
    }

    /**
     * Notifies start and checks that WeChat is installed, then has WeChatMediaObjectImpl build the
     * media object asynchronously. The result is posted as message 100, so handleMessage() builds
     * and sends the request. The share listener must be non-null here because it is called without
     * a check.
     */
    private void share() {
        WXHandlelistenerImpl.with().getWxShareListener().onStart();
        if (!BaseApp.getInstance().getWxApi().isWXAppInstalled()) {
            Toast.makeText(this, "未安装微信客户端", Toast.LENGTH_SHORT).show();
            WXHandlelistenerImpl.with().getWxShareListener().onError(WXHandlelistenerImpl.with().getShareObject().getShareTag(), "未安装微信客户端");
            finish();
            return;
        }

        WeChatMediaObjectImpl.instanceMediaObject(WXHandlelistenerImpl.with().getShareObject(), new WXBaseApi.WXMediaInstanceCall() {
            @Override
            public void onMediaObject(WXMediaMessage.IMediaObject imgObj) {
                // Cleared before posting, so the shareTimeDown() call made from handleMessage()
                // will queue its timeout.
                isImgDowning = false;
                Message msg = Message.obtain();
                msg.what = 100;
                msg.obj = imgObj;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onMediaError(String errorTip) {
                log("onMediaError:" + errorTip);
                // Skips reporting when the screen is already closing, so a media failure after
                // another path finished does not call the listener again.
                if (!isFinishing() && WXHandlelistenerImpl.with().getWxShareListener() != null) {
                    WXHandlelistenerImpl.with().getWxShareListener().onError(WXHandlelistenerImpl.with().getShareObject().getShareTag(), errorTip);
                    finish();
                }
            }

            @Override
            public void isDownImage(boolean isDownImage) {
                isImgDowning = isDownImage;
            }
        });
    }

    /**
     * Sends a SendAuth request with scope snsapi_userinfo and the login object's state string.
     * onResp() later receives the code that is tied to this request.
     */
    private void auto() {
        WXHandlelistenerImpl.with().getWxAutoListener().onStart();
        if (!BaseApp.getInstance().getWxApi().isWXAppInstalled()) {
            Toast.makeText(this, "未安装微信客户端", Toast.LENGTH_SHORT).show();
            WXHandlelistenerImpl.with().getWxAutoListener().onError("未安装微信客户端");
            finish();
            return;
        }

        log(">>>>>>state:" + WXHandlelistenerImpl.with().getLoginObject().authState());
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = WXHandlelistenerImpl.with().getLoginObject().authState();
        BaseApp.getInstance().getWxApi().sendReq(req);
        // Timeline unless WeChat takes the foreground: at 4000 ms the same request is resent. 2500
        // ms later (6500 ms in total) a timeout error is reported and the screen finishes.
        autoTimedown(4000, req);

    }

    /**
     * A non-null req marks the first round. The recursive call passes null, which makes the second
     * expiry final. Without a handler no timeout is queued, and the screen waits for onResp() or
     * lifecycle events.
     */
    private void autoTimedown(long secoend, final SendAuth.Req req) {
        if (isFinishing() || mHandler == null) return;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing() || isJumpWX) return;
                if (req != null) {
                    Logger.e("微信授权没反应，超时了,再次授权");
                    BaseApp.getInstance().getWxApi().sendReq(req);
                    autoTimedown(2500, null);
                } else {
                    WXHandlelistenerImpl.with().getWxAutoListener().onError("授权超时，稍后尝试");
                    finish();
                }


            }
        }, secoend);
    }

    /**
     * Reuses the share listener for start, error and stop callbacks, taking the tag from the
     * launch-mini object instead of the share object.
     */
    private void launchMini() {
        WXHandlelistenerImpl.with().getWxShareListener().onStart();
        if (!BaseApp.getInstance().getWxApi().isWXAppInstalled()) {
            Toast.makeText(this, "未安装微信客户端", Toast.LENGTH_SHORT).show();
            WXHandlelistenerImpl.with().getWxShareListener().onError(WXHandlelistenerImpl.with().getLaunchMiniObj().tag(), "未安装微信客户端");
            finish();
            return;
        }


        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = WXHandlelistenerImpl.with().getLaunchMiniObj().userName(); // 小程序原始id
        req.path = WXHandlelistenerImpl.with().getLaunchMiniObj().getPath();
        req.miniprogramType = WXHandlelistenerImpl.with().getLaunchMiniObj().miniProgramType();// 可选打开 开发版，体验版和正式版
        BaseApp.getInstance().getWxApi().sendReq(req);
        if (mHandler!=null)
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing() && !isJumpWX) {
                    log("微信唤起小程序没反应，超时了,关闭此界面吧！");
                    WXHandlelistenerImpl.with().getWxShareListener().onActivityStop();
                }
                // The screen closes at 4000 ms in either case. onActivityStop() is reported only
                // if WeChat never took the foreground.
                finish();
            }
        }, 4000);
    }

    /**
     * Builds a WXAppExtendObject carrying extInfo, a thumbnail decoded from the app logo drawable,
     * and the staged title and description. It sends them to the staged scene.
     */
    private void sendAppData() {
        log("发送App数据请求");
        WXHandlelistenerImpl.with().getSendDataListener().onStart();
        if (!BaseApp.getInstance().getWxApi().isWXAppInstalled()) {
            Toast.makeText(this, "未安装微信客户端", Toast.LENGTH_SHORT).show();
            WXHandlelistenerImpl.with().getSendDataListener().onError("未安装微信客户端");
            finish();
            return;
        }

        WXAppExtendObject appdata = new WXAppExtendObject();
        appdata.extInfo = WXHandlelistenerImpl.with().getSendDataObject().getExtInfo();


        WXMediaMessage msg = new WXMediaMessage();
        msg.setThumbImage(BitmapFactory.decodeResource(getResources(), R.drawable.applogo_xiaoxiang));
        msg.title = WXHandlelistenerImpl.with().getSendDataObject().getTitle();
        msg.description = WXHandlelistenerImpl.with().getSendDataObject().getDesc();
        msg.mediaObject = appdata;


        SendMessageToWX.Req sendReq = new SendMessageToWX.Req();
        // The millisecond suffix gives each request its own transaction id, which onResp() logs.
        sendReq.transaction = "appdata" + System.currentTimeMillis();
        sendReq.message = msg;
        sendReq.scene = WXHandlelistenerImpl.with().getSendDataObject().scene();

        // The request is serialized to a Bundle only to log its media type field. The request
        // itself is sent separately on the next step.
        Bundle bundle = new Bundle();
        sendReq.toBundle(bundle);
        log(">>>>:" + bundle.getInt("_wxapi_sendmessagetowx_req_media_type"));
        BaseApp.getInstance().getWxApi().sendReq(sendReq);


        //超时
        if (mHandler!=null)
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // As in launchMini(), the screen closes at 4000 ms. onCancelorActStop() is called
                // only when WeChat never took the foreground.
                if (!isFinishing() && !isJumpWX) {
                    log("发送App消息，超时了,关闭此界面吧！");
                    WXHandlelistenerImpl.with().getSendDataListener().onCancelorActStop();
                }
                finish();
            }
        }, 4000);
    }

    @Override
    public void onResp(BaseResp resp) {
        log("onResp_code>" + resp.errCode + ",type>" + resp.getType() + ",errStr:" + resp.errStr + ",openId:" + resp.openId + ",transaction:" + resp.transaction);
        // Without any listener the response is dropped, and this method does not finish the
        // screen.
        if (!WXHandlelistenerImpl.with().hasListener()) return;

        switch (resp.errCode) {

            case BaseResp.ErrCode.ERR_OK:
                if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    // A send-message success goes to the share listener under open type 4369 and
                    // to the send-data listener under 4372. It finishes in both cases.
                    if (WXHandlelistenerImpl.with().getApi().getOpenType() == 4369
                            && WXHandlelistenerImpl.with().getWxShareListener() != null) {
                        WXHandlelistenerImpl.with().getWxShareListener().onSuccess(WXHandlelistenerImpl.with().getShareObject().getShareTag());
                    } else if (WXHandlelistenerImpl.with().getApi().getOpenType() == 4372) {
                        WXHandlelistenerImpl.with().getSendDataListener().onSuccess();
                    }
                    finish();
                } else if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                    SendAuth.Resp authResp = (SendAuth.Resp) resp;
                    String code = authResp.code;
                    //判断是否走 客户端获取token
                    if (!TextUtils.isEmpty(WXHandlelistenerImpl.with().getLoginObject().getAppid())
                            && !TextUtils.isEmpty(WXHandlelistenerImpl.with().getLoginObject().getSecret())) {
                        WXHandlelistenerImpl.with().getLoginObject().onReqInfo(code, new WXBaseApi.WXLoginInfoCall() {
                            @Override
                            public void onInfo(WXUserInfoListener call) {
                                WXHandlelistenerImpl.with().getWxAutoListener().onSuccess(call);
                                finish();
                            }

                            @Override
                            public void onError(String errorTip) {
                                WXHandlelistenerImpl.with().getWxAutoListener().onError(errorTip);
                                finish();
                            }
                        });
                    } else {
                        UserInfoImpl userInfo = new UserInfoImpl();
                        userInfo.setCode(code);
                        WXHandlelistenerImpl.with().getWxAutoListener().onSuccess(userInfo);
                        finish();
                    }
                } else if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
                    WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
                    // The mini-program's extMsg is passed to onSuccess() in the argument that
                    // share results use for the share tag.
                    String extraData = launchMiniProResp.extMsg;
                    if (WXHandlelistenerImpl.with().getWxShareListener() != null) {
                        WXHandlelistenerImpl.with().getWxShareListener().onSuccess(extraData);
                    }
                    finish();
                } else {
                    // Other response types report "send failed" to both listener kinds. The share
                    // branch is guarded by the share object rather than by the share listener.
                    if (WXHandlelistenerImpl.with().getShareObject() != null) {
                        WXHandlelistenerImpl.with().getWxShareListener().onError(WXHandlelistenerImpl.with().getShareObject().getShareTag(), "发送失败");
                    }
                    if (WXHandlelistenerImpl.with().getWxAutoListener() != null)
                        WXHandlelistenerImpl.with().getWxAutoListener().onError("发送失败");
                    finish();
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                // A user cancel on a send-message response becomes onCancelorActStop() under open
                // type 4372 and onActivityStop() on the share listener otherwise. An auth cancel
                // becomes onCancel().
                if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    if (WXHandlelistenerImpl.with().getApi().getOpenType() == 4372)
                        WXHandlelistenerImpl.with().getSendDataListener().onCancelorActStop();
                    else
                        WXHandlelistenerImpl.with().getWxShareListener().onActivityStop();
                }
                if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                    WXHandlelistenerImpl.with().getWxAutoListener().onCancel();
                }
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                if (WXHandlelistenerImpl.with().getShareObject() != null)
                    WXHandlelistenerImpl.with().getWxShareListener().onError(WXHandlelistenerImpl.with().getShareObject().getShareTag(), "发送被拒绝");
                if (WXHandlelistenerImpl.with().getWxAutoListener() != null)
                    WXHandlelistenerImpl.with().getWxAutoListener().onError("拒绝授权");
                finish();
                break;
            // Only the share listener is told about an unsupported request; the auth listener
            // receives nothing here.
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                if (WXHandlelistenerImpl.with().getShareObject() != null)
                    WXHandlelistenerImpl.with().getWxShareListener().onError(WXHandlelistenerImpl.with().getShareObject().getShareTag(), "不支持发送到朋友圈");
                finish();
                break;
            // Any other error code is reported to whichever of the share object or auth listener
            // is present.
            default:
                if (WXHandlelistenerImpl.with().getShareObject() != null)
                    WXHandlelistenerImpl.with().getWxShareListener().onError(WXHandlelistenerImpl.with().getShareObject().getShareTag(), "发送返回");
                if (WXHandlelistenerImpl.with().getWxAutoListener() != null)
                    WXHandlelistenerImpl.with().getWxAutoListener().onError("发送返回");
                finish();
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 100) {
            WXMediaMessage.IMediaObject mediaObject = (WXMediaMessage.IMediaObject) msg.obj;
            WXMediaMessage message = new WXMediaMessage();
            message.mediaObject = mediaObject;
            message.description = WXHandlelistenerImpl.with().getShareObject().getContent();
            message.title = WXHandlelistenerImpl.with().getShareObject().getTitle();
            if (WXHandlelistenerImpl.with().getShareObject().getThumb() != null) {
                message.setThumbImage(WXHandlelistenerImpl.with().getShareObject().getThumb());
            }

            SendMessageToWX.Req senReq = new SendMessageToWX.Req();
            log("data.transaction():" + WXHandlelistenerImpl.with().getShareObject().getTransaction());
            senReq.transaction = WXHandlelistenerImpl.with().getShareObject().getTransaction();
            senReq.message = message;
            senReq.scene = WXHandlelistenerImpl.with().getShareObject().scene();
            BaseApp.getInstance().getWxApi().sendReq(senReq);

            // Timeline unless WeChat takes the foreground: at 2500 ms the request is resent. 4500
            // ms later (7000 ms in total) onActivityStop() is reported and the screen finishes.
            shareTimeDown(2500, senReq);

        } else if (msg.what == 10) {
            if (WXHandlelistenerImpl.with().getWxShareListener() != null) {
                WXHandlelistenerImpl.with().getWxShareListener().onError(WXHandlelistenerImpl.with().getShareObject().getShareTag(), "图片解析失败!");
                finish();
            }
        }
        return true;
    }

    private void shareTimeDown(long sec, final SendMessageToWX.Req senReq) {
        if (isFinishing())
            return;
        // While an image download is flagged, no timeout is queued, and no later call queues one
        // for this share.
        if (isImgDowning)
            return;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing() || isJumpWX) return;
                log("WXEntryActivity_分享超时???");
                // A non-null request marks the first round; passing null in the recursion makes
                // the next expiry final.
                if (senReq != null) {
                    BaseApp.getInstance().getWxApi().sendReq(senReq);
                    shareTimeDown(4500, null);
                } else {
                    WXHandlelistenerImpl.with().getWxShareListener().onActivityStop();
                    finish();
                }

            }
        }, sec);
    }

    @Override
    protected void onResume() {
        super.onResume();
        log("----onResume---");
        // Coming back after WeChat took the foreground ends share (4369) and app-data (4372) as a
        // stop. Login and mini-program rely on onResp() or their timeouts instead.
        if (isJumpWX) {
            if (WXHandlelistenerImpl.with().getApi() != null
                    && (WXHandlelistenerImpl.with().getApi().getOpenType() == 4369
                    || WXHandlelistenerImpl.with().getApi().getOpenType() == 4372)) {
                onActivityStop();
            }
        }
        if (!isAppToHere)
            finish();
    }

    @Override
    protected void onActivityStop() {
        if (WXHandlelistenerImpl.with().getWxShareListener() != null)
            WXHandlelistenerImpl.with().getWxShareListener().onActivityStop();
        if (WXHandlelistenerImpl.with().getWxAutoListener() != null)
            WXHandlelistenerImpl.with().getWxAutoListener().onActivityStop();
        if (WXHandlelistenerImpl.with().getSendDataListener() != null)
            WXHandlelistenerImpl.with().getSendDataListener().onCancelorActStop();
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing is treated as WeChat having taken the foreground, which stops the pending
        // timeouts from resending or reporting.
        isJumpWX = true;
        log("WXEntryActivity_onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        isJumpWX = true;
        log("WXEntryActivity_stop");
    }


    @Override
    protected void onDestroy() {
        // Detaches the shared handler object before the receiver is unregistered. Unregistering
        // happens only if regReveice() created a receiver.
        WXHandlelistenerImpl.with().detach();
        if (receiver!=null)
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
