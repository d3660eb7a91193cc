/*
 * Loads a JSON configuration from the app's assets once, merges it with a channel code read
 * through HumeSDK, and caches the result as a static MPConfig that every getter reads. getMPConfig
 * is the single entry point: on its first successful call it reads the asset through
 * getLocalCofig, extracts string fields, may substitute the channel code for gameId, and stores
 * the built object. If the asset is missing or is not valid JSON, nothing is cached, so every
 * later call retries the read. Getters fall back to "" (or null for the JSON object) when no
 * config can be built, and AppUtil.getCurContext() must return a usable Context before the first
 * call.
 */
package com.talretia.game.mpsdk.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.bytedance.hume.readapk.HumeSDK;
import com.talretia.game.mpsdk.c.busi.vo.MPConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK配置信息
 */
public class ConfigUtil {

    /**
     * Cached config, built at most once; stays null while the asset is missing or unparseable.
     */
    private static MPConfig mMPConfig = null;

    /**
     * 获取本地资源里的配置文件内容
     *
     * @param context
     * @param fileName assets中的配置文件名
     * @return 解析后的配置，读取或解析失败时为null
     */
    private static JSONObject getLocalCofig(Context context, String fileName) {
        // Lines are trimmed and joined with no separator, which keeps JSON structure intact but
        // drops line breaks and edge spaces inside any string value that spans lines.
        StringBuilder builder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader br = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName), "utf-8"))) {
            String line;
            while ((line = br.readLine()) != null) {
                builder.append(line.trim());
            }
            return new JSONObject(builder.toString());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException je) {
            je.printStackTrace();
        }
        // Reached after either an IO or a JSON failure; callers treat null as "no config".
        return null;
    }


    /**
     * 获取初始化配置信息
     *
     * @return 配置信息，配置文件缺失或无效时为null
     */
    public static MPConfig getMPConfig() {
        if (mMPConfig != null) {
            return mMPConfig;
        }

        Context curContext = AppUtil.getCurContext();

        JSONObject mConfigObj = getLocalCofig(curContext, "com.ymo.mpsdk.config.json");
        if (null == mConfigObj) {
            MPSDKLog.commonLog("请检查com.ymo.mpsdk.config.json配置文件是否正确配置！！！");
            // Returns without caching, so the next call reads the asset again.
            return null;
        }

        MPSDKLog.commonLog("com.ymo.mpsdk.config.json配置信息：" + mConfigObj.toString());

        // The "0" default for openStatus is overwritten by optString, which yields "" for a
        // missing key, so it only survives if an exception occurs before that key is read.
        String mGameId = "", mGamePath = "", mCpId = "", mCpKey = "", mWxAppId = "", mBuglyAppId = "", mForceConfigUrl = "", mAlipayAppId = "", mActReportPFType = "", mActReportPF = "", mParentGameId = "",
                mOpenStatus = "0", mChannelCode = "";
        try {
            // Both Exception and Error are swallowed, so a failed channel lookup leaves
            // mChannelCode as "" and never stops config loading.
            mChannelCode = HumeSDK.getChannel(curContext);
            MPSDKLog.commonLog("humesdk==>channel:" + mChannelCode + " , v:" + HumeSDK.getVersion());
        } catch (Exception e) {
        } catch (Error e) {
        }
        try {
            mParentGameId = mConfigObj.optString("gameId");
            mGamePath = mConfigObj.optString("gamePath");
            mCpId = mConfigObj.optString("cpId");
            mCpKey = mConfigObj.optString("cpKey");
            mWxAppId = mConfigObj.optString("wxAppId");
            mAlipayAppId = mConfigObj.optString("alipayAppId");
            mBuglyAppId = mConfigObj.optString("buglyAppId");
            mActReportPFType = mConfigObj.optString("actReportPFType");
            mActReportPF = mConfigObj.optString("actReportPF");
            mForceConfigUrl = mConfigObj.optString("forceConfigUrl");
            mOpenStatus = mConfigObj.optString("openStatus");
            // 渠道号为数字时用它替换配置中的gameId
            mGameId = StrUtil.isNumber(mChannelCode) ? mChannelCode : mParentGameId;
            // Writes parentGameId into the parsed JSON, so callers of getMpConfigJsonObj see it
            // alongside the asset's own keys.
            mConfigObj.put("parentGameId", mParentGameId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only logs; the config is still built and cached with an empty gameId or gamePath.
        if (null == mGameId || null == mGamePath || mGameId.trim().isEmpty() || mGamePath.trim().isEmpty()) {
            MPSDKLog.commonLog("gameId|gamePath未配置，请在com.ymo.mpsdk.config.json配置文件中配置！！！");
        }

        mMPConfig = new MPConfig();
        mMPConfig.setGameId(mGameId);
        mMPConfig.setGamePath(mGamePath);
        mMPConfig.setCpId(mCpId);
        mMPConfig.setCpKey(mCpKey);
        mMPConfig.setWxAppId(mWxAppId);
        mMPConfig.setAlipayAppId(mAlipayAppId);
        mMPConfig.setBuglyAppId(mBuglyAppId);
        mMPConfig.setForceConfigUrl(mForceConfigUrl);
        mMPConfig.setActReportPFType(mActReportPFType);
        mMPConfig.setActReportPF(mActReportPF);
        mMPConfig.setMpConfigJsonObj(mConfigObj);
        mMPConfig.setParentGameId(mParentGameId);
        mMPConfig.setOpenStatus(mOpenStatus);
        mMPConfig.setChannelCode(mChannelCode);

        return mMPConfig;
    }

    /**
     * 获取游戏id
     */
    public static String getGameId() {
        // Each getter may call getMPConfig twice; with no config, both calls re-read the asset
        // before "" is returned.
        return null == getMPConfig() ? "" : getMPConfig().getGameId();
    }

    /**
     * 获取父游戏id
     */
    public static String getParentGameId() {
        return null == getMPConfig() ? "" : getMPConfig().getParentGameId();
    }

    /**
     * 获取游戏路径
     */
    public static String getGamePath() {
        return null == getMPConfig() ? "" : getMPConfig().getGamePath();
    }

    /**
     * 获取游戏cpId
     */
    public static String getCpId() {
        return null == getMPConfig() ? "" : getMPConfig().getCpId();
    }

    /**
     * 获取游戏CpKey
     */
    public static String getCpKey() {
        return null == getMPConfig() ? "" : getMPConfig().getCpKey();
    }

    /**
     * 获取微信appId
     */
    public static String getWXAppId() {
        return null == getMPConfig() ? "" : getMPConfig().getWxAppId();
    }

    /**
     * 获取支付宝appId
     */
    public static String getAlipayAppId() {
        return null == getMPConfig() ? "" : getMPConfig().getAlipayAppId();
    }

    /**
     * 获取bugly appId
     */
    public static String getBuglyAppId() {
        return null == getMPConfig() ? "" : getMPConfig().getBuglyAppId();
    }

    public static String getForceConfigUrl() {
        return null == getMPConfig() ? "" : getMPConfig().getForceConfigUrl();
    }

    public static String getActReportPF() {
        return null == getMPConfig() ? "" : getMPConfig().getActReportPF();
    }

    public static String getActReportPFType() {
        return null == getMPConfig() ? "" : getMPConfig().getActReportPFType();
    }

    public static JSONObject getMpConfigJsonObj() {
        // Unlike the string getters, falls back to null rather than "".
        return null == getMPConfig() ? null : getMPConfig().getMpConfigJsonObj();
    }

    public static String getOpenStatus() {
        return null == getMPConfig() ? "" : getMPConfig().getOpenStatus();
    }


    public static String getChannelCode() {
        return null == getMPConfig() ? "" : getMPConfig().getChannelCode();
    }
}
