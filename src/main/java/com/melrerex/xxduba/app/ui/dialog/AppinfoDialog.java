/*
 * Tells the user that no share channel is available and, when the cached allapp data has an
 * appInfo link, offers to open it in the system browser. The title falls back to a fixed message
 * when appInfo or its title is missing.
 */
package com.melrerex.xxduba.app.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.melrerex.xxduba.R;
import com.melrerex.xxduba.app.base.BaseDialog;
import com.melrerex.xxduba.app.http.User;
import com.melrerex.xxduba.app.utils.Tools;
import com.melrerex.xxduba.mvp.model.AllAppModel;

/**
 * 没有可用的分享通道时的提示：显示allapp下发的appInfo，点击去下载
 */
public class AppinfoDialog extends BaseDialog {
    private TextView appinfo_title, appinfo_cancel, appinfo_ok;

    public AppinfoDialog(@NonNull Context context) {
        super(context);
        gravity(Gravity.CENTER);
        initData();
    }

    @Override
    public void initView() {
        appinfo_title = (TextView) findViewById(R.id.appinfo_title);
        appinfo_cancel = (TextView) findViewById(R.id.appinfo_cancel);
        appinfo_ok = (TextView) findViewById(R.id.appinfo_ok);
    }

    @Override
    public void initData() {
        AllAppModel app = User.get().getAllApp();
        final AllAppModel.AppInfo info = app == null ? null : app.appInfo;
        if (info != null && !TextUtils.isEmpty(info.title)) {
            appinfo_title.setText(info.title);
        } else {
            appinfo_title.setText("暂无可用的分享通道，请稍后再试");
        }
        // The OK button is hidden whenever the url is missing, so its click handler runs only when
        // info and info.url are both set.
        if (info == null || TextUtils.isEmpty(info.url)) {
            appinfo_ok.setVisibility(View.GONE);
        }
        appinfo_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed after the jump even when no app can open the link,
                // because jumpSystem only logs that case.
                Tools.jumpSystem(getContext(), info.url);//系统浏览器下载
                dismiss();
            }
        });
        appinfo_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public int resLayoutId() {
        return R.layout.dialog_appinfo;
    }
}
