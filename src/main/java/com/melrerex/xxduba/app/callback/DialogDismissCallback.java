/*
 * Passes the BaseDialog that closed and an int clickNum to the listener.
 */
package com.melrerex.xxduba.app.callback;

import com.melrerex.xxduba.app.base.BaseDialog;

//dialog关闭时的回调
public interface DialogDismissCallback {
    void dismissCall(BaseDialog dialog,int clickNum);
}
