/*
 * Full-width dialog anchored to the bottom with a slide animation style; it shows a given message
 * and a button that only closes it.
 */
package com.melrerex.xxduba.app.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.melrerex.xxduba.R;
import com.melrerex.xxduba.app.base.BaseApp;
import com.melrerex.xxduba.app.base.BaseDialog;
import com.melrerex.xxduba.app.utils.Tools;

public class TiXianXianZhi extends BaseDialog {

    private String desc;
    private TextView descTv;
    private TextView know;

    public TiXianXianZhi(@NonNull Context context, String desc) {
        super(context);
        this.desc = desc;

        // Width, gravity and animation are configured before the views are bound.
        width(Tools.getScreenWidth(BaseApp.getInstance()));
        gravity(Gravity.BOTTOM);
        animStyle(R.style.dialog_anim_bottom);

        // initView must run before initData, because initData uses descTv and know, which would
        // otherwise be null. desc is assigned earlier for the same reason.
        initView();
        initData();
    }

    @Override
    public int resLayoutId() {
        return R.layout.v2dialog_tixian_xianzhi;
    }

    @Override
    public void initView() {
        descTv = (TextView) findViewById(R.id.desc);
        know = (TextView) findViewById(R.id.know);
    }

    @Override
    public void initData() {
        descTv.setText(desc);
        know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

}
