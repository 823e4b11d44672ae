/*
 * Holds two parallel callback shapes that pass the chosen share target string together with the
 * dialog that raised it. One shape takes a BaseDialog and the other a BaseDecorDialog.
 */
package com.melrerex.xxduba.app.callback;

import com.melrerex.xxduba.app.base.BaseDecorDialog;
import com.melrerex.xxduba.app.base.BaseDialog;

/**
 * 点击分享弹出窗后执行的回调接口
 */
public interface ShareToCallback {

    public interface ShareToCallForDialog {
        void toShare(BaseDialog dialog, String shareTarget);
    }

    public interface ShareToCallForDecor {
        void toShare(BaseDecorDialog dialog, String shareTarget);
    }
}
