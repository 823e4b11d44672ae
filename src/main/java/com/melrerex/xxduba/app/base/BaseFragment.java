/*
 * Base for the app's fragments. onAttach keeps the context and host activity, and onCreate builds
 * a handler with this fragment as its callback. onCreateView inflates layoutResId() without
 * attaching it, and onViewCreated then calls initView() followed by initData(). findViewById
 * searches that inflated root, so it only works from onCreateView on. One in-app broadcast
 * receiver can be registered with regBroadcastRecv; it is unregistered in onDestroyView, so
 * registrations last for one view lifetime.
 */
package com.melrerex.xxduba.app.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrerex.xxduba.app.callback.BaseInitCallback;

import weiying.customlib.app.handler.HandlerHelperAdapter;
import weiying.customlib.app.receive.SendRecvHelper;

/**
 * Fragment 基类：视图创建后依次 initView、initData
 */
public abstract class BaseFragment extends Fragment implements BaseInitCallback, Handler.Callback {

    protected Activity mAct;
    protected Context mContext;
    protected HandlerHelperAdapter<BaseFragment> mHandler;
    private View mRootView;
    private SendRecvHelper.SafeReceiver mReceiver;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mAct = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new HandlerHelperAdapter<>(this, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(layoutResId(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so findViewById already has a root view to search here.
        initView();
        initData();
    }

    /**
     * 在本 Fragment 的布局中找控件
     */
    public View findViewById(int id) {
        // Searches only this fragment's root view; before onCreateView, mRootView is null.
        return mRootView.findViewById(id);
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
        return false;
    }

    /**
     * 注册应用内广播，收到后交给 onSafeReceiv
     */
    public void regBroadcastRecv(String... actions) {
        // One receiver per fragment; repeated calls add actions to the same receiver.
        if (mReceiver == null) {
            mReceiver = new SendRecvHelper.SafeReceiver() {
                @Override
                public void onSafeReceive(Context context, Intent intent, String action) {
                    onSafeReceiv(context, intent, action);
                }
            };
        }
        // Registers on the context stored in onAttach; onDestroyView unregisters with that same
        // context.
        SendRecvHelper.register(mContext, mReceiver, actions);
    }

    /**
     * 收到 regBroadcastRecv 注册的广播
     */
    protected void onSafeReceiv(Context context, Intent intent, String action) {
    }

    @Override
    public void onDestroyView() {
        // Clearing the field lets the next view lifetime create and register a new receiver.
        if (mReceiver != null) {
            SendRecvHelper.unregister(mContext, mReceiver);
            mReceiver = null;
        }
        super.onDestroyView();
    }
}
