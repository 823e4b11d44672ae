package com.melrerex.xxduba.mvp.model;

import java.io.Serializable;

/**
 * 我的弟子详情
 *
 */
public class MyApprenticeSeri implements Serializable
{
    /**
     * All fields, amounts and creation time included, are held as strings.
     */
    public String id;//id
    public String nickname;//昵称
    public String headimgurl;//头像
    public String created_at;//创建时间
    public String rewards;//贡献收益
    public String deduct;//茶水费
}
