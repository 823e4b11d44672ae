/*
 * Started service that turns one pushed message, passed as the UmengMsg string extra, into a
 * system notification that opens the app's launch activity. The message is parsed as JSON for
 * title and text, falling back to the app name and the raw message. Each start is handled
 * synchronously in onStartCommand and then stopped by its own start id. START_NOT_STICKY keeps the
 * system from restarting the service after it is killed.
 */
package com.melrerex.xxduba.app.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.melrerex.xxduba.R;
import com.melrerex.xxduba.app.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把友盟透传的消息显示成通知，点击通知打开应用
 */
public class MyNotificationService extends Service {

    private static final String CHANNEL_ID = "xxduba_push";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            showNotification(intent.getStringExtra("UmengMsg"));
        }
        // stopSelf with the start id stops the service only if no newer start has arrived since.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private void showNotification(String msg) {
        Logger.e("推送消息:" + msg);
        if (TextUtils.isEmpty(msg)) return;
        String title = getString(R.string.app_name);
        // Defaults used when parsing fails: the app name as title and the raw message as text.
        String text = msg;
        //友盟消息体：{"msg_id":"..","body":{"title":"..","text":"..","ticker":".."},...}
        try {
            JSONObject json = new JSONObject(msg);
            JSONObject body = json.optJSONObject("body");
            // Falls back to the top-level object when there is no body, so flat payloads with
            // title and text also work.
            if (body == null) body = json;
            if (!TextUtils.isEmpty(body.optString("title"))) title = body.optString("title");
            // Replaces the text even when the field is missing, which then leaves the content line
            // empty.
            text = body.optString("text");
        } catch (JSONException e) {
            Logger.e("推送消息不是json:" + e.getMessage());
        }

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return;

        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // FLAG_IMMUTABLE is only added from Android M on, where it exists; newer platforms require
        // a mutability flag on every PendingIntent.
        int piFlags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) piFlags |= PendingIntent.FLAG_IMMUTABLE;
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, launch, piFlags);

        Notification.Builder builder;
        // From Android O every notification needs a channel; creating an existing channel again
        // does nothing, so doing it per message is fine.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息推送", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setSmallIcon(R.drawable.applogo_xiaoxiang)
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(text)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // The id comes from the low 32 bits of the current time, so each message gets its own
        // notification instead of replacing the previous one.
        manager.notify((int) System.currentTimeMillis(), builder.build());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
