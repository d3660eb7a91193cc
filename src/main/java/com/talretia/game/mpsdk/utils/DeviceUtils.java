/*
 * Reads device identifiers, build info, network type and SIM state through the system services.
 * Each reader catches every exception, so a missing permission, an absent service or a null
 * context gives "" or false instead of a crash. The getters without a context argument use
 * AppUtil's current context.
 */
package com.talretia.game.mpsdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 设备信息；设备拒绝提供的值（无权限、无SIM卡）返回""或false
 */
public class DeviceUtils {

    public static String getIMEI() {
        return getIMEI(AppUtil.getCurContext());
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        try {
            // getImei needs phone-state permission; without it the SecurityException lands in the
            // catch.
            String imei = telephony(context).getImei();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getMEID(Context context) {
        try {
            String meid = telephony(context).getMeid();
            return meid == null ? "" : meid;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getMac(Context context) {
        try {
            // Taken from the application context so the service doesn't hold on to an Activity.
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Build fields are static and need no context or permission.
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * "wifi"、"mobile"或"none"
     */
    public static String getNetMode(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // A null NetworkInfo means no active network at all.
            if (info == null || !info.isConnected()) {
                return "none";
            }
            // Any connected network other than Wi-Fi, such as Ethernet, also reports "mobile".
            return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
        } catch (Exception e) {
            return "none";
        }
    }

    public static boolean hasSimCard() {
        try {
            int state = telephony(AppUtil.getCurContext()).getSimState();
            // Only ABSENT and UNKNOWN count as no SIM, so states such as PIN_REQUIRED or READY
            // return true.
            return state != TelephonyManager.SIM_STATE_ABSENT && state != TelephonyManager.SIM_STATE_UNKNOWN;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * May return null; callers rely on their catch blocks for that case.
     */
    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
