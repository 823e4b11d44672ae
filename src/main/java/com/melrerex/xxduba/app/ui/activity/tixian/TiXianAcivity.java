/*
 * Shows the user's withdrawable balance and a grid of amounts, and submits a withdrawal for the
 * selected amount through TiXianDataPresenterImpl. initView registers for the bind-phone broadcast
 * and requests data. tixianSuc stores the result in mData and builds the adapter, and lijitixian
 * reads both. When no mobile is bound, lijitixian routes to the bind screen, and its success
 * broadcast arrives in onSafeReceive and fills mData.mobile. The submit button is disabled while a
 * withdrawal is in flight and re-enabled by tixianOk, by the success dialog's button, or by back
 * press.
 */
package com.melrerex.xxduba.app.ui.activity.tixian;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.melrerex.xxduba.R;
import com.melrerex.xxduba.app.adapter.tixian.TiXianItemAdapter;
import com.melrerex.xxduba.app.base.BaseToolBarActivity;
import com.melrerex.xxduba.app.bean.TiXianData;
import com.melrerex.xxduba.app.http.H5UrlJumpHelper;
import com.melrerex.xxduba.app.http.User;
import com.melrerex.xxduba.app.ui.dialog.TiXianSucDialog;
import com.melrerex.xxduba.app.utils.FontUtils;
import com.melrerex.xxduba.app.utils.Logger;
import com.melrerex.xxduba.app.utils.TextSpannable;
import com.melrerex.xxduba.app.utils.Tools;
import com.melrerex.xxduba.mvp.contract.TiXianContract;
import com.melrerex.xxduba.mvp.presenter.TiXianDataPresenterImpl;

import weiying.customlib.app.receive.SendRecvHelper;
import weiying.customlib.widget.IGridView;

public class TiXianAcivity extends BaseToolBarActivity implements TiXianContract.TiXianDataView {
    private TextView tixian_money, tixian_recrod, tixian_submit;
    private IGridView tiixan_grid;
    private TiXianDataPresenterImpl presenter;
    private TiXianSucDialog dialog;
    private TiXianItemAdapter adapter;
    private TiXianData mData;

    @Override
    public int layoutResId() {
        return R.layout.activity_tixian;
    }

    @Override
    public void initView() {
        showBack();
        mToolbar.title.setText(getText(R.string.tixian_title));
        presenter = new TiXianDataPresenterImpl(this);
        // Registration has to happen before the bind screen can be opened, or its success
        // broadcast would be missed.
        regBroadcastRecv("act_bindphone_success");
        tixian_money = (TextView) findViewById(R.id.tixian_money);
        tixian_recrod = (TextView) findViewById(R.id.tixian_recrod);
        tixian_submit = (TextView) findViewById(R.id.tixian_submit);
        tiixan_grid = (IGridView) findViewById(R.id.tiixan_grid);

        tixian_recrod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5UrlJumpHelper.jumpTo("xiaoxiang://tixianRecord");
            }
        });
        tixian_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lijitixian();
            }
        });
        // Until tixianSuc runs, mData and adapter are null and taps on submit do nothing.
        presenter.tixianData();
    }

    @Override
    public void initData() {
        tiixan_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
//                选择提现额度
                if (adapter != null)
                    adapter.changelIndex(position);
            }
        });


    }

    private void lijitixian() {
        // adapter is assigned in the same tixianSuc call that sets mData, so once mData is
        // non-null the adapter exists. The method returns quietly when no amount is selected.
        if (mData == null || adapter.getSelect() == null)
            return;
        // With no bound mobile the button is kept enabled and the user is sent to the bind screen
        // instead of submitting.
        if (TextUtils.isEmpty(mData.mobile)) {
            tixian_submit.setClickable(true);
            tixian_submit.setEnabled(true);
            H5UrlJumpHelper.jumpTo("xiaoxiang://bindMobile");
            return;
        }
        // Both amounts are strings parsed as floats. For example, a balance of "5.00" with "10"
        // selected shows the insufficient-balance toast, while "1" selected disables the button
        // and sends "1.0". A parse failure is only logged.
        try {
            float remain_money = Float.parseFloat(mData.remain_money);
            float select_money = Float.parseFloat(adapter.getSelect().money);
            if (select_money <= remain_money) {//余额充足
                tixian_submit.setClickable(false);
                tixian_submit.setEnabled(false);
                Logger.e("开始提现------");
                presenter.tixian(String.valueOf(select_money), 1);
            } else {
                Tools.showToastCenter("账户余额不足!", Gravity.CENTER);
            }
        } catch (NumberFormatException e) {
            Logger.e("金额异常：" + e.getMessage());
        }
    }


    @Override
    public void msg(String msg) {

    }

    @Override
    public void onSafeReceive(Intent intent, String action) {
        super.onSafeReceive(intent, action);
        // Only the bind-success action is handled. The number goes into both mData and the global
        // User, and it is dropped if data has not loaded yet.
        if (action.equals("act_bindphone_success")) {
            Logger.e("绑定手机成功,改变状态");
            if (mData != null) {
                mData.mobile = intent.getStringExtra("mobile");
                User.get().setMobile(mData.mobile);
            }
        }
    }

    @Override
    public void tixianSuc(TiXianData data) {
        mData = data;
        // A new adapter is built on every data load, so any earlier grid selection is replaced.
        adapter = new TiXianItemAdapter(data.getMoneyData());
        tiixan_grid.setAdapter(adapter);

        // The balance is drawn large (size 64) in white, followed by a smaller (size 15) white
        // unit character.
        TextSpannable.create().setFont(true)
                .append(new TextSpannable.Builder().textSize(64).text(FontUtils.getMoney(data.remain_money)).textColor(0xffffffff))
                .append(new TextSpannable.Builder().textSize(15).text("元").textColor(0xffffffff))
                .into(tixian_money);
    }

    @Override
    public void tixianOk(boolean isOk, String code, String msg) {
        Logger.e("提现成功回调:" + msg + ",code:" + code + ",isOk:" + isOk);
        if (isOk) {
            // After a success the button is re-enabled only from the dialog's button. The balance
            // is reloaded, and a money-update broadcast lets other screens refresh.
            dialog = new TiXianSucDialog(this, msg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tixian_submit.setEnabled(true);
                    tixian_submit.setClickable(true);
                    dialog.dismiss();
                }
            });
            dialog.show();

            presenter.tixianData();
            SendRecvHelper.send(this, "act_click_sign_in_update_money");
        } else {
            // Error code 100208 opens a route built from mData.wechatInfo's title and img, joined
            // by "@@". Any other failure shows the message as a centered toast. Both failure paths
            // re-enable the button.
            if (code.equals("100208")) {
                H5UrlJumpHelper.jumpTo("xiaoxiang://wechatInfo_" + mData.wechatInfo.title + "@@" + mData.wechatInfo.img);
            } else {
                Tools.showToastCenter(msg, Gravity.CENTER);
            }

            tixian_submit.setEnabled(true);
            tixian_submit.setClickable(true);
        }

    }

    @Override
    public void onBackPressed() {
        // Back always re-enables the button. If the success dialog is showing, the first press
        // only closes it.
        tixian_submit.setEnabled(true);
        tixian_submit.setClickable(true);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        } else
            finish();
    }
}
