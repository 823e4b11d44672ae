/*
 * Serializable holder for the user's invite code, mobile number and p_invite_code.
 */
package com.melrerex.xxduba.app.bean;

import java.io.Serializable;

public class MyDataBean implements Serializable{

    public String invite_code;
    public String mobile;
    public String p_invite_code;
}
