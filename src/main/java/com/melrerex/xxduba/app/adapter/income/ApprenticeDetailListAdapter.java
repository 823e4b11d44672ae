/*
 * Draws one step of a vertical timeline for apprentice income detail. Each step has connector
 * lines above and below, a status dot, a title and an amount. The connectors depend on the row's
 * place in `mData`, and the colours depend on the item's status.
 */
package com.melrerex.xxduba.app.adapter.income;

import android.graphics.Color;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melrerex.xxduba.R;
import com.melrerex.xxduba.app.bean.ApprenticeDetailBean;

import java.util.ArrayList;

import weiying.customlib.recycle.adapter.BaseQuickAdapter;
import weiying.customlib.recycle.adapter.BaseViewHolder;

public class ApprenticeDetailListAdapter extends BaseQuickAdapter<ApprenticeDetailBean.ApprenticeDetailList, BaseViewHolder> {

    public ApprenticeDetailListAdapter() {
        super(R.layout.item_apprentice_income_detail, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, ApprenticeDetailBean.ApprenticeDetailList item) {

        View lineTop = helper.getView(R.id.detail_lineTop);
        View lineBottom = helper.getView(R.id.detail_lineBottom);
        RadioButton statusPoint = helper.getView(R.id.detail_status_point);
        TextView moneyValue = helper.getView(R.id.appdetail_money);
        TextView status = helper.getView(R.id.appdetail_status);
        TextView title = helper.getView(R.id._appdetail_title);


        // The first row hides the top connector and the last row hides the bottom one; all rows
        // between keep both. In a one-item list, position 0 takes the first branch, so its bottom
        // line stays visible.
        int position = helper.getAdapterPosition();
        if (position == 0) {
            lineTop.setVisibility(View.GONE);
            lineBottom.setVisibility(View.VISIBLE);
        } else if (position == mData.size() - 1) {
            lineTop.setVisibility(View.VISIBLE);
            lineBottom.setVisibility(View.GONE);
        } else {
            lineTop.setVisibility(View.VISIBLE);
            lineBottom.setVisibility(View.VISIBLE);
        }
        title.setText(item.title + "");

        // Status 1 greys out text and disables the dot; status 2 turns text red (#FB5D51) and
        // enables it. Any other status leaves text, colours and dot as the view's previous binding
        // set them.
        if (item.status == 1) {
            status.setText("未获得");
            status.setTextColor(Color.parseColor("#999999"));
            title.setTextColor(Color.parseColor("#999999"));
            statusPoint.setEnabled(false);
        } else if (item.status == 2) {
            statusPoint.setEnabled(true);
            status.setText("已获得");
            status.setTextColor(Color.parseColor("#FB5D51"));
            title.setTextColor(Color.parseColor("#FB5D51"));
        }
        // The amount is prefixed with "+" and shown without formatting or currency suffix.
        moneyValue.setText("+" + item.money);

    }
}
