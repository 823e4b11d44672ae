/*
 * Share payload for the WeChat SDK, filled through public fields, with open type 4369.
 * getShareType picks the message kind from the fields that are set. scene maps the tag to timeline
 * or chat. The thumbnail falls back to the app icon and is scaled to at most 150 px wide.
 */
package com.melrerex.xxduba.wxapi.sdk.wechatimpl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.melrerex.xxduba.R;
import com.melrerex.xxduba.wxapi.sdk.listener.WXShareObjectListener;

/**
 * 通过微信SDK分享的对象（openType 4369）
 */
public class ShareObjectImpl implements WXShareObjectListener {

    public String shareTag;//weixin 好友，weixintmline 朋友圈
    public String title;
    public String content;
    public String image;//网络图片地址或本地图片路径
    public String webUrl;
    public boolean isBase64imgStrorFile;//image 是否为 base64 转存的本地文件

    private Context context;
    private Bitmap thumb;

    public ShareObjectImpl(Context context) {
        // Keeps the application context, so holding this object does not keep an activity alive.
        this.context = context.getApplicationContext();
    }

    @Override
    public String getShareTag() {
        return shareTag;
    }

    @Override
    public int getShareType() {
        // Checks run in priority order: a URL makes this a web share even when an image and
        // content are set, and an empty object gives -10.
        if (!TextUtils.isEmpty(webUrl)) return 35;//网页
        if (!TextUtils.isEmpty(image)) return 34;//图片
        if (!TextUtils.isEmpty(content)) return 33;//文字
        return -10;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public String getImage() {
        return image;
    }

    @Override
    public String getUrl() {
        return webUrl;
    }

    @Override
    public boolean isBase64StrorFile() {
        return isBase64imgStrorFile;
    }

    /**
     * 未预先提供位图，由 WeChatMediaObjectImpl 异步解码或下载
     */
    @Override
    public Bitmap getImageBitmap() {
        return null;
    }

    /**
     * 缩略图，未设置时用应用图标
     */
    @Override
    public Bitmap getThumb() {
        if (thumb == null) {
            setThumbBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.applogo_xiaoxiang));
        }
        return thumb;
    }

    /**
     * 缩成宽不超过150的缩略图（微信限制缩略图不超过64k）
     */
    @Override
    public void setThumbBitmap(Bitmap bitmap) {
        if (bitmap == null) return;
        if (bitmap.getWidth() > 150) {
            // Keeps the aspect ratio with a floor of 1: 600x400 becomes 150x100, and 3000x10
            // becomes 150x1.
            int height = Math.max(1, bitmap.getHeight() * 150 / bitmap.getWidth());
            bitmap = Bitmap.createScaledBitmap(bitmap, 150, height, true);
        }
        thumb = bitmap;
    }

    @Override
    public String getTransaction() {
        // Built from the current time in milliseconds, so each call gives a new id.
        return "share" + System.currentTimeMillis();
    }

    @Override
    public int scene() {
        // Any other tag, null included, shares to a chat.
        return "weixintmline".equals(shareTag) ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
    }

    @Override
    public int getOpenType() {
        return 4369;
    }
}
