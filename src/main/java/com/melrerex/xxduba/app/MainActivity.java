/*
 * Main screen that hosts a web-based home fragment and, for the owning user only, a second
 * fragment in its own container, switched through the TitleCallback methods. Three broadcasts
 * drive a floating bottom-right image. What it shows depends on login state, new-user state, or
 * config JSON cached in preferences. The first error-free web load after init starts the priority
 * dialog chain from stored config, while a load error shows a retry overlay and runs a version
 * check. mHandler carries every delayed step, and back presses go through web history before a
 * two-press exit.
 */
package com.melrerex.xxduba.app;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melrerex.xxduba.R;
import com.melrerex.xxduba.app.base.BaseActivity;
import com.melrerex.xxduba.app.base.BaseApp;
import com.melrerex.xxduba.app.base.BaseDialog;
import com.melrerex.xxduba.app.callback.DialogDismissCallback;
import com.melrerex.xxduba.app.callback.TitleCallback;
import com.melrerex.xxduba.app.helper.MainDialogPopHelper;
import com.melrerex.xxduba.app.http.CustomHttpReq;
import com.melrerex.xxduba.app.http.H5UrlJumpHelper;
import com.melrerex.xxduba.app.http.User;
import com.melrerex.xxduba.app.ui.HomeFragment;
import com.melrerex.xxduba.app.ui.MineFragment;
import com.melrerex.xxduba.app.ui.dialog.NewUserRewareDialog;
import com.melrerex.xxduba.app.ui.dialog.NoLoginDialog;
import com.melrerex.xxduba.app.utils.Logger;
import com.melrerex.xxduba.app.utils.Tools;
import com.melrerex.xxduba.app.utils.XXDBSp;
import com.melrerex.xxduba.mvp.model.AllAppModel;

import weiying.customlib.barlib.ImmersionBar;

/**
 * 首页。
 */
public class MainActivity extends BaseActivity implements TitleCallback {
    /**
     * Recreated in init after any old instance is removed, so each login refresh builds a fresh
     * home page.
     */
    private HomeFragment mHomeFragment;
    /**
     * Created lazily on the first switch to index 3; hideAllFragments sets it back to null.
     */
    private MineFragment mMineFragment;
    
    private ImageView activityImg;
    private View offestView;
    private ImageView main_position;
    
    /**
     * Time of the last back press that showed the exit prompt; 0 until the first one.
     */
    private long mCurrentTimes;
    /**
     * Makes the home dialog chain run once per init. It is cleared in init and config, and set on
     * the first error-free web load.
     */
    private boolean isConfig;
    private RelativeLayout main_weberr;
    private NoLoginDialog noLoginDialog;
    
    @Override
    public int layoutResId() {
        return R.layout.activity_main;
    }
    
    @Override
    public void initView() {
        // Registers these three actions so that they are delivered to onSafeReceive.
        regBroadcastRecv("act_login_success_refresh", "act_right_bottom_img", "act_hide_right_ad");
        activityImg = (ImageView) findViewById(R.id.main_activity);
        offestView = findViewById(R.id.bottom_offest_view);
        main_position = (ImageView) findViewById(R.id.main_position);
        main_weberr = (RelativeLayout) findViewById(R.id.main_weberr);
    }
    
    @Override
    public void initData() {
        init();
    }
    
