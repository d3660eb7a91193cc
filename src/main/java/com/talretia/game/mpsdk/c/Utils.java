/*
 * Debounces clicks with one timestamp shared by all callers and guarded by the class lock.
 */
package com.talretia.game.mpsdk.c;

import android.os.SystemClock;

public class Utils {
    /** 两次有效点击的最小间隔 */
    private static final long MIN_CLICK_INTERVAL_MS = 800;
    /**
     * Starting at minus the interval lets the first call pass: uptimeMillis is never negative, so
     * now minus -800 is at least 800.
     */
    private static long sLastClickTime = -MIN_CLICK_INTERVAL_MS;

    /**
     * 防重复点击：距上次有效调用不足间隔时返回false
     */
    public static synchronized boolean isTimeEnabled() {
        long now = SystemClock.uptimeMillis();
        if (now - sLastClickTime < MIN_CLICK_INTERVAL_MS) {
            return false;
        }
        sLastClickTime = now;
        return true;
    }
}
