// 替身：代替未能获取的友盟推送 SDK 中的 UmengNotifyClickActivity（厂商通道通知被点开的页面，把 Intent 交给 onMessage）。
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UmengNotifyClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onMessage(getIntent());
    }

    /**
     * 收到点开的通知消息，消息内容在 intent 的 "body" 里
     */
    public void onMessage(Intent intent) {
    }
}
