/*
 * Activity opened when a push notification is clicked; it logs the message body, starts the app's
 * own launch activity and closes itself with a custom transition.
 */
package com.melrerex.xxduba.app.push;

import android.content.Intent;

import com.umeng.message.UmengNotifyClickActivity;
import com.melrerex.xxduba.R;
import com.melrerex.xxduba.app.utils.Logger;

public class MipushActivity extends UmengNotifyClickActivity {
    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        Logger.e("MipushActivity小米推送push:" +
                intent.getStringExtra("body"));

        try {
            // If no launch intent is returned, the exception that follows is caught and the
            // activity still finishes.
            Intent i = getPackageManager().getLaunchIntentForPackage(getPackageName());
            // Copies the flags of the intent that opened this activity onto the new launch intent.
            i.setFlags(getIntent().getFlags());
            startActivity(i);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every finish call, so both the success path and the failure path leave with the
        // same animation.
        overridePendingTransition(R.anim.wechat_act_enter, R.anim.wechat_act_exit);
    }
}
