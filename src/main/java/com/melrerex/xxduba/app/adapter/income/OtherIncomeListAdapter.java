/*
 * Binds one row of non-reading income, with zebra-striped backgrounds by position. Each row shows
 * the record's type as its title, the time, the earned amount and the remaining balance.
 */
package com.melrerex.xxduba.app.adapter.income;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrerex.xxduba.R;
import com.melrerex.xxduba.app.bean.IncomeDetailBean;
import com.melrerex.xxduba.app.utils.FontUtils;

import java.util.List;

import weiying.customlib.recycle.adapter.BaseQuickAdapter;
import weiying.customlib.recycle.adapter.BaseViewHolder;

public class OtherIncomeListAdapter extends BaseQuickAdapter<IncomeDetailBean.DetailList, BaseViewHolder> {

    public OtherIncomeListAdapter(@Nullable List<IncomeDetailBean.DetailList> data) {
        super(R.layout.item_other_income, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IncomeDetailBean.DetailList item) {
        RelativeLayout root = helper.getView(R.id.income_root);
        int position = helper.getAdapterPosition();
        // Even positions get #FBFBFB and odd positions get white, so rows 0, 1, 2 are grey, white,
        // grey. Both branches set a colour so reused rows do not keep the wrong stripe.
        if (position % 2 == 0) {
            root.setBackgroundColor(Color.parseColor("#FBFBFB"));
        } else {
            root.setBackgroundColor(Color.WHITE);
        }
        helper.setText(R.id.income_title, item.type + "");
        helper.setText(R.id.income_time, item.created_at + "");

        TextView income_money = helper.getView(R.id.income_money);
        // The earned amount is formatted by `FontUtils.getMoney` and framed as "+amount元".
        income_money.setText("+" + FontUtils.getMoney(item.money) + "元");

        TextView income_remain_money = helper.getView(R.id.icome_remain_money);
        // The balance is converted to text by appending "" before formatting, and it gets no "元"
        // suffix.
        income_remain_money.setText(FontUtils.getMoney(item.remain_money + ""));

    }
}
