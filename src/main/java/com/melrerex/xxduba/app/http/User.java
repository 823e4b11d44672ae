/*
 * Exposes the logged-in user's profile, login flag, reward values and cached server JSON through
 * one shared instance. The object keeps no fields of its own: every getter and setter reads or
 * writes XXDBSp under a fixed key, so values persist and each getter supplies its own default.
 * Setters return the instance so calls can be chained. exit and isMe tie the stored login flag to
 * sign-out and to the login screen.
 */
package com.melrerex.xxduba.app.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;
import com.melrerex.xxduba.app.utils.Logger;
import com.melrerex.xxduba.app.utils.XXDBSp;
import com.melrerex.xxduba.mvp.model.AllAppModel;
import com.melrerex.xxduba.mvp.model.MineModel;
import com.melrerex.xxduba.mvp.model.SharePkgModel;

public class User {


    /**
     * The single instance, created on the first get call.
     */
    private static User user;



    private User() {
    }

    public static User get() {
        if (user == null) user = new User();

        return user;
    }

    /**
     * Writes straight through to XXDBSp; for example,
     * User.get().setUid(a).setNickName(b).login(true) stores three keys in turn.
     */
    public User setUid(final String uid) {
        XXDBSp.putString("user_uid", uid);
        return this;
    }

    public String getUid() {
        return XXDBSp.getString("user_uid", "");
    }

    public User setUserId(String userid) {
        XXDBSp.putString("long_uid", userid);
        return this;
    }

    public String getUserId() {
        // Returns a fixed non-empty default id when none is stored, unlike getUid, which returns
        // an empty string.
        return XXDBSp.getString("long_uid", "4feb8462-6748-07b5-c10b-5b62675682ed");
    }

    public User setNickName(String nickName) {
        XXDBSp.putString("user_nickname", nickName);
        return this;
    }

    public User setHeadImg(String headimg) {
        XXDBSp.putString("user_headimg", headimg);
        return this;
    }

    public User setMobile(String mobile) {
        XXDBSp.putString("user_mobile", mobile);
        return this;
    }

    public User setUserInviteCode(String user_invite_code) {
        XXDBSp.putString("user_invite_code", user_invite_code);
        return this;
    }

    public User setUserPinviteCode(String user_p_invite_code) {
        XXDBSp.putString("user_p_invite_code", user_p_invite_code);
        return this;
    }

    /**
     * Despite its name, this only stores the flag that isLogin reads and returns the instance.
     */
    public User login(boolean flag) {
        XXDBSp.putBool("login", flag);
        return this;
    }

    public User setOpenid(String openid) {
        XXDBSp.putString("weixin_open_id", openid);
        return this;
    }

    public User setDomain(String domain) {
        XXDBSp.putString("user_domain", domain);
        return this;
    }

    public User setReadReward(String readReward) {
        XXDBSp.putString("sp_read_reward", readReward);
        return this;
    }

    public User setVideoReadReward(String videoReadReward) {
        XXDBSp.putString("sp_video_read_reward", videoReadReward);
        return this;
    }

    /**
     * Both reward getters return the string 8 when nothing is stored.
     */
    public String getReadReward() {
        return XXDBSp.getString("sp_read_reward", "8");
    }

    public String getVideoReadReward() {
        return XXDBSp.getString("sp_video_read_reward", "8");
    }

    /**
     * Falls back to HttpUrl.BASE_URL until a domain has been stored.
     */
    public String domain() {
        return XXDBSp.getString("user_domain", HttpUrl.BASE_URL);
    }

    public String getOpenId() {
        return XXDBSp.getString("weixin_open_id", "");
    }

    public boolean isLogin() {
        return XXDBSp.getBool("login",false);
    }

    public String getNickName() {
        return XXDBSp.getString("user_nickname", "");
    }

    public String getHeadImg() {
        return XXDBSp.getString("user_headimg", "");
    }

