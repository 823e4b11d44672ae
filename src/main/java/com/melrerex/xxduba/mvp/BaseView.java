/*
 * Common view interface; msg hands the view a message string.
 */
package com.melrerex.xxduba.mvp;

public interface BaseView {

    void msg(String data);

}
