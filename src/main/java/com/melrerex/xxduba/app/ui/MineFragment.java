/*
 * Shows the personal-center screen as a RecyclerView whose header carries profile fields and three
 * income figures and whose rows come from a MineModel. initView uses the model cached in User when
 * present and otherwise fetches one through CustomHttpReq.mineData; both paths end in setData.
 * setData rebuilds the rows and then requests the income figures separately through headData. The
 * sign-in and bind-parent broadcasts trigger a fresh fetch.
 */
package com.melrerex.xxduba.app.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrerex.xxduba.R;
import com.melrerex.xxduba.app.adapter.MoreItem;
import com.melrerex.xxduba.app.adapter.mine.MineBannerItem;
import com.melrerex.xxduba.app.adapter.mine.MineContentAdapter;
import com.melrerex.xxduba.app.adapter.mine.MineLinItem;
import com.melrerex.xxduba.app.adapter.mine.MineTopItem;
import com.melrerex.xxduba.app.base.BaseFragment;
import com.melrerex.xxduba.app.bean.IncomeHeadData;
import com.melrerex.xxduba.app.callback.BaseHttpCall;
import com.melrerex.xxduba.app.glide.GlideCircleTransform;
import com.melrerex.xxduba.app.http.CustomHttpReq;
import com.melrerex.xxduba.app.http.H5UrlJumpHelper;
import com.melrerex.xxduba.app.http.User;
import com.melrerex.xxduba.app.utils.FontUtils;
import com.melrerex.xxduba.app.utils.Logger;
import com.melrerex.xxduba.app.utils.TextSpannable;
import com.melrerex.xxduba.mvp.model.MineModel;

import java.util.ArrayList;
import java.util.List;

public class MineFragment extends BaseFragment {
    private MineContentAdapter adapter;
    private List<MoreItem> data;
    private RecyclerView mine_recycle;
    private View head;
    private ImageView mine_avator;
    private TextView mine_nick, mine_invite, mine_pinvite, mine_money, mine_todaymoney, mine_leijimoney;

    private LinearLayout mine_sign;
    /**
     * Last model shown: taken from User at start and replaced by each refresh response.
     */
    private MineModel mineData;

    @Override
    public void initView() {
        regBroadcastRecv("act_click_sign_in_update_money", "act_bind_parent_suc");
        mine_recycle = (RecyclerView) findViewById(R.id.mine_recycle);
        mine_recycle.setLayoutManager(new LinearLayoutManager(mContext));
        data = new ArrayList<>();
        adapter = new MineContentAdapter(data);
        mine_recycle.setAdapter(adapter);
        adapter.setHeaderAndEmpty(true);
        // The header is inflated without a parent and filled by initHead before the adapter
        // receives it.
        head = LayoutInflater.from(mContext).inflate(R.layout.layout_mine_head, null);
        initHead();
        adapter.setHeaderView(head);
        mineData = User.get().getMineData();
        if (mineData != null) {
            setData(false, mineData);
        } else {
            refresh(false);
        }
    }

    private void initHead() {
        mine_avator = (ImageView) head.findViewById(R.id.mine_avator);
        mine_nick = (TextView) head.findViewById(R.id.mine_nick);
        mine_invite = (TextView) head.findViewById(R.id.mine_invite);
        mine_pinvite = (TextView) head.findViewById(R.id.mine_pinvite);
        mine_money = (TextView) head.findViewById(R.id.mine_money);
        mine_todaymoney = (TextView) head.findViewById(R.id.mine_todaymoney);
        mine_leijimoney = (TextView) head.findViewById(R.id.mine_leijimoney);
        mine_sign = (LinearLayout) head.findViewById(R.id.mine_sign);
        mine_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5UrlJumpHelper.jumpTo("xiaoxiang://sign");
            }
        });
        Glide.with(mContext).load(User.get().getHeadImg()).transform(new GlideCircleTransform(mContext)).into(mine_avator);
        mine_nick.setText("" + User.get().getNickName());
        mine_invite.setText("邀请码:" + User.get().getUserInviteCode());
        // Profile fields are read from User once, when the header is built; later refreshes
        // rewrite only the money figures. An empty parent invite code shows "无".
        mine_pinvite.setText("师傅邀请码:" + (TextUtils.isEmpty(User.get().getUserPinviteCode()) ? "无" : User.get().getUserPinviteCode()));

    }

    /**
     * loadMore is passed through to setData; true keeps the current rows and only refetches the
     * money header.
     */
    public void refresh(boolean loadMore) {
        CustomHttpReq.mineData(new BaseHttpCall.MineCenterCall() {
            @Override
            public void mineCenter(final MineModel model) {
                mineData = model;
                Logger.e("=====mine----refresh");
                setData(loadMore, model);
            }
        });
    }

    private void setData(boolean loadMore, MineModel model) {
        // A full rebuild clears old rows, then adds one top item built from the whole menu, a
        // banner only when ads exist, and one MineLinItem per menu entry whose list field equals
        // 2. Example: four menu entries, two with list 2, plus ads give 1 + 1 + 2 = 4 rows.
        if (!loadMore) {
            if (data != null && data.size() > 0) {
                data.clear();
                adapter.notifyDataSetChanged();
            }
            adapter.addData(new MineTopItem(model.getMenu()));
            if (model.getAd().size() > 0) {
                adapter.addData(new MineBannerItem(model.getAd()));
            }
            for (int i = 0; i < model.getMenu().size(); i++) {
                if (model.getMenu().get(i).list == 2) {
                    adapter.addData(new MineLinItem(model.getMenu().get(i)));
                }
            }
        }
        // Runs on both paths, so every setData also refetches the income figures.
        headData();
    }

    public void headData() {
        CustomHttpReq.incomeListHeadData(new BaseHttpCall.IncomeHeadDataCall() {
            @Override
            public void data(IncomeHeadData.HeaderData data) {
                // Remaining, today's and total income are each formatted by FontUtils.getMoney and
                // drawn in the mine_money color with setFont(true).
                TextSpannable.create().setFont(true)
                        .append(new TextSpannable.Builder().text(FontUtils.getMoney(data.remain_money)).textColor(ContextCompat.getColor(mContext, R.color.mine_money)))
                        .into(mine_money);
                TextSpannable.create().setFont(true)
                        .append(new TextSpannable.Builder().text(FontUtils.getMoney(data.todayIncome)).textColor(ContextCompat.getColor(mContext, R.color.mine_money)))
                        .into(mine_todaymoney);
                TextSpannable.create().setFont(true)
                        .append(new TextSpannable.Builder().text(FontUtils.getMoney(data.total_money)).textColor(ContextCompat.getColor(mContext, R.color.mine_money)))
                        .into(mine_leijimoney);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public int layoutResId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void onSafeReceiv(Context c, Intent i, String action) {
        super.onSafeReceiv(c, i, action);
        // Both actions lead to a full row rebuild, not a loadMore refresh.
        if (action.equals("act_click_sign_in_update_money") || action.equals("act_bind_parent_suc")) {
            Logger.e("======更新个人中心数据===");
            refresh(false);
        }
    }
}
