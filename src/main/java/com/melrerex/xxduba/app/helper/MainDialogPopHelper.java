/*
 * Shows the startup popups one after another from a single app-config model: priority 0 checks for
 * an update, 1 shows a picture notice, 2 a new-user reward, 3 a guide, 4 a text notice, and 5 ends
 * the chain. priorityDialog posts each step on the given Handler. Each step either shows one
 * dialog whose dismiss callback calls priorityDialog with the next priority, or moves on at once,
 * so the dialogs appear in turn rather than together. appVersionUpdate is step 0 and can also be
 * called alone with isNext false. Step 2 writes new-user flags into the shared User singleton, and
 * step 3 reads them back.
 */
package com.melrerex.xxduba.app.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.melrerex.xxduba.app.base.BaseApp;
import com.melrerex.xxduba.app.base.BaseDialog;
import com.melrerex.xxduba.app.callback.DialogDismissCallback;
import com.melrerex.xxduba.app.http.User;
import com.melrerex.xxduba.app.ui.dialog.ActivitysDialog;
import com.melrerex.xxduba.app.ui.dialog.AppUpdateDialog;
import com.melrerex.xxduba.app.ui.dialog.NewUserRewareDialog;
import com.melrerex.xxduba.app.ui.dialog.NotifyConfigDailog;
import com.melrerex.xxduba.app.ui.dialog.guide.UserGuideDialog;
import com.melrerex.xxduba.app.utils.AppInfosUtils;
import com.melrerex.xxduba.app.utils.Logger;
import com.melrerex.xxduba.app.utils.Tools;
import com.melrerex.xxduba.app.utils.VersionUtils;
import com.melrerex.xxduba.mvp.model.AllAppModel;

import weiying.customlib.app.ActivityManager;
import weiying.customlib.app.receive.SendRecvHelper;

public class MainDialogPopHelper {


