/*
 * Prompts a signed-out user to log in. Tapping the centred image opens the login route and then
 * closes the dialog. Any dismissal, whether from that tap or some other way, broadcasts an intent
 * through SendRecvHelper using the application instance.
 */
package com.melrerex.xxduba.app.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.melrerex.xxduba.R;
import com.melrerex.xxduba.app.base.BaseApp;
import com.melrerex.xxduba.app.base.BaseDialog;
import com.melrerex.xxduba.app.http.H5UrlJumpHelper;

import weiying.customlib.app.receive.SendRecvHelper;

/**
 * 未登录时弹出的登录提示框
 */
public class NoLoginDialog extends BaseDialog {
    private ImageView nologin_iv;
    public NoLoginDialog(@NonNull Context context) {
        super(context);
        gravity(Gravity.CENTER);//设置居中
        // initData uses nologin_iv, so initView must have bound it before this call.
        initData();
    }
    @Override
    public void initView() {
        nologin_iv=(ImageView) findViewById(R.id.nologin_iv);
    }

    @Override
    public void initData() {
        nologin_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5UrlJumpHelper.jumpTo("xiaoxiang://login");//跳转登陆
                // Dismissing after the jump means the dismiss listener also sends its broadcast on
                // the login path.
                dismiss();
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                SendRecvHelper.send(BaseApp.getInstance(),new Intent("act_right_bottom_img"));//通知显示右下角图片
            }
        });
    }

    @Override
    public int resLayoutId() {
        return R.layout.dialog_nologin;
    }
}
