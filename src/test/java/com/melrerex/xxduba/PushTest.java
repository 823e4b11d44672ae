/*
 * Drives the push path end to end: a raw push message given to UmengNotificationService must be
 * handed on to MyNotificationService, which posts exactly one notification whose tap opens
 * SplashActivity. A second test checks that MipushActivity forwards to SplashActivity and finishes
 * itself.
 */
package com.melrerex.xxduba;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.melrerex.xxduba.app.push.MipushActivity;
import com.melrerex.xxduba.app.push.MyNotificationService;
import com.melrerex.xxduba.app.push.UmengNotificationService;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 任务 21：友盟推送消息 → 通知，点通知打开应用；厂商通道的 MipushActivity 打开应用 */
public class PushTest extends AppTestBase {

    @Test
    public void pushMessageShowsNotificationThatOpensApp() {
        // The message nests title, text and ticker under body; title and text are what the
        // notification's extras must carry.
        String body = "{\"msg_id\":\"m1\",\"body\":{\"title\":\"签到提醒\",\"text\":\"今天还没签到哦\",\"ticker\":\"签到\"}}";
        Robolectric.buildService(UmengNotificationService.class, new Intent().putExtra("body", body))
                .create().startCommand(0, 1);
        // The first service does not post the notification itself; it must start
        // MyNotificationService, and that intent is run by hand because Robolectric does not run
        // started services on its own.
        Intent next = shadowOf(app()).getNextStartedService();
        assertEquals(MyNotificationService.class.getName(), next.getComponent().getClassName());
        Robolectric.buildService(MyNotificationService.class, next).create().startCommand(0, 1);

        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        assertEquals(1, all.size());
        assertEquals("签到提醒", all.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("今天还没签到哦", all.get(0).extras.getString(Notification.EXTRA_TEXT));
        // contentIntent is a PendingIntent; the shadow returns the Intent it wraps, which is what
        // a tap would launch.
        Intent open = shadowOf(all.get(0).contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void mipushActivityOpensLaunchScreen() {
        // An empty JSON body is enough; the activity must still open the launch screen.
        MipushActivity mi = start(MipushActivity.class, new Intent(app(), MipushActivity.class).putExtra("body", "{}"));
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(mi.isFinishing());
    }
}
