/*
 * Shows one apprentice's detail by sending the launching intent's id, with the current user's uid,
 * in a JSON POST. The reply fills a header (nickname, round avatar and two money amounts) and a
 * list adapter. layoutResId stores the intent id in apprenticeId, and initData reads that field
 * when it builds the request, so the id reaches the server only if layoutResId has already run.
 * initView creates the views and the adapter, and the response callback writes to them.
 */
package com.melrerex.xxduba.app.ui.income;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrerex.xxduba.R;
import com.melrerex.xxduba.app.adapter.income.ApprenticeDetailListAdapter;
import com.melrerex.xxduba.app.base.BaseApp;
import com.melrerex.xxduba.app.base.BaseToolBarActivity;
import com.melrerex.xxduba.app.bean.ApprenticeDetailBean;
import com.melrerex.xxduba.app.glide.GlideCircleBorderTransform;
import com.melrerex.xxduba.app.http.User;
import com.melrerex.xxduba.app.http.request.ApprenticeDetailReq;
import com.melrerex.xxduba.app.http.resp.CommonObjResp;
import com.melrerex.xxduba.app.utils.FontUtils;
import com.melrerex.xxduba.app.utils.Logger;
import com.melrerex.xxduba.app.utils.TextSpannable;

import okhttp.OkHttpFactory;
import okhttp.callback.OkRequestCallback;

public class ApprenticeDetailActivity extends BaseToolBarActivity {
    private TextView detail_jrgx, detail_zrgx, rank_nick;
    private RecyclerView detail_recycle;
    private ApprenticeDetailListAdapter adapter;
    /**
     * Starts as an empty string; getStringExtra sets it to null when the intent has no "id" extra.
     */
    private String apprenticeId = "";
    private ImageView rank_avator;

    @Override
    public void initView() {
        showBack();
        mToolbar.title.setText("徒弟详情");
        detail_jrgx = (TextView) findViewById(R.id.detail_jrgx);
        detail_zrgx = (TextView) findViewById(R.id.detail_zrgx);
        rank_nick = (TextView) findViewById(R.id.rank_nick);
        rank_avator = (ImageView) findViewById(R.id.rank_avator);
        detail_recycle = (RecyclerView) findViewById(R.id.detail_recycle);

        detail_recycle.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts empty; initData fills it with setNewData once the response arrives.
        detail_recycle.setAdapter(adapter = new ApprenticeDetailListAdapter());
    }

    @Override
    public void initData() {
        String url = "http://api.example/service/apprenticeDetail";
        OkHttpFactory.postJson(url, new OkRequestCallback<CommonObjResp<ApprenticeDetailBean>>() {
            @Override
            public void onResponse(CommonObjResp<ApprenticeDetailBean> resp) {
                // Only a non-null reply whose err_code is the string "200" updates the screen; any
                // other reply is dropped without a message.
                if (resp != null && resp.err_code.equals("200")) {
                    // A missing apprentice object skips the header but still lets the list below
                    // be filled.
                    if (resp.data.apprentice != null) {
                        rank_nick.setText(resp.data.apprentice.nickname + "");
                        // Loads through the application-wide Glide request manager and crops the
                        // image to a circle with a border of width 2 in the mine_money colour.
                        Glide.with(BaseApp.getInstance()).load(resp.data.apprentice.headimgurl + "").transform(new GlideCircleBorderTransform(mContext, 2, ContextCompat.getColor(mContext, R.color.mine_money))).into(rank_avator);
                        // Each amount is drawn as a currency sign at text size 14 followed by the
                        // FontUtils.getMoney text at size 21; detail_jrgx takes todayDeduct and
                        // detail_zrgx takes yesterdayDeduct.
                        TextSpannable.create()
                                .append(new TextSpannable.Builder().text("¥").textSize(14))
                                .append(new TextSpannable.Builder().textSize(21).text(FontUtils.getMoney(resp.data.apprentice.todayDeduct)))
                                .into(detail_jrgx);

                        TextSpannable.create()
                                .append(new TextSpannable.Builder().text("¥").textSize(14))
                                .append(new TextSpannable.Builder().textSize(21).text(FontUtils.getMoney(resp.data.apprentice.yesterdayDeduct)))
                                .into(detail_zrgx);
                    }
                    adapter.setNewData(resp.data.getList());
                }
            }

            @Override
            public void onError(Exception e) {
                // Failures are only logged, so the views keep their layout defaults.
                Logger.e("徒弟详情Err:" + e.getMessage());
            }
        }, new ApprenticeDetailReq(User.get().getUid(), apprenticeId), null);
    }

    @Override
    public int layoutResId() {
        // Sets apprenticeId as a side effect of supplying the layout; ApprenticeIncomeListFragment
        // sends the id under this same "id" key.
        apprenticeId = getIntent().getStringExtra("id");
        return R.layout.activity_apprentice_detail;
    }
}