    /**
     * Removes both old fragments and adds a fresh home fragment in one transaction.
     * commitAllowingStateLoss lets this run even when triggered by a broadcast after the state has
     * been saved.
     */
    private void init() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        hideAllFragments(fragmentTransaction);
        if (mHomeFragment == null) {
            mHomeFragment = HomeFragment.instance(this);
        }
        if (!mHomeFragment.isAdded()) {
            fragmentTransaction.add(R.id.main_content, mHomeFragment);
        }
        fragmentTransaction.show(mHomeFragment);
        fragmentTransaction.commitAllowingStateLoss();
        // Clearing the flag lets the next error-free web load show the home dialogs again.
        isConfig = false;
        config();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // A logged-out user gets the login prompt 400 ms after every resume. The single dialog
        // instance is reused and is not shown again while already showing.
        if (!User.get().isLogin()) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        if (noLoginDialog == null) {
                            noLoginDialog = new NoLoginDialog(mContext);
                        }
                        if (!noLoginDialog.isShowing()) {
                            noLoginDialog.show();
                        }
                    }
                }
            }, 400);
        }
    }
    
    private void config() {
        isConfig = false;
        // User data and the share package are fetched only for a logged-in user.
        if (User.get().isLogin()) {
            Logger.e("---config----");
            CustomHttpReq.myData(null);
            CustomHttpReq.mineData(null);
            CustomHttpReq.getSharePkg();
        }
    }
    
    
    /**
     * Indices 2 and 3 are for the owning user only; anyone else is sent to a fixed link instead.
     * Every index then sets the bottom offset view's height to selectHei plus 1 dp; for example,
     * selectHei 49 gives 50 dp.
     */
    @Override
    public void switchTitle(int index, int selectHei) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        switch (index) {
            // Any index other than 2 or 3 goes through the delayed hide in showWebContent.
            default:
                showWebContent(fragmentTransaction);
                break;
            case 2:
                if (User.isMe()) {
                    showWebContent(fragmentTransaction);
                } else {
                    H5UrlJumpHelper.jumpTo("xiaoxiang://bottomSwitch_0");
                }
                break;
            case 3:
                if (User.isMe()) {
                    // On the first switch, the fragment is added and becomes visible through that
                    // add. Later switches show it again and call refresh(true).
                    if (mMineFragment == null) {
                        mMineFragment = new MineFragment();
                        if (!mMineFragment.isAdded()) {
                            fragmentTransaction.add(R.id.main_mine, mMineFragment);
                        }
                    } else {
                        fragmentTransaction.show(mMineFragment);
                        mMineFragment.refresh(true);
                    }
                    fragmentTransaction.commitAllowingStateLoss();
                } else {
                    H5UrlJumpHelper.jumpTo("xiaoxiang://bottomSwitch_0");
                }
                break;
        }
        LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Tools.dip2px(BaseApp.getInstance(), selectHei + 1));
        offestView.setLayoutParams(linearParam);
    }
    
    private void showWebContent(final FragmentTransaction fragmentTransaction) {
        // After 320 ms, hides the mine fragment with the passed transaction and commits. Nothing
        // happens if the home fragment's current index is 3, or if the mine fragment is absent or
        // already hidden.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mHomeFragment == null || mHomeFragment.getCurrentIndex() != 3) {
                    if (mMineFragment == null || mMineFragment.isHidden()) {
                        return;
                    }
                    hideFragments(fragmentTransaction);
                    fragmentTransaction.commitAllowingStateLoss();
                }
            }
        }, 320);
    }
    
    @Override
    public void showActivity(boolean isShow) {
        // When shown with cached config, the icon is loaded and a click opens the configured url.
        // An empty url makes the click do nothing.
        if (isShow) {
            activityImg.setVisibility(View.VISIBLE);
            final AllAppModel model = User.get().getAllApp();
            if (model != null) {
                // DiskCacheStrategy.SOURCE keeps the original downloaded image in Glide's disk
                // cache.
                Glide.with(BaseApp.getInstance()).load(model.activeButton.icon).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(activityImg);
                activityImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(model.activeButton.url)) return;
                        H5UrlJumpHelper.jumpTo(model.activeButton.url);
                    }
                });
            }
        } else
            activityImg.setVisibility(View.GONE);
    }
    
    @Override
    public void stateBarFont(boolean isDark) {
        if (immersionBar != null) {
            // Dark status bar text is used only when requested and supported by the device;
            // otherwise the bar is set up without it.
            if (isDark && ImmersionBar.isSupportStatusBarDarkFont()) {
                immersionBar.fitsSystemWindows(false).fullScreen(false).statusBarDarkFont(true).init();
            } else {
                immersionBar.fitsSystemWindows(false).fullScreen(false).init();
            }
        }
    }
    
    @Override
    public void webErr(boolean hasErr) {
        Logger.e("----webErr-----：" + hasErr);
        //web页面加载错误的时候，显示错误层，点击尝试重新刷新
        if (hasErr) {
            main_weberr.setVisibility(View.VISIBLE);
            main_weberr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retrying needs a connection; when offline, only a toast is shown and nothing
                    // reloads.
                    if (!Tools.isConnection(BaseApp.getInstance())) {
                        Tools.showToastCenter("请检查网络连接!", Gravity.CENTER);
                        return;
                    }
                    if (mHomeFragment != null) {
                        mHomeFragment.reload();
                    }
                }
            });
            
            // A load error also runs the version update check, but only if config has been cached.
            AllAppModel model = User.get().getAllApp();
            if (model != null) {
                MainDialogPopHelper.appVersionUpdate(this, false, mHandler, model, false);
            }
        } else {
            main_weberr.setVisibility(View.GONE);
            // Only the first error-free load after init starts the home dialogs; later loads just
            // hide the overlay.
            if (!isConfig) {
                isConfig = true;
                allApp(User.get().getAllApp());
                isConfig = true;
            }
        }
    }
    
    @Override
    public void webErrLayout(boolean hide) {
        if (main_weberr != null) {
            main_weberr.setVisibility(hide ? View.GONE : View.VISIBLE);
        }
    }
    
    /*首页弹窗*/
    private void allApp(final AllAppModel data) {
        // Waits 1000 ms, then starts the priority dialog chain at step 0, unless data is null or
        // the screen is finishing.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (data != null && !isFinishing()) {
                    MainDialogPopHelper.priorityDialog(MainActivity.this, mHandler, data, 0);
                }
            }
        }, 1000);
    }
    
    @Override
    public void onSafeReceive(Intent intent, String action) {
        super.onSafeReceive(intent, action);
        // Login success rebuilds the fragments, reruns config through init, and refreshes the
        // floating image.
        if (action.equals("act_login_success_refresh")) {
            //登录成功，刷新首页
            Logger.e("登录成功，刷新页面");
            init();
            rightPosition();
        } else if (action.equals("act_right_bottom_img")) {
            rightPosition();
        } else if (action.equals("act_hide_right_ad")) {
            //隐藏右下角浮层
            main_position.setVisibility(View.GONE);
        }
    }
    
    /**
     * Chooses the floating image by state. Logged out, it opens login. A new user gets the reward
     * dialog from cached config. Otherwise it shows the ad parsed from the JSON stored under
     * allapp_json.
     */
    private void rightPosition() {
        main_position.setVisibility(View.VISIBLE);
        if (!User.get().isLogin()) {
            main_position.setVisibility(View.VISIBLE);
            main_position.setImageResource(R.mipmap.icon_redpacket_);
            main_position.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    H5UrlJumpHelper.jumpTo("xiaoxiang://login");
                }
            });
        } else if (User.get().isNewUser()) {
            main_position.setVisibility(View.VISIBLE);
            main_position.setImageResource(R.mipmap.icon_redpacket_);
            main_position.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final AllAppModel model = User.get().getAllApp();
                    // The dialog opens only if the config, its new-user block and a non-empty
                    // picture url all exist; otherwise the click does nothing.
                    if (!isFinishing() && model != null && model.new_user_show_money != null && !TextUtils.isEmpty(model.new_user_show_money.picture)) {
                        new NewUserRewareDialog(mContext, model.new_user_show_money.picture + "", model.new_user_show_money.money, new DialogDismissCallback() {
                            @Override
                            public void dismissCall(BaseDialog dialog, int type) {
                                if (dialog != null && dialog.isShowing())
                                    dialog.dismiss();
                            }
                        }).show();
                    }
                }
            });
        } else {
            // Reads the config from stored JSON instead of User. An empty string or a parse
            // failure hides the image.
            String json = XXDBSp.getString("allapp_json", "");
            if (!TextUtils.isEmpty(json)) {
                try {
                    main_position.setVisibility(View.VISIBLE);
                    AllAppModel allAppModel = new Gson().fromJson(json, AllAppModel.class);
                    if (allAppModel.ad_position != null) {
                        final String image = allAppModel.ad_position.icon;
                        final String link = allAppModel.ad_position.url;
                        // A hidden flag or an empty icon url hides the image and leaves any
                        // earlier click listener in place.
                        if (allAppModel.ad_position.is_show && !TextUtils.isEmpty(image)) {
                            // A url containing .gif or .GIF anywhere loads as an animated GIF with
                            // the source cached on disk; any other url loads as a still image.
                            if (image.contains(".gif") || image.contains(".GIF")) {
                                Glide.with(BaseApp.getInstance()).load(image).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(main_position);
                            } else {
                                Glide.with(BaseApp.getInstance()).load(image).into(main_position);
                            }
                            main_position.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    H5UrlJumpHelper.jumpTo(link);
                                }
                            });
                        } else {
                            main_position.setVisibility(View.GONE);
                        }
                    }
                } catch (JsonSyntaxException e) {
                    main_position.setVisibility(View.GONE);
                }
            } else {
                main_position.setVisibility(View.GONE);
            }
        }
    }
    
    @Override
    public void styleBar(Activity mContext) {
        super.styleBar(mContext);
        immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(false).fullScreen(false).init();
    }
    
    /**
     * Hides only the mine fragment; the home fragment is left as it is.
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if (mMineFragment != null) fragmentTransaction.hide(mMineFragment);
    }
    
    /**
     * Removes rather than hides, and nulls both references, so the next init or switch creates new
     * instances.
     */
    private void hideAllFragments(FragmentTransaction fragmentTransaction) {
        if (mHomeFragment != null) {
            if (mHomeFragment.isAdded()) {
                fragmentTransaction.remove(mHomeFragment);
            }
            mHomeFragment = null;
        }
        if (mMineFragment != null) {
            if (mMineFragment.isAdded()) {
                fragmentTransaction.remove(mMineFragment);
            }
            mMineFragment = null;
        }
    }
    
    @Override
    public void onBackPressed() {
        // While the home fragment is visible, back steps through its web history. When no history
        // is left, or home is hidden, the exit check runs.
        if (mHomeFragment != null && !mHomeFragment.isHidden()) {
            if (mHomeFragment.canGoback()) {
                mHomeFragment.goBack();
            } else {
                exitApp();
            }
        } else {
            exitApp();
        }
    }
    
    /**
     * Exiting takes two presses within 1800 ms. For example, a press at 5000 ms after one at 4000
     * ms finishes the screen. A press at 6000 ms after 4000 ms only shows the prompt again and
     * resets the stored time.
     */
    private void exitApp() {
        long timePress = System.currentTimeMillis();
        if (timePress - mCurrentTimes > 1800) {
            Tools.showToast("再按一次退出程序");
            mCurrentTimes = timePress;
        } else {
            if (!this.isFinishing()) {
                Runtime.getRuntime().gc();
                finish();
            }
        }
    }
}
