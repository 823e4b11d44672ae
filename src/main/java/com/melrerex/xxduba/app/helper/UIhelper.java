/*
 * Static helpers that open screens: one starts the web content activity with url, title and a hide
 * flag as extras, the other opens the main activity and finishes the caller.
 */
package com.melrerex.xxduba.app.helper;

import android.app.Activity;
import android.content.Intent;

import com.melrerex.xxduba.app.MainActivity;
import com.melrerex.xxduba.app.ui.activity.WebContentActivity;

public class UIhelper {


    public static void toWebAct(Activity cxt, String url){
        // The short form passes a null title and false for the hide flag.
        toWebAct(cxt,url,null,false);
    }

    /**
     * 跳转网页
     * @param cxt
     * @param url
     * @param title
     * @param isSharePic 作为 "hide" 传给网页页面
     */
    public static void toWebAct(Activity cxt, String url, String title, boolean isSharePic){
        Intent intent = new Intent(cxt, WebContentActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("hide", isSharePic);
        cxt.startActivity(intent);
    }

    /**
     * 跳转到首页
     * @param activity
     */
    public static void toMain(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
