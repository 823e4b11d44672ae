/*
 * Shows withdrawal amounts as a single-select set of cells, each with its amount plus 元 and an
 * optional description. The selection lives in each entry's select flag: the constructor
 * pre-selects the first entry, changelIndex moves the flag and redraws, and getSelect reads back
 * the chosen entry.
 */
package com.melrerex.xxduba.app.adapter.tixian;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrerex.xxduba.R;
import com.melrerex.xxduba.app.bean.TiXianData;

import java.util.List;

public class TiXianItemAdapter extends BaseAdapter {

    private List<TiXianData.TiXianMoneyData> data;

    public TiXianItemAdapter(List<TiXianData.TiXianMoneyData> data) {
        this.data = data;
        // Pre-selecting index 0 writes into the caller's entry objects; a null or empty list
        // selects nothing.
        if(this.data != null && this.data.size() > 0){
            data.get(0).select = true;
        }
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TiXianItemViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tixian_moneys, null);
            holder = new TiXianItemViewHolder(convertView);
        } else {
            holder = (TiXianItemViewHolder) convertView.getTag();
        }
        final TiXianData.TiXianMoneyData data = this.data.get(position);
        // Appends 元 to the raw amount, so 10 shows as 10元.
        holder.money.setText(data.money +"元");

        // Selected cells get the highlighted border and primary colour, others the normal border
        // and grey text. Both branches set both values, so a recycled cell never keeps its old
        // look.
        if(data.select){
            holder.money.setBackgroundResource(R.drawable.tixian_item_border_selected);
            holder.money.setTextColor(ContextCompat.getColor(holder.money.getContext(),R.color.colorPrimary));
        }else {
            holder.money.setBackgroundResource(R.drawable.tixian_item_border_normal);
            holder.money.setTextColor(ContextCompat.getColor(holder.money.getContext(),R.color.black_66));
        }

        if (!TextUtils.isEmpty(data.description)) {
            holder.info.setVisibility(View.VISIBLE);
            holder.info.setText(data.description+"");
        } else {
            holder.info.setVisibility(View.GONE);
            holder.info.setText("");
        }
        return convertView;
    }


    public class TiXianItemViewHolder {
        public TextView money;
        public TextView info;

        public TiXianItemViewHolder(View itemView) {
            money = (TextView) itemView.findViewById(R.id.tixian_money);
            info = (TextView) itemView.findViewById(R.id.tixian_info);
            itemView.setTag(this);
        }
    }

    /**
     * Returns the first entry with select set, or null when the list is null or nothing is
     * selected.
     */
    public TiXianData.TiXianMoneyData getSelect(){
        if(data != null ){
            for(int i =0;i<data.size();i++){
                if(data.get(i).select){
                    return data.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Sets the flag on index i only, clears every other entry, then redraws. An i outside the list
     * clears all entries, after which getSelect returns null.
     */
    public void changelIndex( int i ){
        if(data !=null ){
            for(int a =0 ;a<data.size() ;a++){
                if(a == i ){
                    data.get(i).select = true;
                }else {
                    data.get(a).select = false;
                }
            }
            notifyDataSetChanged();
        }
    }

}
