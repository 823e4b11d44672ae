/*
 * Horizontal row that rebuilds itself from a list of sign-in days, one equal-width column per
 * entry. Each column is built in code and stacks the amount, a 12dp dot and the day label. Days
 * whose status is 1 are drawn in the orange sign color; the others get gray text and a light gray
 * dot.
 */
package com.melrerex.xxduba.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrerex.xxduba.app.bean.SignDaysDataBean;
import com.melrerex.xxduba.mvp.model.SignDataModel;

import java.util.List;

/**
 * 签到的七天：每天一格，上面金额，中间圆点（已签到为签到色），下面第几天
 */
public class SignStepView extends LinearLayout {

    private static final int SIGN_COLOR = 0xFFFF510F;
    private static final int UNSIGN_COLOR = 0xFFDDDDDD;

    public SignStepView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public SignStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * 设置每天的签到数据（status 为 1 是已签到）
     */
    public void setDatas(List<SignDataModel.SignData> datas) {
        // Clears the old columns so that a repeated call replaces the row instead of appending to
        // it; an empty list leaves the row empty.
        removeAllViews();
        for (SignDataModel.SignData data : datas) {
            SignDaysDataBean day = new SignDaysDataBean(data.day, data.money, data.status == 1);
            // Width 0 with weight 1 splits the row evenly, so seven days take a seventh each.
            addView(dayView(day), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    private LinearLayout dayView(SignDaysDataBean day) {
        Context context = getContext();
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(VERTICAL);
        item.setGravity(Gravity.CENTER);

        TextView money = new TextView(context);
        // A null amount shows just "+", not "+null".
        money.setText("+" + (day.signMoney == null ? "" : day.signMoney));
        money.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        money.setTextColor(day.isSign ? SIGN_COLOR : Color.GRAY);
        item.addView(money);

        int size = dp(12);
        View dot = new View(context);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        // An oval in a square 12dp view draws as a circle.
        circle.setColor(day.isSign ? SIGN_COLOR : UNSIGN_COLOR);
        dot.setBackground(circle);
        LayoutParams dotParams = new LayoutParams(size, size);
        dotParams.topMargin = dp(6);
        dotParams.bottomMargin = dp(6);
        item.addView(dot, dotParams);

        TextView label = new TextView(context);
        label.setText(day.signDay);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        label.setTextColor(day.isSign ? SIGN_COLOR : Color.GRAY);
        item.addView(label);
        return item;
    }

    private int dp(float value) {
        // Converts dp to pixels, rounding to the nearest pixel: 6dp at density 2.75 is 16.5, plus
        // 0.5 gives 17.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
