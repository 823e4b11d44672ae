/*
 * Shows the support contact rows. initView sets up the toolbar and finds three rows, each with a
 * label and a value. initData posts the uid to the ABOUT_US endpoint, and a successful response
 * fills each row through show(). show hides a row whose value is empty; otherwise it sets label
 * and value and makes the row copy the value when tapped. Server failures show the returned
 * message as a toast, while network errors are only logged.
 */
package com.melrerex.xxduba.app.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melrerex.xxduba.R;
import com.melrerex.xxduba.app.base.BaseToolBarActivity;
import com.melrerex.xxduba.app.bean.ConnectUsBean;
import com.melrerex.xxduba.app.http.HttpUrl;
import com.melrerex.xxduba.app.http.User;
import com.melrerex.xxduba.app.http.request.UidReq;
import com.melrerex.xxduba.app.http.resp.CommonObjResp;
import com.melrerex.xxduba.app.utils.Logger;
import com.melrerex.xxduba.app.utils.Tools;

import okhttp.OkHttpFactory;
import okhttp.callback.OkRequestCallback;

/**
 * 关于我们：客服微信号、QQ，点击复制
 */
public class AboutActivity extends BaseToolBarActivity {
    private View about_wx_ll, about_qq_ll, about_swqq_ll;
    private TextView about_wx_text, about_wx, about_qq_text, about_qq, about_swqq_text, about_swqq;

    @Override
    public int layoutResId() {
        return R.layout.activity_about;
    }

    @Override
    public void initView() {
        showBack();
        mToolbar.title.setText("关于我们");
        about_wx_ll = findViewById(R.id.about_wx_ll);
        about_qq_ll = findViewById(R.id.about_qq_ll);
        about_swqq_ll = findViewById(R.id.about_swqq_ll);
        about_wx_text = (TextView) findViewById(R.id.about_wx_text);
        about_wx = (TextView) findViewById(R.id.about_wx);
        about_qq_text = (TextView) findViewById(R.id.about_qq_text);
        about_qq = (TextView) findViewById(R.id.about_qq);
        about_swqq_text = (TextView) findViewById(R.id.about_swqq_text);
        about_swqq = (TextView) findViewById(R.id.about_swqq);
    }

    @Override
    public void initData() {
        OkHttpFactory.postJson(HttpUrl.ABOUT_US, new OkRequestCallback<CommonObjResp<ConnectUsBean>>() {
            @Override
            public void onResponse(CommonObjResp<ConnectUsBean> resp) {
                Logger.e("联系我们:" + resp);
                // Success requires code 200 and a body; any other response only toasts the server
                // message and leaves the rows as the layout defines them.
                if (resp.err_code.equals("200") && resp.data != null) {
                    // The first row is filled from the date and datetext fields. The three rows
                    // are handled independently, so any mix of them can end up hidden.
                    show(about_wx_ll, about_wx_text, about_wx, resp.data.datetext, resp.data.date);
                    show(about_qq_ll, about_qq_text, about_qq, resp.data.qqtext, resp.data.qq);
                    show(about_swqq_ll, about_swqq_text, about_swqq, resp.data.swqqtext, resp.data.swqq);
                } else {
                    Tools.showToast(resp.return_msg);
                }
            }

            @Override
            public void onError(Exception e) {
                Logger.e("联系我们Err:" + e.getMessage());
            }
        }, new UidReq(User.get().getUid()), null);
    }

    /**
     * 显示一行联系方式，点击复制
     */
    private void show(View line, TextView textTv, TextView valueTv, String text, final String value) {
        // An empty or null value hides the whole row, label included, and no click listener is
        // attached.
        if (TextUtils.isEmpty(value)) {
            line.setVisibility(View.GONE);
            return;
        }
        // Made visible explicitly so that the outcome depends only on the value, whatever the
        // layout's default visibility.
        line.setVisibility(View.VISIBLE);
        // A missing label leaves the label text empty.
        textTv.setText(TextUtils.isEmpty(text) ? "" : text);
        valueTv.setText(value);
        line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // value is final, so each row's listener copies the value that row was filled
                // with.
                Tools.copyString(value, mContext);
                Tools.showToast("复制成功");
            }
        });
    }
}
