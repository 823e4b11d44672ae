/*
 * WebView subclass that, on every scroll change, decides whether the view sits at the bottom of
 * its content, at the top, or in between. It reports that to one optional listener set through
 * setOnScrollChangeListener.
 */
package com.melrerex.xxduba.app.widget.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.melrerex.xxduba.app.utils.Logger;

@SuppressLint("NewApi")
public class CustomWebView extends WebView
{
    private final String TAG = "CustomWebView";


    public CustomWebView(Context context)
    {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);
        // getContentHeight is scaled by getScale to view pixels to compare with visible height
        // plus scroll offset; e.g. content 1000 at scale 2.0 gives 2000, and height 800 with
        // scrollY 1200 also gives 2000, which counts as the bottom.
        float webViewContentHeight = getContentHeight() * getScale();//webview的高度
        float webViewCurrentHeight = (getHeight() + getScrollY());//当前webview的高度
        if (listener != null)
        {
            // The bottom test runs first, so a page no taller than the view, at scrollY 0, reports
            // onPageEnd rather than onPageTop; the under-one-pixel tolerance absorbs float
            // rounding.
            if (Math.abs(webViewContentHeight - webViewCurrentHeight) < 1)
            {
                listener.onPageEnd(l, t, oldl, oldt);
                Logger.i(TAG, "onScrollChanged_" + "已经处于底端");
            } else if (getScrollY() == 0)
            {
                listener.onPageTop(l, t, oldl, oldt);
                Logger.i(TAG, "onScrollChanged_" + "已经处于顶端");
            } else
            {
                listener.onScrollChanged(l, t, oldl, oldt);
            }
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh)
    {
        super.onSizeChanged(w, h, ow, oh);

    }

    public interface OnScrollChangeListener
    {
        void onPageEnd(int l, int t, int oldl, int oldt);

        void onPageTop(int l, int t, int oldl, int oldt);

        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    /**
     * Public and null by default; while null, scroll changes are not reported.
     */
    public OnScrollChangeListener listener;

    public void setOnScrollChangeListener(OnScrollChangeListener listener)
    {
        this.listener = listener;
    }
}
