/*
 * Status fields shared by responses, each starting as an empty string rather than null.
 */
package com.melrerex.xxduba.app.http.resp;

import java.io.Serializable;

public class CommonResp implements Serializable {

    public String err_code = ""; //返回码
    public String return_msg = ""; //错误消息
    public String retCode = ""; //返回码
    public String retMsg = ""; //错误消息
}
