/*
 * Shows a content layout centred on a dimmed full-screen FrameLayout that is added straight into
 * the activity window's decor view, not into a separate window. A subclass calls setContentView,
 * which inflates the layout, adds it to the overlay and then calls the subclass's initView, so
 * findViewById and getContentView need setContentView first. Whether the dialog is showing depends
 * only on whether the overlay has a parent, so repeated show or dismiss calls do nothing extra.
 */
package com.melrerex.xxduba.app.base;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 盖在界面 DecorView 上的弹窗：半透明遮罩中间放内容，点遮罩关闭（可关），不拦返回键
 */
public abstract class BaseDecorDialog {

    private final Activity mActivity;
    private final FrameLayout mRoot;
    private View mContentView;
    private boolean mCancelOnTouchOutside = true;

    public BaseDecorDialog(Activity activity) {
        mActivity = activity;
        mRoot = new FrameLayout(activity);
        // ARGB colour: alpha 0x99 (153 of 255) over black, a partly see-through dark layer.
        mRoot.setBackgroundColor(0x99000000);
        mRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only clicks that miss the content reach this listener, because setContentView
                // makes the content view clickable.
                if (mCancelOnTouchOutside) {
                    dismiss();
                }
            }
        });
    }

    /**
     * 设置内容布局后 initView()
     */
    public void setContentView(int layoutId) {
        // Passing mRoot as parent with attachToRoot false gives the view FrameLayout.LayoutParams
        // without attaching it, which the cast to FrameLayout.LayoutParams on the next line relies
        // on.
        mContentView = LayoutInflater.from(mActivity).inflate(layoutId, mRoot, false);
        ((FrameLayout.LayoutParams) mContentView.getLayoutParams()).gravity = Gravity.CENTER;
        mContentView.setClickable(true); //点内容不落到遮罩上
        mRoot.addView(mContentView);
        initView();
    }

    public abstract void initView();

    public View findViewById(int id) {
        return mContentView.findViewById(id);
    }

    public View getContentView() {
        return mContentView;
    }

    public Context getContext() {
        return mActivity;
    }

    /**
     * 点内容以外的遮罩是否关闭
     */
    public void setCanceledOnTouchOutside(boolean cancel) {
        mCancelOnTouchOutside = cancel;
    }

    public void show() {
        // addView throws IllegalStateException for a view that already has a parent, so a second
        // show must be skipped.
        if (!isShowing()) {
            ((ViewGroup) mActivity.getWindow().getDecorView()).addView(mRoot,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        // Removes the overlay from whatever parent holds it; when it isn't showing, parent is null
        // and nothing happens.
        ViewGroup parent = (ViewGroup) mRoot.getParent();
        if (parent != null) {
            parent.removeView(mRoot);
        }
    }

    public boolean isShowing() {
        return mRoot.getParent() != null;
    }
}
