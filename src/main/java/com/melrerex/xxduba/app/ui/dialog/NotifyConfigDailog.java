/*
 * Shows a notice text with an acknowledge button. One flag decides whether the user may close it
 * by back press, by an outside touch or by the button. The caller's dismiss listener is forwarded
 * on every dismissal.
 */
package com.melrerex.xxduba.app.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrerex.xxduba.R;
import com.melrerex.xxduba.app.base.BaseDialog;

public class NotifyConfigDailog extends BaseDialog {
    private TextView btnKnown;
    private TextView content;
    private String contentStr;
    private DialogInterface.OnDismissListener listener;
    private boolean dismiss = true;

    public NotifyConfigDailog(@NonNull Context context, final String contentStr, DialogInterface.OnDismissListener listener, boolean dismiss) {
        super(context);
        this.contentStr = contentStr;
        this.listener = listener;
        // When dismiss is false, all three user close paths set up here stay shut, and the button
        // tap does nothing.
        this.dismiss = dismiss;
        setCancelable(this.dismiss);
        setCanceledOnTouchOutside(this.dismiss);
        // Height wraps the content so the box sizes itself to the length of the notice.
        height(RelativeLayout.LayoutParams.WRAP_CONTENT);
        initData();
    }

    @Override
    public void initView() {
        btnKnown = (TextView) findViewById(R.id.btn_know);
        content = (TextView) findViewById(R.id.notify_content);
    }

    @Override
    public void initData() {
        content.setText("" + contentStr);
        btnKnown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismiss)
                    dismiss();
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // A null listener is allowed, and dismissal then just closes the dialog.
                if (listener != null) {
                    listener.onDismiss(dialog);
                }
            }
        });
    }

    @Override
    public int resLayoutId() {
        return R.layout.dialog_config_notifycation;
    }
}
