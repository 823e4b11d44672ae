/*
 * Static helpers used across the app: screen metrics and dp conversion, a connectivity check,
 * toasts on the application context, string checks, clipboard copy, intents for QQ groups, QQ chat
 * and external URLs, and sampled bitmap loading. The intent helpers catch
 * ActivityNotFoundException, so a missing target app gives a toast or a log line instead of a
 * crash.
 */
package com.melrerex.xxduba.app.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.melrerex.xxduba.app.base.BaseApp;

/**
 * 常用工具
 */
public class Tools {

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度（像素）
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 屏幕密度
     */
    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncation rounds positive values to the nearest pixel, e.g. 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * getScreenDensity(context) + 0.5f);
    }

    /**
     * 是否有网络连接
     */
    public static boolean isConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network counts as disconnected, as does a missing ConnectivityManager.
        return info != null && info.isConnected();
    }

    public static void showToast(String msg) {
        Toast.makeText(BaseApp.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 按 gravity 位置显示的提示
     */
    public static void showToastCenter(String msg, int gravity) {
        Toast toast = Toast.makeText(BaseApp.getInstance(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * 是否是手机号（1 开头的 11 位数字）
     */
    public static boolean isCellphone(String phone) {
        // The second digit must be 3 to 9 and nine more digits follow, 11 in all, so a number
        // starting with 12 or containing a space fails.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 复制到剪贴板
     */
    public static void copyString(String content, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("content", content));
        }
    }

    /**
     * 用群的 key 加QQ群
     */
    public static void joinQQClub(Activity activity, String key) {
        // The key is appended as it is to the end of an already URL-encoded prefix.
        joinQQClubUrl(activity, "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key);
    }

    /**
     * 用完整地址（mqqopensdkapi://）加QQ群
     */
    public static void joinQQClubUrl(Activity activity, String url) {
        openQQ(activity, url);
    }

    /**
     * 用QQ号和QQ好友聊天
     */
    public static void jumpQQFriend(Activity activity, String qq) {
        jumpQQFriendUrl(activity, "mqqwpa://im/chat?chat_type=wpa&uin=" + qq);
    }

    /**
     * 用完整地址（mqqwpa://）和QQ好友聊天
     */
    public static void jumpQQFriendUrl(Activity activity, String url) {
        openQQ(activity, url);
    }

    private static void openQQ(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // Thrown when no installed app handles the URL's scheme.
            showToast("未安装手机QQ或当前版本不支持");
        }
    }

    /**
     * 用系统（浏览器等）打开地址
     */
    public static void jumpSystem(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.e("没有能打开该地址的应用:" + url);
        }
    }

    /**
     * 按宽高缩小读取本地图片，读不到返回 null
     */
    public static Bitmap getImage2Bmp(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Finds the largest power-of-two sample that keeps both sides at least the requested size:
        // a 4000x3000 image asked for at 1000x750 goes 1, 2, 4 and stops because 4000/8 is below
        // 1000, so it decodes at 1000x750.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
