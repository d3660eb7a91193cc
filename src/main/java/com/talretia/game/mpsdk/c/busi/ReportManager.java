/*
 * Builds event reports for Statistic.reportToEventServer. Each report is an action name followed
 * by alternating key and value arguments. Most methods fill userid from the current account and
 * gameid from ConfigUtil; the appAd methods take both from the caller instead. The reportEvent
 * overloads chain down to one method and fill a missing scene or extra with "".
 */
package com.talretia.game.mpsdk.c.busi;

import com.talretia.game.mpsdk.base.Ad;
import com.talretia.game.mpsdk.base.AdAppInfo;
import com.talretia.game.mpsdk.utils.ADDownloaderUtils;
import com.talretia.game.mpsdk.utils.AppUtil;
import com.talretia.game.mpsdk.utils.ConfigUtil;
import com.talretia.game.mpsdk.utils.MpsdkNativeUtils;
import com.talretia.game.mpsdk.utils.Singleton;
import com.talretia.game.mpsdk.utils.Statistic;

import org.json.JSONObject;

/**
 * 广告位、交叉导流与下载事件上报。不带openId的接口使用当前登录帐号和配置的gameId。
 */
public class ReportManager {
    private static final Singleton<ReportManager> INSTANCE = new Singleton<ReportManager>() {
        @Override
        protected ReportManager create() {
            return new ReportManager();
        }
    };

    public static ReportManager getInstance() {
        return INSTANCE.get();
    }

    private ReportManager() {
    }

    /**
     * Reads the account at call time, so reports sent before login carry the empty default openId.
     */
    private static String openId() {
        return AccountManager.getInstance().getAccount().getOpenId();
    }

    public void reportEvent(int eventType, String mainAdPosition, String subAdPosition) {
        reportEvent(eventType, mainAdPosition, subAdPosition, "");
    }

    public void reportEvent(int eventType, String mainAdPosition, String subAdPosition, String sceneCode) {
        // The arguments are reordered here: openId comes first, and mainAdPosition comes before
        // eventType.
        reportEvent(openId(), mainAdPosition, eventType, subAdPosition, sceneCode, "");
    }

    public void reportEvent(String openId, String mainAdPosition, int eventType, String subAdPosition, String sceneCode, String extra) {
        // Keys and values must stay paired; dropping one argument shifts every later key onto the
        // wrong value.
        Statistic.reportToEventServer("adEvent.action", "gameid", ConfigUtil.getGameId(), "userid", openId,
                "eventtype", eventType, "mainid", mainAdPosition, "subid", subAdPosition, "scene", sceneCode, "extra", extra);
    }

    public void reportAdColseEvent(AdAppInfo adInfo, JSONObject extra) {
        // isClick is sent as 1 or 0, and a null extra as "".
        Statistic.reportToEventServer("adClose.action", "gameid", ConfigUtil.getGameId(), "userid", openId(),
                "mainid", adInfo.getMainAdPosition(), "subid", adInfo.getSubAdPosition(), "platform", adInfo.getPlatform(),
                "scene", adInfo.getSceneCode(), "isclick", adInfo.isClick() ? 1 : 0, "starttime", adInfo.getStartTime(),
                "endtime", adInfo.getEndTime(), "packagename", adInfo.getPkgName(), "appname", adInfo.getAppName(),
                "ecpm", adInfo.getEcpm(), "extra", extra == null ? "" : extra.toString());
    }

    /**
     * 上报下载目录中的全部APK信息
     */
    public void reportDownloadedApkInfos() {
        // Passes 0 and Long.MAX_VALUE as the bounds and sends the array's text under infos.
        Statistic.reportToEventServer("apkInfos.action", "gameid", ConfigUtil.getGameId(), "userid", openId(),
                "device_id", MpsdkNativeUtils.getLocalDeviceUUID(AppUtil.getCurContext()),
                "infos", ADDownloaderUtils.getDownloadInfoJSONArray(AppUtil.getCurContext(), 0, Long.MAX_VALUE).toString());
    }

    /**
     * gameId is an int taken from the caller here, while the other methods send
     * ConfigUtil.getGameId().
     */
    public void reportAppAdBatchShowEvent(String openId, int gameId, String mainAdPosition, String subAdPosition, String sceneCode) {
        Statistic.reportToEventServer("appAd.action", "type", "batchshow", "gameid", gameId, "userid", openId,
                "mainid", mainAdPosition, "subid", subAdPosition, "scene", sceneCode);
    }

    /**
     * Show and click share the action appAd.action and differ only in type.
     */
    public void reportAppAdShowEvent(String openId, int gameId, int adId, String adName, String sceneCode) {
        Statistic.reportToEventServer("appAd.action", "type", "show", "gameid", gameId, "userid", openId,
                "adid", adId, "adname", adName, "scene", sceneCode);
    }

    public void reportAppAdClickEvent(String openId, int gameId, int adId, String adName, String sceneCode) {
        Statistic.reportToEventServer("appAd.action", "type", "click", "gameid", gameId, "userid", openId,
                "adid", adId, "adname", adName, "scene", sceneCode);
    }

    /**
     * eventId and callback are passed through untouched.
     */
    public void reportAppAdDownloadEvent(String openId, int gameId, int adId, String adName, String sceneCode, String eventId, String callback) {
        Statistic.reportToEventServer("appAd.action", "type", "download", "gameid", gameId, "userid", openId,
                "adid", adId, "adname", adName, "scene", sceneCode, "eventid", eventId, "callback", callback);
    }

    /**
     * The five app-event methods differ only in the type string, e.g. "download_fail" for a failed
     * download.
     */
    public void reportAppClick(Ad ad, int advType) {
        reportAppEvent("click", ad, advType);
    }

    public void reportAppSkipEvent(Ad ad, int advType) {
        reportAppEvent("skip", ad, advType);
    }

    public void reportEventDownloadBegin(Ad ad, int advType) {
        reportAppEvent("download_begin", ad, advType);
    }

    public void reportEventDownloadSuccess(Ad ad, int advType) {
        reportAppEvent("download_success", ad, advType);
    }

    public void reportEventDownloadFail(Ad ad, int advType) {
        reportAppEvent("download_fail", ad, advType);
    }

    /**
     * ad must be non-null, since id, name and package are read from it; advType is sent as given.
     */
    private void reportAppEvent(String type, Ad ad, int advType) {
        Statistic.reportToEventServer("appEvent.action", "type", type, "gameid", ConfigUtil.getGameId(), "userid", openId(),
                "adid", ad.getId(), "adname", ad.getName(), "packagename", ad.getPackageName(), "advtype", advType);
    }
}
