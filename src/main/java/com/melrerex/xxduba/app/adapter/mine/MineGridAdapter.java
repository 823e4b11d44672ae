package com.melrerex.xxduba.app.adapter.mine;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrerex.xxduba.R;
import com.melrerex.xxduba.app.base.BaseApp;
import com.melrerex.xxduba.app.http.H5UrlJumpHelper;
import com.melrerex.xxduba.mvp.model.MineModel;

import java.util.List;

/**
 * Feeds a list of menu entries to a grid, one icon-and-title cell per entry; tapping a cell passes
 * its entry to H5UrlJumpHelper.menuClick. Cells are recycled through a view holder kept in each
 * inflated view's tag.
 */
public class MineGridAdapter extends BaseAdapter {

    private List<MineModel.MineMenu> list;

    public MineGridAdapter(List<MineModel.MineMenu> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridMenuViewHolder holder;

        // A new view gets a holder that tags itself onto the view. A recycled view reads that
        // holder back from its tag and skips the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_gv_menu, null);
            holder = new GridMenuViewHolder(convertView);
        } else {
            holder = (GridMenuViewHolder) convertView.getTag();
        }
        final MineModel.MineMenu data = list.get(position);

        // A null or empty title shows as blank text.
        holder.title.setText(TextUtils.isEmpty(data.title) ? "" : data.title + "");

        Glide.with(BaseApp.getInstance())
                .load(data.image + "")
                .into(holder.img);

        // The click is set on the cell's grid_ll layout and reset on every bind, so a recycled
        // cell opens the current entry.
        holder.grid_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                H5UrlJumpHelper.menuClick(data);
            }
        });

        return convertView;
    }

    class GridMenuViewHolder {
        public ImageView img;
        public TextView title;
        public LinearLayout grid_ll;

        public GridMenuViewHolder(View itemView) {
            this.img = (ImageView) itemView.findViewById(R.id.gv_icon);
            this.title = (TextView) itemView.findViewById(R.id.gv_title);
            this.grid_ll = (LinearLayout) itemView.findViewById(R.id.grid_ll);

            // Storing the holder in the tag is what lets getView reuse it for convertView.
            itemView.setTag(this);
        }
    }
}
