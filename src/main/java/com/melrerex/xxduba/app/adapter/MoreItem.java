/*
 * Three integer view-type constants, 1 to 3, for multi-type list entries.
 */
package com.melrerex.xxduba.app.adapter;

import weiying.customlib.recycle.adapter.entity.MultiItemEntity;

public interface MoreItem extends MultiItemEntity {
    int mine_top = 1;
    int mine_lin = 2;
    int mine_banner = 3;

}
