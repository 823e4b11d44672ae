/*
 * Collects a phone number, an image captcha and an SMS code, and binds the phone to the current
 * user through BindPhonePresenterImpl. initView creates the presenter and wires three taps: the
 * captcha image reloads itself through initData, the SMS button validates input and runs downTime,
 * and the submit button validates input and calls presenter.bind. The presenter answers through
 * sendMsgSuc and bindSuc. On a successful bind the number is broadcast under the
 * "act_bindphone_success" action and the screen closes. The shared timer drives the SMS button's
 * 120-second lockout, and mobileNumber carries the number from the request to that broadcast.
 */
package com.melrerex.xxduba.app.ui.activity.tixian;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.melrerex.xxduba.R;
import com.melrerex.xxduba.app.base.BaseApp;
import com.melrerex.xxduba.app.base.BaseToolBarActivity;
import com.melrerex.xxduba.app.http.User;
import com.melrerex.xxduba.app.utils.Tools;
import com.melrerex.xxduba.mvp.contract.BindPhoneContract;
import com.melrerex.xxduba.mvp.presenter.BindPhonePresenterImpl;

import weiying.customlib.app.receive.SendRecvHelper;

public class BindMobileActivity extends BaseToolBarActivity implements BindPhoneContract.BindPhoneView {
    private EditText bind_mobile_et, bind_imgcode_et, bind_smscode_et;
    private TextView bind_smscode_tv, bind_submit;
    private ImageView bind_imgcode_iv;

    private BindPhonePresenterImpl presenter;

    @Override
    public int layoutResId() {
        return R.layout.activity_bind_mobile;
    }

    @Override
    public void initView() {
        showBack();
        mToolbar.title.setText("绑定手机号");
        // The presenter is created before any listener is attached, so every click handler below
        // can rely on it being non-null.
        presenter = new BindPhonePresenterImpl(this);
        bind_mobile_et = (EditText) findViewById(R.id.bind_mobile_et);
        bind_imgcode_et = (EditText) findViewById(R.id.bind_imgcode_et);
        bind_smscode_et = (EditText) findViewById(R.id.bind_smscode_et);

        bind_imgcode_iv = (ImageView) findViewById(R.id.bind_imgcode_iv);
        bind_smscode_tv = (TextView) findViewById(R.id.bind_smscode_tv);
        bind_submit = (TextView) findViewById(R.id.bind_submit);

        bind_smscode_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSms();
            }
        });
        bind_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Tapping the captcha image runs initData again to fetch a fresh captcha.
        bind_imgcode_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    @Override
    public void initData() {

        // Both disk and memory caching are turned off, so each call fetches a new captcha for the
        // current uid instead of showing a cached one.
        Glide.with(BaseApp.getInstance())
                .load("http://api.example/xiaoxiang/qrCode?media=xiaoxiang&os=android&uid=" + User.get().getUid())
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .error(R.drawable.image_load_def)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // The bitmap is only applied when one arrives, and it is stretched with
                        // FIT_XY to fill the view.
                        if (resource != null) {
                            bind_imgcode_iv.setImageBitmap(resource);
                            bind_imgcode_iv.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                    }
                });
    }

    @Override
    public void sendMsgSuc(boolean isOk, String msg) {
        if (isOk) {
            Tools.showToast(msg);
        } else {
            // On failure the countdown is cancelled and onFinish is called by hand, because cancel
            // alone does not run onFinish; this re-enables the SMS button at once instead of after
            // 120 seconds. timer is null until the first SMS request, hence the check.
            if (timer != null) {
                timer.cancel();
                timer.onFinish();
            }
            Tools.showToast(msg);
        }
    }

    @Override
    public void bindSuc(boolean isOk, String msg) {
        if (isOk) {
            Tools.showToast(msg);
            // TiXianAcivity listens for this action and copies the "mobile" extra into its data,
            // so its next withdrawal tap no longer redirects here.
            Intent intent = new Intent("act_bindphone_success");
            intent.putExtra("mobile", mobileNumber);
            SendRecvHelper.send(this, intent);
            finish();
        } else {
            Tools.showToast(msg);
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast: empty phone, bad phone
     * format, empty image code, then empty SMS code. The image code is only checked for presence;
     * only the phone and the SMS code go to bind.
     */
    private void submit() {
        String phone = bind_mobile_et.getText().toString().trim();
        if (Tools.isEmpty(phone)) {
            Tools.showToast("请输入手机号");
            return;
        }
        if (!Tools.isCellphone(phone)) {
            Tools.showToast("手机号格式不正确");
            return;
        }
        String imgcode = bind_imgcode_et.getText().toString().trim();
        if (Tools.isEmpty(imgcode)) {
            Tools.showToast("请输入图形验证码");
            return;
        }
        String smscode = bind_smscode_et.getText().toString().trim();
        if (Tools.isEmpty(smscode)) {
            Tools.showToast("请输入验证码");
            return;
        }
        // mobileNumber is set again here, so the success broadcast carries the number that was
        // actually submitted even if the field changed after the SMS was requested.
        mobileNumber = phone;
        presenter.bind(phone, smscode);
    }

    private void getSms() {
        String phone = bind_mobile_et.getText().toString().trim();
        if (Tools.isEmpty(phone)) {
            Tools.showToast("请输入手机号");
            return;
        } else {
            // Unlike submit, this adds an explicit length check before isCellphone. For example, a
            // 10-digit entry gets the length toast and never reaches the format check.
            if (phone.length() != 11) {
                Tools.showToast("手机号长度不正确");
                return;
            }
            if (!Tools.isCellphone(phone)) {
                Tools.showToast("手机号格式不正确");
                return;
            }
        }
        String imgcode = bind_imgcode_et.getText().toString().trim();
        if (Tools.isEmpty(imgcode)) {
            Tools.showToast("请输入图形验证码");
            return;
        }
        downTime();
    }

    //    设置倒计时
    private CountDownTimer timer;
    private String mobileNumber;
    private String imgQrcode;

    private void downTime() {
        // The timer runs for 120000 ms in 1000 ms ticks, and each tick shows whole seconds left.
        // For example, 45300 ms left displays as 45. The button stays disabled until onFinish.
        timer = new CountDownTimer(120000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                bind_smscode_tv.setEnabled(false);
                bind_smscode_tv.setClickable(false);
                bind_smscode_tv.setText(millisUntilFinished / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                bind_smscode_tv.setEnabled(true);
                bind_smscode_tv.setClickable(true);
                bind_smscode_tv.setText("获取验证码");
            }
        }.start();
        // The countdown starts before the request is sent, so the button is locked while the
        // request is pending. A failed send unlocks it again through sendMsgSuc.
        mobileNumber = bind_mobile_et.getText().toString().trim();
        imgQrcode = bind_imgcode_et.getText().toString().trim();
        presenter.sendMsg(mobileNumber, imgQrcode);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen stops the countdown and restores the button, so the lockout does not
        // carry over when the user comes back.
        if (timer != null) {
            timer.cancel();
            timer.onFinish();
        }
    }

    @Override
    public void finish() {
        // The keyboard is hidden on every finish path, including the one after a successful bind.
        hideSoftKeyBoard();
        super.finish();
    }
}
