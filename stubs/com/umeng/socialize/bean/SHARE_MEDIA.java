// 替身：代替未能获取的友盟分享 SDK 中的 SHARE_MEDIA（分享平台）。
package com.umeng.socialize.bean;

/**
 * Only QQ and QZONE here; Umeng's enum lists many more platforms.
 */
public enum SHARE_MEDIA {
    QQ("com.tencent.mobileqq"),
    QZONE("com.tencent.mobileqq");// QQ 空间经由 QQ 分享

    private final String packageName;

    SHARE_MEDIA(String packageName) {
        this.packageName = packageName;
    }

    /**
     * 接收分享的应用包名
     */
    public String getPackageName() {
        return packageName;
    }
}
