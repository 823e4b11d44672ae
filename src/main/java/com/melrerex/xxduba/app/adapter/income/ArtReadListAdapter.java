/*
 * Shows one article-reading income record: title, time, a cover image, the amount earned and the
 * balance after it. The two amounts are built as spans so the number is larger than its "+" and
 * "元" parts.
 */
package com.melrerex.xxduba.app.adapter.income;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrerex.xxduba.R;
import com.melrerex.xxduba.app.base.BaseApp;
import com.melrerex.xxduba.app.bean.IncomeDetailBean;
import com.melrerex.xxduba.app.utils.FontUtils;
import com.melrerex.xxduba.app.utils.TextSpannable;

import java.util.List;

import weiying.customlib.recycle.adapter.BaseQuickAdapter;
import weiying.customlib.recycle.adapter.BaseViewHolder;

public class ArtReadListAdapter extends BaseQuickAdapter<IncomeDetailBean.DetailList, BaseViewHolder> {
    public ArtReadListAdapter(@Nullable List<IncomeDetailBean.DetailList> data) {
        super(R.layout.item_artread_income, data);

    }

    @Override
    protected void convert(final BaseViewHolder helper, final IncomeDetailBean.DetailList item) {

        // Appending an empty string turns a null title or time into the text "null".
        helper.setText(R.id.item_artread_title, item.artTitle + "");
        helper.setText(R.id.item_artread_time, item.created_at + "");

        TextView moneyf = helper.getView(R.id.item_artread_money);
        // Builds the earned amount in three spans: "+" at size 15, the value formatted by
        // `FontUtils.getMoney` at 17, then "元" at 15.
        TextSpannable.create()
                .append(new TextSpannable.Builder().text("+")
                        .textSize(15))
                .append(new TextSpannable.Builder().text(FontUtils.getMoney(item.money))
                        .textSize(17))
                .append(new TextSpannable.Builder().text("元")
                        .textSize(15))
                .into(moneyf);

        // The balance uses the same 17/15 sizing but has no "+" prefix.
        TextView moneyt = helper.getView(R.id.item_artread_totalmoney);
        TextSpannable.create()
                .append(new TextSpannable.Builder().text(FontUtils.getMoney(item.remain_money))
                        .textSize(17))
                .append(new TextSpannable.Builder().text("元")
                        .textSize(15))
                .into(moneyt);
        ImageView imageView = helper.getView(R.id.item_artread_img);

        // The cover image is cropped to fill the view, and a cross-fade is applied when it
        // appears.
        Glide.with(BaseApp.getInstance())
                .load(item.artPic)
                .centerCrop()
                .crossFade()
                .into(imageView);
    }
}
