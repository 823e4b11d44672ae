/*
 * Hosts one web page in a WebView inside a toolbar activity and lets page script restyle the
 * toolbar and status area. layoutResId reads the URL, title and hide flag from the intent extras;
 * initView builds the views and initWeb configures and starts the load. Load outcomes and the
 * public setters do not change views themselves: each posts a numbered message to mHandler, and
 * handleMessage applies it (2 stops the shimmer, 3 sets the right button, 4 hides the toolbar, 5
 * marks success, 6 colors the status area, 7 hides it, 8 shows the retry view). The isError flag
 * links onReceivedError to onPageFinished, so a failed load reports only the error.
 */
package com.melrerex.xxduba.app.ui.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.melrerex.xxduba.R;
import com.melrerex.xxduba.app.base.BaseApp;
import com.melrerex.xxduba.app.base.BaseToolBarActivity;
import com.melrerex.xxduba.app.callback.HtmlCall;
import com.melrerex.xxduba.app.helper.AndroidJsHelper;
import com.melrerex.xxduba.app.utils.Logger;
import com.melrerex.xxduba.app.utils.Tools;
import com.melrerex.xxduba.app.widget.shimmer.Shimmer;
import com.melrerex.xxduba.app.widget.shimmer.ShimmerTextView;

/**
 * Passes itself to AndroidJsHelper, and that helper is the object pages reach as window.mobile.
 */
public class WebContentActivity extends BaseToolBarActivity implements HtmlCall {
    private WebView web;
    private ShimmerTextView web_loading;
    private Shimmer shimmer;
    private String mLoadUrl;
    private boolean isSuccess = false;
    /**
     * True from onReceivedError until the next onPageFinished clears it; while set, that finish
     * does not report success.
     */
    private boolean isError = false;
    /**
     * Created on the first retry click of the error view and reused after that; dismissed on
     * success, on error and in onDestroy.
     */
    private ProgressDialog load;
    private RelativeLayout main_weberr;
    private AndroidJsHelper helper;
    private String webTitle;
    /**
     * Filled from the hide extra; when true the toolbar is hidden before the page is loaded.
     */
    private boolean ishide;

