/*
 * Binds withdrawal records to rows showing the amount, creation time and status text, starting
 * from an empty list. The numeric status sets the status text colour and decides whether the
 * record_what view appears.
 */
package com.melrerex.xxduba.app.adapter.tixian;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.melrerex.xxduba.R;
import com.melrerex.xxduba.app.bean.TiXianRecordBean;

import java.util.ArrayList;

import weiying.customlib.recycle.adapter.BaseQuickAdapter;
import weiying.customlib.recycle.adapter.BaseViewHolder;

public class TiXianRecordAdapter extends BaseQuickAdapter<TiXianRecordBean, BaseViewHolder> {

    public TiXianRecordAdapter() {
        super(R.layout.item_tixian_record, new ArrayList());
    }

    @Override
    protected void convert(BaseViewHolder helper, TiXianRecordBean item) {

        final TextView textView = helper.getView(R.id.record_info);
        final TextView what = helper.getView(R.id.record_what);

        // Statuses 2, 1 and 3 each pick their own colour; only 3 shows record_what and passes its
        // id to addOnClickListener. Any other value changes neither, so the row keeps whatever the
        // recycled view had.
        if (item.statusNum == 2) {
            what.setVisibility(View.GONE);
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.record_shenhe));
        } else if(item.statusNum ==1){
            what.setVisibility(View.GONE);
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.record_tongguo));
        }else if(item.statusNum ==3){
            what.setVisibility(View.VISIBLE);
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.record_no_tongguo));
            helper.addOnClickListener(R.id.record_what);

        }

        helper.setText(R.id.record_title,item.money);

        helper.setText(R.id.record_time,item.created_at);

        textView.setText(item.status + "");
    }
}
