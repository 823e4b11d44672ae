/*
 * Shows the first step of a new-user guide: a line offering the new-user cash amount for a first
 * article share, a pulsing hand image and, once the server returns one, a random article card. The
 * constructor stores the dismiss callback, sets the type to Guide_ART and runs initData, which
 * writes 1 to sp_user_guide_next, starts the hand animation and requests the article. Tapping the
 * background closes the dialog. Tapping the article card switches to the bottom tab route,
 * broadcasts a request to open that article, and closes the dialog. Every dismissal cancels the
 * animation and reports to the callback.
 */
package com.melrerex.xxduba.app.ui.dialog.guide;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.melrerex.xxduba.R;
import com.melrerex.xxduba.app.base.BaseApp;
import com.melrerex.xxduba.app.base.BaseDialog;
import com.melrerex.xxduba.app.callback.BaseHttpCall;
import com.melrerex.xxduba.app.callback.DialogDismissCallback;
import com.melrerex.xxduba.app.http.CustomHttpReq;
import com.melrerex.xxduba.app.http.H5UrlJumpHelper;
import com.melrerex.xxduba.app.http.User;
import com.melrerex.xxduba.app.utils.TextSpannable;
import com.melrerex.xxduba.app.utils.XXDBSp;
import com.melrerex.xxduba.mvp.model.SignInModel;

import weiying.customlib.app.ActivityManager;
import weiying.customlib.app.receive.SendRecvHelper;

public class UserGuideDialog extends BaseDialog {
    private ConstraintLayout guide_one_cl;
    private ImageView art_msg_bg;
    private ImageView art_title;
    private ImageView arthand;
    private LinearLayout art_content;
    private TextView guide_art_title;
    private ImageView guide_art_img;
    private TextView user_guide_money;

    /**
     * This is the only value type is given in this class, so the branch in initData always runs.
     */
    public final int Guide_ART = 1;

    public final static int Guide_ART_BTN_SHARE = 2;
    public final static int Guide_ART_BTN_SHARE_PYQ = 3;

    private int type;
    public DialogDismissCallback callback;
    private String money;

    /**
     * Set to false when the guide starts and to true once the article card is tapped.
     */
    private boolean isClick;
    /**
     * Kept so the endless hand animation can be cancelled when the dialog is dismissed.
     */
    private AnimatorSet animatorSet;
    public UserGuideDialog(Activity activity, DialogDismissCallback callback) {
        super(activity);
        this.callback = callback;
        this.type = Guide_ART;
        initData();
    }

    @Override
    public void initView() {
        guide_one_cl = (ConstraintLayout) findViewById(R.id.guide_one_cl);
        art_msg_bg = (ImageView) findViewById(R.id.art_msg_bg);
        art_title = (ImageView) findViewById(R.id.art_title);
        arthand = (ImageView) findViewById(R.id.arthand);
        art_content = (LinearLayout) findViewById(R.id.art_content);
        guide_art_title = (TextView) findViewById(R.id.guide_art_title);
        guide_art_img = (ImageView) findViewById(R.id.guide_art_img);
        user_guide_money = (TextView) findViewById(R.id.user_guide_money);
    }

    @Override
    public void initData() {

        if(type == Guide_ART){
            isClick = false;

            art_msg_bg.setVisibility(View.VISIBLE);
            art_title.setVisibility(View.VISIBLE);
            arthand.setVisibility(View.VISIBLE);
            user_guide_money.setVisibility(View.VISIBLE);

            // Builds three spans: white lead text, the new-user money amount followed by 元 in the
            // sign_btn color, and white trailing text.
            TextSpannable.create()
                    .append(new TextSpannable.Builder().text("首次分享文章领取").textColor(ContextCompat.getColor(BaseApp.getInstance(),R.color.white)))
                    .append(new TextSpannable.Builder().text(""+ User.get().getAllApp().new_user_show_money.money+"元").textColor(ContextCompat.getColor(BaseApp.getInstance(), R.color.sign_btn)))
                    .append(new TextSpannable.Builder().text("现金红包").textColor(ContextCompat.getColor(BaseApp.getInstance(),R.color.white)))
                    .into(user_guide_money);

            // The article arrives asynchronously; the card is made visible and filled only when a
            // non-null article comes back, so a failed request leaves the card as the layout
            // defines it.
            CustomHttpReq.randomArt(new BaseHttpCall.RandomArtCall() {
                @Override
                public void art(SignInModel.SignInArt data) {
                    if (data != null) {
                        art_content.setVisibility(View.VISIBLE);
                        setData(data);
                    }
                }
            });
            // Records guide progress in the same preference key that FinalGuideDialog later sets
            // to 4.
            XXDBSp.putInt("sp_user_guide_next", 1);
            handAnim(arthand);
        }

        guide_one_cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserGuideDialog.this.dismiss();
            }
        });

        // On every dismissal the callback receives this dialog and 0, whether the dialog was
        // closed from the background, the article card or elsewhere.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // An animator with infinite repeats never ends by itself, so it is cancelled here
                // before the callback runs.
                if (animatorSet != null) animatorSet.cancel();
                if(callback!=null)
                    callback.dismissCall(UserGuideDialog.this,0);
            }
        });
    }

    @Override
    public int resLayoutId() {
        return R.layout.dialog_user_guide;
    }



    /**
     * Pulses the hand by scaling both axes together along 0.8, 0.9, 1.0, 1.1, 1.0, 0.9, 0.8 over
     * 1000 ms with linear timing, repeating forever; because the sequence is symmetric, each
     * reversed pass looks the same as a forward one.
     */
    private void handAnim(final ImageView handImg) {

        animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(handImg, "scaleX", 0.8f, 0.9f, 1.0f, 1.1f, 1.0f, 0.9f, 0.8f);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(handImg, "scaleY", 0.8f, 0.9f, 1.0f, 1.1f, 1.0f, 0.9f, 0.8f);

        objectAnimatorX.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimatorX.setRepeatMode(ObjectAnimator.REVERSE);
        objectAnimatorY.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimatorY.setRepeatMode(ObjectAnimator.REVERSE);
        objectAnimatorX.setDuration(1000);
        objectAnimatorY.setDuration(1000);

        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.play(objectAnimatorX).with(objectAnimatorY);
        animatorSet.start();

    }

    /**
     * Fills the card only when the response carries an artInfo; without it the card gets no title,
     * picture or click handler.
     */
    private void setData(final SignInModel.SignInArt data) {
        if (data.artInfo != null) {
            guide_art_title.setText(""+data.artInfo.artTitle);
            // Only the first picture is shown, and nothing is loaded when the picture list is null
            // or empty.
            if (data.artInfo.getArtPic() != null && data.artInfo.getArtPic().size() > 0) {
                Glide.with(BaseApp.getInstance()).load(data.artInfo.getArtPic().get(0)).into(guide_art_img);
            }
            art_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = ActivityManager.getAppInstance().currentActivity();
                    // The route jump and the act_go_detail broadcast with the article id happen
                    // only while some activity is current; the dialog closes either way.
                    if (context != null) {
                        H5UrlJumpHelper.jumpTo("xiaoxiang://bottomSwitch_0");
                        Intent intent = new Intent("act_go_detail");
                        intent.putExtra("artid", data.artInfo.artID);
                        SendRecvHelper.send(BaseApp.getInstance(), intent);
                    }
                    isClick = true;
                    UserGuideDialog.this.dismiss();
                }
            });

        }
    }
}
