// 替身：代替未能获取的友盟推送 SDK 中的 UmengMessageService（收到推送消息的服务，把消息 Intent 交给 onMessage）。
package com.umeng.message;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class UmengMessageService extends Service {

    /**
     * 收到推送消息，消息内容在 intent 的 "body" 里
     */
    public abstract void onMessage(Context context, Intent intent);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            onMessage(this, intent);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
