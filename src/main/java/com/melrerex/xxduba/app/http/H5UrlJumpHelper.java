package com.melrerex.xxduba.app.http;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melrerex.xxduba.app.MainActivity;
import com.melrerex.xxduba.app.bean.WebContentBean;
import com.melrerex.xxduba.app.helper.UIhelper;
import com.melrerex.xxduba.app.ui.activity.AboutActivity;
import com.melrerex.xxduba.app.ui.activity.BaskIncomeActivity;
import com.melrerex.xxduba.app.ui.activity.BindFriendActivity;
import com.melrerex.xxduba.app.ui.activity.IncomeDetailActivity;
import com.melrerex.xxduba.app.ui.activity.LoginActivity;
import com.melrerex.xxduba.app.ui.activity.RankActivity;
import com.melrerex.xxduba.app.ui.activity.SettingActivity;
import com.melrerex.xxduba.app.ui.activity.SignActivity;
import com.melrerex.xxduba.app.ui.activity.UserInfoActivity;
import com.melrerex.xxduba.app.ui.activity.WebContentActivity;
import com.melrerex.xxduba.app.ui.activity.tixian.BindMobileActivity;
import com.melrerex.xxduba.app.ui.activity.tixian.TiXianAcivity;
import com.melrerex.xxduba.app.ui.activity.tixian.TiXianRecordActivity;
import com.melrerex.xxduba.app.utils.Logger;
import com.melrerex.xxduba.app.utils.Tools;
import com.melrerex.xxduba.mvp.model.MineModel;

import weiying.customlib.app.ActivityManager;
import weiying.customlib.app.receive.SendRecvHelper;

public class H5UrlJumpHelper {

    //根据url跳转到相应的页面
    public static void jumpTo(String url) {
        // Every navigation needs a live Activity as its context, so the call does nothing when
        // there is no current activity or the url is empty.
        Activity activity =
                ActivityManager.getAppInstance().currentActivity();
        if (activity == null) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }

