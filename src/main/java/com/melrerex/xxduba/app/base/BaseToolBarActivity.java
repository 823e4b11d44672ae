/*
 * Activity base that wraps every subclass layout in a shared toolbar layout. setContentView
 * inflates the toolbar frame, appends the subclass layout inside it, and collects the toolbar
 * views into a ToolBar holder. Because BaseActivity.onCreate calls setContentView before initView,
 * subclasses can already use mToolbar and statusRoot in initView. A spacer view is sized to the
 * status bar height so the toolbar color can extend underneath the status bar.
 */
package com.melrerex.xxduba.app.base;

import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrerex.xxduba.R;

/**
 * 带标题栏的界面基类：界面布局放在 layout_base_toolbar 的标题栏下面
 */
public abstract class BaseToolBarActivity extends BaseActivity {

    /**
     * 标题栏
     */
    protected ToolBar mToolbar;

    /**
     * 状态栏与标题栏的外层（背景色铺到状态栏下）
     */
    protected LinearLayout statusRoot;

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with no parent because it becomes the root of the window content.
        LinearLayout root = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_base_toolbar, null);
        // attachToRoot true appends the subclass layout as a child of the toolbar root, after the
        // bar.
        getLayoutInflater().inflate(layoutResID, root, true);
        super.setContentView(root);
        statusRoot = (LinearLayout) findViewById(R.id.toolbar_status_root);
        // The spacer takes the status bar height in pixels, e.g. a device reporting 72px gets a
        // 72px spacer, or 0 when none applies.
        findViewById(R.id.toolbar_status_bar).getLayoutParams().height = statusBarHeight();
        mToolbar = new ToolBar();
        mToolbar.root = findViewById(R.id.toolbar);
        mToolbar.back = (ImageView) findViewById(R.id.toolbar_back);
        mToolbar.title = (TextView) findViewById(R.id.toolbar_title);
        mToolbar.right = (TextView) findViewById(R.id.toolbar_right);
    }

    /**
     * 状态栏高度（状态栏透明、内容铺到其下时才需要让出）
     */
    private int statusBarHeight() {
        // Below KitKat no space is reserved for the status bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return 0;
        }
        // Looks up the framework's status_bar_height dimension by name; an id of 0 means it was
        // not found, which gives height 0.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * 显示返回按钮，点击同按返回键
     */
    public void showBack() {
        showBack(R.mipmap.icon_back_white, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * @param icon     返回按钮图标
     * @param show     是否显示
     * @param listener 点击事件
     */
    public void showBack(int icon, boolean show, View.OnClickListener listener) {
        mToolbar.back.setImageResource(icon);
        mToolbar.back.setVisibility(show ? View.VISIBLE : View.GONE);
        mToolbar.back.setOnClickListener(listener);
    }

    /**
     * 标题栏背景色（颜色资源）
     */
    public void toolbarColor(int colorRes) {
        toolbarColorForint(ContextCompat.getColor(this, colorRes));
    }

    /**
     * 标题栏背景色（颜色值）
     */
    public void toolbarColorForint(int color) {
        // Colors statusRoot, which wraps both the status bar spacer and the toolbar, so both show
        // the color.
        statusRoot.setBackgroundColor(color);
    }

    /**
     * 标题栏的控件
     */
    public static class ToolBar {
        public View root;
        public ImageView back;
        public TextView title;
        public TextView right;

        /**
         * 隐藏标题栏（状态栏那一条仍在）
         */
        public void hide() {
            // Only the toolbar row is hidden; the status bar spacer keeps its height.
            root.setVisibility(View.GONE);
        }
    }
}