    /**
     * 弹窗顺序
     * 更新弹窗--活动弹窗--新用户弹窗--新用户引导弹窗--通知弹窗
     * 判断是否有弹窗，有则显示，没有直接进行下一步判断
     *
     */
    public static void priorityDialog(Activity cxt, Handler handler, AllAppModel data, int priority) {
        // The foreground activity is looked up so a null cxt falls back to it; if both are null or
        // the chosen one is finishing, nothing is posted and the chain stops.
        Activity currentActivity = ActivityManager.getAppInstance().currentActivity();
        if(cxt == null){
            cxt = currentActivity;
        }
        if (cxt == null || cxt.isFinishing()) return;
        // Without a Handler no step can be scheduled, so the whole chain is dropped silently.
        if (handler == null) return;
        Logger.e("---priorityDialog:" + priority);
        // Copied into an effectively final local because the anonymous Runnable and the dismiss
        // callbacks below capture it.
        Activity finalCxt = cxt;
        // Every step, including those requested from dismiss callbacks, runs 10 ms later on the
        // handler's thread rather than inside the callback that asked for it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (priority){
                    case 0:
                        // Step 0 passes isNext true so the update check continues to step 1, and
                        // showLatestToast false so no toast appears here.
                        appVersionUpdate(finalCxt, true, handler, data, false);
                        break;
                    case 1:
                            // The picture notice needs new_notice with a non-empty picture; in any
                            // other case control falls through to the step 2 call below.
                            if (data.new_notice != null) {
                                if (!finalCxt.isFinishing() && !TextUtils.isEmpty(data.new_notice.picture)) {
                                    ActivitysDialog dialog = new ActivitysDialog(finalCxt, data.new_notice.picture, data.new_notice.url, new DialogDismissCallback() {
                                        @Override
                                        public void dismissCall(BaseDialog dialog, int resutl) {
                                            if(dialog != null && dialog.isShowing())dialog.dismiss();
                                            // Moving on from the dismiss callback, whatever the
                                            // result code, keeps step 2 from starting while this
                                            // dialog is still open.
                                            priorityDialog(finalCxt, handler, data, 2);
                                        }
                                    });
                                    dialog.show();
                                    // Returning here skips the fall-through call below, so step 2
                                    // is not started twice.
                                    return;
                                }
                            }
                        priorityDialog(finalCxt, handler, data, 2);
                        break;
                    case 2:
                        /**
                         * 设置新用户状态
                         */
                        if (data.new_user_show_money != null) {
                            // The server flag is stored on User even when no dialog can be shown,
                            // and the first-share flag is set to its opposite: is_show true gives
                            // isFirstShareArt(false), false gives true.
                            User.get().setNewUser(data.new_user_show_money.is_show);
                            if(data.new_user_show_money.is_show){
                                User.get().isFirstShareArt(false);
                            }else{
                                User.get().isFirstShareArt(true);
                            }
                            if (!finalCxt.isFinishing() && data.new_user_show_money.is_show) {
                                new NewUserRewareDialog(finalCxt, data.new_user_show_money.picture + "", data.new_user_show_money.money, new DialogDismissCallback() {
                                    @Override
                                    public void dismissCall(BaseDialog dialog, int resutl) {
                                        if(dialog != null && dialog.isShowing())dialog.dismiss();
                                        priorityDialog(finalCxt, handler, data, 3);
                                    }
                                }).show();
                                return;
                            }
                        }
                        priorityDialog(finalCxt, handler, data, 3);

                        break;
                    case 3:
                        //发送显示广告
                        if(data.ad_position != null){
                            // The act_right_bottom_img broadcast is sent whenever ad_position is
                            // present, whether or not the guide below appears.
                            SendRecvHelper.send(finalCxt, new Intent("act_right_bottom_img"));
                        }
                        // If the activity is finishing at this point, neither the guide nor the
                        // call to step 4 runs, so the chain ends at step 3.
                        if (!finalCxt.isFinishing()) {
                            // The guide appears only for a user marked new, which step 2 may just
                            // have set, and whose getGuideNext value is 0.
                            if (User.get().isNewUser() && User.get().getGuideNext() == 0) {
                                new UserGuideDialog(finalCxt, new DialogDismissCallback() {
                                    @Override
                                    public void dismissCall(BaseDialog dialog, int resutl) {
                                        if(dialog != null && dialog.isShowing()) dialog.dismiss();
                                        priorityDialog(finalCxt, handler, data, 4);
                                    }
                                }).show();
                                return;
                            }
                            priorityDialog(finalCxt, handler, data, 4);
                        }
                        break;
                    case 4:
                        /**
                         * 弹出通知提示框
                         */
                        if(!finalCxt.isFinishing() && data.new_notice != null && !TextUtils.isEmpty(data.new_notice.notice)) {
                            if (!TextUtils.isEmpty(data.new_notice.notice)) {
                                // This dialog reports closing through a standard OnDismissListener
                                // rather than DialogDismissCallback, and also receives
                                // data.dismiss.
                                NotifyConfigDailog dialog = new NotifyConfigDailog(finalCxt, data.new_notice.notice, new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        if (dialog != null) dialog.dismiss();
                                        priorityDialog(finalCxt, handler, data, 5);
                                    }
                                },data.dismiss);
                                dialog.show();
                                return;
                            }
                        }
                        priorityDialog(finalCxt, handler, data, 5);
                        break;
                    // Terminal step: nothing more is scheduled.
                    case 5:

                        break;
                }
            }
        }, 10);

    }

    /**
     * Compares the installed version name with data.new_version; only a result of 1 counts as an
     * available update, and any other result takes the else branch.
     */
    public static void appVersionUpdate(final Activity activity, final boolean isNext, final Handler handler, final AllAppModel data, final boolean showLatestToast) {
        if (activity == null || activity.isFinishing() || handler == null) return;

        int isUpdate = VersionUtils.compareVersions(AppInfosUtils.getVersionName(BaseApp.getInstance()), data.new_version);
        Logger.e("isUpdate:" + isUpdate);
        if (isUpdate == 1) {   //需要更新版本
            //显示更新弹窗
            if (data.is_download) {
                if (!activity.isFinishing()) {
                    AppUpdateDialog dialog = new AppUpdateDialog(activity, data, new DialogDismissCallback() {
                        @Override
                        public void dismissCall(BaseDialog dialog, int resutl) {
                            if (resutl == 0 && isNext) {
                                priorityDialog(activity, handler, data, 1);
                            }
                            if (dialog != null && dialog.isShowing()) dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                return;
            }

            // Update available but is_download false: no dialog, and in chain mode control moves
            // straight to step 1.
            if (isNext) {
                priorityDialog(activity, handler, data, 1);
            }
        }else{
            if (isNext) {
                priorityDialog(activity, handler, data, 1);
            } else {
                // The toast appears only when called alone with isNext false, the installed
                // version is not older, and showLatestToast is true.
                if(showLatestToast){
                    Tools.showToast("已是最新版本");
                }
            }
        }
    }

}
