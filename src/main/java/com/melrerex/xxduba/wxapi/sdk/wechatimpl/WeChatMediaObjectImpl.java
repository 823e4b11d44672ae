/*
 * Turns a share request into a WeChat SDK media object and hands it to a callback. Type 33 becomes
 * a text object at once. Type 34 uses an in-memory bitmap if one is given, and otherwise loads the
 * image. Type 35 loads the image and builds a webpage object. Loading compresses a local file on
 * the calling thread or downloads a URL on a background thread, falling back to the thumbnail. The
 * final step reads the share object stored in WXHandlelistenerImpl, so that object must be set
 * before sharing.
 */
package com.melrerex.xxduba.wxapi.sdk.wechatimpl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.melrerex.xxduba.app.base.BaseApp;
import com.melrerex.xxduba.app.utils.Logger;
import com.melrerex.xxduba.app.utils.Tools;
import com.melrerex.xxduba.wxapi.sdk.config.compressor.Compressor;
import com.melrerex.xxduba.wxapi.sdk.listener.WXBaseApi;
import com.melrerex.xxduba.wxapi.sdk.listener.WXShareObjectListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executors;

public class WeChatMediaObjectImpl {

    /**
     * For type -10 only onMediaError is called. For any other unlisted type no callback method is
     * invoked at all. Text and in-memory image results are delivered synchronously.
     */
    public static void instanceMediaObject(final WXShareObjectListener data, final WXBaseApi.WXMediaInstanceCall call) {
        Logger.e("-instanceMediaObject--data.getShareType():" + data.getShareType());

        switch (data.getShareType()) {
            case 33:
                WXTextObject textObject = new WXTextObject();
                textObject.text = data.getContent();
                call.onMediaObject(textObject);
                break;
            case 34:
                if (data.getImageBitmap() != null) {
                    WXImageObject imageObject = new WXImageObject(data.getImageBitmap());
                    call.onMediaObject(imageObject);
                    call.isDownImage(false);
                } else {
                    async(1, data, call); //异步转码--并创建sdk对象
                }
                break;
            case 35:
                async(2, data, call); //异步转码--并创建sdk对象
                break;
            case -10:
                call.onMediaError("数据错误!");
                break;
            default:
                break;
        }
    }


    /**
     * 异步转换对象
     **/
    private static void async(final int TYPE, final WXShareObjectListener data, final WXBaseApi.WXMediaInstanceCall callback) {
        callback.isDownImage(true);
        Log.e("media", "isBase64StrorFile--:" + data.isBase64StrorFile());
        if (!TextUtils.isEmpty(data.getImage())) {
            // When true, the image string is treated as a local file path and compressed on the
            // caller's thread.
            if (data.isBase64StrorFile()) {
                try {
                    final Compressor mCompressor = new Compressor(BaseApp.getInstance());
                    sendMediaObj(TYPE, mCompressor.compressToBitmap(new File(data.getImage())), callback);
                    Log.e("media", "压缩走你---");
                } catch (IOException e) {
                    Log.e("media", "压缩异常走你:" + e.getMessage());
                    // If compression throws IOException, the same path is decoded at screen width
                    // and height instead.
                    sendMediaObj(TYPE, Tools.getImage2Bmp(data.getImage(), Tools.getScreenWidth(BaseApp.getInstance()), Tools.getScreenHeight(BaseApp.getInstance())), callback);
                }
            } else {
                new AsyncTask<Void, Void, Bitmap>() {
                    @Override
                    protected void onPreExecute() {
                        Log.e("media", "asyncTask_onPreExecute");
                        super.onPreExecute();
                    }

                    @Override
                    protected Bitmap doInBackground(Void... params) {
                        Log.e("media", "asyncTask_doInBackground:" + data.getImage());
                        String httpUrl;
                        HttpURLConnection httpConnection = null;
                        Bitmap remoteBitmap;
                        int responseCode;
                        try {
                            if (!data.getImage().equals("null") && data.getImage().startsWith("//")) {
                                httpUrl = "http:" + data.getImage();
                            } else {
                                httpUrl = data.getImage();
                            }
                            URL imageUrl = new URL(httpUrl);
                            httpConnection = (HttpURLConnection) imageUrl.openConnection();
                            httpConnection.setRequestMethod("GET");
                            // Connecting and reading each time out after 5000 ms.
                            httpConnection.setConnectTimeout(5000);
                            httpConnection.setReadTimeout(5000);
                            httpConnection.setDoInput(true);
                            httpConnection.setDoOutput(false);
                            responseCode = httpConnection.getResponseCode();
                            // Only HTTP 200 is decoded. Any other status, a decode returning null,
                            // or any exception falls back to data.getThumb(), which may itself be
                            // null.
                            if (responseCode == 200) {
                                InputStream inputStream = httpConnection.getInputStream();
                                remoteBitmap = BitmapFactory.decodeStream(new BufferedInputStream(inputStream));
                                return remoteBitmap == null ? data.getThumb() : remoteBitmap;
                            } else {
                                return data.getThumb();
                            }
                        } catch (Exception e) {
                            Log.e("media", "下载异常:" + e.getMessage());
                            return data.getThumb();
                        } finally {
                            // Runs on every path, including the returns inside try and catch.
                            if (httpConnection != null) httpConnection.disconnect();
                        }
                    }

                    @Override
                    protected void onPostExecute(Bitmap result) {
                        Log.e("media", "asyncTask_onPoastExecute");
                        // Runs on the main thread. A null or zero-byte bitmap is reported as an
                        // error instead of building an object.
                        if (result != null && result.getByteCount() > 0) {
                            sendMediaObj(TYPE, result, callback);
                        } else {
                            callback.onMediaError("no have share bitmap");
                        }
                        super.onPostExecute(result);
                    }
                }.executeOnExecutor(Executors.newCachedThreadPool());
            }
        } else {
            sendMediaObj(TYPE, data.getThumb(), callback);
        }
    }


    /**
     * 获取对象
     **/
    private static void sendMediaObj(int TYPE, Bitmap imageBitmap, WXBaseApi.WXMediaInstanceCall callback) {
        // Uses the share object stored in the shared WXHandlelistenerImpl, not the request passed
        // to instanceMediaObject. The loaded bitmap is saved there as the thumbnail for both TYPE
        // values.
        if (WXHandlelistenerImpl.with().getShareObject() != null) {
            WXHandlelistenerImpl.with().getShareObject().setThumbBitmap(imageBitmap);
            if (TYPE == 1) {
                WXImageObject imageObject = new WXImageObject(imageBitmap);
                callback.onMediaObject(imageObject);
                callback.isDownImage(false);
            } else if (TYPE == 2) {
                WXWebpageObject webpage = new WXWebpageObject();
                // The page address comes from the stored share object, while the bitmap only
                // serves as its thumbnail.
                webpage.webpageUrl = WXHandlelistenerImpl.with().getShareObject().getUrl();
                callback.onMediaObject(webpage);
                callback.isDownImage(false);
            }
        } else {
            // Reported when setShareObject was never called with a non-null object; no
            // isDownImage(false) follows.
            callback.onMediaError("分享对象未实例");
        }
    }

}
