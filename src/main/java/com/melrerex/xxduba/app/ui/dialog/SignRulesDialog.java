/*
 * Lists the sign-in rules from a SignDataModel in one text view; the dialog closes through its
 * button or an outside tap.
 */
package com.melrerex.xxduba.app.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.melrerex.xxduba.R;
import com.melrerex.xxduba.app.base.BaseDialog;
import com.melrerex.xxduba.mvp.model.SignDataModel;

/**
 * 签到规则弹窗：逐条显示签到数据里的规则
 */
public class SignRulesDialog extends BaseDialog {
    private TextView sign_rules_content, sign_rules_know;
    private SignDataModel data;

    public SignRulesDialog(@NonNull Context context, SignDataModel data) {
        super(context);
        this.data = data;
        gravity(Gravity.CENTER);
        setCanceledOnTouchOutside(true);
        initData();
    }

    @Override
    public void initView() {
        sign_rules_content = (TextView) findViewById(R.id.sign_rules_content);
        sign_rules_know = (TextView) findViewById(R.id.sign_rules_know);
    }

    @Override
    public void initData() {
        // Joins each rule as title, newline, value, with a blank line between rules; two rules A/x
        // and B/y give "A\nx\n\nB\ny". A null rule list leaves the text empty.
        StringBuilder rules = new StringBuilder();
        if (data.sginContent != null) {
            for (SignDataModel.SignRules rule : data.sginContent) {
                // The separator goes before every rule but the first, so no trailing blank line is
                // left.
                if (rules.length() > 0) rules.append("\n\n");
                rules.append(rule.title).append("\n").append(rule.value);
            }
        }
        sign_rules_content.setText(rules.toString());
        sign_rules_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public int resLayoutId() {
        return R.layout.dialog_sign_rules;
    }
}
