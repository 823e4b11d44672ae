/*
 * Serializable response carrying a success flag and a message string.
 */
package com.melrerex.xxduba.app.bean;

import java.io.Serializable;

public class BindRespBean implements Serializable {

    public boolean success;
    public String msg;
}