    public String getUserInviteCode() {
        return XXDBSp.getString("user_invite_code", "");
    }

    /**
     * Returns a fixed non-empty text, not an empty string, when no code is stored.
     */
    public String getUserPinviteCode() {
        return XXDBSp.getString("user_p_invite_code", "无");
    }

    public String getMobile() {
        return XXDBSp.getString("user_mobile", "");
    }


    /**
     * Writes the logged-out flag, then calls XXDBSp.clear() and signs the analytics profile off
     * through MobclickAgent.
     */
    public void exit() {
        login(false);
        XXDBSp.clear();
        MobclickAgent.onProfileSignOff();
    }

    /**
     * Returns the login state, and when logged out also routes to the login screen through jumpTo,
     * which does nothing if no activity is current; the result is false either way.
     */
    public static boolean isMe() {
        if (!get().isLogin()) {
            H5UrlJumpHelper.jumpTo("xiaoxiang://login");
            return false;
        }
        return true;
    }

    public User setNewUser(boolean isNew) {
        XXDBSp.putBool("sp_is_new_user", isNew);
        return this;
    }

    public boolean isNewUser() {
       return XXDBSp.getBool("sp_is_new_user", false);
    }


    /**
     * Stored as Gson JSON under app_pkgs_obj, which getPkgObj reads back.
     */
    public User setPkgs(SharePkgModel sharePkgModel) {
        XXDBSp.putString("app_pkgs_obj", new Gson().toJson(sharePkgModel));
        return this;
    }

    /**
     * An empty store or any exception while parsing yields a fresh SharePkgModel instead of null.
     */
    public SharePkgModel getPkgObj() {
        String pkgJson = XXDBSp.getString("app_pkgs_obj", "");
        if (TextUtils.isEmpty(pkgJson)) return new SharePkgModel();
        try {
            SharePkgModel sharePkgModel = new Gson().fromJson(pkgJson, SharePkgModel.class);
            return sharePkgModel;
        } catch (Exception e) {
            return new SharePkgModel();
        }
    }

    /**
     * Unlike getPkgObj, this returns null for empty or malformed data, so callers must check.
     */
    public AllAppModel getAllApp() {
        String allappJson = XXDBSp.getString("allapp_json", "");
        if (!TextUtils.isEmpty(allappJson)) {
            try {
                return new Gson().fromJson(allappJson, AllAppModel.class);
            } catch (JsonSyntaxException e) {
                return null;
            }
        }
        return null;
    }

    public User setMineData(String minedata) {
        XXDBSp.putString("sp_mine_center_data", minedata);
        return this;
    }

     /**
      * Parses the raw JSON string stored by setMineData, and returns null when it is empty or
      * malformed.
      */
     public MineModel getMineData() {
        String minedata = XXDBSp.getString("sp_mine_center_data", "");
        if (!TextUtils.isEmpty(minedata)) {
            try {
                return new Gson().fromJson(minedata, MineModel.class);
            } catch (JsonSyntaxException e) {
                return null;
            }
        }
        return null;
     }

     public String getErweimaForWX() {
        return XXDBSp.getString("sp_shoutu_wx_url", "");
     }

    public String getErweimaForPYQ() {
        return XXDBSp.getString("sp_shoutu_pyq_url", "");
    }


    /**
     * Returns 0 when no step has been stored.
     */
    public int getGuideNext() {
        int step = XXDBSp.getInt("sp_user_guide_next", 0);
        Logger.e("引导步骤:" + step);
        return step;
    }

    /**
     * Overloaded: with an argument it stores the flag, and without one it reads it, defaulting to
     * false.
     */
    public User isFirstShareArt(boolean isFirst) {
        XXDBSp.putBool("sp_user_is_first_share_art", isFirst);
        return this;
    }

    public boolean isFirstShareArt() {
        return XXDBSp.getBool("sp_user_is_first_share_art", false);
    }
}
