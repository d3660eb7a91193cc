/*
 * Serves cross-promotion ads of several kinds from one list fetched from /ad/list. The first
 * non-debug fetch caches the whole JSON array, and getList then answers from it synchronously.
 * select picks the items of the requested kind by offset and count. Debug requests always go to
 * the server and never touch the cache. Errors reach listeners as C400 for network failures and
 * C401 for a body without a data array.
 */
package com.talretia.game.mpsdk.c.busi;

import com.talretia.game.mpsdk.base.Ad;
import com.talretia.game.mpsdk.base.OnGetAdListListener;
import com.talretia.game.mpsdk.base.OnGetIconAdListener;
import com.talretia.game.mpsdk.utils.ConfigUtil;
import com.talretia.game.mpsdk.utils.HttpUtil;
import com.talretia.game.mpsdk.utils.MPSDKLog;
import com.talretia.game.mpsdk.utils.Singleton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 交叉导流广告列表：初始化时预加载并缓存；debugMode时每次从服务端重新获取
 */
public class AdManager {
    private static final Singleton<AdManager> INSTANCE = new Singleton<AdManager>() {
        @Override
        protected AdManager create() {
            return new AdManager();
        }
    };

    public static AdManager getInstance() {
        return INSTANCE.get();
    }

    private AdManager() {
    }

    /**
     * null until a non-debug fetch succeeds. volatile, so a callback thread's write is seen by
     * later getList calls.
     */
    private volatile JSONArray mAdList;

    public void preLoadAdRes() {
        // A null kind and a count of 0 make select return an empty list at once; the call only
        // serves to fill mAdList.
        fetch(false, new OnGetAdListListener() {
            @Override
            public void onSuccess(List<Ad> ads) {
                MPSDKLog.commonLog("preLoadAdRes ok");
            }

            @Override
            public void onError(String code, String msg) {
                MPSDKLog.commonLog("preLoadAdRes error " + msg);
            }
        }, null, 0, 0);
    }

    public void getRecommendInfo(int count, final OnGetIconAdListener listener) {
        getList("recommend", false, count, 0, new OnGetAdListListener() {
            @Override
            public void onSuccess(List<Ad> ads) {
                listener.onSuccess(ads);
            }

            @Override
            public void onError(String code, String msg) {
                listener.onError(code, msg);
            }
        });
    }

    public void getSuggestList(boolean debugMode, int count, int itemsOffset, OnGetAdListListener listener) {
        getList("suggest", debugMode, count, itemsOffset, listener);
    }

    public void getBannerInfoList(boolean debugMode, int count, int itemsOffset, OnGetAdListListener listener) {
        getList("banner", debugMode, count, itemsOffset, listener);
    }

    public void getESADList(boolean debugMode, int count, int itemsOffset, OnGetAdListListener listener) {
        getList("esad", debugMode, count, itemsOffset, listener);
    }

    public void getExcitationList(boolean debugMode, int count, int itemsOffset, OnGetAdListListener listener) {
        getList("excitation", debugMode, count, itemsOffset, listener);
    }

    private void getList(String kind, boolean debugMode, int count, int itemsOffset, OnGetAdListListener listener) {
        // Read once into a local, so the null check and the use see the same array.
        JSONArray cached = mAdList;
        if (cached != null && !debugMode) {
            listener.onSuccess(select(cached, kind, count, itemsOffset));
        } else {
            // Until the cache is filled, every call makes its own request.
            fetch(debugMode, listener, kind, count, itemsOffset);
        }
    }

    private void fetch(final boolean debugMode, final OnGetAdListListener listener, final String kind, final int count, final int itemsOffset) {
        String url = Constant.SERVER_DOMAIN_LOGIN + "/ad/list?game_id=" + ConfigUtil.getGameId() + "&debug=" + (debugMode ? 1 : 0);
        HttpUtil.get(url, new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                JSONArray list;
                try {
                    list = new JSONObject(response).getJSONArray("data");
                } catch (Exception e) {
                    listener.onError("C401", "json 解析失败");
                    return;
                }
                // Debug lists are not cached, so normal callers keep the non-debug list.
                if (!debugMode) {
                    mAdList = list;
                }
                listener.onSuccess(select(list, kind, count, itemsOffset));
            }

            @Override
            public void onError(String errorMsg) {
                listener.onError("C400", errorMsg);
            }
        });
    }

    /**
     * 该类广告中从itemsOffset开始的count条
     */
    private static List<Ad> select(JSONArray list, String kind, int count, int itemsOffset) {
        List<Ad> ads = new ArrayList<>();
        int seen = 0;
        // Stops as soon as count ads are collected; a count of 0 or less yields an empty list.
        for (int i = 0; i < list.length() && ads.size() < count; i++) {
            JSONObject item = list.optJSONObject(i);
            // seen only counts items of the requested kind, because the || stops before seen++
            // otherwise. For example, offset 2 with count 3 skips the first two matching items and
            // takes the next three. A missing kind reads as "" and never matches.
            if (item == null || !item.optString("kind").equals(kind) || seen++ < itemsOffset) {
                continue;
            }
            ads.add(new Ad(item.optInt("id"), item.optString("name"), item.optString("icon"),
                    item.optString("package"), item.optString("download_url")));
        }
        return ads;
    }
}
