/*
 * Wraps a plain no-title Dialog that shows a loading message, with chained textStr and show calls.
 * Neither the back key nor an outside tap closes it, so each show must be paired with a dismiss
 * from the caller; isShowing lets callers check first.
 */
package com.melrerex.xxduba.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.melrerex.xxduba.R;

/**
 * 加载中提示框
 * 用法：OkLoad.using(context).textStr("删除缓存...").show();  可在子线程中 dismiss
 */
public class OkLoad {
    private Dialog dialog;
    private TextView ok_load_text;

    private OkLoad(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_ok_load);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The text view can only be looked up after setContentView has inflated the layout.
        ok_load_text = (TextView) dialog.findViewById(R.id.ok_load_text);
    }

    public static OkLoad using(Context context) {
        return new OkLoad(context);
    }

    public OkLoad textStr(String text) {
        ok_load_text.setText(text);
        return this;
    }

    public OkLoad show() {
        dialog.show();
        return this;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * Dialog 自己会切回主线程关闭
     */
    public void dismiss() {
        dialog.dismiss();
    }
}
