/*
 * Base for title-less dialogs that span the screen width, wrap their height and have a transparent
 * window background. The constructor sets the content from resLayoutId() and then calls
 * initView(), so both abstract methods run inside the superclass constructor, before any subclass
 * field initializers. initData() is not called here and must be called by subclasses. The width,
 * height, gravity and animStyle helpers adjust the window afterwards.
 */
package com.melrerex.xxduba.app.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 弹窗基类：创建时 setContentView(resLayoutId()) 后 initView()；initData() 由子类在构造里调用
 */
public abstract class BaseDialog extends android.app.Dialog implements View.OnClickListener {

    public BaseDialog(Context context) {
        super(context);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(resLayoutId());
        Window window = getWindow();
        // The transparent background lets the layout's own shape show at its edges.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initView();
    }

    public abstract int resLayoutId();

    public abstract void initView();

    public abstract void initData();

    /**
     * 弹窗宽度（像素或 MATCH_PARENT、WRAP_CONTENT）
     */
    public void width(int width) {
        // Reads the window attributes, changes one field, and writes them back; the setAttributes
        // call is what applies the change.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = width;
        getWindow().setAttributes(lp);
    }

    /**
     * 弹窗高度（像素或 MATCH_PARENT、WRAP_CONTENT）
     */
    public void height(int height) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = height;
        getWindow().setAttributes(lp);
    }

    /**
     * 弹窗位置，如 Gravity.CENTER、Gravity.BOTTOM
     */
    public void gravity(int gravity) {
        getWindow().setGravity(gravity);
    }

    /**
     * 进出动画样式
     */
    public void animStyle(int style) {
        getWindow().setWindowAnimations(style);
    }

    @Override
    public void onClick(View v) {
    }
}
