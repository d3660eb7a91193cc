/*
 * Loads the game's version config once and shares the text with every caller. preLoadGameVerConfig
 * starts at most one request at a time. getGameVerConfig answers from the cached text, or queues
 * the listener and triggers a load. loaded stores the result and answers the queue.
 * getGamePreConfig and getOpenStatus read fields from that JSON, while checkUserRiskLevel makes
 * its own request to /user/risk.
 */
package com.talretia.game.mpsdk.c.busi;

import com.talretia.game.mpsdk.base.OnCheckUserRiskLevelListener;
import com.talretia.game.mpsdk.base.OnGamePreConfigListener;
import com.talretia.game.mpsdk.base.OnOpenStatusListener;
import com.talretia.game.mpsdk.base.OnVerControllerListener;
import com.talretia.game.mpsdk.base.VerConfig;
import com.talretia.game.mpsdk.utils.AppUtil;
import com.talretia.game.mpsdk.utils.ConfigUtil;
import com.talretia.game.mpsdk.utils.HttpUtil;
import com.talretia.game.mpsdk.utils.MPSDKLog;
import com.talretia.game.mpsdk.utils.Singleton;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 游戏版本配置：初始化时从配置文件的forceConfigUrl预加载；开关、预配置与风险等级查询
 */
public class VerControler {
    private static final Singleton<VerControler> INSTANCE = new Singleton<VerControler>() {
        @Override
        protected VerControler create() {
            return new VerControler();
        }
    };

    public static VerControler getInstance() {
        return INSTANCE.get();
    }

    private VerControler() {
    }

    /**
     * null means not loaded; only a successful load sets it. It is guarded by this object's lock
     * together with mLoading and mWaiting.
     */
    private String mVerConfigJson = null;
    private boolean mLoading = false;
    private final List<OnVerControllerListener> mWaiting = new ArrayList<>();

    /**
     * 加载失败不保留结果，等待中的回调收到空配置，下次获取时重新加载
     */
    public void preLoadGameVerConfig(String version, String gameId) {
        // The check and the flag are set under the lock, so two racing calls start only one
        // request.
        synchronized (this) {
            if (mLoading || mVerConfigJson != null) {
                return;
            }
            mLoading = true;
        }
        String url = ConfigUtil.getForceConfigUrl() + "?game_id=" + gameId + "&version=" + version
                + "&v=" + AppUtil.getVersionCode();
        HttpUtil.get(url, new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                // On success the body is both kept and passed on.
                loaded(response, response);
            }

            @Override
            public void onError(String errorMsg) {
                MPSDKLog.commonLog("preLoadGameVerConfig error " + errorMsg);
                // Failure keeps null, so the next getGameVerConfig starts a fresh load, while
                // listeners already waiting get "".
                loaded(null, "");
            }
        });
    }

    private void loaded(String kept, String answer) {
        List<OnVerControllerListener> waiting;
        synchronized (this) {
            mVerConfigJson = kept;
            mLoading = false;
            // The queue is copied and cleared under the lock, then called outside it. Listeners
            // thus run without holding the monitor, and a listener that asks again joins a new
            // queue.
            waiting = new ArrayList<>(mWaiting);
            mWaiting.clear();
        }
        for (OnVerControllerListener listener : waiting) {
            listener.comlete(new VerConfig(answer));
        }
    }

    /**
     * 已加载时立即返回，否则等待加载完成
     */
    public void getGameVerConfig(OnVerControllerListener listener) {
        String loaded;
        synchronized (this) {
            loaded = mVerConfigJson;
            // The listener is added under the same lock that loaded uses, so it is either answered
            // from the cache or included in the snapshot of a later loaded call.
            if (loaded == null) {
                mWaiting.add(listener);
            }
        }
        if (loaded != null) {
            listener.comlete(new VerConfig(loaded));
        } else {
            // Passes an empty version. If a load is already running, this returns at once and the
            // listener waits for that load.
            preLoadGameVerConfig("", ConfigUtil.getGameId());
        }
    }

    public void getGamePreConfig(final OnGamePreConfigListener listener) {
        getGameVerConfig(new OnVerControllerListener() {
            @Override
            public void comlete(VerConfig verConfig) {
                // Empty or invalid text parses to an empty object, so preConfig is null and "" is
                // sent.
                JSONObject preConfig = parse(verConfig).optJSONObject("pre_config");
                listener.complete(preConfig == null ? "" : preConfig.toString());
            }
        });
    }

    /**
     * 版本配置中open_status的对应开关，没有时使用配置文件的openStatus
     */
    public void getOpenStatus(final String key, final OnOpenStatusListener listener) {
        getGameVerConfig(new OnVerControllerListener() {
            @Override
            public void comlete(VerConfig verConfig) {
                JSONObject switches = parse(verConfig).optJSONObject("open_status");
                // A null key or a missing open_status falls back to ConfigUtil.getOpenStatus().
                // optString turns a number or boolean value into text.
                if (switches != null && key != null && switches.has(key)) {
                    listener.complete(switches.optString(key));
                } else {
                    listener.complete(ConfigUtil.getOpenStatus());
                }
            }
        });
    }

    private static JSONObject parse(VerConfig verConfig) {
        try {
            return new JSONObject(verConfig.getVerConfigJsonData());
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public void checkUserRiskLevel(String userCode, String uCardLevel, String uCardName, final OnCheckUserRiskLevelListener listener) {
        String url;
        try {
            // String.valueOf turns a null argument into the text "null", which is then sent as is.
            url = Constant.SERVER_DOMAIN_LOGIN + "/user/risk?game_id=" + ConfigUtil.getGameId()
                    + "&user_code=" + URLEncoder.encode(String.valueOf(userCode), "UTF-8")
                    + "&card_level=" + URLEncoder.encode(String.valueOf(uCardLevel), "UTF-8")
                    + "&card_name=" + URLEncoder.encode(String.valueOf(uCardName), "UTF-8");
        } catch (Exception e) {
            // Only reached if UTF-8 encoding is unsupported.
            listener.complete(-1);
            return;
        }
        HttpUtil.get(url, new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // A missing code, data or level throws and also yields -1.
                    listener.complete(json.getInt("code") == 200 ? json.getJSONObject("data").getInt("level") : -1);
                } catch (Exception e) {
                    listener.complete(-1);
                }
            }

            @Override
            public void onError(String errorMsg) {
                MPSDKLog.commonLog("checkUserRiskLevel error " + errorMsg);
                listener.complete(-1);
            }
        });
    }
}
