// 替身：代替未能获取的友盟推送魅族通道中的 UmengMeizuPushReceiver（接收魅族推送广播）。
package com.umeng.message.meizu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class UmengMeizuPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // 没有魅族推送服务，只记下收到的广播
        Log.e("UmengMeizuPushReceiver", "收到魅族推送广播:" + intent.getAction());
    }
}
