/*
 * Sign-in screen: initData asks the server for sign data, then parses the JSON saved under the key
 * sign_data into data. init then fills the step view, the button text and the reward lines, and
 * wires the click listeners. Tapping the sign button calls newSignIn and shows the result dialog.
 * When data said the user had not yet signed in, it also broadcasts a money-update action and
 * reloads the data, so the button text follows the new state. data is shared by every handler, and
 * the buttons only get listeners once data is set.
 */
package com.melrerex.xxduba.app.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melrerex.xxduba.R;
import com.melrerex.xxduba.app.base.BaseApp;
import com.melrerex.xxduba.app.base.BaseToolBarActivity;
import com.melrerex.xxduba.app.callback.BaseHttpCall;
import com.melrerex.xxduba.app.http.CustomHttpReq;
import com.melrerex.xxduba.app.http.H5UrlJumpHelper;
import com.melrerex.xxduba.app.ui.dialog.SignRulesDialog;
import com.melrerex.xxduba.app.ui.dialog.V2SignDialog;
import com.melrerex.xxduba.app.utils.XXDBSp;
import com.melrerex.xxduba.app.widget.SignStepView;
import com.melrerex.xxduba.mvp.model.SignDataModel;
import com.melrerex.xxduba.mvp.model.V2SignInModel;

import weiying.customlib.app.receive.SendRecvHelper;

public class SignActivity extends BaseToolBarActivity {

    private SignStepView signview;
    private TextView sign_btn;
    private TextView sign_toshare;
    private TextView sign_toinvite;
    private TextView sign_hongbao_msg;
    private TextView sign_qiandai_msg;
    private SignDataModel data;
    private SignRulesDialog rulesDialog;
    private V2SignDialog v2SignDialog;

    @Override
    public void initView() {
        showBack();
        mToolbar.title.setText("签到");
        mToolbar.right.setText("签到规则");
        signview = (SignStepView) findViewById(R.id.signview);
        sign_btn = (TextView) findViewById(R.id.sign_btn);
        sign_toshare = (TextView) findViewById(R.id.sign_toshare);
        sign_toinvite = (TextView) findViewById(R.id.sign_toinvite);
        sign_hongbao_msg = (TextView) findViewById(R.id.sign_hongbao_msg);
        sign_qiandai_msg = (TextView) findViewById(R.id.sign_qiandai_msg);

    }

    @Override
    public void initData() {
        CustomHttpReq.signData(new BaseHttpCall.SignDataCall() {
            @Override
            public void call(boolean success) {
                if (success) {
                    // Gson returns null for an empty string, so a missing sign_data value leaves
                    // data null and init returns at once.
                    data = new Gson().fromJson(XXDBSp.getString("sign_data", ""), new TypeToken<SignDataModel>() {
                    }.getType());
                    init();
                }
            }
        });
    }

    private void init() {
        if (data == null)
            return;
        // Listeners are set here rather than in initView, so the buttons ignore taps until sign
        // data has loaded. Each later reload simply sets the same listeners again.
        mToolbar.right.setOnClickListener(this);
        sign_btn.setOnClickListener(this);
        sign_toshare.setOnClickListener(this);
        sign_toinvite.setOnClickListener(this);
        // Once signed in, the button shows the share text; otherwise it shows the sign-in text.
        // Either way a tap runs v2Sign.
        sign_btn.setText(data.is_sign ? "分享赚更多" : "马上签到");
        // An empty list leaves the step view showing whatever it had before.
        if (data.getSginData().size() > 0) {
            signview.setDatas(data.sginData);
        }
        // The reward values are inserted as they are; the invite line also appends 元 after
        // highMoney.
        sign_hongbao_msg.setText("每次有效分享阅读奖励" + data.readPrice);
        sign_qiandai_msg.setText("每成功邀请一位好友奖励" + data.highMoney + "元");
    }

    @Override
    public void onClick(View v) {
        // Base-class handling runs first and then the ids below; any other id is ignored here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.sign_btn:
                v2Sign();
                break;
            case R.id.sign_toshare:
                H5UrlJumpHelper.jumpTo("xiaoxiang://bottomSwitch_0");
                break;
            case R.id.sign_toinvite:
                H5UrlJumpHelper.jumpTo("xiaoxiang://bottomSwitch_2");
                break;
            case R.id.toolbar_right:
                if (null != data) {
                    rulesDialog = new SignRulesDialog(this, data);
                    rulesDialog.show();
                }
                break;
        }
    }

    private void v2Sign() {
        if (null == data) return;
        CustomHttpReq.newSignIn(new BaseHttpCall.V2SignInCall() {

            @Override
            public void v2SignInCall(V2SignInModel v2SignInModel) {
                // The dialog gets is_sign as it was before this sign-in, because data is only
                // replaced by the reload below.
                v2SignDialog = new V2SignDialog(mContext, v2SignInModel, data.is_sign);
                v2SignDialog.show();
                // Only a sign-in from the unsigned state sends the broadcast and reloads. When
                // already signed, the dialog is shown and data stays as it is.
                if (!data.is_sign) {
                    SendRecvHelper.send(BaseApp.getInstance(), "act_click_sign_in_update_money");
                    initData();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Each back press closes at most one layer: the rules dialog first, then the sign-in
        // dialog. The screen finishes only when neither is showing, and super.onBackPressed is
        // never called.
        if (null != rulesDialog && rulesDialog.isShowing()) {
            rulesDialog.dismiss();
        } else if (null != v2SignDialog && v2SignDialog.isShowing()) {
            v2SignDialog.dismiss();
        } else {
            finish();
        }
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_sign;
    }
}
