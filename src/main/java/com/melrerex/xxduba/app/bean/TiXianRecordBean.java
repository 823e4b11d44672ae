package com.melrerex.xxduba.app.bean;

import java.io.Serializable;

/**
 * 提现记录Bean类
 */
public class TiXianRecordBean implements Serializable{

    public String money;
    public String status;
    public String remark;
    public String created_at;
    /**
     * type and statusNum are 0 when unset, which by their comments means the first meaning of
     * each.
     */
    public int type;//提现类型,0 三个状况都是(微信累计收入的提现)，1 为奖学金的提现,2 为recovery_money的提现
    //服务器传的是提现成功,金额和提现时间  但是我们需要用根据状态来传对应的字段  这个值是为了刷新数据集的时候标记使的
    public int statusNum;//0 提现成功，1 审核中，2提现失败
}
