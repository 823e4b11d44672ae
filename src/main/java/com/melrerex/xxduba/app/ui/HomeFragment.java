/*
 * Hosts the home H5 page in a WebView and couples it to native UI by posting messages. Page
 * scripts reach the AndroidJsHelper exposed as "mobile", which is built with this fragment as its
 * HtmlCall. Public methods such as bottomSwitch, load, hideActivity and stateBarColor only post
 * Messages, and handleMessage applies them on mHandler. The WebViewClient records the first
 * finished URL for each tab index in map, and both canGoback and the delayed activity check treat
 * any such URL as a tab root. Broadcast actions become JavaScript calls into the page, and
 * outcomes go to the TitleCallback.
 */
package com.melrerex.xxduba.app.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.melrerex.xxduba.R;
import com.melrerex.xxduba.app.base.BaseApp;
import com.melrerex.xxduba.app.base.BaseFragment;
import com.melrerex.xxduba.app.callback.HtmlCall;
import com.melrerex.xxduba.app.callback.TitleCallback;
import com.melrerex.xxduba.app.helper.AndroidJsHelper;
import com.melrerex.xxduba.app.http.User;
import com.melrerex.xxduba.app.ui.dialog.guide.FinalGuideDialog;
import com.melrerex.xxduba.app.utils.Logger;
import com.melrerex.xxduba.app.utils.Tools;
import com.melrerex.xxduba.app.widget.shimmer.Shimmer;
import com.melrerex.xxduba.app.widget.shimmer.ShimmerTextView;

import java.util.HashMap;

import weiying.customlib.app.receive.SendRecvHelper;

public class HomeFragment extends BaseFragment implements HtmlCall {
    private AndroidJsHelper helper;
    /**
     * Assigned by instance(); every use in this class is null-checked, so without it the fragment
     * still runs but reports nothing.
     */
    public TitleCallback callback;
    private WebView web;
    /**
     * Entry page for the first load and for reload(); its host also decides, in
     * shouldOverrideUrlLoading, which http links stay inside this WebView.
     */
    private String mLoadUrl = "https://h5.app.example/xiaoxiang/apps/index.html#/first/artlist";
    /**
     * Tab index last reported through bottomSwitch; onPageFinished reads it, so a finished URL is
     * filed under whichever tab was current at that moment.
     */
    private int currentIndex;
    private ShimmerTextView web_loading;
    /**
     * Maps a tab index, as a decimal string, to the first URL that finished while that tab was
     * current, and index "0" is seeded with mLoadUrl. Entries are never replaced or removed, and
     * lookups by value identify tab root pages.
     */
    private HashMap<String, String> map;
    private Shimmer shimmer;
    private LinearLayout hometoolbarll;
    /**
     * isError marks that onReceivedError fired during the current load; onPageFinished reads it to
     * skip the success path and then clears it.
     */
    private boolean isSuccess = false, isError = false;
    /**
     * Created by reload() on first use and dismissed when a load finishes (message 3), fails
     * (message 7) or the fragment is destroyed.
     */
    private ProgressDialog load;

    @Override
    public void initView() {


        regBroadcastRecv("act_bottom_switch", "act_show_activity", "act_go_detail", "act_detail_goback");
        // The helper must exist before initWeb, which exposes it to the page.
        helper = new AndroidJsHelper(mAct, this);
        web = (WebView) findViewById(R.id.home_web);
        web_loading = (ShimmerTextView) findViewById(R.id.web_loading);
        hometoolbarll = (LinearLayout) findViewById(R.id.hometoolbarll);
        map = new HashMap<>();
        currentIndex = 0;
        // Seeds tab 0 with the entry URL so the start page counts as a tab root before its first
        // onPageFinished.
        map.put(currentIndex + "", mLoadUrl);
        shimmer = new Shimmer();
        shimmer.start(web_loading);
        initWeb();
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Each what code matches one source: 1 bottomSwitch, 2 load, 3 a successful page finish, 4
        // hideActivity, 5 closeLoading, 6 stateBarColor, 7 a WebView error. Every case then
        // returns the base handler's result.
        switch (msg.what) {
            case 1:
                Bundle bundle = msg.getData();
                if (bundle != null) {
                    // Updating currentIndex here, before the tab's page finishes, lets
                    // onPageFinished file the new page under this tab.
                    currentIndex = bundle.getInt("index");
                    int distance = bundle.getInt("height");
                    if (callback != null) {
                        callback.switchTitle(currentIndex, distance);
                    }

                }
                break;
            case 2:
                if (web != null) {
                    String js = (String) msg.obj;
                    Logger.e("----js--Methods:" + js);
                    // Below KitKat there is no evaluateJavascript, so the script, which the shown
                    // callers prefix with "javascript:", is loaded as a URL instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        web.evaluateJavascript(js, null);
                    } else {
                        Logger.e("----js--Methods:" + js);
                        web.loadUrl(js);
                    }

                }
                break;
            case 3:

                // Waits 150 ms and does nothing once the fragment is detached; activity is shown
                // only when the current URL is a tab root in map and the helper reports an
                // activity, and hidden in every other case.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isDetached()) {
                            return;
                        }

