package com.melrerex.xxduba.app.bean;

import java.io.Serializable;

/**
 * 我们从服务器传过来的Bean的作用只要提供属性名称，服务器根据属性名称返回一个值即可
 */
public class InviteBean implements Serializable{
    /**
     * Starts as "0", so a response that leaves it unset still yields a parseable amount.
     */
    public String money = "0";
    public String msg;//一般属性主要是success和msg,触发登录的还有userID
}
