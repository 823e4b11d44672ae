/*
 * Fills one apprentice income row from a `MyApprenticeSeri`: reward and deduction amounts,
 * nickname, creation time and a round-cornered avatar.
 */
package com.melrerex.xxduba.app.adapter.income;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melrerex.xxduba.R;
import com.melrerex.xxduba.app.base.BaseApp;
import com.melrerex.xxduba.app.glide.GlideRoundTransform;
import com.melrerex.xxduba.app.utils.Tools;
import com.melrerex.xxduba.mvp.model.MyApprenticeSeri;

import java.util.List;

import weiying.customlib.recycle.adapter.BaseQuickAdapter;
import weiying.customlib.recycle.adapter.BaseViewHolder;

public class AppreniceListAdapter extends BaseQuickAdapter<MyApprenticeSeri, BaseViewHolder> {
    /**
     * The given list, which may be null, is handed straight to the base adapter with the row
     * layout.
     */
    public AppreniceListAdapter(@Nullable List<MyApprenticeSeri> data) {
        super(R.layout.item_apprentice_income, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyApprenticeSeri item) {
        // Amounts are shown as received, with only "元" appended and no number formatting.
        helper.setText(R.id.item_appincome_leiji_money, item.rewards + "元");
        helper.setText(R.id.item_appincome_leiji_ticheng, item.deduct + "元");
        helper.setText(R.id.item_appincome_nick, item.nickname + "");
        helper.setText(R.id.item_appincome_time, item.created_at);

        ImageView avtor = helper.getView(R.id.item_appincome_avator);

        // The corner radius is 4 dp, converted to pixels for the current screen density by
        // `Tools.dip2px`.
        Glide.with(BaseApp.getInstance())
                .load(item.headimgurl)
                .transform(
                        new GlideRoundTransform(mContext, Tools.dip2px(mContext, 4.0F)))
                .into(avtor);
    }
}
