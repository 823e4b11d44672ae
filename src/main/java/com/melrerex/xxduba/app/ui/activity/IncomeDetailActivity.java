/*
 * Shows the user's income summary above three income tabs. initView binds the views and wires the
 * rank entry. initData wires the withdraw entry, builds the tab pager, and then requests header
 * data. That response fills the balance, today's income and apprentice counts, and keeps the total
 * in lejiMoney. The activity is handed to IncomeOtherFragment as its IncomeOtherDetailCall, and
 * call() pairs lejiMoney with the received bean to build the share-income link. Every outward
 * navigation goes through H5UrlJumpHelper.jumpTo with an app-scheme string.
 */
package com.melrerex.xxduba.app.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import com.melrerex.xxduba.R;
import com.melrerex.xxduba.app.adapter.income.IncomeAdapter;
import com.melrerex.xxduba.app.base.BaseApp;
import com.melrerex.xxduba.app.base.BaseFragment;
import com.melrerex.xxduba.app.base.BaseToolBarActivity;
import com.melrerex.xxduba.app.bean.IncomeDetailBean;
import com.melrerex.xxduba.app.bean.IncomeHeadData;
import com.melrerex.xxduba.app.callback.BaseHttpCall;
import com.melrerex.xxduba.app.callback.IncomeOtherDetailCall;
import com.melrerex.xxduba.app.http.CustomHttpReq;
import com.melrerex.xxduba.app.http.H5UrlJumpHelper;
import com.melrerex.xxduba.app.ui.income.ApprenticeIncomeListFragment;
import com.melrerex.xxduba.app.ui.income.ArtReadIncomeFragment;
import com.melrerex.xxduba.app.ui.income.IncomeOtherFragment;
import com.melrerex.xxduba.app.utils.FontUtils;
import com.melrerex.xxduba.app.utils.TextSpannable;
import com.melrerex.xxduba.app.utils.Tools;
import com.melrerex.xxduba.app.widget.ScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import weiying.customlib.widget.WZViewPager;

public class IncomeDetailActivity extends BaseToolBarActivity implements IncomeOtherDetailCall {
    private TextView income_tixian;
    private TextView income_money;
    private TextView income_todayincome;
    private TextView income_todayapprentice;
    private TextView income_leijiapprentice;
    private TextView income_apprenticefencheng;
    private MagicIndicator income_indicator;
    private WZViewPager income_viewpager;

    /**
     * Tab titles, in the same order as the fragments added in initTab. getCount and the off-screen
     * limit both read this length, so a new tab needs a title here and a fragment there.
     */
    private String[] tabs = {"阅读收入", "其他收入", "收徒明细"};
    private TextView income_rank;
    /**
     * Total income from the latest header response; the share link in call() reads it when the
     * link is tapped.
     */
    private String lejiMoney;
    /**
     * Its text comes from the header response, but its click listener is attached only in call().
     * Until that callback runs, tapping it does nothing.
     */
    private TextView income_baskincome;

    @Override
    public int layoutResId() {
        return R.layout.activity_income_detail;
    }

    @Override
    public void initView() {
        showBack();
        mToolbar.title.setText("收入明细");
        income_tixian = (TextView) findViewById(R.id.income_tixian);
        income_money = (TextView) findViewById(R.id.income_money);
        income_todayincome = (TextView) findViewById(R.id.income_todayincome);
        income_todayapprentice = (TextView) findViewById(R.id.income_todayapprentice);
        income_leijiapprentice = (TextView) findViewById(R.id.income_leijiapprentice);
        income_apprenticefencheng = (TextView) findViewById(R.id.income_apprenticefencheng);
        income_indicator = (MagicIndicator) findViewById(R.id.income_indicator);
        income_viewpager = (WZViewPager) findViewById(R.id.income_viewpager);
        income_rank = (TextView) findViewById(R.id.income_rank);
        income_baskincome = (TextView) findViewById(R.id.income_baskincome);

        income_rank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5UrlJumpHelper.jumpTo("xiaoxiang://rank");
            }
        });
    }

    @Override
    public void initData() {
        income_tixian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5UrlJumpHelper.jumpTo("xiaoxiang://tixian_");
            }
        });
        // The pager is built before the request goes out, so the tabs appear whether or not the
        // header request ever answers.
        initTab();
        CustomHttpReq.incomeListHeadData(new BaseHttpCall.IncomeHeadDataCall() {
            @Override
            public void data(IncomeHeadData.HeaderData data) {
                // Stored in a field because call() arrives through a separate callback and needs
                // the total at tap time.
                lejiMoney = data.total_money;
                // Balance line: label and amount in white at sizes 14 and 16, then the total in
                // parentheses with the builder's default style. FontUtils.getMoney formats both
                // amounts.
                TextSpannable.create()
                        .append(new TextSpannable.Builder().text("余额:¥").textColor(Color.WHITE).textSize(14))
                        .append(new TextSpannable.Builder().text(FontUtils.getMoney(data.remain_money)).textSize(16).textColor(Color.WHITE))
                        .append(new TextSpannable.Builder().text("　(总收入:¥" + FontUtils.getMoney(data.total_money) + ")"))
                        .into(income_money);
                TextSpannable.create().append(new TextSpannable.Builder().text(FontUtils.getMoney(data.todayIncome)).textSize(16).textColor(Color.WHITE))
                        .into(income_todayincome);
                // Concatenating with "" makes a String whatever the field's type, so setText never
                // takes the int overload that treats a number as a resource id.
                income_todayapprentice.setText(data.todayApprentice + "");
                income_leijiapprentice.setText(data.totalApprentice + "");
                income_apprenticefencheng.setText(data.totalDeduct + "");
                income_baskincome.setText("晒收入赚" + data.shareMoney + "元奖励");
            }
        });
    }

    private void initTab() {
        List<BaseFragment> list = new ArrayList<>();
        list.add(new ArtReadIncomeFragment());
        // Passes this activity, which implements IncomeOtherDetailCall, so the fragment can
        // deliver its bean to call().
        list.add(IncomeOtherFragment.instance(this));
        list.add(new ApprenticeIncomeListFragment());
        income_viewpager.setAdapter(new IncomeAdapter(getSupportFragmentManager(), list));
        // ViewPager keeps up to this many pages on each side of the current one. With a limit of 3
        // and three pages, all fragments stay created from any tab and are not rebuilt when
        // switching.
        income_viewpager.setOffscreenPageLimit(tabs.length);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.15f);
        // Adjust mode spreads the titles across the full width. Because getTitleWeight returns 1
        // for each, each of the three titles gets a third.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView colorTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(tabs[index]);
                colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.black_99));
                colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.black_20));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Selects the page and also tells the indicator at once. The bind below
                        // covers changes that come from swiping.
                        income_viewpager.setCurrentItem(index);
                        income_indicator.onPageSelected(index);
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
                // A single color, so the underline looks the same under every tab and while
                // scrolling between them.
                linePagerIndicator.setColors(Color.parseColor("#FB5D51"));
                return linePagerIndicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1f;
            }
        });
        income_indicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator, so the underline and
        // title colors follow swipes.
        ViewPagerHelper.bind(income_indicator, income_viewpager);
        income_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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

    @Override
    public void call(final IncomeDetailBean data) {
        income_baskincome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5UrlJumpHelper.jumpTo("xiaoxiang://baskIncome_" + lejiMoney + "_" + data.apprentice_url.key);
            }
        });
    }
}
