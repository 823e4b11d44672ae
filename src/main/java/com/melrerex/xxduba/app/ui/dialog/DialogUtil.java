/*
 * Shows a reward message from web page script in a simple dialog. showDialog may be called off the
 * main thread, so it posts the work to the main looper, finds the current activity, and builds a
 * no-title dialog with the reward text and an OK button that dismisses it.
 */
package com.melrerex.xxduba.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.melrerex.xxduba.R;
import com.melrerex.xxduba.app.utils.Logger;

import weiying.customlib.app.ActivityManager;

/**
 * 网页通过 mobile.rewards 弹出的奖励提示
 */
public class DialogUtil {

    /**
     * 显示奖励弹窗，js线程调用，切到主线程显示
     *
     * @param reward 奖励内容
     */
    public static void showDialog(final String reward) {
        Logger.e("奖励弹窗:" + reward);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Activity activity = ActivityManager.getAppInstance().currentActivity();
                // A dialog needs a live activity window; with no current activity, or one that is
                // finishing, the reward is only logged and nothing is shown.
                if (activity == null || activity.isFinishing()) return;
                // Each call builds a new dialog, so several rewards stack as separate dialogs.
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_reward);
                ((TextView) dialog.findViewById(R.id.reward_text)).setText("" + reward);
                dialog.findViewById(R.id.reward_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }
}
