/*
 * Shows a new-user reward: the constructor stores the picture source, amount and optional
 * callback, then initData loads the picture with Glide, sets the amount in the custom typeface and
 * wires up closing. Taps on the root or the image dismiss it, and each dismissal reports back
 * through the callback.
 */
package com.melrerex.xxduba.app.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrerex.xxduba.R;
import com.melrerex.xxduba.app.base.BaseDialog;
import com.melrerex.xxduba.app.callback.DialogDismissCallback;
import com.melrerex.xxduba.app.http.H5UrlJumpHelper;
import com.melrerex.xxduba.app.http.User;
import com.melrerex.xxduba.app.utils.FontUtils;

/**
 * 新用户奖励弹窗
 */
public class NewUserRewareDialog extends BaseDialog {

    private ImageView reg_bg;
    private TextView reg_show_money;
    private String picture;//图片数据
    private String money;//金额数据
    private DialogDismissCallback callback;//向activity回调传递数据
    private ConstraintLayout newuser_root;

    public NewUserRewareDialog(@NonNull Context context,String picture,String money,DialogDismissCallback callback) {
        super(context);
        this.picture=picture;
        this.money=money;
        this.callback=callback;
        setCanceledOnTouchOutside(true);
        // initData reads the fields assigned just above and dereferences reg_bg and
        // reg_show_money, so initView must already have bound those views by this point.
        initData();
    }

    @Override
    public void initView() {
        reg_bg=(ImageView) findViewById(R.id.reg_bg);
        newuser_root=(ConstraintLayout) findViewById(R.id.newuser_root);
        reg_show_money=(TextView) findViewById(R.id.reg_show_money);
        reg_bg.setOnClickListener(this);
        newuser_root.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Each listed id closes the dialog; any other id gets only the base class handling.
        switch (view.getId()){
            case R.id.dismiss:
            case R.id.newuser_root:
            case R.id.reg_bg:
                dismiss();
                break;
        }
    }

    @Override
    public void initData() {
        Glide.with(getContext()).load(picture).into(reg_bg);//加载图片
        FontUtils.setTypeface(reg_show_money);
        reg_show_money.setText(""+money);//显示金额
        // For new users this replaces the image's dismissing handler: the tap opens a bottom-tab
        // route and notifies the callback without calling dismiss, so the dialog stays open unless
        // the callback closes it.
        if (User.get().isNewUser()){
            reg_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    H5UrlJumpHelper.jumpTo("xiaoxiang://bottomSwitch_0");
                    if (callback != null)
                        callback.dismissCall(NewUserRewareDialog.this, 0);
                }
            });
        }
        // Because touches outside cancel the dialog, this listener also fires for them and passes
        // code 0 to the callback.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (callback != null) callback.dismissCall(NewUserRewareDialog.this, 0);
            }
        });
    }

    @Override
    public int resLayoutId() {
        return R.layout.dialog_newuser_reward;
    }
}
