/*
 * Serializable holder of six contact strings; date, qq and swqq each pair with a matching text
 * field.
 */
package com.melrerex.xxduba.app.bean;

import java.io.Serializable;

public class ConnectUsBean implements Serializable {

    public String date;//客服微信号

    public String qq;

    public String datetext;//复制

    public String qqtext;//复制

    public String swqqtext;//复制

    public String swqq;//有问题可以直接联系上级QQ
}
