/*
 * Builds the grid row of the Mine page from a menu list, keeping in order only the entries whose
 * list field equals 1.
 */
package com.melrerex.xxduba.app.adapter.mine;

import com.melrerex.xxduba.app.adapter.MoreItem;
import com.melrerex.xxduba.mvp.model.MineModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的-grid
 */
public class MineTopItem implements MoreItem {

    /**
     * This item owns the list; MineContentAdapter later appends placeholder entries to it.
     */
    private List<MineModel.MineMenu> menu = new ArrayList<>();

    public MineTopItem(List<MineModel.MineMenu> top){

        for (MineModel.MineMenu menu :top){
            if(menu.list == 1){
                this.menu.add(menu);
            }
        }

    }

    public List<MineModel.MineMenu> getMenu() {
        return menu;
    }

    @Override
    public int getItemType() {
        return mine_top;
    }

}
