package com.melrerex.xxduba.app.bean;

import java.io.Serializable;

/**
 * hide defaults to false, so the share buttons show unless it is set.
 */
public class WebContentBean implements Serializable{
    public String title;
    public String url;

    public boolean hide;//若是为true，则隐藏两个分享按钮
}
