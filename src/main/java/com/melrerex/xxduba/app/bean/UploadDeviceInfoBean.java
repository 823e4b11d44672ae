/*
 * Gathers one device record for upload: IMEI, IMSI, IP, model and carrier, plus coordinates passed
 * in by the caller. Carrier name text is mapped to the code "1", "2", "3" or "0".
 */
package com.melrerex.xxduba.app.bean;

import com.melrerex.xxduba.app.base.BaseApp;
import com.melrerex.xxduba.app.utils.DeviceInfoUtils;

import java.io.Serializable;

/**
 * imei	       imei号
 * 	imsi	   imsi号
 * 	ip	       ip地址（例: 203.0.113.10）
 * 	equipment  手机型号
 * 	operator   运营商：0默认/1移动/2联通/3电信
 * 	longitude  经度
 * 	latitude   纬度
 */

public class UploadDeviceInfoBean implements Serializable {
    public String operator = "0";
    public String longitude = "0.0";
    public String latitude = "0.0";
    /**
     * Initialised before the constructor body runs, using the application instance rather than a
     * passed context.
     */
    public String imei = DeviceInfoUtils.getIMEI(BaseApp.getInstance());
    public String imsi;
    public String ip;
    public String equipment;


    public UploadDeviceInfoBean(String longitude, String latitude) {
        String[] params = DeviceInfoUtils.getDeviceParams(BaseApp.getInstance());
        // Assumes getDeviceParams returns at least seven elements; indexes 3 and 6 are read.
        this.imsi = params[3];
        this.ip = DeviceInfoUtils.getIp(BaseApp.getInstance());
        this.equipment = DeviceInfoUtils.getDeviceModel();
        String op = params[6];
        // Checks run in order, so a name containing more than one keyword takes the first match; a
        // null op would throw.
        if (op.contains("移动")) {
            this.operator = "1";
        } else if (op.contains("联通")) {
            this.operator = "2";
        } else if (op.contains("电信")) {
            this.operator = "3";
        } else {
            this.operator = "0";
        }

        // The "0.0" defaults are always replaced, even by null arguments.
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    public String toString() {
        return "UploadDeviceInfoBean{" +
                "imei='" + imei + '\'' +
                ", imsi='" + imsi + '\'' +
                ", ip='" + ip + '\'' +
                ", equipment='" + equipment + '\'' +
                ", operator='" + operator + '\'' +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                '}';
    }
}