    @Override
    public void initView() {
        showBack(R.mipmap.icon_back_white, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        // Must exist before initWeb, because initWeb registers it as the page's script interface.
        helper = new AndroidJsHelper(this, null);
        // A title from the intent takes priority; onReceivedTitle only fills the toolbar when this
        // is empty.
        if (!Tools.isEmpty(webTitle)) {
            mToolbar.title.setText(webTitle);
        }
        if (Tools.isEmpty(mLoadUrl)) {
            Tools.showToast("url为空");
            finish();
        }
        if (ishide) mToolbar.hide();
        web = findViewById(R.id.webcontent_web);
        web_loading = findViewById(R.id.web_loading);
        main_weberr = findViewById(R.id.main_weberr);
        shimmer = new Shimmer();
        // The shimmer keeps running until goneLoadding cancels it, through message 2 or 5.
        shimmer.start(web_loading);
        initWeb();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWeb() {
        WebSettings settings = web.getSettings();
        settings.setJavaScriptEnabled(true);
        web.setOverScrollMode(View.OVER_SCROLL_NEVER);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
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
        web.setFocusable(true);
        // Passing true also deletes the disk cache, so every open of this screen fetches the page
        // again.
        web.clearCache(true);
        // Page script calls the helper's methods through the global name mobile.
        web.addJavascriptInterface(helper, "mobile");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21, compatibility mode lets an HTTPS page load some HTTP subresources such
            // as images.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        web.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the WebView's default long-press
                // handling does not run.
                return true;
            }
        });
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (TextUtils.isEmpty(webTitle)) mToolbar.title.setText(title);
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
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.e("web_loadding:" + url);
                // Non-HTTP schemes, for example tel:, go to the system and close this screen. An
                // HTTP link whose host differs from mLoadUrl's host also goes to the system, but
                // the screen stays open. A same-host link falls through to super, which returns
                // false, so the WebView loads it in place. TextUtils.equals treats two null hosts
                // as equal.
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    Tools.jumpSystem(mContext, url);
                    finish();
                    return true;
                } else if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(mLoadUrl).getHost())) {
                    //站外网页交给系统浏览器，不带 mobile 桥
                    Tools.jumpSystem(mContext, url);
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Both URL schemes start with http, so only non-HTTP requests reach the qq.com
                // test. Returning null in every branch leaves the WebView to fetch the request
                // itself. WebView calls this method off the main thread.
                if (!url.startsWith("http") && !url.startsWith("https")) {
                    if (url.indexOf(".qq.com") > -1) {
                        Tools.jumpSystem(mContext, url);
                        return null;
                    } else return super.shouldInterceptRequest(view, url);
                } else {
                    return super.shouldInterceptRequest(view, url);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling drops each request that has a certificate error instead of continuing
                // with it.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Logger.e("web_error_description:" + description);
                isError = true;
                isSuccess = false;
                // Message 8 shows the retry view; the onPageFinished that follows sees isError and
                // skips message 5.
                mHandler.sendEmptyMessage(8);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Logger.e("web_start:" + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Logger.e("web_finish:" + url);
                // Example: after a failed load, onReceivedError sets isError and sends 8, then
                // this finish sends nothing and only clears the flag. A later successful retry
                // finishes with isError false and sends 5, which hides the error view again.
                if (!isError) {
                    isSuccess = true;
                    mHandler.sendEmptyMessage(5);
                }
                // Cleared on every finish, so the next load is judged from a clean state.
                isError = false;
            }
        });
        web.post(new Runnable() {
            @Override
            public void run() {
                // Posting puts the first load on the view's queue, so it runs after initView has
                // returned.
                web.loadUrl(mLoadUrl);
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                goneLoadding();
                break;
            // Only a non-empty text changes the right button. An empty clickFun leaves any earlier
            // listener in place; otherwise a click runs clickFun as script in the page.
            case 3: {
                Bundle data = msg.getData();
                if (data != null) {
                    String text = data.getString("text", "");
                    if (!TextUtils.isEmpty(text)) {
                        mToolbar.right.setText(text);
                        final String clickFun = data.getString("clickFun", "");
                        if (!TextUtils.isEmpty(clickFun)) {
                            mToolbar.right.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    load("javascript:" + clickFun);
                                }
                            });
                        }
                    }
                }
                break;
            }
            case 4:
                mToolbar.hide();
                break;
            case 5:
                try {
                    // Asks the page to run its own configStyle function, then hides the dialog,
                    // the error view and the shimmer.
                    load("javascript:configStyle()");
                } catch (Exception e) {
                    Logger.e("配置样式失败:" + e.getMessage());
                }
                if (load != null && load.isShowing()) {
                    load.dismiss();
                }
                main_weberr.setVisibility(View.GONE);
                goneLoadding();
                break;
            case 6:
                try {
                    String[] colors = (String[]) msg.obj;
                    if (colors != null) {
                        if (colors.length > 0) {
                            // One color tints the toolbar. Two or more build a left-to-right
                            // gradient on statusRoot. Example: the values #ff0000 and #ffffff set
                            // write to true, so the toolbar turns white and statusRoot goes from
                            // red to white. A bad color string makes Color.parseColor throw, and
                            // the catch logs it.
                            if (colors.length == 1) {
                                toolbarColorForint(Color.parseColor(colors[0]));
                            } else {
                                boolean write = false;
                                int drawColors[] = new int[colors.length];
                                for (int i = 0; i < colors.length; i++) {
                                    if (colors[i].contains("ffffff") || colors[i].contains("FFFFFF")) {
                                        write = true;
                                    }
                                    drawColors[i] = Color.parseColor(colors[i]);
                                }
                                if (write) toolbarColor(R.color.white);
                                GradientDrawable draw = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, drawColors);
                                statusRoot.setBackground(draw);
                            }

                        }
                    }
                    // Both the try and the catch end with break, so this case never falls through
                    // into case 7.
                    break;
                } catch (Exception e) {
                    Logger.e("设置状态栏颜色失败:" + e.getMessage());
                    break;
                }
            case 7:
                statusRoot.setVisibility(View.GONE);
                break;
            case 8:
                if (load != null && load.isShowing()) {
                    load.dismiss();
                }
                main_weberr.setVisibility(View.VISIBLE);
                main_weberr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checks connectivity first, so a tap without a network only shows a
                        // toast.
                        if (!Tools.isConnection(BaseApp.getInstance())) {
                            Tools.showToastCenter("请检查网络连接!", Gravity.CENTER);
                        } else {
                            if (load == null) {
                                load = new ProgressDialog(mContext, ProgressDialog.THEME_TRADITIONAL);
                                load.setMessage("正在加载...");
                            }
                            load.setCanceledOnTouchOutside(false);
                            if (!load.isShowing()) {
                                load.show();
                            }
                            // The reload reports through the same isError path, so it ends in
                            // message 5 or 8.
                            web.loadUrl(mLoadUrl);
                        }
                    }
                });
                break;
            default:
                break;
        }
        // Views are already updated above; the result comes from the base class.
        return super.handleMessage(msg);
    }

    @SuppressLint("NewApi")
    private void load(String str) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            web.evaluateJavascript(str, null);
        } else {
            web.loadUrl(str);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public int layoutResId() {
        // initView reads these fields, so it relies on this method having run before it.
        mLoadUrl = getIntent().getStringExtra("url");
        webTitle = getIntent().getStringExtra("title");
        ishide = getIntent().getBooleanExtra("hide", false);
        return R.layout.activity_webcontent;
    }

    /**
     * The last line hides the loading text even when no shimmer was ever created.
     */
    private void goneLoadding() {
        if (shimmer != null) {
            shimmer.cancel();
            if (web_loading != null) {
                if (web_loading.getVisibility() == View.VISIBLE) {
                    web_loading.setVisibility(View.GONE);
                }
            }
        }
        if (web_loading != null) web_loading.setVisibility(View.GONE);
    }

    /**
     * Steps back through the WebView's history first and closes the screen only when there is no
     * history left.
     */
    @Override
    public void goBack() {
        if (web != null) {
            if (web.canGoBack()) {
                web.goBack();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Each setter below only builds a message for mHandler; all view changes happen in
     * handleMessage.
     */
    public void setRightTitle(String title, String clickFun) {
        Message msg = Message.obtain();
        msg.what = 3;
        Bundle bundle = new Bundle();
        bundle.putString("text", title);
        bundle.putString("clickFun", clickFun);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    public void hideToolbar() {
        mHandler.sendEmptyMessage(4);
    }

    public void stateBarColor(String[] s) {
        Message msg = Message.obtain();
        // The array goes in msg.obj as it is, and it is parsed only in case 6.
        msg.obj = s;
        msg.what = 6;
        mHandler.sendMessage(msg);
    }

    public void hideAll() {
        mHandler.sendEmptyMessage(7);
    }

    public void closeLoading() {
        mHandler.sendEmptyMessage(2);
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Exceptions from the WebView or the helper are swallowed, so a lifecycle callback
            // cannot crash the activity.
            if (web != null) web.onResume();
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (web != null) web.onPause();
            // Pauses the helper together with the WebView.
            if (helper != null) helper.pause();
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        try {
            if (web != null) {
                web.clearHistory();
                web.freeMemory();
                web.setVisibility(View.GONE);
                // The view is hidden and detached from its parent before destroy is called.
                ViewGroup parent = (ViewGroup) web.getParent();
                if (parent != null) parent.removeView(web);
                web.removeAllViews();
                web.destroy();
            }
            // Setting this to null makes the null checks in later callbacks skip the destroyed
            // view.
            web = null;
        } catch (Exception e) {
        }
        if (helper != null) helper.destroy();
        // Dismisses a dialog that is still showing, so its window does not outlive the activity.
        if (load != null && load.isShowing()) load.dismiss();
        super.onDestroy();
    }
}
