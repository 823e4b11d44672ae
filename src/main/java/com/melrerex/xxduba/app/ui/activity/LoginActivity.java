/*
 * Runs the WeChat sign-in screen. A tap on the login row checks connectivity, stores two share
 * settings in WechatSp, and starts WechatSDK.login. The listener shows a progress dialog and hands
 * the returned code to LoginPresenterImpl, which was created with this activity as its
 * LoginContract.LoginView. loginSucc marks the user logged in and runs AllAppHelper.allApp. It
 * then either opens the main screen or broadcasts a refresh and closes, depending on the "exit"
 * extra.
 */
package com.melrerex.xxduba.app.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mm.opensdk.utils.WechatSp;
import com.melrerex.xxduba.R;
import com.melrerex.xxduba.app.base.BaseActivity;
import com.melrerex.xxduba.app.base.BaseApp;
import com.melrerex.xxduba.app.callback.BaseHttpCall;
import com.melrerex.xxduba.app.helper.AllAppHelper;
import com.melrerex.xxduba.app.helper.UIhelper;
import com.melrerex.xxduba.app.http.H5UrlJumpHelper;
import com.melrerex.xxduba.app.http.User;
import com.melrerex.xxduba.app.utils.Logger;
import com.melrerex.xxduba.app.utils.TextSpannable;
import com.melrerex.xxduba.app.utils.Tools;
import com.melrerex.xxduba.mvp.contract.LoginContract;
import com.melrerex.xxduba.mvp.presenter.LoginPresenterImpl;
import com.melrerex.xxduba.wxapi.WechatSDK;
import com.melrerex.xxduba.wxapi.sdk.listener.WXBaseApi;
import com.melrerex.xxduba.wxapi.sdk.listener.WXUserInfoListener;

import java.lang.ref.WeakReference;

import weiying.customlib.app.receive.SendRecvHelper;
import weiying.customlib.barlib.ImmersionBar;

public class LoginActivity extends BaseActivity implements LoginContract.LoginView {
    private LoginPresenterImpl presenter;
    private ProgressDialog dialog;
    /**
     * Set from the "exit" intent extra. When true, a successful login opens the main screen
     * instead of closing back to the previous one.
     */
    private boolean isExit;
    private TextView login_msg;
    private LinearLayout login;

    @Override
    public int layoutResId() {
        // A missing extra yields false, so by default a successful login broadcasts a refresh and
        // finishes.
        isExit = getIntent().getBooleanExtra("exit", false);
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        // The presenter holds this activity as its view, so its results come back through
        // loginSucc and msg.
        presenter = new LoginPresenterImpl(this);
        login_msg = (TextView) findViewById(R.id.login_msg);
        login = (LinearLayout) findViewById(R.id.login);
    }

    @Override
    public void initData() {
        TextSpannable.create().append(new TextSpannable.Builder().text("我已阅读并同意遵守").textColor(Color.WHITE))
                .append(new TextSpannable.Builder().text("小象读吧用户协议").textColor(ContextCompat.getColor(BaseApp.getInstance(), R.color.login_xieyi)).underLine()
                        .click(new TextSpannable.OnClickSpanListener() {
                            @Override
                            public void onClick(String text, View view) {
                                H5UrlJumpHelper.jumpTo("xiaoxiang://xieyi_http://h5.app.example/xiaoxiang/web/userProtocol/index.html");
                            }
                        })).into(login_msg);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, it stops before any SDK or dialog work and only shows a centered
                // toast.
                if (!Tools.isConnection(mContext)) {
                    Tools.showToastCenter("网络连接失败,请检查网络!", Gravity.CENTER);
                    return;
                }
                login();
            }
        });
    }

    private void login() {
        WechatSp.with(BaseApp.getInstance()).putString("fz_wechat_share_pkg_key", "com.melrerex.xxduba");
        WechatSp.with(BaseApp.getInstance()).putString("fz_wechat_share_appid_key", "YOUR_WECHAT_APP_ID");
        WechatSDK.login(new WeakReference<Activity>(this).get(), new WXBaseApi.WXAutoListener() {
            @Override
            public void onStart() {
                // The dialog is created lazily once and reused by later attempts. onCancel, msg
                // and the allApp callback all dismiss this same instance.
                if (dialog == null) {
                    dialog = new ProgressDialog(mContext, ProgressDialog.THEME_TRADITIONAL);
                    dialog.setMessage("正在登录...");
                }
                dialog.show();
            }

            @Override
            public void onSuccess(WXUserInfoListener result) {
                Logger.e("login---code received");
                // The dialog stays up here. It closes only when allApp finishes after loginSucc,
                // or when msg reports a failure.
                presenter.login(result.getCode());
            }

            @Override
            public void onError(String msg) {
                // SDK errors go through msg so they get the same log, toast and dialog dismissal
                // as presenter errors.
                msg(msg);
            }

            @Override
            public void onCancel() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onActivityStop() {
            }
        });
    }

    @Override
    public void loginSucc() {
        // The logged-in flag is set before allApp runs, so it stays set even when allApp reports
        // failure.
        User.get().login(true);
        AllAppHelper.allApp(new BaseHttpCall.AllAppCall() {
            @Override
            public void allAppSuc(boolean isSuc, String msg) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (isSuc) {
                    if (isExit) {
                        UIhelper.toMain(LoginActivity.this);
                    } else {
                        // Other screens listening for this action can refresh; finishing is then
                        // deferred 200 ms on mHandler.
                        SendRecvHelper.send(mContext, "act_login_success_refresh");
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 200);
                    }
                } else {
                    msg(msg);
                }
            }
        });
    }

    @Override
    public void msg(String msg) {
        Logger.e("login_error:" + msg);
        Tools.showToast("" + msg);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Runs the base styling first, then replaces immersionBar with a new one that has
     * fitsSystemWindows and fullScreen both turned off.
     */
    @Override
    public void styleBar(Activity activity) {
        super.styleBar(activity);
        immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(false).fullScreen(false).init();
    }
}
