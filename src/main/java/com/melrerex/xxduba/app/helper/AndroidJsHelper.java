/*
 * Lets a web page in a WebView read app and user data and ask the app to act: each
 * @JavascriptInterface method returns constants, User.get() values or XXDBSp preferences, or
 * forwards a UI request to the hosting WebContentActivity or HomeFragment. Sharing starts in
 * platformShare (JSON handed to the main thread) or shareBase64Img, goes through startShare or a
 * WXShareDialog to pick a target, and ends in ShareSDK with a listener. Both listener classes use
 * the outer load progress dialog, showing it in onStart and dismissing it in their later
 * callbacks, while shareDialog holds the open target picker. The host calls pause when it pauses
 * and destroy when it is torn down; destroy dismisses both dialogs and clears the activity and
 * fragment, which turns most UI-forwarding methods into no-ops.
 */
package com.melrerex.xxduba.app.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.melrerex.xxduba.app.ShareSDK;
import com.melrerex.xxduba.app.base.BaseApp;
import com.melrerex.xxduba.app.base.BaseDialog;
import com.melrerex.xxduba.app.bean.ShareContentJson;
import com.melrerex.xxduba.app.bean.WebContentBean;
import com.melrerex.xxduba.app.callback.ShareToCallback;
import com.melrerex.xxduba.app.http.CustomHttpReq;
import com.melrerex.xxduba.app.http.H5UrlJumpHelper;
import com.melrerex.xxduba.app.http.User;
import com.melrerex.xxduba.app.ui.HomeFragment;
import com.melrerex.xxduba.app.ui.activity.WebContentActivity;
import com.melrerex.xxduba.app.ui.dialog.DialogUtil;
import com.melrerex.xxduba.app.ui.dialog.WXShareDialog;
import com.melrerex.xxduba.app.utils.AppInfosUtils;
import com.melrerex.xxduba.app.utils.Base64Utils;
import com.melrerex.xxduba.app.utils.FileUtils;
import com.melrerex.xxduba.app.utils.Logger;
import com.melrerex.xxduba.app.utils.Tools;
import com.melrerex.xxduba.app.utils.XXDBSp;
import com.melrerex.xxduba.mvp.model.AllAppModel;
import com.melrerex.xxduba.mvp.model.SharePkgModel;
import com.melrerex.xxduba.wxapi.sdk.listener.WXBaseApi;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

import okhttp.file.download.DownLoadFileUtil;
import okhttp.okdownload.DownLoadObserver;
import okhttp.okdownload.DownloadInfo;
import okhttp.okdownload.DownloadManager;

import weiying.customlib.app.ActivityManager;
import weiying.customlib.app.receive.SendRecvHelper;
import weiying.customlib.security.util.AesEncryptionUtil;

/**
 * UI requests go to mActivity first when it is a WebContentActivity, and otherwise to mFragment
 * when it is a HomeFragment; any other host makes those calls do nothing.
 */
public class AndroidJsHelper {

    /**
     * Many bridge methods check this for null before acting, because destroy sets it to null while
     * the page may still call in.
     */
    public Activity mActivity;
    public Fragment mFragment;

    /**
     * One progress dialog is kept for every share and created lazily in onStart, then reused while
     * non-null. PlatformCallback sets it back to null after dismissing, so its next share builds a
     * new one. base64ShareCall only dismisses, so its next onStart shows the same object again.
     */
    public ProgressDialog load;

    /**
     * Only one target picker is kept; opening a new one dismisses and replaces the previous one.
     */
    public WXShareDialog shareDialog;

    /**
     * The fragment may be null, and then every fragment-directed call is skipped.
     */
    public AndroidJsHelper(Activity activity, Fragment fragment) {
        this.mActivity = new WeakReference<Activity>(activity).get();
        mFragment = fragment;
    }

    /**
     * Fixed values the page can read; they do not depend on user, device or login state.
     */
    @JavascriptInterface
    public String media() {
        return "xiaoxiang";
    }

    @JavascriptInterface
    public String mediaCode() {
        return "10003";
    }

    @JavascriptInterface
    public String os() {
        return "android";
    }

    @JavascriptInterface
    public int ver() {
        return 1;
    }

