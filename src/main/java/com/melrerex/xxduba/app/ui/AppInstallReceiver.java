/*
 * Broadcast receiver for package added, removed and replaced events; each of these three actions
 * logs a label and calls CustomHttpReq.getSharePkg, and any other action is ignored.
 */
package com.melrerex.xxduba.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melrerex.xxduba.app.http.CustomHttpReq;
import com.melrerex.xxduba.app.utils.Logger;

//安装应用程序的变化
public class AppInstallReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(final Context context, Intent intent) {
        if (intent != null) {
            Logger.e("----apk动作：" + intent.getAction());
            if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
                Logger.e("---安装----");
                // All three branches make the same call, so only the logged label tells installs,
                // removals and replacements apart.
                CustomHttpReq.getSharePkg();
            } else if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {
                Logger.e("---卸载----");
                CustomHttpReq.getSharePkg();
            } else if (intent.getAction().equals("android.intent.action.PACKAGE_REPLACED")) {
                Logger.e("---覆盖----");
                CustomHttpReq.getSharePkg();
            }
        }
    }
}
