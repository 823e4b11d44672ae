/*
 * Serializable holder of two money strings plus two MineMenu lists. Each list's getter swaps a
 * null field for a new empty ArrayList and stores it, so callers can iterate without null checks
 * and items they add stay in the model.
 */
package com.melrerex.xxduba.mvp.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的model
 *
 */
public class MineModel implements Serializable
{
    public String income_money;//收益
    public String remain_money;//余额
    public List<MineMenu> menu;

    public List<MineMenu> getMenu()
    {
        if (menu == null)
        {
            menu = new ArrayList<>();
        }
        return menu;
    }

    public List<MineMenu> ad;

    public List<MineMenu> getAd()
    {
        if (ad == null)
        {
            ad = new ArrayList<>();
        }
        return ad;
    }

    /**
     * MineMenu is also used by SignDataModel for its ad list.
     */
    public static class MineMenu implements Serializable
    {
        public int type;//类型 1列表2图片
        public int list;//大于0 展示红点
        public int ad;//1广告
        public String title;//标题
        public String text;//副标题
        public String url;//链接
        public String image;//图片
        public boolean isZhanWei;//占位
    }
}
