/*
 * Shows an announcement image in a centred dialog. Tapping the image opens its link through
 * H5UrlJumpHelper and closes the dialog, and the close button just closes it. The constructor
 * stores picture, url and callback before calling initData, which reads them, so that order must
 * stay. Every way of closing runs the dismiss listener, which hands the dialog to the callback
 * when one was given.
 */
package com.melrerex.xxduba.app.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrerex.xxduba.R;
import com.melrerex.xxduba.app.base.BaseDialog;
import com.melrerex.xxduba.app.callback.DialogDismissCallback;
import com.melrerex.xxduba.app.http.H5UrlJumpHelper;

/**
 * 活动公告弹窗：显示公告图片，点击图片打开公告链接
 */
public class ActivitysDialog extends BaseDialog {
    private ImageView activitys_img;
    private TextView activitys_close;
    private String picture;//公告图片
    private String url;//公告链接
    private DialogDismissCallback callback;//关闭时回调，继续下一个弹窗

    public ActivitysDialog(@NonNull Context context, String picture, String url, DialogDismissCallback callback) {
        super(context);
        this.picture = picture;
        this.url = url;
        this.callback = callback;
        gravity(Gravity.CENTER);
        initData();
    }

    @Override
    public void initView() {
        activitys_img = (ImageView) findViewById(R.id.activitys_img);
        activitys_close = (TextView) findViewById(R.id.activitys_close);
    }

    @Override
    public void initData() {
        Glide.with(getContext()).load(picture).into(activitys_img);//加载公告图片
        activitys_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The jump is started before dismiss is called, so the dismiss callback comes
                // after the link has been opened.
                H5UrlJumpHelper.jumpTo(url);//打开公告链接
                dismiss();
            }
        });
        activitys_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // A null callback is allowed and simply skipped.
                if (callback != null) callback.dismissCall(ActivitysDialog.this, 0);
            }
        });
    }

    @Override
    public int resLayoutId() {
        return R.layout.dialog_activitys;
    }
}
