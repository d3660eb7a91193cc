/*
 * Debug logging with one tag per area, all gated by a single static switch that is on by default.
 */
package com.talretia.game.mpsdk.utils;

import android.util.Log;

/**
 * SDK日志，关闭后不再输出。
 */
public class MPSDKLog {
    private static boolean sEnableLog = true;

    public static void setEnableLog(boolean enableLog) {
        sEnableLog = enableLog;
    }

    public static void commonLog(String msg) {
        log("MPSDK::common", msg);
    }

    public static void payLog(String msg) {
        log("MPSDK::pay", msg);
    }

    public static void shanYanLog(String msg) {
        log("MPSDK::shanyan", msg);
    }

    public static void smsLog(String msg) {
        log("MPSDK::sms", msg);
    }

    private static void log(String tag, String msg) {
        if (sEnableLog) {
            // String.valueOf lets a null message print as "null".
            Log.d(tag, String.valueOf(msg));
        }
    }
}
