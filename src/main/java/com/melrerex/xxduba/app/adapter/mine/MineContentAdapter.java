/*
 * Binds a mixed list of Mine-page rows to three layouts: a four-column menu grid, single menu
 * rows, and an image banner. The constructor pairs each row type with its layout, and convert
 * switches on getItemType to cast the item to MineTopItem, MineLinItem or MineBannerItem before
 * filling the view. Every tappable element hands its MineMenu to H5UrlJumpHelper.menuClick.
 */
package com.melrerex.xxduba.app.adapter.mine;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melrerex.xxduba.R;
import com.melrerex.xxduba.app.adapter.MoreItem;
import com.melrerex.xxduba.app.base.BaseApp;
import com.melrerex.xxduba.app.http.H5UrlJumpHelper;
import com.melrerex.xxduba.mvp.model.MineModel;

import java.util.List;

import weiying.customlib.recycle.adapter.BaseMultiItemQuickAdapter;
import weiying.customlib.recycle.adapter.BaseViewHolder;
import weiying.customlib.widget.IGridView;

/**
 * 我的 页面列表适配器
 */
public class MineContentAdapter extends BaseMultiItemQuickAdapter<MoreItem, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper,  MoreItem item) {

        switch (item.getItemType()) {
            case MoreItem.mine_top: // grid

                MineTopItem topItem = ((MineTopItem) item);
                IGridView gridView = helper.getView(R.id.mine_menu_grid);
                List<MineModel.MineMenu> list = topItem.getMenu();

                // An empty menu list hides the grid instead of showing an empty one.
                if(list.size()>0){
                    gridView.setVisibility(View.VISIBLE);
                    // 补齐占位项，使每行满 4 个
                    if(list.size() % 4 !=0){
                        // Pads the item's own list with placeholder menus flagged isZhanWei until
                        // its size is a multiple of 4. For example, 5 menus give 4 - 5 % 4 = 3
                        // extras, so 8 in total. The padded list stays in the item, so a later
                        // rebind finds size % 4 == 0 and adds nothing more.
                        int count = 4-list.size() % 4;
                        for(int i=0;i<count;i++){
                            MineModel.MineMenu menu = new MineModel.MineMenu();
                            menu.isZhanWei = true;
                            list.add(menu);
                        }
                    }
                    gridView.setAdapter(new MineGridAdapter(list));
                }else {
                    gridView.setVisibility(View.GONE);
                }
                break;
            case MoreItem.mine_lin: // 列表项

                final MineLinItem linItem = ((MineLinItem) item);
                ImageView imageView = helper.getView(R.id.mine_lin_iv);

                // The + "" makes a null image or title become the text "null" rather than passing
                // null on.
                Glide.with(BaseApp.getInstance())
                        .load(linItem.getMenu().image+"").into(imageView);

                helper.setText(R.id.mine_lin_title,linItem.getMenu().title +"");

                TextView itemDesc = helper.getView(R.id.item_lin_desc);
                // The description shows only for non-empty text; otherwise it is cleared and
                // hidden, so a recycled row keeps no old text.
                if(!TextUtils.isEmpty(linItem.getMenu().text)){
                    itemDesc.setVisibility(View.VISIBLE);
                    itemDesc.setText(linItem.getMenu().text+"");
                }else {
                    itemDesc.setText("");
                    itemDesc.setVisibility(View.GONE);
                }

                // The whole row is the click target, and the listener is replaced on every bind so
                // it always opens the current item's menu.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        H5UrlJumpHelper.menuClick(linItem.getMenu());
                    }
                });

                break;
            case MoreItem.mine_banner: // banner

                BGABanner bgaBanner = helper.getView(R.id.bgaBanner);

                List<MineModel.MineMenu> msgList = ((MineBannerItem) item).getList();

                // A null or empty banner list hides the banner.
                if(msgList != null && msgList.size()>0){
                    bgaBanner.setVisibility(View.VISIBLE);

                    // Auto-play runs only with more than one slide; a single image stays still.
                    bgaBanner.setAutoPlayAble(msgList.size()>1);
                    bgaBanner.setData(msgList, null);

                    bgaBanner.setAdapter(new BGABanner.Adapter<ImageView, MineModel.MineMenu>() {
                        @Override
                        public void fillBannerItem(BGABanner banner, ImageView itemView, @Nullable MineModel.MineMenu model, final int position) {
                            // A slide with an empty image URL is left unloaded. A URL containing
                            // ".gif" anywhere is loaded as an animated GIF and cached on disk in
                            // source form; any other URL takes Glide's normal load.
                            if (!TextUtils.isEmpty(model.image)) {
                                if(model.image.contains(".gif")){
                                    Glide.with(BaseApp.getInstance())
                                            .load(model.image+"")
                                            .asGif()
                                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                            .into(itemView);
                                }else {
                                    Glide.with(BaseApp.getInstance())
                                            .load(model.image + "")
                                            .into(itemView);
                                }
                            }
                        }
                    });

                    // Tapping a slide passes its menu entry to the same jump helper that the grid
                    // and the rows use.
                    bgaBanner.setDelegate(new BGABanner.Delegate<ImageView, MineModel.MineMenu>() {
                        @Override
                        public void onBannerItemClick(BGABanner banner, ImageView itemView, MineModel.MineMenu model, int position) {
                            H5UrlJumpHelper.menuClick(model);
                        }
                    });

                }else {
                    bgaBanner.setVisibility(View.GONE);
                }

                break;
        }

    }

    /**
     * Each MoreItem type constant is paired with a layout here, so the three cases in convert line
     * up with these three layouts.
     */
    public MineContentAdapter(List<MoreItem> list) {
        super(list);

        addItemType(MoreItem.mine_top, R.layout.mine_menu_grid);
        addItemType(MoreItem.mine_lin, R.layout.mine_menu_lin);
        addItemType(MoreItem.mine_banner, R.layout.mine_banner);
    }


}
