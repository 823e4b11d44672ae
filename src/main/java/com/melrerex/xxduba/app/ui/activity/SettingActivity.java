/*
 * Settings screen: initData fills the version label and the cache-size label, and the methods
 * taking a View are click handlers that clear the cache, check for updates, open in-app routes
 * through H5UrlJumpHelper, or log out. Clearing the cache happens in two steps. CacheUtil.draft is
 * handed mHandler, and handleMessage reacts to message 0 by reading the cache size again and
 * clearing Glide's memory and disk caches.
 */
package com.melrerex.xxduba.app.ui.activity;

import android.content.Intent;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrerex.xxduba.R;
import com.melrerex.xxduba.app.MainActivity;
import com.melrerex.xxduba.app.base.BaseApp;
import com.melrerex.xxduba.app.base.BaseToolBarActivity;
import com.melrerex.xxduba.app.helper.MainDialogPopHelper;
import com.melrerex.xxduba.app.http.H5UrlJumpHelper;
import com.melrerex.xxduba.app.http.User;
import com.melrerex.xxduba.app.ui.dialog.NativeDlg;
import com.melrerex.xxduba.app.utils.AppInfosUtils;
import com.melrerex.xxduba.app.utils.Logger;
import com.melrerex.xxduba.app.widget.cache.CacheUtil;
import com.melrerex.xxduba.mvp.model.AllAppModel;

import weiying.customlib.app.ActivityManager;

public class SettingActivity extends BaseToolBarActivity {

    private TextView version;
    private TextView cache;

    @Override
    public void initView() {
        showBack();
        mToolbar.title.setText(getText(R.string.set_title));
        version = (TextView) findViewById(R.id.set_checkupdate_text_tv);
        cache = (TextView) findViewById(R.id.set_clearcache_text_tv);
    }

    @Override
    public void initData() {
        // The label is "v" followed by the version name, e.g. "v1.2.0" for a version name of
        // 1.2.0.
        version.setText("v" + AppInfosUtils.getVersionName(mContext));
        cache.setText(CacheUtil.obtainCacheSize2Str(mContext));
    }

    public void clearCache(View v) {
        long size = CacheUtil.obtainCacheSize(mContext);
        // With a cache size of zero nothing happens and no dialog appears; the confirmation dialog
        // is shown only for a positive size.
        if (size > 0) {
            NativeDlg.create(mContext).title("删除缓存", ContextCompat.getColor(BaseApp.getInstance(), R.color.colorPrimary))
                    .msg("是否要删除该缓存")
                    .okClickListener("确定", new NativeDlg.AlertDlgInterface() {
                        @Override
                        public void onClick(NativeDlg dlg, View v) {
                            // The dialog closes as soon as the clear has started. The size label
                            // is refreshed later, when mHandler receives message 0.
                            CacheUtil.draft(mContext, mHandler);
                            dlg.dismiss();
                        }
                    }).show();
        }
    }

    public void checkUpdate(View v) {
        AllAppModel app = User.get().getAllApp();
        // No update dialog appears while User holds no app model.
        if (app != null) {
            MainDialogPopHelper.appVersionUpdate(this, false, mHandler, app, true);
        }
    }

    public void xieyi(View v) {
        H5UrlJumpHelper.jumpTo("xiaoxiang://xieyi_http://h5.docs.example/xiaoxiang/web/userProtocol/index.html");
    }

    public void callMe(View v) {
        H5UrlJumpHelper.jumpTo("xiaoxiang://about");
    }

    public void exitApp(View v) {
        // The main screen is closed first. Logging out, starting the login screen and finishing
        // this screen run 200 ms later on mHandler.
        ActivityManager.getAppInstance().finishActivity(MainActivity.class);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                User.get().exit();
                startActivity(new Intent(mContext, LoginActivity.class).putExtra("exit", true));
                finish();
            }
        }, 200);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 0) {
            cache.setText(CacheUtil.obtainCacheSize2Str(mContext));
            Glide.get(BaseApp.getInstance()).clearMemory();
            // clearDiskCache can throw IllegalArgumentException, for example when Glide rejects it
            // on the main thread. The catch logs the message, so the label refresh and memory
            // clear above still stand.
            try {
                Glide.get(BaseApp.getInstance()).clearDiskCache();
            } catch (IllegalArgumentException e) {
                Logger.e("---glide--清除缓存异常:" + e.getMessage());
            }
        }
        // Every message, message 0 included, is still passed on to the base class.
        return super.handleMessage(msg);
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_set;
    }

}
