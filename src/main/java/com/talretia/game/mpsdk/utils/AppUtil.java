/*
 * Context and package helpers. getCurContext takes the Activity from GlobalManager or falls back
 * to the running Application, and the other methods query the PackageManager through it.
 */
package com.talretia.game.mpsdk.utils;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.talretia.game.mpsdk.c.busi.GlobalManager;

public class AppUtil {
    /**
     * 当前上下文：初始化后为GlobalManager持有的Activity，之前为运行中的Application
     */
    public static Context getCurContext() {
        Activity activity = GlobalManager.getInstance().getContext();
        return activity != null ? activity : ActivityThread.currentApplication();
    }

    /**
     * 应用的versionCode，读取失败时为0
     */
    public static int getVersionCode() {
        try {
            Context context = getCurContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 该包已安装，并且安装时间不早于clickTime
     */
    public static boolean findAppByPkg(String pkg, long clickTime) {
        if (pkg == null || pkg.isEmpty()) {
            return false;
        }
        try {
            PackageInfo info = getCurContext().getPackageManager().getPackageInfo(pkg, 0);
            // Example: with clickTime 0 any installed package passes; with a click at time T, an
            // app first installed before T returns false.
            return info.firstInstallTime >= clickTime;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