    /**
     * 返回
     */
    @JavascriptInterface
    public void goBack() {
        // The activity check comes first, so a HomeFragment is asked only when the host activity
        // is not a WebContentActivity.
        if (mActivity != null) {
            if (mActivity instanceof WebContentActivity) {
                ((WebContentActivity) mActivity).goBack();
            } else {
                if (mFragment != null && mFragment instanceof HomeFragment) {
                    ((HomeFragment) mFragment).goBack();
                }
            }
        }
    }

    /**
     * 获取本地版本号
     */
    @JavascriptInterface
    public int getVersionCode() {
        // Version values come from the application instance, so they still answer after destroy
        // has cleared mActivity.
        return AppInfosUtils.getVersionCode(BaseApp.getInstance());
    }

    /**
     * 获取版本名
     */
    @JavascriptInterface
    public String getVersionName() {
        return AppInfosUtils.getVersionName(BaseApp.getInstance());
    }

    /**
     * 获取用户登录之后的uid
     */
    @JavascriptInterface
    public String getUid() {
        // User data is read from User.get() on every call, so the page sees the current login
        // state and not a copy taken when this helper was built.
        return User.get().getUid();
    }

    /**
     * 获取用户ID
     */
    @JavascriptInterface
    public String userId() {
        return User.get().getUserId();
    }

    /**
     * 获取阅读的金额
     */
    @JavascriptInterface
    public String readPrice() {
        return User.get().getReadReward();
    }

    /**
     * 获取短视频阅读的金额
     */
    @JavascriptInterface
    public String videoPrice() {
        return User.get().getVideoReadReward();
    }

    /**
     * Missing keys give the fixed defaults "", false and 0, so the page cannot tell a missing key
     * from a stored default value.
     */
    @JavascriptInterface
    public String getDataString(String key) {
        return XXDBSp.getString(key, "");
    }

    @JavascriptInterface
    public boolean getSpDataBool(String key) {
        return XXDBSp.getBool(key, false);
    }

    @JavascriptInterface
    public int getSpDataIntl(String key) {
        return XXDBSp.getInt(key, 0);
    }

    /**
     * 获取APP用户头像
     */
    @JavascriptInterface
    public String getHeadImg() {
        return User.get().getHeadImg();
    }

    /**
     * 获取APP用户用户名
     */
    @JavascriptInterface
    public String getNickName() {
        return User.get().getNickName();
    }

    @JavascriptInterface
    public String domain() {
        return User.get().domain();
    }

