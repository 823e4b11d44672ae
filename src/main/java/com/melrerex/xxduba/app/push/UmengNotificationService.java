/*
 * Receives Umeng pass-through messages and hands the message body to MyNotificationService as the
 * UmengMsg extra.
 */
package com.melrerex.xxduba.app.push;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.UmengMessageService;
import com.melrerex.xxduba.app.utils.Logger;

public class UmengNotificationService extends UmengMessageService {
    @Override
    public void onMessage(Context context, Intent intent) {
        Logger.e("UmengNotificationService", "推送透传onMessage");
        String body = intent.getStringExtra("body");
        Intent intent1 = new Intent();
        intent1.setClass(context, MyNotificationService.class);
        intent1.putExtra("UmengMsg", body);
        // The service is started from the given context, and the body passed on may be null when
        // the incoming intent has no body extra.
        context.startService(intent1);
    }
}
