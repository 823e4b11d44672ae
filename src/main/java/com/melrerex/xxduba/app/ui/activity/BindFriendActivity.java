/*
 * Lets the user bind a parent account by entering its invite code. initView finds the input, the
 * submit button and the result text, initData wires the button to bind, and bind checks the code,
 * posts it with the current user's uid and shows the outcome in the result text. The submit button
 * is disabled for the whole request and re-enabled in both the response and the error callback, so
 * this screen sends one bind request at a time.
 */
package com.melrerex.xxduba.app.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melrerex.xxduba.R;
import com.melrerex.xxduba.app.base.BaseApp;
import com.melrerex.xxduba.app.base.BaseToolBarActivity;
import com.melrerex.xxduba.app.bean.InviteBean;
import com.melrerex.xxduba.app.http.HttpUrl;
import com.melrerex.xxduba.app.http.User;
import com.melrerex.xxduba.app.http.request.InviteReq;
import com.melrerex.xxduba.app.http.resp.CommonObjResp;
import com.melrerex.xxduba.app.utils.Logger;
import com.melrerex.xxduba.app.utils.Tools;

import okhttp.OkHttpFactory;
import okhttp.callback.OkRequestCallback;

import weiying.customlib.app.receive.SendRecvHelper;

/**
 * 绑定师傅：输入师傅的邀请码
 */
public class BindFriendActivity extends BaseToolBarActivity {
    private EditText bind_friend_et;
    private TextView bind_friend_submit, bind_friend_result;

    @Override
    public int layoutResId() {
        return R.layout.activity_bind_friend;
    }

    @Override
    public void initView() {
        showBack();
        mToolbar.title.setText("绑定师傅");
        bind_friend_et = (EditText) findViewById(R.id.bind_friend_et);
        bind_friend_submit = (TextView) findViewById(R.id.bind_friend_submit);
        bind_friend_result = (TextView) findViewById(R.id.bind_friend_result);
    }

    @Override
    public void initData() {
        bind_friend_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bind();
            }
        });
    }

    private void bind() {
        // Trimming before the emptiness check means input of only spaces counts as empty and never
        // reaches the server.
        final String code = bind_friend_et.getText().toString().trim();
        if (Tools.isEmpty(code)) {
            Tools.showToast("请输入邀请码");
            return;
        }
        // Disabled before the post so repeated taps cannot send a second request; each callback
        // below turns it back on.
        bind_friend_submit.setEnabled(false);
        OkHttpFactory.postJson(HttpUrl.BIND_PARENT, new OkRequestCallback<CommonObjResp<InviteBean>>() {
            @Override
            public void onResponse(CommonObjResp<InviteBean> resp) {
                Logger.e("绑定师傅:" + resp);
                bind_friend_submit.setEnabled(true);
                // Success needs both an err_code of "200" and a data body; a 200 without data
                // falls through to the failure text.
                if (resp.err_code.equals("200") && resp.data != null) {
                    // The stored parent code is the local input, not a value taken from the
                    // response.
                    User.get().setUserPinviteCode(code);
                    bind_friend_result.setText("绑定成功，获得" + resp.data.money + "元奖励");
                    SendRecvHelper.send(BaseApp.getInstance(), "act_bind_parent_suc");//刷新个人信息与余额
                } else {
                    // Prefers the server's data.msg when it is present and non-empty, otherwise
                    // shows return_msg.
                    bind_friend_result.setText(resp.data != null && !Tools.isEmpty(resp.data.msg) ? resp.data.msg : resp.return_msg);
                }
            }

            @Override
            public void onError(Exception e) {
                Logger.e("绑定师傅Err:" + e.getMessage());
                bind_friend_submit.setEnabled(true);
                bind_friend_result.setText("绑定失败，请检查网络");
            }
        }, new InviteReq(code, User.get().getUid()), null);
    }
}
