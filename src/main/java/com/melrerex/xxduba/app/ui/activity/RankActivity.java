/*
 * Shows the ranking page: a header with the stored nickname and avatar, total income and total
 * apprentices, and two ranked-list tabs. initData fills the nickname and avatar from User right
 * away and builds the tab pager. It then requests the same header data as the income screen and
 * renders only the two totals, in the mine_money color. Each tab is a RankingListFragment created
 * with a key. A MagicIndicator bound to the pager draws the titles and an underline that changes
 * color between the two tabs.
 */
package com.melrerex.xxduba.app.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrerex.xxduba.R;
import com.melrerex.xxduba.app.adapter.RankTabsAdapter;
import com.melrerex.xxduba.app.base.BaseApp;
import com.melrerex.xxduba.app.base.BaseToolBarActivity;
import com.melrerex.xxduba.app.bean.IncomeHeadData;
import com.melrerex.xxduba.app.callback.BaseHttpCall;
import com.melrerex.xxduba.app.glide.GlideCircleBorderTransform;
import com.melrerex.xxduba.app.http.CustomHttpReq;
import com.melrerex.xxduba.app.http.User;
import com.melrerex.xxduba.app.ui.RankingListFragment;
import com.melrerex.xxduba.app.utils.FontUtils;
import com.melrerex.xxduba.app.utils.TextSpannable;
import com.melrerex.xxduba.app.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import weiying.customlib.widget.WZViewPager;

public class RankActivity extends BaseToolBarActivity {
    private ImageView rank_avator;
    private TextView rank_nick;
    private TextView rank_leiji_income;
    private TextView rank_leiji_apprentice;
    private MagicIndicator rank_indicator;
    private WZViewPager rank_viewpage;
    /**
     * Title order must match the fragment order in initTab: income ranking first, apprentice
     * ranking second.
     */
    private String[] tabs = {"收益榜", "收徒榜"};
    private RankTabsAdapter adapter;

    @Override
    public int layoutResId() {
        return R.layout.activity_rank;
    }

    @Override
    public void initView() {
        showBack();
        mToolbar.title.setText(getText(R.string.rank_title));
        rank_leiji_income = (TextView) findViewById(R.id.rank_leiji_income);
        rank_leiji_apprentice = (TextView) findViewById(R.id.rank_leiji_apprentice);
        rank_nick = (TextView) findViewById(R.id.rank_nick);
        rank_avator = (ImageView) findViewById(R.id.rank_avator);
        rank_indicator = (MagicIndicator) findViewById(R.id.rank_indicator);
        rank_viewpage = (WZViewPager) findViewById(R.id.rank_viewpage);
    }

    @Override
    public void initData() {
        // The nickname and avatar come from the locally stored User, so they appear before the
        // header request answers.
        rank_nick.setText(User.get().getNickName());
        // Glide loads the avatar asynchronously and applies GlideCircleBorderTransform with the
        // mine_money color before placing it in rank_avator.
        Glide.with(mContext).load(User.get().getHeadImg())
                .transform(new GlideCircleBorderTransform(mContext, 2, ContextCompat.getColor(mContext, R.color.mine_money))).into(rank_avator);
        initTab();
        // Only total_money and totalApprentice are used from this response; the other header
        // fields are ignored on this screen.
        CustomHttpReq.incomeListHeadData(new BaseHttpCall.IncomeHeadDataCall() {
            @Override
            public void data(IncomeHeadData.HeaderData data) {
                // The currency sign at size 14 and the amount at 21, both in mine_money, so the
                // figure stands out from its sign.
                TextSpannable.create().setFont(true).append(new TextSpannable.Builder().text("¥")
                        .textColor(ContextCompat.getColor(mContext, R.color.mine_money)).textSize(14))
                        .append(new TextSpannable.Builder().text(FontUtils.getMoney(data.total_money)).textColor(ContextCompat.getColor(mContext, R.color.mine_money)).textSize(21))
                        .into(rank_leiji_income);

                // Concatenating with "" makes a String whatever the field's type, so setText never
                // treats the count as a resource id.
                TextSpannable.create().setFont(true).
                        append(new TextSpannable.Builder().text(data.totalApprentice + "").textColor(ContextCompat.getColor(mContext, R.color.mine_money)))
                        .into(rank_leiji_apprentice);
            }
        });
    }

    private void initTab() {
        List<RankingListFragment> list = new ArrayList<>();
        // Each list index equals its tab index. The key passed to instance tells each fragment
        // which ranking it shows.
        list.add(RankingListFragment.instance("money"));
        list.add(RankingListFragment.instance("apprentice"));
        adapter = new RankTabsAdapter(getSupportFragmentManager(), list);
        // With only two pages, ViewPager's default off-screen limit of one already keeps both
        // pages alive.
        rank_viewpage.setAdapter(adapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.15f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The title switches from black_99 to black_20 when its tab is selected.
                SimplePagerTitleView colorTransitionPagerTitleView = new SimplePagerTitleView(context);
                colorTransitionPagerTitleView.setText(tabs[index]);
                colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.black_99));
                colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.black_20));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Selects the page and tells the indicator immediately. Swipe-driven
                        // changes reach it through the bind below.
                        rank_viewpage.setCurrentItem(index);
                        rank_indicator.onPageSelected(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setLineHeight(Tools.dip2px(BaseApp.getInstance(), 2));
                // LinePagerIndicator picks a color by page index modulo the number of colors and
                // blends between them while scrolling. The underline shows #FB5D51 under the first
                // tab and #FF510F under the second.
                linePagerIndicator.setColors(Color.parseColor("#FB5D51"), Color.parseColor("#FF510F"));
                return linePagerIndicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // Equal weights in adjust mode give each of the two titles half the width.
                return 1f;
            }
        });
        rank_indicator.setNavigator(commonNavigator);
        // Forwards pager scroll and selection events so the titles and underline follow swipes.
        ViewPagerHelper.bind(rank_indicator, rank_viewpage);
        rank_viewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


}