                        if (callback != null) {
                            String cur_url = web.getUrl();
                            if (!TextUtils.isEmpty(cur_url) && map.containsValue(cur_url)) {
                                if (helper.isHaveActivity()) {
                                    callback.showActivity(true);
                                } else {
                                    callback.showActivity(false);
                                }
                            } else {
                                callback.showActivity(false);
                            }
                        }
                    }
                }, 150);
                try {
                    // Only queues message 2, so the style script runs after this message has been
                    // handled.
                    load("javascript:configStyle()");
                } catch (Exception e) {
                    Logger.e("配置样式失败:" + e.getMessage());
                }
                // A successful finish ends any reload() dialog, clears the error state via
                // webErr(false) and hides the shimmer placeholder.
                if (load != null && load.isShowing()) {
                    load.dismiss();
                }
                if (callback != null) {
                    callback.webErr(false);
                }
                goneLoadding();
                break;
            case 4:
                boolean isShow = (boolean) msg.obj;
                if (callback != null) {
                    callback.showActivity(isShow);
                }
                break;
            case 5:
                goneLoadding();
                break;
            case 6:
                try {
                    String[] color_array = (String[]) msg.obj;
                    // One color sets a solid toolbar background; two or more build a left-to-right
                    // gradient. light turns true if any entry contains "ffffff" or "FFFFFF", e.g.
                    // {"#ffffff", "#3388ff"} gives a gradient and stateBarFont(true). A parse
                    // failure is caught and logged before any background is set, leaving the
                    // toolbar unchanged and skipping stateBarFont.
                    if (color_array != null && color_array.length > 0) {
                        boolean light = false;
                        if (color_array.length == 1) {
                            if (color_array[0].contains("ffffff") || color_array[0].contains("FFFFFF")) {
                                light = true;
                            }

                            hometoolbarll.setBackgroundColor(Color.parseColor(color_array[0]));
                        } else {
                            int[] colors = new int[color_array.length];
                            for (int i = 0; i < color_array.length; i++) {
                                if (color_array[i].contains("ffffff") || color_array[i].contains("FFFFFF")) {
                                    light = true;
                                }
                                colors[i] = Color.parseColor(color_array[i]);
                            }
                            GradientDrawable g = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
                            hometoolbarll.setBackground(g);
                        }
                        if (callback != null) {
                            callback.stateBarFont(light);
                        }
                    }

                } catch (Exception e) {
                    Logger.e("设置状态栏颜色失败:" + e.getMessage());
                }
                break;
            case 7:
                // Error path: dismisses the reload dialog and reports webErr(true); the shimmer
                // placeholder is left as it is.
                if (load != null && load.isShowing()) {
                    load.dismiss();
                }
                if (callback != null) {
                    callback.webErr(true);
                }
                break;

        }

        return super.handleMessage(msg);
    }

    /**
     * height reaches switchTitle as distance; both values travel in the message bundle so fields
     * and callback are touched only inside handleMessage.
     */
    public void bottomSwitch(int index, int height) {
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putInt("height", height);
        Message m = Message.obtain();
        m.what = 1;
        m.setData(bundle);
        mHandler.sendMessage(m);
    }

    /**
     * Queues the script for handleMessage case 2 instead of running it here, so any thread that
     * can post to mHandler may call it.
     */
    @SuppressLint("NewApi")
    public void load(String js) {
        Message m = Message.obtain();
        m.what = 2;
        m.obj = js;
        mHandler.sendMessage(m);
    }


    @Override
    public void initData() {

    }

    /**
     * The null checks let it run before initView or after the views are gone; the second
     * setVisibility hides the placeholder even when shimmer is null.
     */
    private void goneLoadding() {
        if (shimmer != null) {
            shimmer.cancel();
            if (web_loading != null && web_loading.getVisibility() == View.VISIBLE) {
                web_loading.setVisibility(View.GONE);
            }
        }
        if (web_loading != null) {
            web_loading.setVisibility(View.GONE);
        }
    }

    /**
     * Passes show unchanged through message 4 to callback.showActivity, so true shows the activity
     * entry.
     */
    public void hideActivity(boolean show) {
        Message m = Message.obtain();
        m.what = 4;
        m.obj = show;
        mHandler.sendMessage(m);
    }

    public void closeLoading() {
        mHandler.sendEmptyMessage(5);
    }

    public void stateBarColor(String[] color) {
        Message m = Message.obtain();
        m.obj = color;
        m.what = 6;
        mHandler.sendMessage(m);
    }

    @Override
    protected void onSafeReceiv(Context c, Intent i, String action) {
        super.onSafeReceiv(c, i, action);
        // Each action becomes a page call: select_tab with the intent's index (0 if absent),
        // goActivity, or goDetail with the artid extra inserted as-is into the script and skipped
        // when empty.
        if (action.equals("act_bottom_switch")) {
            int index = i.getIntExtra("index", 0);
            if (web != null) {
                load("javascript:select_tab(" + index + ")");
            }
        } else if (action.equals("act_show_activity")) {
            if (web != null) {
                load("javascript:goActivity()");
            }
        } else if (action.equals("act_go_detail")) {
            String gid = i.getStringExtra("artid");
            if (!TextUtils.isEmpty(gid)) {
                Logger.e("----去文章详情----：" + gid);
                load("javascript:goDetail(" + gid + ")");
            }

        } else if (action.equals("act_detail_goback")) {
            // When the guide step is 1, the detail page's back action also steps this WebView
            // back.
            if (User.get().getGuideNext() == 1) {
                goBack();
            }

            // After 1000 ms, the final guide dialog opens only if the fragment is still attached,
            // the user is not new, isFirstShareArt holds and the guide step is still 1.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isDetached() && !User.get().isNewUser() && User.get().isFirstShareArt() && User.get().getGuideNext() == 1) {
                        FinalGuideDialog guide = new FinalGuideDialog(mAct);
                        guide.show();
                    }
                }
            }, 1000);

        }
    }

    /**
     * Needs helper and map in place; it configures settings, installs the clients and then starts
     * the first load of mLoadUrl.
     */
    private void initWeb() {

        WebSettings settings = web.getSettings();
        settings.setJavaScriptEnabled(true);
        web.setOverScrollMode(View.OVER_SCROLL_NEVER);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);//设置缓存模式
        settings.setDomStorageEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAppCacheEnabled(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAllowFileAccess(true);
        settings.setBlockNetworkImage(false);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setLoadsImagesAutomatically(true);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        settings.setTextZoom(100);
        web.addJavascriptInterface(helper, "mobile");
        // Clears the cache, disk files included, before the first load, so the entry page is
        // requested again each time the view is set up.
        web.clearCache(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The title starts at tab 0 with distance 0, but only if callback was set before initView.
        if (callback != null) {
            callback.switchTitle(0, 0);
        }

        // Returning true consumes long presses, so the WebView's default long-press handling does
        // not run.
        web.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        // The listener body is empty, so download requests from the page start nothing.
        web.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            }
        });

        web.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Logger.e("web_receivrTitle:" + title);

            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);


            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }


        });


        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.e("web_loadding:" + url);
                // A link leaves the WebView only if it starts with "http" and its host differs
                // from mLoadUrl's; same-host pages and other schemes get the default handling.
                if (url.startsWith("http") && !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(mLoadUrl).getHost())) {
                    //站外网页交给系统浏览器，不带 mobile 桥
                    Tools.jumpSystem(mAct, url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (url.startsWith("http") || url.startsWith("https")) {
                    return super.shouldInterceptRequest(view, url);
                } else {
                    // non-http links on qq.com are handed to an external app
                    if (url.indexOf(".qq.com") > -1) {
                        Tools.jumpSystem(BaseApp.getInstance(), url);
                        // Returning null still lets the WebView load the resource itself after the
                        // URL has been handed out.
                        return null;
                    }

                    return super.shouldInterceptRequest(view, url);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every SSL error cancels the load rather than proceeding.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Logger.e("web_error_description:" + description);
                // Marks the load as failed so the next onPageFinished skips the success path, then
                // posts message 7 for the error state.
                isError = true;
                isSuccess = false;
                mHandler.sendEmptyMessage(7);

            }

            // Only logs; HTTP error statuses do not set isError, so such pages still count as
            // successful finishes.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                Logger.e("web_httperr:" + errorResponse.getStatusCode() + "," + errorResponse.getReasonPhrase());

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Logger.e("web_start:" + url);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Logger.e("web_finish:" + url + "," + "导航角标currentIndex:" + currentIndex);

                // A tab index seen for the first time records this URL as its root and sends
                // act_right_bottom_img when canGoback is false; for a known tab, act_hide_right_ad
                // is sent only when canGoback is true. Either way message 3 follows.
                if (!isError) {
                    isSuccess = true;
                    if (!map.containsKey(currentIndex + "")) {
                        Logger.e("---添加--index:" + currentIndex);
                        map.put(currentIndex + "", url);
                        if (!canGoback()) {
                            SendRecvHelper.send(BaseApp.getInstance(), "act_right_bottom_img");
                        }
                    } else {
                        if (canGoback()) {
                            SendRecvHelper.send(BaseApp.getInstance(), "act_hide_right_ad");
                        }
                    }
                    mHandler.sendEmptyMessage(3);
                }
                // Cleared after every finish, so one error suppresses only the finish that follows
                // it.
                isError = false;

            }
        });

        web.loadUrl(mLoadUrl);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the lifecycle to the WebView; exceptions are printed, not rethrown.
        try {
            if (web != null) {
                web.onResume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {

        super.onPause();
        try {
            if (web != null) {
                web.onPause();
            }
            if (helper != null) {
                helper.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onDestroy() {
        // Detaches the WebView from its parent before destroy() and nulls the field, so later
        // messages and broadcasts that check web skip their work; any exception during teardown is
        // swallowed.
        try {
            if (web != null) {
                web.clearHistory();
                web.freeMemory();
                web.setVisibility(View.GONE);
                ViewGroup parent = (ViewGroup) web.getParent();
                if (parent != null) {
                    parent.removeView(web);
                }
                web.removeAllViews();
                web.destroy();
            }
            web = null;
        } catch (Exception e) {

        }


        if (helper != null) {
            helper.destroy();
        }
        if (load != null && load.isShowing()) {
            load.dismiss();
        }

        super.onDestroy();
    }

    @Override
    public int layoutResId() {
        return R.layout.fragment_home;
    }

    @Override
    public void goBack() {
        // Sends act_right_bottom_img before stepping back in history; nothing happens when web is
        // null.
        if (web != null) {
            SendRecvHelper.send(BaseApp.getInstance(), "act_right_bottom_img");
            web.goBack();
        }
    }

    /**
     * False when web is null, the URL is empty or the URL is a tab root in map; otherwise the
     * WebView's own history decides. Example: tab 2 finished on page A and the user opened B, so A
     * gives false and B gives web.canGoBack().
     */
    public boolean canGoback() {
        if (web != null) {
            String cur_url = web.getUrl();
            Logger.e("--canback:" + cur_url);
            if (!TextUtils.isEmpty(cur_url)) {
                if (map.containsValue(cur_url)) {
                    return false;
                } else {
                    return web.canGoBack();
                }
            } else {
                return false;
            }

        } else {
            return false;
        }
    }

    public void reload() {
        // One dialog is reused across calls, shown only if hidden and not closed by outside
        // touches; message 3 or 7 closes it.
        if (load == null) {
            load = new ProgressDialog(mAct, ProgressDialog.THEME_TRADITIONAL);
            load.setMessage("正在加载...");
        }
        load.setCanceledOnTouchOutside(false);
        if (!load.isShowing()) {
            load.show();
        }

        // After 1000 ms reloads mLoadUrl and calls webErrLayout(true).
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (web != null) {
                    web.loadUrl(mLoadUrl);
                }
                if (callback != null) {
                    callback.webErrLayout(true);
                }
            }
        }, 1000);

    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Sets callback on the new fragment before any view setup, so the initial switchTitle(0, 0) in
     * initWeb can reach it.
     */
    public static HomeFragment instance(TitleCallback callback) {
        HomeFragment fragment = new HomeFragment();
        fragment.callback = callback;
        return fragment;
    }
}
