/*
 * Serializable article record whose getArtPic cleans the picture addresses before they are used.
 */
package com.melrerex.xxduba.app.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ArtInfo implements Serializable{
    public String artType;//0 默认图片类型，1 web的目前只有网赚,3图文帖子
    public String artTypeId;
    public String artTypeName;
    public String artID;
    public String artTitle;
    public List<String> artPic;
    public String readPrice;
    public String newDetailUrl;//该网址用于view windows 打开,接口得到的原生url前面不加http协议却能能在浏览打开的url

    public List<String> getArtPic(){
        List<String> tmp = new ArrayList<>();
        if(artPic == null) artPic = new ArrayList<>();
        if(artPic != null && artPic.size() > 0){
            for(int i = 0;i< artPic.size();i++){
                // Concatenating with "" turns a null element into the text "null". The checks
                // below then drop it along with empty entries.
                String item = "" + artPic.get(i);
                if(!TextUtils.isEmpty(item) && !item.equals("null") && item.startsWith("//")){
                    item = "http:"+item;
                }
                if (!TextUtils.isEmpty(item) && !item.equals("null")) tmp.add(item);
            }
        }
        return tmp;
    }
}
