/*
 * Presents a share sheet that slides in from the bottom and passes the chosen target to a callback
 * supplied by the caller, as one of the strings weixintmline, weixin, qq or qzone. A flag chosen
 * at construction decides which of two button groups is visible: two targets on a white
 * background, or four targets on the window_background color. All buttons and the close icon route
 * through the single onClick, which first passes the view to BaseDialog's handler. Sharing itself,
 * and dismissing after a share, are left to the callback, which receives this dialog.
 */
package com.melrerex.xxduba.app.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melrerex.xxduba.R;
import com.melrerex.xxduba.app.base.BaseDialog;
import com.melrerex.xxduba.app.callback.ShareToCallback;

public class WXShareDialog extends BaseDialog {
    private LinearLayout only_weixin_ll;
    private LinearLayout only_share_pyq_ll;
    private LinearLayout only_share_wx_ll;
    private LinearLayout all_platform_ll;
    private LinearLayout all_share_pyq_ll;
    private LinearLayout all_share_wx_ll;
    private LinearLayout all_share_qq_ll;
    private LinearLayout all_share_qzone_ll;
    private ImageView dialog_close;
    private ShareToCallback.ShareToCallForDialog callback;
    private ConstraintLayout share_root;

    /**
     * When true the four-target group is shown; when false only the two-target group is.
     */
    private boolean isShowQQqZONE;

    public WXShareDialog(@NonNull Context context, boolean isShowQQqZONE, ShareToCallback.ShareToCallForDialog callback) {
        super(context);
        // Assigned before initData is called below, since initData branches on it.
        this.isShowQQqZONE = isShowQQqZONE;
        animStyle(R.style.dialog_anim_bottom);
        gravity(Gravity.BOTTOM);
        this.callback = callback;
        initData();
    }

    @Override
    public void initView() {
        share_root = (ConstraintLayout) findViewById(R.id.share_root);
        only_weixin_ll = (LinearLayout) findViewById(R.id.only_weixin_ll);
        only_share_pyq_ll = (LinearLayout) findViewById(R.id.only_share_pyq_ll);
        only_share_wx_ll = (LinearLayout) findViewById(R.id.only_share_wx_ll);

        all_platform_ll = (LinearLayout) findViewById(R.id.all_platform_ll);
        all_share_pyq_ll = (LinearLayout) findViewById(R.id.all_share_pyq_ll);
        all_share_wx_ll = (LinearLayout) findViewById(R.id.all_share_wx_ll);
        all_share_qq_ll = (LinearLayout) findViewById(R.id.all_share_qq_ll);
        all_share_qzone_ll = (LinearLayout) findViewById(R.id.all_share_qzone_ll);


        dialog_close = (ImageView) findViewById(R.id.dialog_close);
        // Every button uses this dialog as its listener, so all clicks arrive in onClick.
        dialog_close.setOnClickListener(this);
        only_share_pyq_ll.setOnClickListener(this);
        only_share_wx_ll.setOnClickListener(this);

        all_share_pyq_ll.setOnClickListener(this);
        all_share_wx_ll.setOnClickListener(this);
        all_share_qq_ll.setOnClickListener(this);
        all_share_qzone_ll.setOnClickListener(this);

    }

    @Override
    public void initData() {
        if (isShowQQqZONE) {
            share_root.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.window_background));
            only_weixin_ll.setVisibility(View.GONE);
            all_platform_ll.setVisibility(View.VISIBLE);
        } else {
            share_root.setBackgroundColor(Color.WHITE);
            only_weixin_ll.setVisibility(View.VISIBLE);
            all_platform_ll.setVisibility(View.GONE);
        }
    }

    @Override
    public int resLayoutId() {
        return R.layout.dialog_weixin_share;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.only_share_pyq_ll:
            case R.id.all_share_pyq_ll:
                // The matching buttons in both groups share one case and one target string; with a
                // null callback the share buttons do nothing.
                if (callback != null)
                    callback.toShare(this, "weixintmline");
                break;
            case R.id.only_share_wx_ll:
            case R.id.all_share_wx_ll:
                if (callback != null)
                    callback.toShare(this, "weixin");
                break;
            case R.id.all_share_qq_ll:
                if (callback != null)
                    callback.toShare(this, "qq");
                break;
            case R.id.all_share_qzone_ll:
                if (callback != null)
                    callback.toShare(this, "qzone");
                break;
            // Only the close icon dismisses the dialog here.
            case R.id.dialog_close:
                this.dismiss();
                break;
        }
    }


    @Override
    public void show() {
        super.show();
    }
}
