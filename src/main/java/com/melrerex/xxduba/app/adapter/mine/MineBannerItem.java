/*
 * Wraps a list of menu entries as one banner row of the Mine page; MineContentAdapter reads it
 * through getList and binds it to a BGABanner.
 */
package com.melrerex.xxduba.app.adapter.mine;

import com.melrerex.xxduba.app.adapter.MoreItem;
import com.melrerex.xxduba.mvp.model.MineModel;

import java.util.List;

/**
 * 我的-banner
 */
public class MineBannerItem implements MoreItem {

    private List<MineModel.MineMenu> list;
    public MineBannerItem(List<MineModel.MineMenu> list){
        this.list = list;
    }

    public List<MineModel.MineMenu> getList() {
        return list;
    }

    @Override
    public int getItemType() {
        return mine_banner;
    }
}
