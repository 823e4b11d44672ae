/*
 * Launch screen that checks for a network connection, asks for permissions through the base
 * activity, and then moves on to the main screen after a delay. With a logged-in user, it first
 * refreshes the app configuration through AllAppHelper and starts the delay only when that call
 * returns. Otherwise the delay starts at once. Any pending delayed jump is cleared when the screen
 * is destroyed or home is pressed, so the main screen is not opened after that.
 */
package com.melrerex.xxduba;

import android.app.Activity;
import android.view.Gravity;

import com.melrerex.xxduba.app.base.BaseActivity;
import com.melrerex.xxduba.app.base.BaseApp;
import com.melrerex.xxduba.app.callback.BaseHttpCall;
import com.melrerex.xxduba.app.helper.AllAppHelper;
import com.melrerex.xxduba.app.helper.UIhelper;
import com.melrerex.xxduba.app.http.User;
import com.melrerex.xxduba.app.utils.FileUtils;
import com.melrerex.xxduba.app.utils.Logger;
import com.melrerex.xxduba.app.utils.Tools;

import weiying.customlib.barlib.ImmersionBar;

public class SplashActivity extends BaseActivity {
    
    @Override
    public boolean isLandPort() {
        return false;
    }
    
    @Override
    public int layoutResId() {
        return R.layout.activity_splash;
    }
    
    @Override
    public void initView() {
        Logger.e("SplashActivity", "--width:" + Tools.getScreenWidth(this) + ",height:" + Tools.getScreenHeight(this) + ",密度:" + Tools.getScreenDensity(this));
        // Without a connection, only a centered toast is shown and no permission request is made,
        // so the screen stays where it is.
        if (Tools.isConnection(this)) {
            checkSelfPermission();
        } else {
            Tools.showToastCenter("网络连接失败,请检查网络!", Gravity.CENTER);
        }
    }
    
    @Override
    public void initData() {
    }
    
    /**
     * Creates the cache files before any navigation, then schedules the jump: 1500 ms after the
     * config reply when logged in, 2000 ms otherwise.
     */
    @Override
    public void okPermission() {
        super.okPermission();
        FileUtils.createCacheFile(BaseApp.getInstance());
        if (User.get().isLogin()) {
            //如果是登陆状态，调用allapp接口，更新一下信息
            AllAppHelper.allApp(new BaseHttpCall.AllAppCall() {
                @Override
                public void allAppSuc(boolean isok, String msg) {
                    //allapp 失败时仍用本地已存的配置进入首页
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The isFinishing guard stops the jump if the screen is already
                            // closing when the delay ends.
                            if (!isFinishing()) {
                                UIhelper.toMain(SplashActivity.this);
                            }
                        }
                    }, 1500);
                }
            });
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        UIhelper.toMain(SplashActivity.this);
                    }
                }
            }, 2000);
        }
    }
    
    @Override
    public void noHasPermission() {
        super.noHasPermission();
        // Asks again on every denial, so refusing leads straight back into the permission request.
        checkSelfPermission();
    }
    
    @Override
    public void styleBar(Activity mContext) {
        super.styleBar(mContext);
        immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(false).fullScreen(false).keyboardEnable(true).init();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all callbacks and messages drops any pending delayed jump, so the main screen
        // is not opened once this screen is gone.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
    
    @Override
    public void onHomePressed() {
        super.onHomePressed();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        finish();
    }
}
