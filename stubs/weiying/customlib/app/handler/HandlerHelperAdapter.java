// 替身：代替未能获取的 weiying customlib 库中的 HandlerHelperAdapter（主线程 Handler，弱引用持有界面，消息交给它的 Handler.Callback）。
package weiying.customlib.app.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class HandlerHelperAdapter<T> extends Handler {

    private final WeakReference<T> owner;
    private final WeakReference<Handler.Callback> callback;

    /**
     * @param owner    持有者（界面），弱引用，被回收后不再分发消息
     * @param callback 处理消息的回调（通常就是持有者），弱引用
     */
    public HandlerHelperAdapter(T owner, Handler.Callback callback) {
        super(Looper.getMainLooper());
        this.owner = new WeakReference<>(owner);
        this.callback = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        Handler.Callback call = callback.get();
        if (owner.get() != null && call != null) {
            call.handleMessage(msg);
        }
    }
}
