/*
 * Shows a withdrawal success message in a dialog that can close only through its single button,
 * whose click listener comes from the caller.
 */
package com.melrerex.xxduba.app.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.melrerex.xxduba.R;
import com.melrerex.xxduba.app.base.BaseDialog;

/**
 * 提现申请成功弹窗，按钮的点击交给提现页处理
 */
public class TiXianSucDialog extends BaseDialog {
    private TextView tixian_suc_msg, tixian_suc_ok;
    private String msg;
    private View.OnClickListener listener;

    public TiXianSucDialog(@NonNull Context context, String msg, View.OnClickListener listener) {
        super(context);
        this.msg = msg;
        this.listener = listener;
        gravity(Gravity.CENTER);
        //只能点按钮关闭，提现按钮在按钮的回调里恢复
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initData();
    }

    @Override
    public void initView() {
        tixian_suc_msg = (TextView) findViewById(R.id.tixian_suc_msg);
        tixian_suc_ok = (TextView) findViewById(R.id.tixian_suc_ok);
    }

    @Override
    public void initData() {
        tixian_suc_msg.setText("" + msg);
        // The dialog adds no dismiss of its own, so the caller's listener must dismiss it; with a
        // null listener the button does nothing.
        tixian_suc_ok.setOnClickListener(listener);
    }

    @Override
    public int resLayoutId() {
        return R.layout.dialog_tixian_suc;
    }
}
