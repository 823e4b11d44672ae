/*
 * Builds a device fingerprint by joining about twenty build, hardware, Android ID, CPU ABI,
 * network, device-ID and MAC values into one "&"-separated string, then derives a hashed
 * identifier from it. It also classifies the device as normal, rooted, emulator or both.
 * getDeviceId calls onlyId for one of its fields and calls deviceTag only to log the result. Every
 * lookup uses the shared application instance from BaseApp rather than a passed-in context.
 */
package com.melrerex.xxduba.app;

import android.content.Context;
import android.os.Build;

import com.snail.antifake.deviceid.androidid.IAndroidIdUtil;
import com.snail.antifake.deviceid.emulator.EmuCheckUtil;
import com.snail.antifake.deviceid.macaddress.MacAddressUtils;
import com.melrerex.xxduba.app.base.BaseApp;
import com.melrerex.xxduba.app.utils.DeviceInfoUtils;

import java.util.UUID;

import weiying.customlib.security2.util.MD5Utils;

public class FingerprintApi {
    public static String getDeviceId() {
        StringBuilder fpString = new StringBuilder(); //指纹原文
        String[] network = DeviceInfoUtils.getMobileWifiInfo(BaseApp.getInstance());
        // Each field, the first included, is preceded by "&", so the raw string starts with "&".
        // Field order must stay fixed, or the same device yields a different hash.
        fpString.append("&");
        fpString.append(DeviceInfoUtils.getDeviceBrand());
        fpString.append("&");
        fpString.append(DeviceInfoUtils.getDeviceModel());
        fpString.append("&");
        fpString.append(DeviceInfoUtils.getDeviceVersionId());
        fpString.append("&");
        fpString.append(DeviceInfoUtils.getDeviceDisplay()); //显示屏参数
        fpString.append("&");
        fpString.append(DeviceInfoUtils.getProduct());
        fpString.append("&");
        fpString.append(DeviceInfoUtils.getDeviceQuDongName());
        fpString.append("&");
        fpString.append(DeviceInfoUtils.getDeviceHardware()); //手机硬件名称
        fpString.append("&");
        fpString.append(DeviceInfoUtils.getDeviceZhiWen());
        fpString.append("&");
        fpString.append(DeviceInfoUtils.getDeviceSerial());
        fpString.append("&");
        fpString.append(DeviceInfoUtils.getDeviceType());
        fpString.append("&");
        fpString.append(DeviceInfoUtils.getDeviceTag());
        fpString.append("&");
        fpString.append(DeviceInfoUtils.getDeviceHost());
        fpString.append("&");
        fpString.append(DeviceInfoUtils.getDeviceUserName());
        fpString.append("&");
        fpString.append(DeviceInfoUtils.getDeviceCodeName());
        fpString.append("&");
        fpString.append(DeviceInfoUtils.getDeviceBoard());
        fpString.append("&");
        fpString.append(DeviceInfoUtils.readAndroidId(BaseApp.getInstance()));
        fpString.append("&");
        fpString.append(DeviceInfoUtils.getCpuABI1());
        fpString.append("&");
        fpString.append(DeviceInfoUtils.getCpuABI2());
        fpString.append("&");
        // Only the first element of the network info array goes into the fingerprint.
        fpString.append(network[0]);
        fpString.append("&");
        fpString.append(onlyId(BaseApp.getInstance()));
        fpString.append("&");
        fpString.append(MacAddressUtils.getMacAddress(BaseApp.getInstance()));
        System.out.println(">>>fingerBef:" + fpString.toString());
        // Nested MD5: hash the raw string, keep characters 8 to 23 (16 chars), lowercase them,
        // hash again, then keep characters 1 to 30. The digests must be at least 24 and 31
        // characters long for these substrings, and the result is always 30 characters.
        String fingerprint = MD5Utils.md5(MD5Utils.md5(fpString.toString()).substring(8, 8 + 16).toString().toLowerCase()).substring(1, 31).toString().toLowerCase();
        // The emulator check result is discarded here, and any exception is swallowed so it cannot
        // stop the fingerprint from being returned.
        try {
            EmuCheckUtil.mayOnEmulator(BaseApp.getInstance());
        } catch (Exception e) {
        }
        // The full MD5 of the raw string is appended, so the final length is 30 plus that digest's
        // length, as logged on the next line.
        fingerprint = fingerprint + MD5Utils.md5(fpString.toString());
        System.out.println(">>>finger:" + fingerprint + ",len:" + fingerprint.length());
        System.out.println(">>>root_vm:" + deviceTag());
        return fingerprint;
    }

    //获取设备标签
    public static int deviceTag() {
        // Root is checked first. The codes are 1 for normal, 2 for rooted only, 3 for rooted and
        // emulator, and 4 for emulator only.
        if (DeviceInfoUtils.hasRootAccess(BaseApp.getInstance())) {
            if (EmuCheckUtil.mayOnEmulator(BaseApp.getInstance())) {
                return 3; //ROOT设备 模拟器
            }
            return 2; //ROOT设备
        } else {
            if (EmuCheckUtil.mayOnEmulator(BaseApp.getInstance())) {
                return 4; //模拟器
            }
            return 1; //正常设备
        }
    }

    /**
     * Returns the Android ID unless it equals the fixed value compared below. In that case it
     * returns Build.SERIAL followed by the "35" digit string. If androidId is null, equals throws
     * and the catch returns a UUID built from the hash codes of the digit string and the serial.
     */
    public static String onlyId(Context context) {
        String androidId = IAndroidIdUtil.getAndroidId(context);
        // "35" is followed by seven digits, each a Build field's length mod 10. For example, a
        // BRAND of "google" (length 6) contributes 6, and a 12-character MODEL contributes 2.
        String serial = "35" +
                Build.BOARD.length() % 10 +
                Build.BRAND.length() % 10 +
                Build.CPU_ABI.length() % 10 +
                Build.DEVICE.length() % 10 +
                Build.MANUFACTURER.length() % 10 +
                Build.MODEL.length() % 10 +
                Build.PRODUCT.length() % 10;
        try {
            if (androidId.equals("9774d56d682e549c")) {
                serial = Build.SERIAL + serial;
                return serial;
            } else {
                return androidId;
            }
        } catch (Exception exception) {
            return new UUID(serial.hashCode(), Build.SERIAL.hashCode()).toString();
        }
    }
}
