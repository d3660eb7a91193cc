/*
 * Stand-in for the app-log game report helper (not served): it logs each purchase report and
 * keeps it.
 */
package com.bytedance.applog.game;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GameReportHelper {
    private static final List<String> PURCHASES = Collections.synchronizedList(new ArrayList<>());

    public static void onEventPurchase(String type, String name, String id, int num, String channel,
                                       String currency, boolean isSuccess, int amount) {
        String event = type + "|" + name + "|" + id + "|" + num + "|" + channel + "|" + currency + "|" + isSuccess + "|" + amount;
        PURCHASES.add(event);
        Log.i("GameReportHelper", "purchase " + event);
    }

    /**
     * Not part of the SDK: returns a copy of the kept reports for tests.
     */
    public static List<String> purchases() {
        synchronized (PURCHASES) {
            return new ArrayList<>(PURCHASES);
        }
    }
}
