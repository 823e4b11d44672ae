/*
 * Serializable bundle of the data one share action needs: text, image and link fields, target and
 * statistics strings, article identifiers, and boolean flags such as isCreateQrcode and
 * isCreateApk. Most fields start as null or false. imageRes and isCreateQrcode have non-default
 * starting values, so a newly created instance already carries an image resource and has that flag
 * on.
 */
package com.melrerex.xxduba.app.bean;

import com.melrerex.xxduba.R;

import java.io.Serializable;

/**
 * 这个类的作用是分享内容转换为Json的bean类或者是将分享内容解析出来给分享弹出窗口
 */
public class ShareContentJson implements Serializable{
    public boolean isBase64Img;
    public String title;
    public String text;
    public String image;
    public String url;//分享网址
    public String wxUrl;
    public String shareTarget;
    /**
     * Defaults to the drawable R.drawable.applogo_xiaoxiang, so the field holds a usable image
     * resource id even when no image is assigned.
     */
    public int imageRes = R.drawable.applogo_xiaoxiang;
    public String statisUrl;
    public String typeTag;//任务广场为"1"，热门、分类为"2"
    /**
     * Starts true, unlike the other flags, so this flag stays on unless a caller clears it.
     */
    public boolean isCreateQrcode = true;
    public boolean isShowQQorQzoneShare;//是否显示QQ,QQ空间分享
    public boolean isCreateApk;//是否生成APK
    public boolean isArtVideo = false;
    public String key;
    public String sharekey;
    public String artTypeId;
    public String artID;
    public String shareGroupMessageDomain;
    public String shareTimeLineDomain;
    public String artType;
    public String appkeyID;

    /**
     * Prints all twenty-two fields in declaration order. Strings are wrapped in single quotes and
     * numbers and booleans appear bare. imageRes prints as its numeric resource id, and a null
     * string prints as 'null'.
     */
    @Override
    public String toString() {
        return "ShareContentJson{" +
                "isBase64Img=" + isBase64Img +
                ", title='" + title + '\'' +
                ", text='" + text + '\'' +
                ", image='" + image + '\'' +
                ", url='" + url + '\'' +
                ", wxUrl='" + wxUrl + '\'' +
                ", shareTarget='" + shareTarget + '\'' +
                ", imageRes=" + imageRes +
                ", statisUrl='" + statisUrl + '\'' +
                ", typeTag='" + typeTag + '\'' +
                ", isCreateQrcode=" + isCreateQrcode +
                ", isShowQQorQzoneShare=" + isShowQQorQzoneShare +
                ", isCreateApk=" + isCreateApk +
                ", isArtVideo=" + isArtVideo +
                ", key='" + key + '\'' +
                ", sharekey='" + sharekey + '\'' +
                ", artTypeId='" + artTypeId + '\'' +
                ", artID='" + artID + '\'' +
                ", shareGroupMessageDomain='" + shareGroupMessageDomain + '\'' +
                ", shareTimeLineDomain='" + shareTimeLineDomain + '\'' +
                ", artType='" + artType + '\'' +
                ", appkeyID='" + appkeyID + '\'' +
                '}';
    }
}
