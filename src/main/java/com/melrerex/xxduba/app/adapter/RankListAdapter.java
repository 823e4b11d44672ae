/*
 * Binds one ranking entry per row: rank marker, nickname, a value column and a circular avatar.
 * The constructor's `pos` string decides which value the column shows, and the list starts empty
 * for data to be added later.
 */
package com.melrerex.xxduba.app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrerex.xxduba.R;
import com.melrerex.xxduba.app.base.BaseApp;
import com.melrerex.xxduba.app.bean.RankingBean;
import com.melrerex.xxduba.app.glide.GlideCircleTransform;
import com.melrerex.xxduba.app.utils.FontUtils;

import java.util.ArrayList;

import weiying.customlib.recycle.adapter.BaseQuickAdapter;
import weiying.customlib.recycle.adapter.BaseViewHolder;

public class RankListAdapter extends BaseQuickAdapter<RankingBean.RankingSelf, BaseViewHolder> {

    /**
     * Medal images for the first three rows, indexed directly by adapter position 0 to 2.
     */
    private int[] res = {R.mipmap.img_phb1, R.mipmap.img_phb2, R.mipmap.img_phb3};
    /**
     * Expected to be "money" or "apprentice"; any other value leaves the value column untouched.
     */
    private String pos;

    public RankListAdapter(String pos) {
        super(R.layout.item_ranklist, new ArrayList<>());
        this.pos = pos;
    }

    @Override
    protected void convert(BaseViewHolder helper, RankingBean.RankingSelf item) {

        int position = helper.getAdapterPosition();
        TextView rol_tv = helper.getView(R.id.item_rank_pm_tv);
        ImageView rol_iv = helper.getView(R.id.item_rank_pm_iv);
        TextView nick = helper.getView(R.id.item_rank_pm_nick);
        TextView money_or_ap = helper.getView(R.id.item_rank_pm_text);

        // Rows 0 to 2 show a medal image and hide the number, while later rows show a one-based
        // rank, so position 3 shows "4". Both views have their visibility set in each branch so a
        // reused row does not keep the other state.
        if (position == 0 || position == 1 || position == 2) {
            rol_tv.setVisibility(View.GONE);
            rol_iv.setVisibility(View.VISIBLE);
            rol_iv.setImageResource(res[position]);
        } else {
            rol_tv.setVisibility(View.VISIBLE);
            rol_iv.setVisibility(View.GONE);
            rol_tv.setText(position + 1 + "");
        }
        nick.setText(item.nickname+"");
        // An empty remaining balance shows "0元"; otherwise `FontUtils` formats the amount before
        // "元" is added.
        if (pos.equals("money")) {
            money_or_ap.setText((TextUtils.isEmpty(item.remain_money) ? "0" : FontUtils.getMoney(item.remain_money + "")) + "元");
        } else if (pos.equals("apprentice")) {
            // The apprentice count is shown raw with the "个" suffix.
            money_or_ap.setText(item.apprenticeNum + "个");
        }

        ImageView headimg = helper.getView(R.id.item_rank_pm_avator);
        // The image is loaded with the application instance rather than the row's context.
        Glide.with(BaseApp.getInstance()).load(item.headimgurl + "")
                .transform(new GlideCircleTransform(BaseApp.getInstance()))
                .into(headimg);
    }
}
