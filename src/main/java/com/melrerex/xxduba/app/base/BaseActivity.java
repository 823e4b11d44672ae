/*
 * Base for the app's activities. onCreate first registers the activity with the shared
 * ActivityManager and locks portrait unless isLandPort says otherwise. It then sets the layout
 * from layoutResId(), styles the status bar, and calls initView() followed by initData(), so views
 * exist when initData runs. It also bundles a runtime-permission flow: checkSelfPermission leads
 * to okPermission or noHasPermission and records the outcome in the static HAS_PERMISSION flag.
 * Finally it provides a lazily created in-app broadcast receiver that is unregistered in
 * onDestroy.
 */
package com.melrerex.xxduba.app.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.melrerex.xxduba.app.callback.BaseInitCallback;
import com.melrerex.xxduba.app.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import weiying.customlib.app.ActivityManager;
import weiying.customlib.app.handler.HandlerHelperAdapter;
import weiying.customlib.app.receive.SendRecvHelper;
import weiying.customlib.barlib.ImmersionBar;

/**
 * 界面基类：创建时依次 setContentView(layoutResId())、styleBar、initView、initData
 */
public abstract class BaseActivity extends FragmentActivity implements BaseInitCallback, Handler.Callback {

    /**
     * 应用需要的运行时权限是否都已获取
     */
    public static boolean HAS_PERMISSION = false;

    /**
     * Matched in onRequestPermissionsResult, so results of other permission requests are ignored.
     */
    private static final int PERMISSION_REQUEST_CODE = 1001;

    /**
     * 应用需要的运行时权限
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Same object as this, kept as an Activity reference for subclasses that need a context.
     */
    protected Activity mContext;
    protected HandlerHelperAdapter<BaseActivity> mHandler;
    protected ImmersionBar immersionBar;
    /**
     * Created on the first regBroadcastRecv call and reused for later registrations; cleared in
     * onDestroy.
     */
    private SendRecvHelper.SafeReceiver mReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Passes this activity both as the owner and as the Handler.Callback, whose handleMessage
        // subclasses can override.
        mHandler = new HandlerHelperAdapter<>(this, this);
        // Paired with removeActivity in onDestroy; both calls must stay together.
        ActivityManager.getAppInstance().addActivity(this);
        // Subclasses that return false from isLandPort skip the portrait lock.
        if (isLandPort()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Order matters: styleBar, initView and initData all run after the content view exists.
        // initData runs after initView so it can use the views found there.
        setContentView(layoutResId());
        styleBar(this);
        initView();
        initData();
    }

    /**
     * 是否锁定竖屏；透明主题的界面（启动页）在 Android 8.0 上不能设方向，返回 false
     */
    public boolean isLandPort() {
        return true;
    }

    /**
     * 状态栏样式，子类可重写
     */
    public void styleBar(Activity activity) {
        immersionBar = ImmersionBar.with(activity);
        immersionBar.init();
    }

    /**
     * 不用代码创建布局，布局来自 layoutResId()
     */
    @Override
    public View createView() {
        return null;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false leaves the message unhandled; subclasses override this to consume
        // messages.
        return false;
    }

    /**
     * 收起软键盘
     */
    public void hideSoftKeyBoard() {
        // Hides the keyboard only if some view has focus, since the focused view supplies the
        // window token; with no focus nothing happens.
        View focus = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * 检查应用需要的权限：都有时 okPermission()，否则申请
     */
    public void checkSelfPermission() {
        // Collects only the permissions still missing, so only those are requested. For example,
        // if READ_PHONE_STATE is granted but both storage permissions are not, the request carries
        // two entries.
        List<String> need = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                need.add(permission);
            }
        }
        // When nothing is missing, okPermission runs right away with no system dialog. Otherwise
        // the answer arrives later in onRequestPermissionsResult.
        if (need.isEmpty()) {
            HAS_PERMISSION = true;
            okPermission();
        } else {
            HAS_PERMISSION = false;
            ActivityCompat.requestPermissions(this, need.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }
        // Starts true only if results exist; an empty array, as when the request is cancelled,
        // counts as denied. Any single denial clears the flag, e.g. results [granted, denied,
        // granted] give false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        // The flag is static and shared by every activity, so the latest result from any of them
        // wins.
        HAS_PERMISSION = granted;
        if (granted) {
            okPermission();
        } else {
            noHasPermission();
        }
    }

    /**
     * 权限都已获取
     */
    public void okPermission() {
        Logger.e("权限已获取");
    }

    /**
     * 有权限被拒绝
     */
    public void noHasPermission() {
        Logger.e("权限被拒绝");
    }

    /**
     * 用户按 Home 键离开
     */
    public void onHomePressed() {
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // onUserLeaveHint fires whenever the user chooses to leave, so onHomePressed can also run
        // for other user-initiated exits, not only the Home key.
        onHomePressed();
    }

    /**
     * 注册应用内广播，收到后交给 onSafeReceive
     */
    public void regBroadcastRecv(String... actions) {
        // Only one receiver per activity; later calls register that same receiver for further
        // actions instead of creating another.
        if (mReceiver == null) {
            mReceiver = new SendRecvHelper.SafeReceiver() {
                @Override
                public void onSafeReceive(Context context, Intent intent, String action) {
                    // The qualified call is needed to reach the activity's two-argument
                    // onSafeReceive, because the receiver's own method has the same name.
                    BaseActivity.this.onSafeReceive(intent, action);
                }
            };
        }
        SendRecvHelper.register(this, mReceiver, actions);
    }

    /**
     * 收到 regBroadcastRecv 注册的广播
     */
    public void onSafeReceive(Intent intent, String action) {
    }

    @Override
    protected void onDestroy() {
        // Clearing the field after unregistering lets a later registration create a fresh
        // receiver.
        if (mReceiver != null) {
            SendRecvHelper.unregister(this, mReceiver);
            mReceiver = null;
        }
        ActivityManager.getAppInstance().removeActivity(this);
        super.onDestroy();
    }
}
