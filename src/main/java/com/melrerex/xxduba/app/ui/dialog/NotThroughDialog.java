/*
 * Shows why a withdrawal was refused: the message passed in is written into the reason text, and
 * tapping the dismiss text closes the dialog.
 */
package com.melrerex.xxduba.app.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.melrerex.xxduba.R;
import com.melrerex.xxduba.app.base.BaseDecorDialog;

/**
 * 提现未通过
 */
public class NotThroughDialog extends BaseDecorDialog {
    private TextView dismiss,yuanyin;
    private String msg;
    /**
     * @param activity 所在的activity
     * @param msg 未通过原因
     */
    public NotThroughDialog(Activity activity,String msg) {
        super(activity);
        // msg is stored before the layout is set because initView reads it to fill the reason
        // field.
        this.msg=msg;
        setContentView(R.layout.dialog_tixian_what);
    }

    @Override
    public void initView() {
        dismiss=(TextView) findViewById(R.id.dismiss);
        yuanyin=(TextView) findViewById(R.id.yuanyin);
        yuanyin.setText(""+msg);
        // 拦截内容区域的点击
        getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