    @JavascriptInterface
    public boolean isNewUser() {
        // Returns true only when the user is logged in, the cached AllAppModel exists, its
        // new_user_show_money block exists and its is_show flag is set; any missing step returns
        // false.
        boolean islogin = User.get().isLogin();
        if (islogin) {
            AllAppModel model = User.get().getAllApp();
            if (model != null) {
                if (model.new_user_show_money != null) {
                    return model.new_user_show_money.is_show;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 获取新用户奖励金额
     */
    @JavascriptInterface
    public String newUserReward() {
        // Uses the same conditions as isNewUser except is_show: a logged-in user with a
        // new_user_show_money block gets its money text, and every other case gets an empty
        // string.
        AllAppModel model = User.get().getAllApp();
        if (User.get().isLogin() && model != null && model.new_user_show_money != null) {
            return model.new_user_show_money.money;
        }
        return "";
    }

    /**
     * 获取渠道名
     */
    @JavascriptInterface
    public String getChannel() {
        String channel = AppInfosUtils.getChannel(BaseApp.getInstance());
        Logger.e("渠道名channel:" + channel);
        return channel;
    }

    /**
     * 复制
     */
    @JavascriptInterface
    public void copy(final String content) {
        // The copy uses the application instance, so it works without a live host. The toast is
        // shown after the call whatever the copy did.
        Logger.e("--copy--:" + content);
        Tools.copyString(content, BaseApp.getInstance());
        Tools.showToastCenter("复制成功", Gravity.CENTER);
    }

    /**
     * 是否显示今日活动悬浮按钮
     */
    @JavascriptInterface
    public void hideActivity(final boolean isHide) {
        Logger.e("---isHide:" + isHide);
        // Acts only while the host is alive, the activity button is configured (see
        // isHaveActivity) and the fragment is a HomeFragment. The flag is passed inverted: isHide
        // true calls hideActivity(false).
        if (mActivity != null && isHaveActivity()) {
            if (mFragment != null && mFragment instanceof HomeFragment) {
                ((HomeFragment) mFragment).hideActivity(!isHide);
            }
        }
    }

    /**
     * 同h5的分享
     */
    @JavascriptInterface
    public void platformShare(final String json) {
        Logger.e("---platformShare：" + json);
        if (mActivity != null && !TextUtils.isEmpty(json)) {
            // Methods called from JavaScript run on a WebView background thread, so the JSON is
            // moved with Observable; because of observeOn, onNext runs on the main thread, where
            // startShare can show dialogs. The parsing and any base64 file write run there too.
            Observable.just(json)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(String s) {
                            try {
                                // Only malformed JSON is caught here; the result may still be
                                // null, and that case is logged below.
                                ShareContentJson contentJson = new Gson().fromJson(json, new TypeToken<ShareContentJson>() {
                                }.getType());
                                if (contentJson != null) {
                                    Logger.e("platformShare_shareTag:" + contentJson.shareTarget);
                                    // When isBase64Img is false the object is shared as parsed.
                                    // When it is true there are three cases: an empty image shares
                                    // nothing, an http or https URL is shared unchanged, and any
                                    // other text is decoded into a new image file before sharing.
                                    if (contentJson.isBase64Img) {
                                        Logger.e("platformShare_图片内容:" + contentJson.image);
                                        if (!TextUtils.isEmpty(contentJson.image)) {
                                            if (contentJson.image.startsWith("https://") || contentJson.image.startsWith("http://")) {//网络图
                                                startShare(mActivity, contentJson);
                                            } else {
                                                String path = FileUtils.createImgFile(BaseApp.getInstance()).getPath();
                                                boolean isSaveSuccess = Base64Utils.base64ToFile(contentJson.image, path);
                                                Logger.e("platformShare_base64保存：" + isSaveSuccess);
                                                // image is replaced by the file path even when the
                                                // save failed, but in that case startShare is not
                                                // called and nothing is shared.
                                                contentJson.image = path;//替换掉base64图片
                                                if (isSaveSuccess) {
                                                    startShare(mActivity, contentJson);
                                                }
                                            }
                                        }
                                    } else {
                                        startShare(mActivity, contentJson);
                                    }
                                } else {
                                    Logger.e("platformShare_对象为空");
                                }
                            } catch (JsonSyntaxException e) {
                                Logger.e("platformShare_平台分享json解析失败:" + e.getMessage());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.e("----platformShare_onError：" + e.getMessage());
                        }

                        @Override
                        public void onComplete() {
                            Logger.e("----platformShare_onComplete");
                        }
                    });
        }
    }

    /**
     * 分享回调
     */
    public class PlatformCallback implements WXBaseApi.WXShareListener {

        /**
         * The activity the progress dialog is attached to; when the caller passes null, the
         * current activity from ActivityManager is used instead.
         */
        public Activity activity;

        public ShareContentJson contentJson;

        public PlatformCallback(Activity activity, ShareContentJson contentJson) {
            this.activity = activity == null ? ActivityManager.getAppInstance().currentActivity() : activity;
            this.contentJson = contentJson;
        }

        @Override
        public void onStart() {
            // The dialog is shown only on a live activity. Its dim amount of 0.1 is set both
            // through setDimAmount and through the window layout params, which are then written
            // back.
            if (activity != null && !activity.isFinishing()) {
                if (load == null) {
                    load = new ProgressDialog(activity, ProgressDialog.THEME_TRADITIONAL);
                    Window window = load.getWindow();
                    if (window != null) {
                        window.setDimAmount(0.1f);
                        WindowManager.LayoutParams lp = window.getAttributes();
                        if (lp != null) {
                            lp.dimAmount = 0.1f;
                        }
                        window.setAttributes(lp);
                    }
                    load.setMessage("正在加载,请稍后...");
                }
                load.show();
            }

            // For article or video shares, the first-share reward request is sent when the share
            // starts, before any result is known.
            if (contentJson.isArtVideo) {//文章分享
                Logger.e("all---第一次分享jifei--");
                CustomHttpReq.firstShareReward();
            }
        }

        @Override
        public void onSuccess(String postScript) {
            // The dismissal checks the outer host mActivity, not this callback's activity, so
            // after destroy the dialog is left alone here. Clearing load makes the next share
            // create a fresh dialog on whichever activity is then current.
            if (mActivity != null && load != null && load.isShowing() && !mActivity.isFinishing()) {
                load.dismiss();
                load = null;
            }
        }

        @Override
        public void onError(String shareTag, String errMsg) {
            // The error text is shown as a toast even when the host is gone or no dialog is open.
            Tools.showToast(errMsg);
            if (mActivity != null && load != null && load.isShowing() && !mActivity.isFinishing()) {
                load.dismiss();
                load = null;
            }
        }

        @Override
        public void onCancel() {
            if (mActivity != null && load != null && load.isShowing() && !mActivity.isFinishing()) {
                load.dismiss();
                load = null;
            }
        }

        @Override
        public void onActivityStop() {
            if (mActivity != null && load != null && load.isShowing() && !mActivity.isFinishing()) {
                load.dismiss();
                load = null;
            }
            // Besides closing the dialog, an article share by a user who is not new and for whom
            // isFirstShareArt is set sends the "act_detail_goback" message through SendRecvHelper.
            if (contentJson.isArtVideo) {//文章分享
                if (!User.get().isNewUser() && User.get().isFirstShareArt()) {//不是新用户和首次分享
                    SendRecvHelper.send(BaseApp.getInstance(), "act_detail_goback");
                }
            }
        }
    }


    @JavascriptInterface
    public void startShare(final Activity activity, final ShareContentJson contentJson) {
        // With shareTarget set, the key is reported, a HomeFragment page is told through
        // detailShareClick, and the share starts at once. Without it, a WXShareDialog does the
        // same steps after the user picks a tag. This must run on the main thread because it may
        // show a dialog.
        if (!TextUtils.isEmpty(contentJson.shareTarget)) {//分享目标不为空，直接分享

            if (!TextUtils.isEmpty(contentJson.key))
                CustomHttpReq.reportShareinfo(contentJson.key);
            if (mFragment != null && mFragment instanceof HomeFragment) {
                ((HomeFragment) mFragment).load("javascript:detailShareClick('" + getAppKeyId(contentJson.shareTarget) + "','" + contentJson.shareTarget + "')");
            }
            // Each share gets a new PlatformCallback holding this contentJson, so its isArtVideo
            // flag decides the reward request and the later broadcast.
            ShareSDK.get().share(contentJson, new PlatformCallback(new WeakReference<Activity>(activity).get(), contentJson));
        } else {
            if (shareDialog != null) {
                shareDialog.dismiss();
                shareDialog = null;
            }
            // contentJson.isShowQQorQzoneShare is passed to the picker as its flag.
            shareDialog = new WXShareDialog(activity, contentJson.isShowQQorQzoneShare, new ShareToCallback.ShareToCallForDialog() {
                @Override
                public void toShare(BaseDialog baseDialog, final String tag) {
                    // The picked tag is written into the same contentJson, and for weixin or
                    // weixintmline the url or wxUrl may also be rewritten, so these changes stay
                    // on the object after the share.
                    contentJson.shareTarget = tag;
                    if (baseDialog != null && baseDialog.isShowing()) {
                        baseDialog.dismiss();
                    }
                    if (mFragment != null && mFragment instanceof HomeFragment) {
                        ((HomeFragment) mFragment).load("javascript:detailShareClick('" + getAppKeyId(tag) + "','" + tag + "')");
                    }
                    if (!TextUtils.isEmpty(contentJson.key))
                        CustomHttpReq.reportShareinfo(contentJson.key);
                    // Only when typeTag is set: weixin rewrites url and weixintmline rewrites
                    // wxUrl, each with the tag from H5UrlJumpHelper.getTypeTag, and the button
                    // statistic is sent for every tag.
                    if (!TextUtils.isEmpty(contentJson.typeTag)) {
                        if (tag.equals("weixin")) {//微信
                            String urlTag = H5UrlJumpHelper.getTypeTag(tag, contentJson.typeTag);
                            contentJson.url = H5UrlJumpHelper.paramsSplite(contentJson.url, urlTag);
                        }
                        if (tag.equals("weixintmline")) {//朋友圈
                            String urlTag = H5UrlJumpHelper.getTypeTag(tag, contentJson.typeTag);
                            contentJson.wxUrl = H5UrlJumpHelper.paramsSplite(contentJson.wxUrl, urlTag);
                        }
                        CustomHttpReq.baseStatisButtonForShare(tag, contentJson.typeTag);
                    }

                    ShareSDK.get().share(contentJson, new PlatformCallback(new WeakReference<Activity>(activity).get(), contentJson));
                }
            });
            shareDialog.show();
        }
    }

    /**
     * 分享base64位图片
     */
    @JavascriptInterface
    public void shareBase64Img(String tag, final String key, String base64Str) {
        Logger.e("----shareBase64Img--tag:" + tag + ",base64Str:" + base64Str + ",key:" + key);
        // Unlike platformShare, the base64 decode and file write run on the calling bridge thread,
        // and only the share or the picker is posted to the UI thread. If saving failed, the
        // posted runnable does nothing.
        if (mActivity != null && !TextUtils.isEmpty(base64Str)) {
            final String savePath = FileUtils.createImgFile(BaseApp.getInstance()).getPath();
            boolean isSaveSuccess = Base64Utils.base64ToFile(base64Str, savePath);
            final ShareContentJson data = new ShareContentJson();
            data.image = savePath;
            data.isBase64Img = true;
            data.key = key;
            //弹窗与分享都在主线程，和 platformShare 一样
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isSaveSuccess) {
                        if (!TextUtils.isEmpty(tag)) {
                            data.shareTarget = tag;
                            if (!TextUtils.isEmpty(key))
                                CustomHttpReq.reportShareinfo(key);
                            // base64ShareCall receives savePath so it can delete the temporary
                            // image once the share ends in any way.
                            ShareSDK.get().share(data, new base64ShareCall(savePath, data));
                        } else {

                            if (shareDialog != null) {
                                shareDialog.dismiss();
                                shareDialog = null;
                            }
                            // This picker's toShare does not dismiss the dialog and sends neither
                            // detailShareClick nor share statistics, unlike the one in startShare;
                            // the key is still reported.
                            shareDialog = new WXShareDialog(mActivity, false, new ShareToCallback.ShareToCallForDialog() {
                                @Override
                                public void toShare(BaseDialog baseDialog, String tag) {
                                    data.shareTarget = tag;
                                    if (!TextUtils.isEmpty(key))
                                        CustomHttpReq.reportShareinfo(key);
                                    ShareSDK.get().share(data, new base64ShareCall(savePath, data));
                                }
                            });
                            shareDialog.show();
                        }
                    }
                }
            });
        }
    }

    /**
     * 用于判断本机是否安装微信
     */
    @JavascriptInterface
    public boolean isHasWeChat() {
        // Asks the app's shared WeChat API object, held by BaseApp, whether the WeChat app is
        // installed.
        return BaseApp.getInstance().getWxApi().isWXAppInstalled();//手机是否安装了微信
    }

    /**
     * Listener for shares of a temporary image file. It attaches the dialog to the current
     * activity from ActivityManager rather than the host, and deletes savePath in every result
     * callback.
     */
    public class base64ShareCall implements WXBaseApi.WXShareListener {
        public String savePath;
        public ShareContentJson data;

        public base64ShareCall(String savePath, ShareContentJson data) {
            this.savePath = savePath;
            this.data = data;
        }

        @Override
        public void onStart() {
            // If load already exists, for example after a PlatformCallback share or pause, it is
            // shown again on the activity it was first created on.
            if (ActivityManager.getAppInstance().currentActivity() != null) {
                if (load == null) {
                    load = new ProgressDialog(ActivityManager.getAppInstance().currentActivity(), ProgressDialog.THEME_TRADITIONAL);
                    Window window = load.getWindow();
                    if (window != null) {
                        window.setDimAmount(0.1f);
                        WindowManager.LayoutParams lp = window.getAttributes();
                        if (lp != null) {
                            lp.dimAmount = 0.1f;
                        }
                        window.setAttributes(lp);
                    }
                    load.setMessage("正在加载,请稍后...");
                }
                load.show();
            }
        }

        @Override
        public void onSuccess(String postScript) {
            if (ActivityManager.getAppInstance().currentActivity() != null && !ActivityManager.getAppInstance().currentActivity().isFinishing()
                    && load != null) {
                // load is dismissed but kept, unlike in PlatformCallback, so a later onStart
                // reuses this same dialog object.
                load.dismiss();
            }
            // The file is deleted whether or not the dialog could be dismissed.
            FileUtils.deleteFile(savePath);
        }

        @Override
        public void onError(String shareTag, String errMsg) {
            Tools.showToast(errMsg);
            if (ActivityManager.getAppInstance().currentActivity() != null && !ActivityManager.getAppInstance().currentActivity().isFinishing()
                    && load != null) {
                load.dismiss();
            }
            FileUtils.deleteFile(savePath);
        }

        @Override
        public void onCancel() {
            if (ActivityManager.getAppInstance().currentActivity() != null && !ActivityManager.getAppInstance().currentActivity().isFinishing()
                    && load != null) {
                load.dismiss();
            }
            FileUtils.deleteFile(savePath);
        }

        @Override
        public void onActivityStop() {
            if (ActivityManager.getAppInstance().currentActivity() != null && !ActivityManager.getAppInstance().currentActivity().isFinishing()
                    && load != null) {
                load.dismiss();
            }
            FileUtils.deleteFile(savePath);
        }
    }

    @JavascriptInterface
    public void download(String url) {
        // Saves into DownLoadFileUtil's default directory for the host. Nothing starts for an
        // empty URL or after destroy.
        if (mActivity != null && !TextUtils.isEmpty(url)) {
            Tools.showToast("开始下载");
            DownloadManager.getInstance().download(url,
                    DownLoadFileUtil.defualtDownloadDir(mActivity),
                    new DownLoadObserver() {

                        @Override
                        public void onNext(DownloadInfo value) {
                            super.onNext(value);
                            // downloadInfo is saved from each progress event, so the completion
                            // toast appears only if at least one event arrived before onComplete.
                            this.downloadInfo = value;
                            Logger.e("------下载ing-----");
                        }

                        @Override
                        public void onComplete() {
                            if (downloadInfo != null) {
                                Tools.showToast("下载完成");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The base observer's error handling runs first, then the failure
                            // toast.
                            super.onError(e);
                            Tools.showToast("下载失败");
                        }
                    });
        }
    }

    @JavascriptInterface
    public void jumpTo(String jumpUrl) {
        // All URL parsing and routing is left to H5UrlJumpHelper.
        H5UrlJumpHelper.jumpTo(jumpUrl);
    }

    /**
     * 获取分享平台的appKeyId
     *
     * @param platform weixin-微信，weixintmline-微信朋友圈
     */
    @JavascriptInterface
    public String getAppKeyId(String platform) {
        // Defaults isReal to true, so the stored value is returned without decryption.
        return getAppKeyId(platform, true);
    }

    /**
     * 获取分享平台的appKeyId
     *
     * @param platform weixin-微信，weixintmline-微信朋友圈
     * @param isReal   是否是原始数据
     */
    @JavascriptInterface
    public String getAppKeyId(String platform, boolean isReal) {
        // platform must be non-null because equals is called on it. Only weixin and weixintmline
        // map to a key, and every other platform returns an empty string; with isReal false the
        // stored value is passed through AesEncryptionUtil.decrypt.
        SharePkgModel obj = User.get().getPkgObj();
        String appKeyId = "";
        if (isReal) {//原始数据，不解密
            if (platform.equals("weixin")) {
                appKeyId = obj.groupAppKeyID;
            } else if (platform.equals("weixintmline")) {
                appKeyId = obj.timeLineAppKeyID;
            }
        } else {

            if (platform.equals("weixin")) {
                appKeyId = AesEncryptionUtil.decrypt(obj.groupAppKeyID);
            } else if (platform.equals("weixintmline")) {
                appKeyId = AesEncryptionUtil.decrypt(obj.timeLineAppKeyID);
            }
        }
        return appKeyId;
    }

    @JavascriptInterface
    public void openWeb(String url, String title) {
        // The bean is serialized with Gson and appended to the openWeb_ scheme prefix, so opening
        // the page goes through the same jumpTo routing as links.
        WebContentBean bean = new WebContentBean();
        bean.title = title;
        bean.url = url;
        H5UrlJumpHelper.jumpTo("xiaoxiang://openWeb_" + new Gson().toJson(bean));
    }

    @JavascriptInterface
    public void openWeb(String url, String title, boolean hide) {
        // Same as the two-argument form, but also carries the hide flag in the bean.
        WebContentBean bean = new WebContentBean();
        bean.title = title;
        bean.url = url;
        bean.hide = hide;
        H5UrlJumpHelper.jumpTo("xiaoxiang://openWeb_" + new Gson().toJson(bean));
    }

    @JavascriptInterface
    public void rewards(String reward) {
        // mActivity serves only as a liveness check here; the reward dialog itself is shown by
        // DialogUtil.
        if (mActivity != null) {
            DialogUtil.showDialog(reward);
        }
    }

    @JavascriptInterface
    public void setRightTitle(String titleTxt) {
        // The one-argument form passes an empty URL.
        setRightTitle(titleTxt, "");
    }

    @JavascriptInterface
    public void setRightTitle(String titleTxt, String url) {
        // Only a WebContentActivity host handles this; a HomeFragment host ignores the toolbar
        // requests below.
        if (mActivity != null && mActivity instanceof WebContentActivity) {
            ((WebContentActivity) mActivity).setRightTitle(titleTxt, url);
        }
    }

    @JavascriptInterface
    public void hideToolbar() {
        if (mActivity != null && mActivity instanceof WebContentActivity) {
            ((WebContentActivity) mActivity).hideToolbar();
        }
    }

    @JavascriptInterface
    public void hideAll() {
        if (mActivity != null && mActivity instanceof WebContentActivity) {
            ((WebContentActivity) mActivity).hideAll();
        }
    }

    /**
     * 修改当前的状态栏颜色
     */
    @JavascriptInterface
    public void stateBarColors(String[] stateBgColors) {
        Logger.e("--stateBarColors--" + stateBgColors);
        // Uses the same routing as goBack: WebContentActivity first, otherwise HomeFragment.
        if (mActivity != null) {
            if (mActivity instanceof WebContentActivity) {
                ((WebContentActivity) mActivity).stateBarColor(stateBgColors);
            } else {
                if (mFragment != null && mFragment instanceof HomeFragment) {
                    ((HomeFragment) mFragment).stateBarColor(stateBgColors);
                }
            }
        }
    }

    /**
     * 修改当前的状态栏颜色
     */
    @JavascriptInterface
    public void stateBarColors(String color) {
        // A single color is wrapped in a one-element array, so both overloads end in the same
        // routing.
        String[] stateBgColors = {color};
        stateBarColors(stateBgColors);
    }

    /**
     * 关闭加载动画
     */
    @JavascriptInterface
    public void closeLoading() {
        // Uses the same routing as goBack, so a host that is neither a WebContentActivity nor a
        // HomeFragment keeps its loading view.
        if (mActivity != null) {
            if (mActivity instanceof WebContentActivity) {
                ((WebContentActivity) mActivity).closeLoading();
            } else {
                if (mFragment != null && mFragment instanceof HomeFragment) {
                    ((HomeFragment) mFragment).closeLoading();
                }
            }
        }
    }

    /**
     * @param index 选中的位置
     */
    @JavascriptInterface
    public void bottomSwitch(int index, int height) {
        Logger.e("---导航--:" + index + ",height:" + height);
        // Only a HomeFragment host handles tab switching, and only while the activity is still
        // set.
        if (mActivity != null && mFragment != null) {
            if (mFragment instanceof HomeFragment) {
                ((HomeFragment) mFragment).bottomSwitch(index, height);
            }
        }
    }

    /**
     * 当前是否有活动
     */
    @JavascriptInterface
    public boolean isHaveActivity() {
        // True only when the activity button is marked shown and has a non-empty icon; for example
        // is_show true with an empty icon gives false, as does a missing model or button.
        AllAppModel model = User.get().getAllApp();
        if (model != null && model.activeButton != null) {
            return model.activeButton.is_show && !TextUtils.isEmpty(model.activeButton.icon);
        } else {
            return false;
        }
    }

    public void destroy() {
        // Both dialogs are dismissed before the references are cleared. A share still running
        // afterwards finds mActivity null, so PlatformCallback skips its own dismissal.
        if (load != null) {
            load.dismiss();
        }
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
        load = null;
        shareDialog = null;
        this.mActivity = null;
        this.mFragment = null;
    }

    public void pause() {
        // Only dismisses load and keeps the reference, so a later onStart with load still set
        // shows the same dialog again.
        if (ActivityManager.getAppInstance().currentActivity() != null && !ActivityManager.getAppInstance().currentActivity().isFinishing()) {
            if (load != null) {
                load.dismiss();
            }
        }
    }
}
