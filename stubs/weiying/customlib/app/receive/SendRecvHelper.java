// 替身：代替未能获取的 weiying customlib 库中的 SendRecvHelper（应用内广播，交给 support-v4 的 LocalBroadcastManager）。
package weiying.customlib.app.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

public class SendRecvHelper {

    /**
     * 发送只带 action 的应用内广播
     */
    public static void send(Context context, String action) {
        send(context, new Intent(action));
    }

    /**
     * 发送应用内广播
     */
    public static void send(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 注册接收这些 action 的广播
     */
    public static void register(Context context, SafeReceiver receiver, String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    /**
     * 注销广播
     */
    public static void unregister(Context context, SafeReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    /**
     * 只把带 action 的广播交给 onSafeReceive
     */
    public abstract static class SafeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
                onSafeReceive(context, intent, intent.getAction());
            }
        }

        public abstract void onSafeReceive(Context context, Intent intent, String action);
    }
}
