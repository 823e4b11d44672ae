/*
 * Wraps a single menu entry as one list row of the Mine page, bound by MineContentAdapter to an
 * image, a title and optional text.
 */
package com.melrerex.xxduba.app.adapter.mine;

import com.melrerex.xxduba.app.adapter.MoreItem;
import com.melrerex.xxduba.mvp.model.MineModel;

/**
 * 我的-列表
 */
public class MineLinItem implements MoreItem {

    private MineModel.MineMenu menu;
    public MineLinItem(MineModel.MineMenu menu){
        this.menu = menu;
    }

    public MineModel.MineMenu getMenu() {
        return menu;
    }

    @Override
    public int getItemType() {
        return mine_lin;
    }
}