        Logger.e("H5UrlJumpHelper---url:" + url);
        //http或者https的跳到web页面
        if (url.startsWith("http:") || url.startsWith("https:")) {
            // Both http: and https: links open in the in-app web screen through UIhelper rather
            // than in a browser.
            UIhelper.toWebAct(activity, url);

            //qq群
        } else if (url.startsWith("mqqopensdkapi://")) {
            Logger.e("是第三方跳转到qq群的地址");
            Tools.joinQQClubUrl(activity, url);

            //qq好友
        } else if (url.startsWith("mqqwpa://")) {
            Logger.e("是第三方跳转到QQ好友的地址");
            Tools.jumpQQFriendUrl(activity, url);

        } else if (url.startsWith("xiaoxiang://")) {
            if (url.contains("xiaoxiang://set")) {
                Intent intent = new Intent(activity, SettingActivity.class);
                activity.startActivity(intent);
            } else if (url.contains("xiaoxiang://xieyi_")) { //用户协议
                // Everything after the prefix is the page address, which is shown under a fixed
                // title with the last flag set to false.
                String urlTmp = url.replace("xiaoxiang://xieyi_", "").trim();
                UIhelper.toWebAct(activity, urlTmp, "隐私协议", false);
            } else if (url.contains("xiaoxiang://about")) { //关于
                Intent intent = new Intent(activity, AboutActivity.class);
                activity.startActivity(intent);
            } else if (url.contains("xiaoxiang://userinfo")) { // 用户信息编辑页面
                Intent intent = new Intent(activity, UserInfoActivity.class);
                activity.startActivity(intent);
            } else if (url.contains("xiaoxiang://bindFriend")) { //绑定徒弟
                activity.startActivity(new Intent(activity, BindFriendActivity.class));
            } else if (url.contains("xiaoxiang://tixian_")) { //申请提现
                activity.startActivity(new Intent(activity, TiXianAcivity.class));
            } else if (url.contains("xiaoxiang://tixianRecord")) {//提现记录
                activity.startActivity(new Intent(activity, TiXianRecordActivity.class));
            } else if (url.contains("xiaoxiang://bottomSwitch_")) { //底部导航切换
                Intent intent = new Intent("act_bottom_switch");
                String indexS = url.replace("xiaoxiang://bottomSwitch_", "").trim();
                try {
                    if (!TextUtils.isEmpty(indexS)) {
                        intent.putExtra("index", Integer.parseInt(indexS));
                        SendRecvHelper.send(activity, intent);
                        if (!(activity instanceof MainActivity)) {
                            activity.finish();
                        }
                    }
                } catch (NumberFormatException e) {
                    Logger.e("导航切换--异常:" + e.getMessage());
                }
            } else if (url.contains("xiaoxiang://bindMobile")) {
                activity.startActivity(new Intent(activity, BindMobileActivity.class));
            } else if (url.contains("xiaoxiang://incomeDetail")) {
                activity.startActivity(new Intent(activity, IncomeDetailActivity.class));
            } else if (url.contains("xiaoxiang://rank")) {
                activity.startActivity(new Intent(activity, RankActivity.class));
            } else if (url.contains("xiaoxiang://myApprentice") || url.contains("xiaoxiang://search_")) {
                //不做处理
            } else if (url.contains("xiaoxiang://sign")) {
                activity.startActivity(new Intent(activity, SignActivity.class));
            } else if (url.contains("xiaoxiang://baskIncome_")) {
                // The suffix is split on underscores into money and key, so baskIncome_12.5_abc
                // gives money 12.5 and key abc; an empty suffix still yields one empty part, so
                // money falls back to 0 and key to an empty string.
                String tmp = url.replace("xiaoxiang://baskIncome_", "").trim();
                String[] t = tmp.split("_");
                activity.startActivity(new Intent(activity, BaskIncomeActivity.class)
                        .putExtra("money", TextUtils.isEmpty(t[0]) ? "0" : t[0])
                        .putExtra("key", t.length > 1 ? t[1] : ""));
            } else if (url.startsWith("xiaoxiang://openWeb_")) { //web
                // The suffix must be JSON with url, title and hide fields, read into
                // WebContentBean; malformed JSON is logged and nothing opens.
                String tmp = url.replace("xiaoxiang://openWeb_", "").trim();
                if (!TextUtils.isEmpty(tmp)) {
                    try {
                        WebContentBean webContentBean = new Gson().fromJson(tmp, WebContentBean.class);
                        Intent intent = new Intent(activity, WebContentActivity.class);
                        intent.putExtra("url", webContentBean.url);
                        intent.putExtra("title", webContentBean.title);
                        intent.putExtra("hide", webContentBean.hide);
                        activity.startActivity(intent);
                    } catch (JsonSyntaxException e) {
                        Logger.e("openWeb解析失败:" + e.getMessage());
                    }
                }
            } else if (url.startsWith("xiaoxiang://joinQQClub_")) { //加QQ群
                // Only the suffix after the prefix is passed to Tools.joinQQClub, unlike the
                // scheme branch above, which passes the whole url to joinQQClubUrl.
                String tmp = url.replace("xiaoxiang://joinQQClub_", "").trim();
                Tools.joinQQClub(activity, tmp);
            } else if (url.startsWith("xiaoxiang://jumpQQFriend_")) { //跳转QQ好友
                String tmp = url.replace("xiaoxiang://jumpQQFriend_", "").trim();
                Tools.jumpQQFriend(activity, tmp);
            } else if (url.startsWith("xiaoxiang://copyContent_")) {
                String tmp = url.replace("xiaoxiang://copyContent_", "").trim();
                // Hands the suffix text to Tools.copyString, then shows a confirmation toast.
                Tools.copyString(tmp, activity);
                Tools.showToast("复制成功");
            } else if (url.startsWith("xiaoxiang://tuiaSDK")) { //推啊摇一摇

            } else if (url.contains("xiaoxiang://login")) { //登录页面
                // User.isMe relies on this branch to open the login screen when nobody is logged
                // in.
                activity.startActivity(new Intent(activity, LoginActivity.class));
            } else if (url.contains("xiaoxiang://wechatInfo_")) { //jmessage
                // The payload format is title@@address: tmps[0] becomes the title and tmps[1] the
                // page opened in the web screen, and fewer than two parts opens nothing.
                String tmp = url.replace("xiaoxiang://wechatInfo_", "").trim();
                if (TextUtils.isEmpty(tmp)) return;
                String[] tmps = tmp.split("@@");
                if (tmps == null || tmps.length < 2) return;
                UIhelper.toWebAct(activity, tmps[1], tmps[0], false);
            }
        } else { //系统浏览器
            // Any other scheme is handed, as the full url, to Tools.jumpSystem.
            Tools.jumpSystem(activity, url);
        }

    }


    /**
     * Ignores entries flagged isZhanWei or with no url. Types 1 and 2 go through jumpTo. Type 3
     * checks only the two external-app schemes and otherwise calls Tools.jumpSystem, so an http
     * url of type 3 skips the in-app web screen. Any other type does nothing.
     */
    public static void menuClick(MineModel.MineMenu mineMenu) {
        if (mineMenu.isZhanWei) return;
        if (TextUtils.isEmpty(mineMenu.url)) return;
        // The activity fetched here is used only by the type 3 branch, because jumpTo fetches its
        // own.
        Activity activity =
                ActivityManager.getAppInstance().currentActivity();
        if (activity == null) {
            return;
        }
        if (mineMenu.type == 1 || mineMenu.type == 2) {
            H5UrlJumpHelper.jumpTo(mineMenu.url);
        } else if (mineMenu.type == 3) { //3是其他
            if (mineMenu.url.startsWith("mqqopensdkapi://")) {
                Tools.joinQQClubUrl(activity, mineMenu.url);
            } else if (mineMenu.url.startsWith("mqqwpa://")) {
                Tools.jumpQQFriendUrl(activity, mineMenu.url);
            } else { //跳转到系统浏览器
                Tools.jumpSystem(activity, mineMenu.url);
            }
        }
    }


    /**
     * Appends button=shareTag and picks the separator from how the url ends: a becomes a?button=T,
     * a? becomes a?button=T, a?x=1& becomes a?x=1&button=T, and a?x=1 becomes a?x=1&button=T. The
     * url must not be null, and shareTag is appended without encoding.
     */
    public static String paramsSplite(String url, String shareTag) {

        String url_new = "";
        if (url.contains("?")) {
            int index_1 = url.lastIndexOf("?");
            if (index_1 == url.length() - 1) {
                url_new = url + "button=" + shareTag;
            } else {
                // This branch is only reached when a ? exists and is not the last character; a
                // trailing & means a separator is already in place.
                int index = url.lastIndexOf("&");
                if (index == url.length() - 1) {
                    url_new = url + "button=" + shareTag;
                } else {
                    url_new = url + "&button=" + shareTag;
                }
            }
        } else {
            url_new = url + "?button=" + shareTag;
        }

        Logger.e("----分享参数Split:" + url_new);
        return url_new;
    }


    /**
     * tags is a comma list of tag_value entries, so shareTag 2 with tags 2_55555,3_777 returns
     * 55555. The startsWith test includes the underscore, so tag 2 does not match 12_x. When
     * several entries match, the last one wins, and no match or empty tags gives an empty string.
     */
    public static String getTypeTag(String shareTag, String tags) {
        if (!TextUtils.isEmpty(tags)) {
            // 2_55555
            String buttonStr = "";
            String[] type_tags = tags.split(",");
            Logger.e("tags_len:" + type_tags.length);
            if (type_tags != null && type_tags.length > 0) {
                for (int i = 0; i < type_tags.length; i++) {
                    Logger.e("getTypeTag:" + type_tags[i] + ",shareTag:" + shareTag);
                    if (type_tags[i].startsWith(shareTag + "_")) {
                        // Only the segment after the first underscore is kept, so 2_a_b yields a.
                        buttonStr = type_tags[i].split("_")[1];
                    }
                }
                Logger.e("buttonType:" + buttonStr);
                return buttonStr;
            }
        }
        return "";
    }




}
