/*
 * A reusable centred confirm dialog set up through chained calls: create builds it, while title,
 * msg and okClickListener fill in the views found by initView and return the same instance. The
 * constructor calls initData right after super, so the views must already be found by then. Cancel
 * always dismisses; OK either dismisses or, when a listener is set, leaves closing to that
 * listener.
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
 * 通用提示框：标题、内容、取消与确定按钮
 * 用法：NativeDlg.create(context).title("..").msg("..").okClickListener("确定", listener).show();
 */
public class NativeDlg extends BaseDialog {
    private TextView native_title, native_msg, native_cancel, native_ok;
    private AlertDlgInterface okListener;

    /**
     * 确定按钮的点击回调
     */
    public interface AlertDlgInterface {
        void onClick(NativeDlg dlg, View v);
    }

    public NativeDlg(@NonNull Context context) {
        super(context);
        gravity(Gravity.CENTER);
        initData();
    }

    public static NativeDlg create(Context context) {
        return new NativeDlg(context);
    }

    public NativeDlg title(String title) {
        native_title.setText(title);
        return this;
    }

    /**
     * Sets the colour, then reuses title(String) for the text and the return value.
     */
    public NativeDlg title(String title, int color) {
        native_title.setTextColor(color);
        return title(title);
    }

    public NativeDlg msg(String msg) {
        native_msg.setText(msg);
        return this;
    }

    public NativeDlg okClickListener(String text, AlertDlgInterface listener) {
        native_ok.setText(text);
        okListener = listener;
        return this;
    }

    @Override
    public void initView() {
        native_title = (TextView) findViewById(R.id.native_title);
        native_msg = (TextView) findViewById(R.id.native_msg);
        native_cancel = (TextView) findViewById(R.id.native_cancel);
        native_ok = (TextView) findViewById(R.id.native_ok);
    }

    @Override
    public void initData() {
        native_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        native_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, the dialog stays open: the listener gets the dialog and
                // must call dismiss itself to close it.
                if (okListener != null) {
                    okListener.onClick(NativeDlg.this, v);
                } else {
                    dismiss();
                }
            }
        });
    }

    @Override
    public int resLayoutId() {
        return R.layout.dialog_native;
    }
}
