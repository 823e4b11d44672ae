/*
 * Delivers one IncomeDetailBean result to the listener through call.
 */
package com.melrerex.xxduba.app.callback;

import com.melrerex.xxduba.app.bean.IncomeDetailBean;

//除了升级页面和提现页面的其他两个收入明显页面回调接口
public interface IncomeOtherDetailCall {
    void call(IncomeDetailBean bean);
}
