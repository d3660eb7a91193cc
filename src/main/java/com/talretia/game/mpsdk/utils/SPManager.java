/*
 * Keeps the SDK's persisted values in one private SharedPreferences file: the login name and
 * token, several integer report states, and a JSON map of ad records keyed by package. Every call
 * fetches the preferences through sp(), so AppUtil.getCurContext() must return a context before
 * any method is used. Writes use apply(), so they reach the in-memory copy at once and disk later.
 * The three ad-record methods are synchronized because each one reads, changes and rewrites the
 * whole JSON string.
 */
package com.talretia.game.mpsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK本地存储
 */
public class SPManager {
    private static final String SP_NAME = "mpsdk_sp";
    private static final String KEY_FC_USER_NAME = "fc_user_name";
    private static final String KEY_FC_TOKEN = "fc_token";
    private static final String KEY_ACTIVE_STATE = "transform_active_state";
    private static final String KEY_NEXT_DAY_STATE = "transform_next_day_retention_state";
    private static final String KEY_THIRD_DAY_STATE = "transform_third_day_retention_state";
    private static final String KEY_SEVENTH_DAY_STATE = "transform_seventh_day_retention_state";
    private static final String KEY_WATCH_VIDEO_STATE = "transform_watch_video_state";
    private static final String KEY_AD_INFOS = "ad_infos";
    /** 后台关闭转化上报时保存的状态 */
    private static final int STATE_DOWNLINE = 400;

    /**
     * Built lazily on the first getInstance(); the private constructor keeps this the only
     * instance.
     */
    private static final Singleton<SPManager> INSTANCE = new Singleton<SPManager>() {
        @Override
        protected SPManager create() {
            return new SPManager();
        }
    };

    public static SPManager getInstance() {
        return INSTANCE.get();
    }

    private SPManager() {
    }

    /**
     * Looked up on every call rather than cached, so it always uses the context AppUtil returns at
     * that moment.
     */
    private SharedPreferences sp() {
        return AppUtil.getCurContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Both FC getters return an empty string, never null, until a value is stored; storing null
     * removes the key and brings back the empty default.
     */
    public String getFCUserName() {
        return sp().getString(KEY_FC_USER_NAME, "");
    }

    public void putFCUserName(String userName) {
        sp().edit().putString(KEY_FC_USER_NAME, userName).apply();
    }

    public String getFCToken() {
        return sp().getString(KEY_FC_TOKEN, "");
    }

    public void putFCToken(String token) {
        sp().edit().putString(KEY_FC_TOKEN, token).apply();
    }

    /**
     * Every state getter defaults to 0 when unset, and 0 never equals STATE_DOWNLINE.
     */
    public int getTransformActiveState() {
        return sp().getInt(KEY_ACTIVE_STATE, 0);
    }

    public void putTransformActiveState(int state) {
        sp().edit().putInt(KEY_ACTIVE_STATE, state).apply();
    }

    public int getTransformNextDayRetentionState() {
        return sp().getInt(KEY_NEXT_DAY_STATE, 0);
    }

    public void putTransformNextDayRetentionState(int state) {
        sp().edit().putInt(KEY_NEXT_DAY_STATE, state).apply();
    }

    public int getTransformThirdDayRetentionState() {
        return sp().getInt(KEY_THIRD_DAY_STATE, 0);
    }

    public void putTransformThirdDayRetentionState(int state) {
        sp().edit().putInt(KEY_THIRD_DAY_STATE, state).apply();
    }

    public int getTransformSeventhDayRetentionState() {
        return sp().getInt(KEY_SEVENTH_DAY_STATE, 0);
    }

    public void putTransformSeventhDayRetentionState(int state) {
        sp().edit().putInt(KEY_SEVENTH_DAY_STATE, state).apply();
    }

    /**
     * This state has no plain getter; it is read back only through
     * isTransformProductWatchVideoDownline.
     */
    public void putTransformWatchVideoState(int state) {
        sp().edit().putInt(KEY_WATCH_VIDEO_STATE, state).apply();
    }

    /**
     * 后台已关闭转化上报
     */
    public boolean isTransformProductDownline() {
        // Only the activation state is compared with 400, so the retention states never affect
        // this result.
        return getTransformActiveState() == STATE_DOWNLINE;
    }

    public boolean isTransformProductWatchVideoDownline() {
        return sp().getInt(KEY_WATCH_VIDEO_STATE, 0) == STATE_DOWNLINE;
    }

    /**
     * Replaces any record already stored for pkg. clickTime is stored as a string, so every value
     * that getAdInfosMap returns is a string; for example, 1234 is read back as "1234". A null
     * param is not kept as a key, and a JSON error leaves the stored map unchanged.
     */
    public synchronized void putAdInfo(String pkg, String param1, String param2, long clickTime) {
        try {
            JSONObject all = new JSONObject(sp().getString(KEY_AD_INFOS, "{}"));
            JSONObject info = new JSONObject();
            info.put("param1", param1);
            info.put("param2", param2);
            info.put("clickTime", String.valueOf(clickTime));
            all.put(pkg, info);
            sp().edit().putString(KEY_AD_INFOS, all.toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh copy in HashMaps, so package order is not kept and edits to the result never
     * reach storage. An empty store gives an empty map. If an entry is not a JSON object,
     * getJSONObject throws, and the result holds only the entries read before it.
     */
    public synchronized Map<String, Map<String, String>> getAdInfosMap() {
        Map<String, Map<String, String>> result = new HashMap<>();
        try {
            JSONObject all = new JSONObject(sp().getString(KEY_AD_INFOS, "{}"));
            Iterator<String> pkgs = all.keys();
            while (pkgs.hasNext()) {
                String pkg = pkgs.next();
                JSONObject info = all.getJSONObject(pkg);
                Map<String, String> map = new HashMap<>();
                Iterator<String> keys = info.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    map.put(key, info.optString(key));
                }
                result.put(pkg, map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Removing a package that has no record leaves the JSON as it was, but the JSON is still
     * written back.
     */
    public synchronized void delAdInfo(String pkg) {
        try {
            JSONObject all = new JSONObject(sp().getString(KEY_AD_INFOS, "{}"));
            all.remove(pkg);
            sp().edit().putString(KEY_AD_INFOS, all.toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
