/*
 * Single public entry point of the SDK, reached through getInstance, that forwards each call to
 * internal managers: login and auth to LoginManager and ShanyanMgr, SMS codes to SmsMgr,
 * configuration lookups to ConfigUtil and VerControler, account data to AccountManager, ad lists
 * to AdManager, and event reports to ReportManager and Report. Most methods are one-line
 * delegations. The few with logic start the payment activity on the UI thread, derive the new-user
 * flag from the account, or turn string ids into ints before reporting. switchGFDomain rewrites
 * the static server domains held in Constant.
 */
package com.talretia.game.mpsdk.base;

import android.app.Activity;
import android.content.Intent;

import com.talretia.game.mpsdk.c.busi.AccountManager;
import com.talretia.game.mpsdk.c.busi.AdManager;
import com.talretia.game.mpsdk.c.busi.Constant;
import com.talretia.game.mpsdk.c.busi.GlobalManager;
import com.talretia.game.mpsdk.c.busi.LoginManager;
import com.talretia.game.mpsdk.c.busi.ReportManager;
import com.talretia.game.mpsdk.c.busi.VerControler;
import com.talretia.game.mpsdk.c.busi.login.ShanyanMgr;
import com.talretia.game.mpsdk.c.busi.login.SmsMgr;
import com.talretia.game.mpsdk.c.busi.pay.MPSdkUiActivity;
import com.talretia.game.mpsdk.c.listener.OnCheckExternalAdUserListener;
import com.talretia.game.mpsdk.utils.ADDownloaderUtils;
import com.talretia.game.mpsdk.utils.ADInfoGetUtils;
import com.talretia.game.mpsdk.utils.AdTaskMgr;
import com.talretia.game.mpsdk.utils.AppUtil;
import com.talretia.game.mpsdk.utils.ConfigUtil;
import com.talretia.game.mpsdk.utils.DeviceUtils;
import com.talretia.game.mpsdk.utils.MPSDKLog;
import com.talretia.game.mpsdk.utils.MpsdkNativeUtils;
import com.talretia.game.mpsdk.utils.Report;
import com.talretia.game.mpsdk.utils.Singleton;
import com.talretia.game.mpsdk.utils.Statistic;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MpsdkApi {
    public static final int TRANSFORM_ACTIVE_SCENE_START = 1;
    public static final int TRANSFORM_ACTIVE_SCENE_LOGIN_SUCCESS = 2;
    public static final int TRANSFORM_ACTIVE_SCENE_VIDEO_END = 3;
    public static final String MP_PAY_METHOD_WEIXIN = "weixinh5";
    public static final String MP_PAY_METHOD_ALIPAY = "alipayh5";
    public static final String MP_PAY_METHOD_ALIPAY_APP = "alipayapp";
    public static final String MP_PAY_METHOD_ALL = "";
    /**
     * String result codes C400 to C411; none of them is referenced inside this class.
     */
    public static final String MP_CALLBACK_CODE_FAIL = "C400";
    public static final String MP_CALLBACK_CODE_ERROR_JSON = "C401";
    public static final String MP_CALLBACK_CODE_ERROR_PARAMS = "C402";
    public static final String MP_CALLBACK_CODE_ERROR_WX_INIT = "C403";
    public static final String MP_CALLBACK_CODE_ERROR_WX_UNINSTALL = "C404";
    public static final String MP_CALLBACK_CODE_ERROR_RESPONSE_IS_NULL = "C405";
    public static final String MP_CALLBACK_CODE_ERROR_UNKNOWN = "C406";
    public static final String MP_CALLBACK_CODE_ERROR_RES_OPENID_IS_NULL = "C407";
    public static final String MP_CALLBACK_CODE_ERROR_ALIPAY_UNINSTALL = "C408";
    public static final String MP_CALLBACK_CODE_ERROR_ALIPAY_DUPLEX = "C409";
    public static final String MP_CALLBACK_CODE_ERROR_ALIPAY_SYS_ERR = "C410";
    public static final String MP_CALLBACK_CODE_ERROR_ALIPAY_INT = "C411";
    /**
     * Private constructor, so the only instance is the one INSTANCE builds, and every caller
     * shares it.
     */
    private MpsdkApi() {
    }
    /**
     * INSTANCE builds the object through create, and getInstance returns whatever INSTANCE.get
     * yields.
     */
    private static final Singleton<MpsdkApi> INSTANCE = new Singleton<MpsdkApi>() {
        @Override
        protected MpsdkApi create() {
            return new MpsdkApi();
        }
    };
    public final static MpsdkApi getInstance() {
        return INSTANCE.get();
    }
    //----------------sdk接口，提供关闭日志接口--------------
    public void setEnableLog(boolean enableLog) {
        // The setting lives in static MPSDKLog state, not in this instance.
        MPSDKLog.setEnableLog(enableLog);
    }

    public void setOpenPermissionsStatus(boolean openLoation, Activity act) {
        MpsdkNativeUtils.setOpenPermissionsStatus(openLoation, act);
    }

    public void requestRuntimePermissions(OnPermissionListener onPermissionListener) {
        MpsdkNativeUtils.requestRuntimePermissions(onPermissionListener);
    }
    //----------------sdk接口，只初始化GlobalManager类--------------
    public void init(Activity mContext, LaunchOptions launchOptions, OnInitListener listener) {
        MPSDKLog.commonLog("init begin");
        // Only GlobalManager is initialized here; the listener goes straight to GlobalManager, and
        // this method never calls it itself.
        GlobalManager.getInstance().init(mContext, launchOptions, listener);
    }

    //----------------sdk接口，登录相关--------------
    public void setOnShanYanInitListener(OnShanYanInitListener onShanYanInitListener) {
        ShanyanMgr.getInstance().setOnShanYanInitListener(onShanYanInitListener);
    }

    /**
     * Each login flavor forwards the caller's listener to LoginManager; loginShanYan and logout go
     * to ShanyanMgr instead.
     */
    public void loginGuest(OnLoginListener listener) {
        LoginManager.getInstance().loginGuest(listener);
    }

    public void loginWithAccount(String account, OnLoginListener listener) {
        LoginManager.getInstance().loginWithAccount(account, listener);
    }

    public void loginWX(Activity act, OnLoginListener listener) {
        LoginManager.getInstance().loginWX(act, listener);
    }

    public void loginWX(Activity act, String channel, OnLoginListener listener) {
        LoginManager.getInstance().loginWX(act, channel, listener);
    }

    public void loginShanYan(OnShanYanLoginLinstener linstener) {
        ShanyanMgr.getInstance().doShanYanLogin(linstener);
    }

    public void logout() {
        ShanyanMgr.getInstance().doLogout();
    }

    public void authWX(Activity act, OnAuthListener listener) {
        LoginManager.getInstance().authWX(act, listener);
    }

    public void authAliPay(Activity activity, OnAuthListener listener) {
        LoginManager.getInstance().authAliPay(activity, listener);
    }

    //----------------sdk接口，短信验证码相关--------------
    public void fetchSmsCode(long nPhoneNumber, OnFetchSmsCodeListener listener) {
        // The phone number is a long and the verify code an int, so leading zeros cannot survive:
        // a code typed as 0123 arrives as 123.
        SmsMgr.getInstance().fetchASmsCode(nPhoneNumber, listener);
    }

    public void verifySmsCode(long nPhoneNumber, int verifyCode, OnVerifySmsCodeListener listener) {
        SmsMgr.getInstance().verifyASmsCode(nPhoneNumber, verifyCode, listener);
    }

    public void pay(final Activity mContext, MPPayInfo payInfo, final OnMPPayListener onPayListener) {
        // With a null Activity the request is only logged, and onPayListener is never called, so a
        // caller waiting on it gets no result.
        if (mContext == null) {
            MPSDKLog.commonLog("pay--> mContext is null");
        } else {
            // The listener hand-off, Intent and startActivity all run inside runOnUiThread, so pay
            // may be called from any thread.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The listener goes through a static setter before the activity starts,
                    // because an Intent extra cannot carry this listener object.
                    MPSdkUiActivity.setOnMPPayListener(onPayListener);
                    Intent intent = new Intent(mContext, MPSdkUiActivity.class);
                    // payInfo travels as a Parcelable under the key funPayInfo, next to fun_action
                    // set to pay.
                    intent.putExtra("funPayInfo", payInfo);
                    intent.putExtra("fun_action", "pay");
                    mContext.startActivity(intent);
                }
            });
        }
    }

    //----------------sdk接口，转发权限请求结果--------------
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
        // Passes the system's permission result straight to MpsdkNativeUtils, the same helper that
        // requestRuntimePermissions uses.
        MpsdkNativeUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void getVerConfig(OnVerControllerListener listener) {
        VerControler.getInstance().getGameVerConfig(listener);
    }

    public void getGamePreConfig(OnGamePreConfigListener listener) {
        VerControler.getInstance().getGamePreConfig(listener);
    }

    /**
     * 开关状态查询
     *
     * @param key      关键字
     * @param listener
     */
    public void getOpenStatus(String key, OnOpenStatusListener listener) {
        VerControler.getInstance().getOpenStatus(key, listener);
    }

    //---------------帐号相关------------------
    public void checkAdUser(final OnCheckAdUserListener onCheckAdUserListener) {
        // Wraps the caller's listener so that null is allowed: with a null listener,
        // AccountManager's result is dropped instead of throwing.
        AccountManager.getInstance().checkExternalAdUser(new OnCheckExternalAdUserListener() {
            @Override
            public void onComplete(boolean ok) {
                if (onCheckAdUserListener != null) {
                    onCheckAdUserListener.onComplete(ok);
                }
            }
        });
    }

    public String getLocalDeviceUUID() {
        // Takes its context from AppUtil.getCurContext instead of a parameter.
        return MpsdkNativeUtils.getLocalDeviceUUID(AppUtil.getCurContext());
    }

    public Account getAccount() {
        return AccountManager.getInstance().getAccount();
    }

    public String getAdTag() {
        return AccountManager.getInstance().getAdTag();
    }

    public String getAdTag2() {
        return AccountManager.getInstance().getAdTag2();
    }

    /**
     * 判断登录是否为新用户
     */
    public boolean isNewUser() {
        // getAccount is dereferenced directly, so AccountManager must return a non-null Account.
        // For example, openId u1 with lastLoginTime 0 gives true, the same openId with
        // lastLoginTime 5 gives false, and a null or empty openId always gives false.
        Account account = AccountManager.getInstance().getAccount();
        String openId = account.getOpenId();
        long loginTime = account.getLastLoginTime();
        if (openId != null && !openId.isEmpty() && loginTime == 0) {//已有openId但上次登录时间为0即是新用户
            return true;
        } else {
            return false;
        }
    }

    //---------------广告自动下载安装相关------------------

    public String getAdTaskId() {
        return AdTaskMgr.getInstance().getAdTaskId();
    }

    public AdTaskInfo queryAdTaskInfo(String taskId) {
        return AdTaskMgr.getInstance().queryAdTaskInfo(taskId);
    }

    //---------------广告曝光点击事件上报------------------
    public JSONObject getAdInfo(Object response) {
        return ADInfoGetUtils.GetAdInfo(response);
    }

    //---------------判断是否有sim卡------------------
    public boolean hasSimCard(String url, String md5) {
        // The SIM event is reported with url, md5 and "0" before the check runs, so it is sent
        // whether or not a SIM is present; the return value comes only from DeviceUtils.
        Statistic.reportSimEvent(url, md5, "0");
        return DeviceUtils.hasSimCard();
    }

    //---------------------卡牌风控相关------------------

    /**
     * 检测用户风险等级信息
     */
    public void checkUserRiskLevel(String userCode, String uCardLevel, String uCardName, OnCheckUserRiskLevelListener listener) {
        VerControler.getInstance().checkUserRiskLevel(userCode, uCardLevel, uCardName, listener);
    }

    //----------------转化上报相关--------------
    public void reportTransformActive(String gameId, String userId, int active, long timestamp) {
        Report.getInstance().reportTransformActive(gameId, userId, active, timestamp);
    }

    public void reportTransformNextDayRetention(String gameId, String userId, long timestamp) {
        Report.getInstance().reportTransformNextDayRetention(gameId, userId, timestamp);
    }

    public void reportTransformWatchVideo(String gameId, String userId, long timestamp) {
        Report.getInstance().reportTransformWatchVideo(gameId, userId, timestamp);
    }

    public void reportTransformLevel(String gameId, String openId, int lvl) {
        Report.getInstance().reportTransformLevel(gameId, openId, lvl);
    }

    public void reportTransformRecharge(String openId, int amount) {
        // The game id comes from ConfigUtil through getGameId, unlike the other transform reports,
        // which take it as a parameter.
        Report.getInstance().reportTransformRecharge(getGameId(), openId, amount);
    }

    //---------------------广告APK安装事件上报相关------------------
    public List<JSONObject> getDownloadedApkInfoList(long beginDate, long endDate) {
        // The three download queries return the same records between beginDate and endDate in
        // different shapes: a list of JSONObject, a list of DownloadAppInfo, or one JSONArray. All
        // of them use the AppUtil context.
        return ADDownloaderUtils.getDownloadInfoList(AppUtil.getCurContext(), beginDate, endDate);
    }

    public List<DownloadAppInfo> getDownloadedApkInfoList2(long beginDate, long endDate) {
        return ADDownloaderUtils.getDownloadInfoList2(AppUtil.getCurContext(), beginDate, endDate);
    }

    public JSONArray getDownloadedApkInfoJSONArray(long beginDate, long endDate) {
        return ADDownloaderUtils.getDownloadInfoJSONArray(AppUtil.getCurContext(), beginDate, endDate);
    }

    public void reportEvent(int eventType, String mainAdPosition, String subAdPosition) {
        ReportManager.getInstance().reportEvent(eventType, mainAdPosition, subAdPosition);
    }

    public void reportEvent(int eventType, String mainAdPosition, String subAdPosition, String sceneCode) {
        ReportManager.getInstance().reportEvent(eventType, mainAdPosition, subAdPosition, sceneCode);
    }
    public void reportEventWithOpenId(String openId, String mainAdPosition, int eventType, String subAdPosition, String sceneCode) {
        // The argument order differs from the other reportEvent overloads: openId comes first,
        // eventType third, and an empty string fills ReportManager's last parameter.
        ReportManager.getInstance().reportEvent(openId, mainAdPosition, eventType, subAdPosition, sceneCode, "");
    }
    public void reportAdColseEvent(AdAppInfo adInfo, JSONObject extra) {
        ReportManager.getInstance().reportAdColseEvent(adInfo, extra);
    }

    public void reportDownloadedApkInfo() {
        ReportManager.getInstance().reportDownloadedApkInfos();
    }

    /**
     * 获取交叉导流列表
     */
    public void getRecommendInfo(int count, final OnGetIconAdListener onGetIconAdListener) {
        AdManager.getInstance().getRecommendInfo(count, onGetIconAdListener);
    }

    /**
     * debugMode, count and itemsOffset pass unchanged to AdManager; the four list methods differ
     * only in which AdManager method they call.
     */
    public void getSuggestList(boolean debugMode, int count, int itemsOffset, final OnGetAdListListener onGetAdListListener) {
        AdManager.getInstance().getSuggestList(debugMode, count, itemsOffset, onGetAdListListener);
    }


    public void getBannerInfoList(boolean debugMode, int count, int itemsOffset, final OnGetAdListListener onGetAdListListener) {
        AdManager.getInstance().getBannerInfoList(debugMode, count, itemsOffset, onGetAdListListener);
    }

    public void getESADList(boolean debugMode, int count, int itemsOffset, final OnGetAdListListener onGetAdListListener) {
        AdManager.getInstance().getESADList(debugMode, count, itemsOffset, onGetAdListListener);
    }


    public void getExcitationList(boolean debugMode, int count, int itemsOffset, final OnGetAdListListener onGetAdListListener) {
        AdManager.getInstance().getExcitationList(debugMode, count, itemsOffset, onGetAdListListener);
    }

    /**
     * 交叉导流Icon广告组统计上报
     *
     * @param mainAdPosition 主广告位
     * @param subAdPosition  子广告位
     * @param sceneCode
     */
    public void reportIAdBatchShowEvent(String mainAdPosition, String subAdPosition, String sceneCode) {
        // getAccount is dereferenced, so an Account must exist; the openId itself may be null and
        // is passed on as is.
        String openId = AccountManager.getInstance().getAccount().getOpenId();
        int gameId = -1;
        try {
            // A game id that is null or empty yields -1. A non-numeric id such as g1, or one
            // beyond int range, throws NumberFormatException, which is swallowed and also leaves
            // -1.
            gameId = ConfigUtil.getGameId() != null && !ConfigUtil.getGameId().isEmpty() ? Integer.valueOf(ConfigUtil.getGameId()) : -1;// 当前游戏ID
        } catch (Exception e) {
        }
        String mid = "";
        String sid = "";
        // Null or empty positions are reported as empty strings, so ReportManager never gets null
        // for mid or sid; sceneCode is passed on unchanged.
        if (mainAdPosition != null && !mainAdPosition.isEmpty()) {
            mid = mainAdPosition;
        }
        if (subAdPosition != null && !subAdPosition.isEmpty()) {
            sid = subAdPosition;
        }
        ReportManager.getInstance().reportAppAdBatchShowEvent(openId, gameId, mid, sid, sceneCode);
    }

    /**
     * 交叉导流-区块展示上报
     *
     * @param adId      广告ID
     * @param sceneCode 广告位
     */
    public void reportIAdShowEvent(String adId, String adName, String sceneCode) {
        String openId = AccountManager.getInstance().getAccount().getOpenId();
        int gameId = -1;
        try {
            gameId = ConfigUtil.getGameId() != null && !ConfigUtil.getGameId().isEmpty() ? Integer.valueOf(ConfigUtil.getGameId()) : -1;// 当前游戏ID
        } catch (Exception e) {
        }
        int aId = -1;
        try {
            // The ad id follows the same swallowed-parse rule: 12 gives 12, while 12a, a value
            // beyond int range, or a null id gives -1.
            aId = adId != null && !adId.isEmpty() ? Integer.valueOf(adId) : -1;
        } catch (Exception e) {
        }
        ReportManager.getInstance().reportAppAdShowEvent(openId, gameId, aId, adName, sceneCode);
    }

    /**
     * 交叉导流-区块点击上报
     *
     * @param adId   广告ID
     * @param sceneCode 附加信息
     */
    public void reportIAdClickEvent(String adId, String adName, String sceneCode) {
        String openId = AccountManager.getInstance().getAccount().getOpenId();
        int gameId = -1;
        try {
            gameId = ConfigUtil.getGameId() != null && !ConfigUtil.getGameId().isEmpty() ? Integer.valueOf(ConfigUtil.getGameId()) : -1;// 当前游戏ID
        } catch (Exception e) {
        }
        int aId = -1;
        try {
            aId = adId != null && !adId.isEmpty() ? Integer.valueOf(adId) : -1;
        } catch (Exception e) {
        }
        ReportManager.getInstance().reportAppAdClickEvent(openId, gameId, aId, adName, sceneCode);
    }

    /**
     * 交叉导流-下载事件统计上报
     *
     * @param adId   广告ID
     * @param sceneCode 附加信息
     * @param eventId   事件ID
     * @param callback  回调
     */
    public void reportIAdDownloadEvent(String adId, String adName, String sceneCode, String eventId, String callback) {
        // openId, gameId and the ad id are derived exactly as in reportIAdShowEvent; eventId and
        // callback are passed through untouched.
        String openId = AccountManager.getInstance().getAccount().getOpenId();
        int gameId = -1;
        try {
            gameId = ConfigUtil.getGameId() != null && !ConfigUtil.getGameId().isEmpty() ? Integer.valueOf(ConfigUtil.getGameId()) : -1;// 当前游戏ID
        } catch (Exception e) {
        }
        int aId = -1;
        try {
            aId = adId != null && !adId.isEmpty() ? Integer.valueOf(adId) : -1;
        } catch (Exception e) {
        }
        ReportManager.getInstance().reportAppAdDownloadEvent(openId, gameId, aId, adName, sceneCode, eventId, callback);
    }
    public void reportAppClick(Ad ad, int advType) {
        ReportManager.getInstance().reportAppClick(ad, advType);
    }

    public void reportAppSkipEvent(Ad ad, int advType) {
        ReportManager.getInstance().reportAppSkipEvent(ad, advType);
    }

    public void reportEventDownloadBegin(Ad ad, int advType) {
        ReportManager.getInstance().reportEventDownloadBegin(ad, advType);
    }

    public void reportEventDownloadSuccess(Ad ad, int advType) {
        ReportManager.getInstance().reportEventDownloadSuccess(ad, advType);
    }

    public void reportEventDownloadFail(Ad ad, int advType) {
        ReportManager.getInstance().reportEventDownloadFail(ad, advType);
    }

    //----------------配置相关相关--------------
    public String getGameId() {
        // Each config getter reads from ConfigUtil on every call; nothing is cached in this class.
        return ConfigUtil.getGameId();
    }

    /**
     * Static, unlike the other getters, so it works without calling getInstance.
     */
    public static String getParentGameId() {
        return ConfigUtil.getParentGameId();
    }

    public String getGamePath() {
        return ConfigUtil.getGamePath();
    }

    public String getWXAppId() {
        return ConfigUtil.getWXAppId();
    }

    public String getAlipayAppId() {
        return ConfigUtil.getAlipayAppId();
    }

    public String getBuglyAppId() {
        return ConfigUtil.getBuglyAppId();
    }

    public String getForceConfigUrl() {
        return ConfigUtil.getForceConfigUrl();
    }

    public String getActReportPF() {
        return ConfigUtil.getActReportPF();
    }

    public String getActReportPFType() {
        return ConfigUtil.getActReportPFType();
    }

    public String getChannelCode() {
        return ConfigUtil.getChannelCode();
    }

    public JSONObject getMpConfigJsonObj() {
        return ConfigUtil.getMpConfigJsonObj();
    }

    //----------------切换备用域名--------------
    public void switchGFDomain(boolean bSwitch) {
        // Overwrites the shared static domain fields in Constant. true selects two fixed hosts,
        // and false copies back the values held in SERVER_DOMAIN_WEB_PAY2 and
        // SERVER_DOMAIN_LOGIN2. Any code that reads these Constant fields afterwards sees the
        // switch.
        if (bSwitch) {
            Constant.SERVER_DOMAIN_WEB_PAY = "https://service-one.example";
            Constant.SERVER_DOMAIN_LOGIN = "https://service-two.example";
        } else {
            Constant.SERVER_DOMAIN_WEB_PAY = Constant.SERVER_DOMAIN_WEB_PAY2;
            Constant.SERVER_DOMAIN_LOGIN = Constant.SERVER_DOMAIN_LOGIN2;
        }
    }
}
