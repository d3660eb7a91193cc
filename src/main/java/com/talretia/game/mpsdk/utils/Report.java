/*
 * Builds and sends analytics and ad-conversion reports as HTTP GET requests from one shared Report
 * instance. Plain events go through reportEvent, which URL-encodes its two free-text fields.
 * Conversion reports (active scenes, retention days, watch video, level, recharge) first pass
 * local checks, then wait for MpsdkNativeUtils.getOAID before building a query of device
 * identifiers and picking a server by platform code. A failed conversion request re-runs its own
 * method, counting attempts per full URL in reTryMap, and the active, retention and watch-video
 * paths send event 999404 once that count passes 2. Active and retention responses write states to
 * SPManager that the check methods read on the next call, and send follow-up events with the ids
 * saved by the latest public call. Ad clicks stored by reportEvent999005 are later checked by
 * reportEvent999006, which reportAdColseEvent starts together with a content census report.
 */
package com.talretia.game.mpsdk.utils;

import android.content.Context;
import android.util.Log;

import com.talretia.game.mpsdk.c.busi.AccountManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Report {
    private static final String TAG = "Report";
    /**
     * The event server gets its path appended in reportEvent, while every other base URL already
     * ends in ? and takes a query string directly.
     */
    private static final String REPORT_EVENT_SERVER = "https://events.example";
    private static final String REPORT_TT_TRANS_SERVER = "https://conversion.example/up/index?";
    private static final String REPORT_KS_TRANS_SERVER = "https://conversion.example/active/index?";
    private static final String REPORT_GDT_TRANS_SERVER = "https://conversion.example/tx/up?";
    private static final String REPORT_TRANS_LEVEL_SERVER = "https://conversion.example/level/index?";
    private static final String REPORT_TRANS_ALL_SERVER = "https://conversion.example/event/index?";
    private static final String REPORT_AD_COMTENT_CENSUS_SERVER = "https://adcensus.example/MiniGameLog/log/adContentCensus.action?";

    /**
     * Scenes 1 to 3 are the only types checkNeedActive lets through, and the scene number is sent
     * unchanged as the type query value.
     */
    public static final int TRANSFORM_ACTIVE_SCENE_START = 1; // 启动上报转化
    public static final int TRANSFORM_ACTIVE_SCENE_LOGIN_SUCCESS = 2; // 登录成功转换
    public static final int TRANSFORM_ACTIVE_SCENE_VIDEO_END = 3; // 视频播放完毕上报转化

    /**
     * Sent as type=85 by every watch-video call; this type never passes the active or retention
     * checks and is sent only through reportTransformWatchVideo.
     */
    public static final int TRANSFORM_WATCH_VIDEO_SCENE = 85; // 看视频上报转化

    /**
     * Retention types 6, 8 and 9 are sent as the type value; each has its own stored state in
     * SPManager and its own date-window check.
     */
    private static final int TRANSFORM_NEXT_DAY_RETENTION = 6; // 次留上报转化

    private static final int TRANSFORM_THIRD_DAY_RETENTION = 8; // 三日留存上报转化

    private static final int TRANSFORM_SEVENTH_DAY_RETENTION = 9; // 七日留存上报转化

    /**
     * Platform codes choose the server in reportTransform and reportTransformWatchVideo: -1 uses
     * /event/index, 1 uses /up/index, 2 uses /active/index and 3 uses /tx/up.
     */
    private static final int TRANSFORM_PLATFORM_ALL = -1; // 平台转化：不区分平台
    private static final int TRANSFORM_PLATFORM_TT = 1; // 平台转化：头条
    private static final int TRANSFORM_PLATFORM_KS = 2; // 平台转化：快手
    private static final int TRANSFORM_PLATFORM_GDT = 3; // 平台转化：广点通

    /**
     * Values of the code field in a response. The handlers treat 2000 and 3003 alike as done, but
     * for active and retention only 2000 sends the follow-up success event; watch video sends
     * 999405 for both.
     */
    private static final int HTTP_STATE_CODE_SUCCESS_2000 = 2000;
    private static final int HTTP_STATE_CODE_FAIL_2001 = 2001;
    private static final int HTTP_STATE_CODE_FAIL_3003 = 3003;

    /**
     * Read only by _getOpenid, which falls back to the locally stored open id while this is null.
     */
    private String GameOpenid;

    private long mCreateTime = 0;
    /**
     * mActiveUserId (active and watch-video calls), mNextDayRetentionUserId (retention calls) and
     * mGameId are overwritten by every public transform call and read only when
     * a response arrives. Follow-up events therefore carry the ids of the latest call, which may
     * not be the call that produced the response.
     */
    private String mActiveUserId = "";
    private String mNextDayRetentionUserId = "";
    private String mGameId = "";

    /**
     * Maps a full request URL to the number of retries already started for it. The level,
     * recharge, transform and watch-video paths all share it, and a success for a URL removes that
     * URL's entry. Because the key is the whole URL, a retry whose OAID or device values come back
     * different builds a new key and counts from zero again.
     */
    private ConcurrentMap<String, Integer> reTryMap = new ConcurrentHashMap<>();

    /**
     * The enum constant is created during the enum's class initialization, which the JVM runs once
     * on first use. Every getInstance call therefore returns the same Report, and the fields above
     * are shared by all callers.
     */
    private enum Singleton {
        INSTANCE;
        private Report instance;
        Singleton() {
            instance = new Report();
        }
        public Report getInstance() {
            return instance;
        }
    }

    /**
     * With the constructor private, this is the only way to get a Report; reportEvent999005 and
     * reportEvent999007 also reach reportEvent through it.
     */
    public static Report getInstance() {
        return Singleton.INSTANCE.getInstance();
    }

    private Report() {
    }

    /**
     * An empty GameOpenid is returned as it is; only null switches to
     * MpsdkNativeUtils.getLocalOpenId.
     */
    private String _getOpenid() {
        if (GameOpenid != null) {
            return GameOpenid;
        } else {
            return MpsdkNativeUtils.getLocalOpenId();
        }
    }

    /**
     * 事件上报
     *
     * @param userid  用户id
     * @param gameid  游戏id
     * @param eventid 事件id
     * @param param1  扩展字段
     * @param param2  扩展字段
     */
    public void reportEvent(final String userid, final String gameid, final int eventid, String param1, String param2) {
        // Only userid is required. A null gameid is concatenated as the text null, and eventid is
        // always appended.
        if (userid == null || userid.length() == 0) {
            Log.i(TAG, "reportEvent-->请传入userid");
            return;
        }

        // These stay empty when the inputs are null or empty, so the param1= and param2= keys are
        // always present in the URL.
        String urlParam1 = "";
        String urlParam2 = "";

        try {
            StringBuffer str = new StringBuffer();
            str.append(REPORT_EVENT_SERVER + "/MiniGameLog/log/event.action?");
            // gameid and userid are appended without encoding; only param1 and param2 go through
            // URLEncoder.
            str.append("gameid=" + gameid);// 小程序游戏ID
            str.append("&userid=" + userid); // 用户唯一标识
            str.append("&eventid=" + eventid); // 事件id

            // URLEncoder turns spaces into + and escapes &, = and non-ASCII bytes, so a param1 of
            // a=b c becomes a%3Db+c. The conversion paths pass whole query strings and URLs here,
            // and encoding keeps each one inside a single parameter.
            if (param1 != null && param1.length() != 0) {
                urlParam1 = URLEncoder.encode(param1, "utf-8");
            }
            str.append("&param1=" + urlParam1);

            if (param2 != null && param2.length() != 0) {
                urlParam2 = URLEncoder.encode(param2, "utf-8");
            }
            str.append("&param2=" + urlParam2);
            String url = str.toString();

            // Results are only logged. A failed event is not retried, and the empty catch below
            // swallows any exception thrown while the URL is built or sent, including an encoding
            // failure.
            HttpUtil.get(url, new HttpUtil.OnRequestCallBack() {
                @Override
                public void onSuccess(String response) {
                    Log.d(TAG, "reportEvent-->上报成功; gameid=" + gameid + ",userid:" + userid + ",eventid:" + eventid + ",param1:" + param1 + ",param2:" + param2 + " , response=" + response);
                }

                @Override
                public void onError(String errorMsg) {
                    Log.d(TAG, "reportEvent-->上报失败; gameid=" + gameid + ",userid:" + userid + ",eventid:" + eventid + ",param1:" + param1 + ",param2:" + param2 + ", errorMsg=" + errorMsg);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * mps上报转化---start
     **/
    //传入userId，gameId，和场景，sdk内部会做相关的判断
    public void reportTransformActive(String gameId, String userId, int activeSenc, long createTime) {
        Log.d(TAG, "report transform active scene = " + activeSenc);
        // Scenes outside 1 to 3 stop here, before any shared id is overwritten.
        if (activeSenc < TRANSFORM_ACTIVE_SCENE_START || activeSenc > TRANSFORM_ACTIVE_SCENE_VIDEO_END) {
            Log.d(TAG, "report transform active scene is not exist");
            return;
        }
        // Only null is rejected at this point; empty ids are rejected later, in reportTransform.
        if (gameId == null || userId == null) {
            Log.d(TAG, "report transform active params is error");
            return;
        }
        // Saved before the request so that the active response handler attributes its 999400 or
        // 999401 event to this user and game.
        mActiveUserId = userId;
        mGameId = gameId;
        reportTransform(gameId, userId, createTime, TRANSFORM_PLATFORM_ALL, activeSenc);
    }

    //看视频上报转化
    public void reportTransformWatchVideo(String gameId, String userId, long createTime) {
        // This variant also rejects empty strings. The TT, KS and GDT variants check only for
        // null, and reportTransformWatchVideo then rejects empty strings.
        if (gameId == null || gameId.isEmpty() || userId == null || userId.isEmpty()) {
            Log.d(TAG, "report transform watch video params is error");
            return;
        }

        mActiveUserId = userId;
        mGameId = gameId;
        reportTransformWatchVideo(gameId, userId, createTime, TRANSFORM_PLATFORM_ALL, TRANSFORM_WATCH_VIDEO_SCENE);
    }

    //次留上报转化
    public void reportTransformNextDayRetention(String gameId, String userId, long createTime) {
        if (gameId == null || userId == null) {
            Log.d(TAG, "report transform stay day retention params is error");
            return;
        }
        mNextDayRetentionUserId = userId;
        mGameId = gameId;
        // Windows are tried in the order yesterday, third day, seventh day, and the first match
        // wins. With createTime 0 or less all three helpers return false and type stays 6;
        // checkNeedNextDayRetention then fails the same yesterday test, so nothing is sent.
        int type = TRANSFORM_NEXT_DAY_RETENTION;
        if (isYeaterday(createTime)) {
            type = TRANSFORM_NEXT_DAY_RETENTION;
        } else if (isThirdDay(createTime)) {
            type = TRANSFORM_THIRD_DAY_RETENTION;
        } else if (isSeventhDay(createTime)) {
            type = TRANSFORM_SEVENTH_DAY_RETENTION;
        }
        // Platform -1 sends the request to the /event/index server.
        reportTransform(gameId, userId, createTime, TRANSFORM_PLATFORM_ALL, type);
    }

    //mps上报转化---end

    // 上报给头条
    public void reportTTTransformActive(String gameId, String userId, int activeSenc, long createTime) {
        Log.d(TAG, "report transform active tt scene = " + activeSenc);
        // Same scene range check as reportTransformActive, applied before the ids are saved.
        if (activeSenc < TRANSFORM_ACTIVE_SCENE_START || activeSenc > TRANSFORM_ACTIVE_SCENE_VIDEO_END) {
            Log.d(TAG, "report transform active tt scene is not exist");
            return;
        }
        if (gameId == null || userId == null) {
            Log.d(TAG, "report transform active tt params is error");
            return;
        }
        mActiveUserId = userId;
        mGameId = gameId;
        reportTransform(gameId, userId, createTime, TRANSFORM_PLATFORM_TT, activeSenc);
    }

    //看视频上报转化
    public void reportTTTransformWatchVideo(String gameId, String userId, long createTime) {
        if (gameId == null || userId == null) {
            Log.d(TAG, "report transform watch video tt params is error");
            return;
        }
        mActiveUserId = userId;
        mGameId = gameId;
        reportTransformWatchVideo(gameId, userId, createTime, TRANSFORM_PLATFORM_TT, TRANSFORM_WATCH_VIDEO_SCENE);
    }

    //次留上报转化
    public void reportTTTransformNextDayRetention(String gameId, String userId, long createTime) {
        if (gameId == null || userId == null) {
            Log.d(TAG, "report transform next day retention tt params is error");
            return;
        }
        mNextDayRetentionUserId = userId;
        mGameId = gameId;
        // Always type 6, so only the yesterday window can pass. Third-day and seventh-day
        // retention are reported only through reportTransformNextDayRetention.
        reportTransform(gameId, userId, createTime, TRANSFORM_PLATFORM_TT, TRANSFORM_NEXT_DAY_RETENTION);
    }

    //上报给快手
    public void reportKSTransformActive(String gameId, String userId, int activeSenc, long createTime) {
        // There is no scene range check here, unlike the TT and default-platform variants.
        // reportTransform still sends only when a check passes: 1 to 3 go through checkNeedActive,
        // 6, 8 or 9 through the retention checks, and any other value sends nothing.
        if (gameId == null || userId == null) {
            Log.d(TAG, "report transform active ks params is error");
            return;
        }
        mActiveUserId = userId;
        mGameId = gameId;
        reportTransform(gameId, userId, createTime, TRANSFORM_PLATFORM_KS, activeSenc);
    }

    //看视频上报转化
    public void reportKSTransformWatchVideo(String gameId, String userId, long createTime) {
        // Only null is rejected. An empty id still overwrites the shared ids and is then refused
        // by reportTransformWatchVideo.
        if (gameId == null || userId == null) {
            Log.d(TAG, "report transform watch video ks params is error");
            return;
        }
        mActiveUserId = userId;
        mGameId = gameId;
        reportTransformWatchVideo(gameId, userId, createTime, TRANSFORM_PLATFORM_KS, TRANSFORM_WATCH_VIDEO_SCENE);
    }

    //次留上报转化
    public void reportKSTransformNextDayRetention(String gameId, String userId, long createTime) {
        if (gameId == null || userId == null) {
            Log.d(TAG, "report transform next day retention ks params is error");
            return;
        }
        mNextDayRetentionUserId = userId;
        mGameId = gameId;
        reportTransform(gameId, userId, createTime, TRANSFORM_PLATFORM_KS, TRANSFORM_NEXT_DAY_RETENTION);
    }

    // 上报给广点通
    public void reportGDTTransformActive(String gameId, String userId, int activeSenc, long createTime) {

        // Like the KS variant, this takes any scene value and leaves the filtering to the checks
        // in reportTransform.
        if (gameId == null || userId == null) {
            Log.d(TAG, "report transform active gdt params is error");
            return;
        }
        mActiveUserId = userId;
        mGameId = gameId;
        reportTransform(gameId, userId, createTime, TRANSFORM_PLATFORM_GDT, activeSenc);
    }

    //次留上报转化
    public void reportGDTTransformNextDayRetention(String gameId, String userId, long createTime) {
        if (gameId == null || userId == null) {
            Log.d(TAG, "report transform next day retention gdt params is error");
            return;
        }
        mNextDayRetentionUserId = userId;
        mGameId = gameId;
        reportTransform(gameId, userId, createTime, TRANSFORM_PLATFORM_GDT, TRANSFORM_NEXT_DAY_RETENTION);
    }

    //看视频上报转化
    public void reportGDTTransformWatchVideo(String gameId, String userId, long createTime) {
        if (gameId == null || userId == null) {
            Log.d(TAG, "report transform watch video ks params is error");
            return;
        }
        mActiveUserId = userId;
        mGameId = gameId;
        reportTransformWatchVideo(gameId, userId, createTime, TRANSFORM_PLATFORM_GDT, TRANSFORM_WATCH_VIDEO_SCENE);
    }

    /**
     * 看视频上报
     *
     */

    private void reportTransformWatchVideo(final String gameId, final String openId, final long accountCreateTime, final int platfrom, final int type) {
        Log.d(TAG, "report transform watch video ==> gameId " + gameId + " , openId=" + openId + " , accountCreateTime=" + accountCreateTime
                + " , platform=" + platfrom + " , type=" + type);
        // Repeated here because the TT, KS and GDT entry points check only for null.
        if (gameId == null || gameId.isEmpty() || openId == null || openId.isEmpty()) {
            Log.d(TAG, "report transform watch video params is error");
            return;
        }
        //根据后台数据开关控制进行过滤看广告数据上报
        if (SPManager.getInstance().isTransformProductWatchVideoDownline()) {
            Log.d(TAG, "report transform watch video state is close, stop report");
            return;
        }
        // The context is read once and reused inside the OAID callback for every device-identifier
        // read.
        final Context mContext = AppUtil.getCurContext();
        // All query building and sending happens inside this callback, so nothing is sent until
        // getOAID calls complete. The oaid is appended exactly as it is received, without
        // encoding.
        MpsdkNativeUtils.getOAID(mContext, new OnGetOAIDListener() {
            @Override
            public void complete(final String oaid) {
                Log.d(TAG, "report transform watch video ==> oaid " + oaid + " , platform=" + platfrom + " , type=" + type);

                // The field order is fixed, and reTryMap keys on the exact resulting URL, so a
                // retry matches an earlier attempt only if every value here comes out the same.
                StringBuffer sbParams = new StringBuffer();
                sbParams.append("v=" + AppUtil.getVersionCode());
                sbParams.append("&");
                sbParams.append("gameid=" + gameId);
                sbParams.append("&");
                sbParams.append("openid=" + openId);
                sbParams.append("&");
                sbParams.append("group_id=" + ConfigUtil.getParentGameId());
                sbParams.append("&");
                sbParams.append("imei=" + DeviceUtils.getIMEI(mContext));
                sbParams.append("&");
                sbParams.append("meid=" + DeviceUtils.getMEID(mContext));
                sbParams.append("&");
                sbParams.append("mac=" + DeviceUtils.getMac(mContext));
                sbParams.append("&");
                sbParams.append("androidid=" + DeviceUtils.getAndroidId(mContext));
                sbParams.append("&");
                sbParams.append("type=" + type);
                sbParams.append("&");
                sbParams.append("oaid=" + oaid);
                sbParams.append("&");
                sbParams.append("device_id=" + MpsdkNativeUtils.getLocalDeviceUUID(mContext));

                // Any platform code other than -1, 1, 2 or 3 leaves api_request empty, and the URL
                // is then the bare query string.
                String api_request = "";
                String platformName = "";
                if (platfrom == TRANSFORM_PLATFORM_TT) {
                    api_request = REPORT_TT_TRANS_SERVER;
                    platformName="TT";
                }
                else if (platfrom == TRANSFORM_PLATFORM_KS) {
                    api_request = REPORT_KS_TRANS_SERVER;
                    platformName="KS";
                }
                else if (platfrom == TRANSFORM_PLATFORM_GDT) {
                    api_request = REPORT_GDT_TRANS_SERVER;
                    platformName="GDT";
                }
                else if (platfrom == TRANSFORM_PLATFORM_ALL) {
                    api_request = REPORT_TRANS_ALL_SERVER;
                    platformName="ALL";
                }

                final String url = api_request + sbParams.toString();
                Log.d(TAG, "report transform watch video request => " + url);
                // Copied into an effectively final local so that the request callback can put the
                // platform name into the 999404 message.
                final String plt = platformName;
                HttpUtil.get(url, new HttpUtil.OnRequestCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        Log.d(TAG, "report transform watch video response = " + response);
                        // Passes the query string without the server prefix; the handler forwards
                        // it as param1 of event 999405.
                        doHandleReportTransformWatchVideoResponse(response, sbParams.toString());
                        try {
                            // Clearing the count after a success lets a later failure of the same
                            // URL get three fresh retries.
                            if (reTryMap.containsKey(url)) {
                                reTryMap.remove(url);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        Log.d(TAG, "report transform wacth video error=" + errorMsg);

                        try {
                            // Trace: the first failure finds no entry, stores 1 and retries, and
                            // the next two failures store 2 and then 3. The fourth failure reads
                            // 3, which is above 2, and sends 999404 instead, so there is one
                            // request plus three retries in all.
                            int tryCount = 0;
                            if (reTryMap.containsKey(url)) {
                                tryCount = reTryMap.get(url).intValue();
                            }
                            if (tryCount > 2) {
                                // On this branch the count stays in reTryMap; only a success for
                                // the same URL removes it.
                                reportEvent(openId, gameId, 999404, url, "platform=" + plt + ", " + errorMsg);
                            } else {
                                reTryMap.put(url, ++tryCount);
                                // The retry re-enters the whole method, so the parameter and
                                // switch checks run again and a fresh OAID is requested before the
                                // next send.
                                reportTransformWatchVideo(gameId, openId, accountCreateTime, platfrom, type);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * mps上报转化-游戏等级
     *
     * @param gameId
     * @param openId
     * @param level
     */
    public void reportTransformLevel(final String gameId, final String openId, final int level) {
        Log.d(TAG, "report transform level ==> gameId " + gameId + " , openId=" + openId + " , level=" + level);
        // No switch and no stored state gate level reports; only a null or empty id stops them.
        if (gameId == null || gameId.isEmpty() || openId == null || openId.isEmpty()) {
            Log.d(TAG, "report transform level params is error");
            return;
        }
        final Context mContext = AppUtil.getCurContext();
        MpsdkNativeUtils.getOAID(mContext, new OnGetOAIDListener() {
            @Override
            public void complete(final String oaid) {
                Log.d(TAG, "report transform level ==> oaid " + oaid);
                StringBuffer sbParams = new StringBuffer();
                sbParams.append("v=" + AppUtil.getVersionCode());
                sbParams.append("&");
                sbParams.append("gameid=" + gameId);
                sbParams.append("&");
                sbParams.append("openid=" + openId);
                sbParams.append("&");
                sbParams.append("group_id=" + ConfigUtil.getParentGameId());
                sbParams.append("&");
                // Level reports carry the level value but no type field, and they always go to the
                // fixed level server whatever the platform.
                sbParams.append("level=" + level);
                sbParams.append("&");
                sbParams.append("imei=" + DeviceUtils.getIMEI(mContext));
                sbParams.append("&");
                sbParams.append("meid=" + DeviceUtils.getMEID(mContext));
                sbParams.append("&");
                sbParams.append("mac=" + DeviceUtils.getMac(mContext));
                sbParams.append("&");
                sbParams.append("androidid=" + DeviceUtils.getAndroidId(mContext));
                sbParams.append("&");
                sbParams.append("oaid=" + oaid);
                sbParams.append("&");
                sbParams.append("device_id=" + MpsdkNativeUtils.getLocalDeviceUUID(mContext));

                // This URL is both the request and the reTryMap key for the retry count below.
                final String url = REPORT_TRANS_LEVEL_SERVER + sbParams.toString();
                Log.d(TAG, "report transform level request => " + url);
                HttpUtil.get(url, new HttpUtil.OnRequestCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        Log.d(TAG, "report transform level response = " + response);
                        try {
                            if (reTryMap.containsKey(url)) {
                                reTryMap.remove(url);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        Log.d(TAG, "report transform level error=" + errorMsg);

                        try {
                            int tryCount = 0;
                            if (reTryMap.containsKey(url)) {
                                tryCount = reTryMap.get(url).intValue();
                            }
                            // Once the third retry has failed, the level report is dropped
                            // silently, with no 999404 event, unlike the transform and watch-video
                            // paths.
                            if (tryCount > 2) {
                                return;
                            } else {
                                reTryMap.put(url, ++tryCount);
                                reportTransformLevel(gameId, openId, level);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * mps上报转化-充值金额
     *
     * @param gameId
     * @param openId
     * @param rechargeAmount
     */
    public void reportTransformRecharge(final String gameId, final String openId, final int rechargeAmount) {
        Log.d(TAG, "report transform recharge ==> gameId " + gameId + " , openId=" + openId + " , rechargeAmount=" + rechargeAmount);
        // Like level reports, recharge has no switch or stored-state check; it is sent on every
        // call with valid ids.
        if (gameId == null || gameId.isEmpty() || openId == null || openId.isEmpty()) {
            Log.d(TAG, "report transform recharge params is error");
            return;
        }
        final Context mContext = AppUtil.getCurContext();
        MpsdkNativeUtils.getOAID(mContext, new OnGetOAIDListener() {
            @Override
            public void complete(final String oaid) {
                Log.d(TAG, "report transform recharge ==> oaid " + oaid);
                StringBuffer sbParams = new StringBuffer();
                sbParams.append("v=" + AppUtil.getVersionCode());
                sbParams.append("&");
                sbParams.append("gameid=" + gameId);
                sbParams.append("&");
                sbParams.append("openid=" + openId);
                sbParams.append("&");
                sbParams.append("group_id=" + ConfigUtil.getParentGameId());
                sbParams.append("&");
                // The amount is appended exactly as the caller passes it; no unit conversion
                // happens here.
                sbParams.append("value=" + rechargeAmount);//event事件，充值金额
                sbParams.append("&");
                sbParams.append("imei=" + DeviceUtils.getIMEI(mContext));
                sbParams.append("&");
                sbParams.append("meid=" + DeviceUtils.getMEID(mContext));
                sbParams.append("&");
                sbParams.append("mac=" + DeviceUtils.getMac(mContext));
                sbParams.append("&");
                sbParams.append("androidid=" + DeviceUtils.getAndroidId(mContext));
                sbParams.append("&");
                // The fixed type 10 marks the report as recharge on the shared event server, the
                // same server that platform -1 uses.
                sbParams.append("type=" + 10);//充值事件类型
                sbParams.append("&");
                sbParams.append("oaid=" + oaid);
                sbParams.append("&");
                sbParams.append("device_id=" + MpsdkNativeUtils.getLocalDeviceUUID(mContext));

                // The response is only logged and clears the retry count; recharge has no response
                // handler and stores no state.
                final String url = REPORT_TRANS_ALL_SERVER + sbParams.toString();
                Log.d(TAG, "report transform recharge request => " + url);
                HttpUtil.get(url, new HttpUtil.OnRequestCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        Log.d(TAG, "report transform recharge response = " + response);
                        try {
                            if (reTryMap.containsKey(url)) {
                                reTryMap.remove(url);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        Log.d(TAG, "report transform recharge error=" + errorMsg);

                        try {
                            int tryCount = 0;
                            if (reTryMap.containsKey(url)) {
                                tryCount = reTryMap.get(url).intValue();
                            }
                            // Recharge also gives up without a 999404 event after three failed
                            // retries.
                            if (tryCount > 2) {
                                return;
                            } else {
                                reTryMap.put(url, ++tryCount);
                                reportTransformRecharge(gameId, openId, rechargeAmount);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * 1.活跃上报转化
     * 2.留存上报转化
     *
     * @param gameId
     * @param accountCreateTime 此账号的创建时间
     * @param openId
     * @param platfrom          1.头条 2.快手 3.广点通  -1 不区分平台
     * @param type              1.表示启动 2.表示登录成功 3.表示广告视频播放完毕后，6/8/9 表示次日/三日/七日留存
     */
    private void reportTransform(final String gameId, final String openId, final long accountCreateTime, final int platfrom, final int type) {
        Log.d(TAG, "report transform ==> gameId " + gameId + " , openId=" + openId + " , accountCreateTime=" + accountCreateTime
                + " , platform=" + platfrom + " , type=" + type);
        // This check also guards retries, because every retry calls this method again with the
        // same arguments.
        if (gameId == null || gameId.isEmpty() || openId == null || openId.isEmpty()) {
            Log.d(TAG, "report transform params is error");
            return;
        }
        // All four checks run, but each returns false unless type is its own kind, so at most one
        // of them can be true for a given type.
        boolean needReport = false;
        boolean isActive = checkNeedActive(platfrom, type, accountCreateTime);
        boolean isNextDayRetention = checkNeedNextDayRetention(platfrom, type, accountCreateTime);
        boolean isThirdDayRetention = checkNeedThirdDayRetention(platfrom, type, accountCreateTime);
        boolean isSeventhDayRetention = checkNeedSeventhDayRetention(platfrom, type, accountCreateTime);

        if (isActive || isNextDayRetention || isThirdDayRetention || isSeventhDayRetention) {
            needReport = true;
        }

        // Types that no check accepts, such as 85 or 10, return here without a request.
        if (!needReport) {
            return;
        }
        AccountManager.getInstance().getLocalOpenId();
        final Context mContext = AppUtil.getCurContext();
        // As in the other paths, the query is built only once the OAID is delivered, and the
        // context read above is reused for every device read.
        MpsdkNativeUtils.getOAID(mContext, new OnGetOAIDListener() {
            @Override
            public void complete(final String oaid) {
                Log.d(TAG, "report transform ==> oaid " + oaid + " , platform=" + platfrom + " , type=" + type);
                StringBuffer sbParams = new StringBuffer();
                sbParams.append("v=" + AppUtil.getVersionCode());
                sbParams.append("&");
                sbParams.append("gameid=" + gameId);
                sbParams.append("&");
                sbParams.append("openid=" + openId);
                sbParams.append("&");
                // union_id repeats the openId value.
                sbParams.append("union_id=" + openId);
                sbParams.append("&");
                sbParams.append("group_id=" + ConfigUtil.getParentGameId());
                sbParams.append("&");
                sbParams.append("imei=" + DeviceUtils.getIMEI(mContext));
                sbParams.append("&");
                sbParams.append("meid=" + DeviceUtils.getMEID(mContext));
                sbParams.append("&");
                sbParams.append("mac=" + DeviceUtils.getMac(mContext));
                sbParams.append("&");
                sbParams.append("androidid=" + DeviceUtils.getAndroidId(mContext));
                sbParams.append("&");
                sbParams.append("type=" + type);
                sbParams.append("&");
                sbParams.append("oaid=" + oaid);
                sbParams.append("&");
                sbParams.append("device_id=" + MpsdkNativeUtils.getLocalDeviceUUID(mContext));

                // Same platform-to-server mapping as reportTransformWatchVideo.
                String api_request = "";
                String platformName = "";
                if (platfrom == TRANSFORM_PLATFORM_TT) {
                    api_request = REPORT_TT_TRANS_SERVER;
                    platformName="TT";
                }
                else if (platfrom == TRANSFORM_PLATFORM_KS) {
                    api_request = REPORT_KS_TRANS_SERVER;
                    platformName="KS";
                }
                else if (platfrom == TRANSFORM_PLATFORM_GDT) {
                    api_request = REPORT_GDT_TRANS_SERVER;
                    platformName="GDT";
                }
                else if (platfrom == TRANSFORM_PLATFORM_ALL) {
                    api_request = REPORT_TRANS_ALL_SERVER;
                    platformName="ALL";
                }

                final String url = api_request + sbParams.toString();
                Log.d(TAG, "report transform request => " + url);
                final String plt = platformName;
                HttpUtil.get(url, new HttpUtil.OnRequestCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        Log.d(TAG, "report transform response = " + response);
                        // type picks the response handler. Retention and active responses update
                        // stored states that the checks read on the next call for that type.
                        doHandleReportTransformResponse(type, response, sbParams.toString());
                        try {
                            if (reTryMap.containsKey(url)) {
                                reTryMap.remove(url);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        Log.d(TAG, "report transform error=" + errorMsg);
                        try {
                            // Same per-URL counting as the watch-video path: one request and up to
                            // three retries before 999404 is sent.
                            int tryCount = 0;
                            if (reTryMap.containsKey(url)) {
                                tryCount = reTryMap.get(url).intValue();
                            }
                            // param1 is the full failed URL, encoded by reportEvent, and param2
                            // joins the platform name and error, for example platform=TT, timeout.
                            if (tryCount > 2) {
                                reportEvent(openId, gameId, 999404, url, "platform=" + plt + ", " + errorMsg);
                            } else {
                                reTryMap.put(url, ++tryCount);
                                // Re-entry runs the checks again, so if a response stored 200 for
                                // this type in the meantime, the retry stops at that check without
                                // a request.
                                reportTransform(gameId, openId, accountCreateTime, platfrom, type);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Retention types 6, 8 and 9 are checked first, then active scenes 1 to 3. Any other type gets
     * no response handling.
     */
    private void doHandleReportTransformResponse(int type, String response, String params) {
        if (type == TRANSFORM_NEXT_DAY_RETENTION || type == TRANSFORM_THIRD_DAY_RETENTION || type == TRANSFORM_SEVENTH_DAY_RETENTION) {
            doHandleReportTransformNextDayRetentionResponse(type, response, params);
        } else if (type == TRANSFORM_ACTIVE_SCENE_START ||
                type == TRANSFORM_ACTIVE_SCENE_LOGIN_SUCCESS || type == TRANSFORM_ACTIVE_SCENE_VIDEO_END) {
            doHandleReportTransformActiveResponse(response, params);
        }
    }

    /**
     * Gates active scenes 1 to 3 only. A stored state of 200 means a success was already recorded.
     * A nonzero state other than 200 is the only scene allowed to report. A stored 400 matches no
     * scene, so it blocks them all.
     */
    private boolean checkNeedActive(int platform, int type, long createTime) {
        if (type == TRANSFORM_ACTIVE_SCENE_START ||
                type == TRANSFORM_ACTIVE_SCENE_LOGIN_SUCCESS || type == TRANSFORM_ACTIVE_SCENE_VIDEO_END) {
            if (type < TRANSFORM_ACTIVE_SCENE_START || type > TRANSFORM_ACTIVE_SCENE_VIDEO_END) {
                Log.d(TAG, "report transform active type is not exist");
                return false;
            }
            // The state is read before the switch check, but a closed switch stops all three
            // scenes whatever the state holds.
            int localType = SPManager.getInstance().getTransformActiveState();
            //根据后台数据开关控制进行过滤启动数据上报
            if (SPManager.getInstance().isTransformProductDownline()) {
                Log.d(TAG, "report transform active state is close, stop report");
                return false;
            }
            if (localType == 200) {
                Log.d(TAG, "report transform active state is success, stop report");
                return false;
            }
            // Trace: a stored 0 lets scenes 1, 2 and 3 through, while a stored 2, written from an
            // active_type of 2, lets only scene 2 through.
            if (localType != 0 && type != localType) {
                Log.d(TAG, "report transform active scene is not match, stop report");
                return false;
            }

            // Scene 3 also needs createTime to fall on today by DateTimeUtil.isToday, and a
            // createTime of 0 or less already fails inside isToday.
            if (type == TRANSFORM_ACTIVE_SCENE_VIDEO_END && !isToday(createTime)) {
                Log.d(TAG, "report transform active scene is 3,isToday = false, stop report");
                return false;
            }

            Log.d(TAG, "report transform active begin...");
            return true;
        }
        return false;
    }

    /**
     * Gates type 6 only. It stops when the product switch is closed, when the stored next-day
     * state is 200, or when createTime is not yesterday; stored values 0 and 400 both let it
     * through.
     */
    private boolean checkNeedNextDayRetention(int platform, int type, long createTime) {
        if (type == TRANSFORM_NEXT_DAY_RETENTION) {
            int localType = SPManager.getInstance().getTransformNextDayRetentionState();
            //根据后台数据开关控制进行过滤次日留存数据上报
            if (SPManager.getInstance().isTransformProductDownline()) {
                Log.d(TAG, "report transform next day retention state is close, stop report");
                return false;
            }
            if (localType == 200) {
                Log.d(TAG, "report transform next day retention state is success, stop report");
                return false;
            }
            if (!isYeaterday(createTime)) {
                Log.d(TAG, "report transform next day retention is not next day retention user, stop report");
                return false;
            }
            Log.d(TAG, "report transform next day retention begin...");
            return true;
        }
        return false;
    }

    /**
     * Same rules as the next-day check, using the third-day state and isThirdDay; only
     * reportTransformNextDayRetention sends type 8.
     */
    private boolean checkNeedThirdDayRetention(int platform, int type, long createTime) {
        if (type == TRANSFORM_THIRD_DAY_RETENTION) {
            int localType = SPManager.getInstance().getTransformThirdDayRetentionState();
            //根据后台数据开关控制进行过滤三日留存数据上报
            if (SPManager.getInstance().isTransformProductDownline()) {
                Log.d(TAG, "report transform 3 day retention state is close, stop report");
                return false;
            }
            if (localType == 200) {
                Log.d(TAG, "report transform 3 day retention state is success, stop report");
                return false;
            }
            if (!isThirdDay(createTime)) {
                Log.d(TAG, "report transform 3 day retention is not 3 day retention user, stop report");
                return false;
            }
            Log.d(TAG, "report transform 3 day retention begin...");
            return true;
        }
        return false;
    }

    /**
     * Gates type 9. It stops when the product switch is off, when the stored seventh-day state is
     * 200, or when createTime is not in the seventh-day window.
     */
    private boolean checkNeedSeventhDayRetention(int platform, int type, long createTime) {
        if (type == TRANSFORM_SEVENTH_DAY_RETENTION) {
            int localType = SPManager.getInstance().getTransformSeventhDayRetentionState();
            //根据后台数据开关控制进行过滤七日留存数据上报
            if (SPManager.getInstance().isTransformProductDownline()) {
                Log.d(TAG, "report transform 7 day retention state is close, stop report");
                return false;
            }
            if (localType == 200) {
                Log.d(TAG, "report transform 7 day retention state is success, stop report");
                return false;
            }
            if (!isSeventhDay(createTime)) {
                Log.d(TAG, "report transform 7 day retention is not 7 day retention user, stop report");
                return false;
            }
            Log.d(TAG, "report transform 7 day retention begin...");
            return true;
        }
        return false;
    }

    /**
     * Reads the JSON code. 2000 or 3003 sends 999405, and any other code stores 400 in the
     * watch-video state when data.state is not true. A null or empty response is ignored, and a
     * missing code, data or state ends in the catch with no event.
     */
    private void doHandleReportTransformWatchVideoResponse(String response, String params) {
        if (response == null || response.length() == 0) {
            return;
        }
        try {
            // code goes through toString and Integer.valueOf, so it parses whether it was decoded
            // as a number or as text, as long as the text is a plain integer.
            Map responseMap = JsonObjectCoder.decode(response, null);
            int code = Integer.valueOf(responseMap.get("code").toString());
            if (HTTP_STATE_CODE_SUCCESS_2000 == code || HTTP_STATE_CODE_FAIL_3003 == code) {
                Log.i(TAG, "report transform watch video success.");
                reportEvent(mActiveUserId, mGameId, 999405, params, "res=" + response);
            } else {
                String message = "";
                if (responseMap.get("message") != null && !"".equals(responseMap.get("message").toString())) {
                    message = responseMap.get("message").toString();
                }
                Map data = (Map) responseMap.get("data");
                // Boolean.valueOf gives true only for the text true, ignoring case, so any other
                // state value counts as closed.
                boolean state = Boolean.valueOf(data.get("state").toString());
                if (!state) {
                    //后台关闭请求
                    SPManager.getInstance().putTransformWatchVideoState(400);
                }
                Log.i(TAG, "report transform watch video fail.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty or null response is ignored without any event. Every other outcome sends exactly
     * one 999400 or 999401 event or stores state silently, as traced below.
     */
    private void doHandleReportTransformActiveResponse(String response, String params) {
        if (response == null || response.length() == 0) {
            return;
        }
        try {
            Map responseMap = JsonObjectCoder.decode(response, null);
            int code = Integer.valueOf(responseMap.get("code").toString());
            // 3003 is treated as done too: both codes store 200, which makes checkNeedActive
            // refuse every later scene.
            if (HTTP_STATE_CODE_SUCCESS_2000 == code || HTTP_STATE_CODE_FAIL_3003 == code) {
                Log.i(TAG, "report transform active tt success.");
                SPManager.getInstance().putTransformActiveState(200);
                // Only 2000 sends the 999400 event; for 3003 the state is stored silently.
                if (HTTP_STATE_CODE_SUCCESS_2000 == code) {
                    reportEvent(mActiveUserId, mGameId, 999400, params, "res=" + response);
                }
            } else {
                String message = "";
                if (responseMap.get("message") != null && !"".equals(responseMap.get("message").toString())) {
                    message = responseMap.get("message").toString();
                }
                Map data = (Map) responseMap.get("data");
                boolean state = false;
                // A missing data object or state key throws inside this inner try and leaves state
                // false, so the server-closed branch runs.
                try {
                    state = Boolean.valueOf(data.get("state").toString());
                } catch (Exception e) {
                }

                // Example: code 2001 with data state true and active_type 3 stores 3, after which
                // only scene 3 with a createTime of today can report; data state false stores 400
                // and blocks all scenes.
                if (!state) {
                    //后台关闭请求
                    SPManager.getInstance().putTransformActiveState(400);
                } else {
                    // A missing or non-numeric active_type throws here and skips both the store
                    // and the event below; the outer catch then sends 999401 with only the
                    // response.
                    int activeType = Integer.valueOf(data.get("active_type").toString());
                    SPManager.getInstance().putTransformActiveState(activeType);
                }
                // param1 is the query string without the server; param2 carries the code, the
                // message (empty when absent) and the raw response.
                reportEvent(mActiveUserId, mGameId, 999401, params, "code=" + code + ", msg=" + message + ", res=" + response);
                Log.i(TAG, "report transform active fail.");
            }
        } catch (Exception e) {
            // Reached on a parse failure, a missing code or a failed active_type read; the stored
            // active state is left unchanged.
            reportEvent(mActiveUserId, mGameId, 999401, params, "res=" + response);
            e.printStackTrace();
        }
    }

    private void doHandleReportTransformNextDayRetentionResponse(int type, String response, String params) {
        // As with the other handlers, an empty or null response changes no state and sends no
        // event.
        if (response == null || response.length() == 0) {
            return;
        }
        try {
            Map responseMap = JsonObjectCoder.decode(response, null);
            int code = Integer.valueOf(responseMap.get("code").toString());
            // Both done codes store 200 for the type that was sent, which closes only that
            // retention window's check.
            if (HTTP_STATE_CODE_SUCCESS_2000 == code || HTTP_STATE_CODE_FAIL_3003 == code) {
                Log.i(TAG, "report transform next day retention success.");
                // type is 6, 8 or 9 here, so any type other than 6 or 8 falls to the seventh-day
                // state.
                if (type == TRANSFORM_NEXT_DAY_RETENTION) {
                    SPManager.getInstance().putTransformNextDayRetentionState(200);
                } else if (type == TRANSFORM_THIRD_DAY_RETENTION) {
                    SPManager.getInstance().putTransformThirdDayRetentionState(200);
                } else {
                    SPManager.getInstance().putTransformSeventhDayRetentionState(200);
                }
                // As in the active handler, 3003 stores the state without sending 999402.
                if (HTTP_STATE_CODE_SUCCESS_2000 == code) {
                    reportEvent(mNextDayRetentionUserId, mGameId, 999402, params, "res=" + response);
                }
            } else {
                String message = "";
                if (responseMap.get("message") != null && !"".equals(responseMap.get("message").toString())) {
                    message = responseMap.get("message").toString();
                }
                Map data = (Map) responseMap.get("data");
                boolean state;
                try {
                    state = Boolean.valueOf(data.get("state").toString());
                } catch (Exception e) {
                    state = false;
                }

                // The retention checks stop only on a stored 200, so neither the 400 nor the 0
                // written below blocks a later attempt for that type.
                if (!state) {
                    //后台关闭请求
                    if (type == TRANSFORM_NEXT_DAY_RETENTION) {
                        SPManager.getInstance().putTransformNextDayRetentionState(400);
                    } else if (type == TRANSFORM_THIRD_DAY_RETENTION) {
                        SPManager.getInstance().putTransformThirdDayRetentionState(400);
                    } else {
                        SPManager.getInstance().putTransformSeventhDayRetentionState(400);
                    }
                } else {
                    if (type == TRANSFORM_NEXT_DAY_RETENTION) {
                        SPManager.getInstance().putTransformNextDayRetentionState(0);
                    } else if (type == TRANSFORM_THIRD_DAY_RETENTION) {
                        SPManager.getInstance().putTransformThirdDayRetentionState(0);
                    } else {
                        SPManager.getInstance().putTransformSeventhDayRetentionState(0);
                    }
                }
                // Sent for every non-done code, whichever state was written.
                reportEvent(mNextDayRetentionUserId, mGameId, 999403, params, "code=" + code + ", msg=" + message + ", res=" + response);
                Log.i(TAG, "report transform stay day retention fail.");
            }
        } catch (Exception e) {
            // A parse failure or missing code leaves all retention states as they were and sends
            // 999403 with the raw response.
            reportEvent(mNextDayRetentionUserId, mGameId, 999403, params, "res=" + response);
            e.printStackTrace();
        }
    }

    /**
     * A value of 0 or less means no create time is known yet; returning false without calling
     * DateTimeUtil keeps the window closed until a real time is passed.
     */
    private boolean isYeaterday(long createTime) {
        if (createTime <= 0) {
            Log.e(TAG, "不会次留上报--》原因：createTime不存在，请在获取到createTime后在上报.");
            return false;
        }
        return DateTimeUtil.isYeaterday(createTime);
    }

    /**
     * Same guard as isYeaterday, for the third-day window.
     */
    private boolean isThirdDay(long createTime) {
        if (createTime <= 0) {
            Log.e(TAG, "不会次三日留存上报--》原因：createTime不存在，请在获取到createTime后在上报.");
            return false;
        }
        return DateTimeUtil.isThirdDay(createTime);
    }

    /**
     * Same guard, for the seventh-day window.
     */
    private boolean isSeventhDay(long createTime) {
        if (createTime <= 0) {
            Log.e(TAG, "不会次七日留存上报--》原因：createTime不存在，请在获取到createTime后在上报.");
            return false;
        }
        return DateTimeUtil.isSeventhDay(createTime);
    }

    /**
     * Same guard, used only for active scene 3.
     */
    private boolean isToday(long createTime) {
        if (createTime <= 0) {
            Log.e(TAG, "不会激活场景3上报--》原因：accountCreateTime不存在，请在mpsdk.init或者mpsdk.initWithAccount成功后，并且在视频看完后上报.");
            return false;
        }
        return DateTimeUtil.isToday(createTime);
    }

    /**
     * mps上报转化---end
     */
     public void reportEvent999007(final String gameid, final String openId, final String placement_id) {
        // Sends event 999007 with placement_id as param1 and an empty param2. It needs a non-empty
        // gameid and openId and swallows any exception.
        try {
            Log.i(TAG, "mpsdk--reportEvent999007---在点击视频入口按钮时调用了");
            if (gameid == null || gameid.isEmpty() || openId == null || openId.isEmpty()) {
                Log.i(TAG, "mpsdk--reportEvent999007---gameid|openid is null. gameId=" + gameid + ",openId=" + openId);
                return;
            }
            Report.getInstance().reportEvent(openId, gameid, 999007, placement_id, "");
        } catch (Exception e) {

        }
    }

    /**
     * 广告点击-记录相关数据
     * @param gameId
     * @param openId
     * @param scene
     * @param placement_id
     * @param adObj
     */
    public void reportEvent999005(final String gameId, final String openId, final String scene, final String placement_id, final Object adObj) {
        // All work runs on a new thread started at the end, so the caller returns before GetAdInfo
        // or the report runs, and each call starts its own thread.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    Log.i(TAG, "mpsdk--reportEvent999005---在点击视频内容时调用了");
                    if (gameId == null || gameId.isEmpty() || openId == null || openId.isEmpty()) {
                        Log.i(TAG, "mpsdk--reportEvent999005---gameid|openid|adObj is null. gameId=" + gameId + " ,openId=" + openId);
                        return;
                    }
                    // Without ad details the event still goes out, with an empty param1 and a
                    // param2 of the form _scene_, for example _s1_ for scene s1; nothing is
                    // stored.
                    if (adObj == null) {
                        Log.i(TAG, "mpsdk--reportEvent999005---adObj is null. ");
                        Report.getInstance().reportEvent(openId, gameId, 999005, "", "_" + scene + "_");
                        return;
                    }
                    JSONObject adJsonObject = ADInfoGetUtils.GetAdInfo(adObj);
                    if(adJsonObject == null) {
                        Log.i(TAG, "mpsdk--reportEvent999005---adJsonObject is null. ");
                        Report.getInstance().reportEvent(openId, gameId, 999005, "", "_" + scene + "_");
                        return;
                    }

                    // platform and packagename default to empty strings when their keys are
                    // absent.
                    String platform = "";
                    if(adJsonObject.has("platform")) {
                        platform = adJsonObject.getString("platform");
                    }
                    String packagename = "";
                    if(adJsonObject.has("packagename")) {
                        packagename = adJsonObject.getString("packagename");
                    }

                    // param2 joins package, scene and platform with underscores, so packagename
                    // com.a, scene s1 and platform p give com.a_s1_p.
                    Report.getInstance().reportEvent(openId, gameId, 999005, placement_id, packagename+"_"+scene+"_"+platform);
                    // Stores the click under the package name with the current time in
                    // milliseconds, for the later check by reportEvent999006 after the video
                    // closes.
                    SPManager.getInstance().putAdInfo(packagename, placement_id, packagename+"_"+scene+"_"+platform, System.currentTimeMillis());
                } catch (Exception e) {
                    // Any exception, including one from GetAdInfo, sends the fallback form with an
                    // empty param1 and _scene_ as param2.
                    Report.getInstance().reportEvent(openId, gameId, 999005, "", "_" + scene + "_");
                }
            }
        };
        thread.start();
    }
    
    /**
     * 视频关闭-检查已点击广告的应用，记录相关数据
     * @param gameId
     * @param openId
     */
    private void reportEvent999006(final String gameId, final String openId) {
        // Runs on its own thread, so reportAdColseEvent goes on to the census report without
        // waiting for this check.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    Log.i(TAG, "mpsdk--reportEvent999006---在点击视频关闭的时候调用了");
                    if (gameId == null || gameId.isEmpty() || openId == null || openId.isEmpty()) {
                        Log.i(TAG, "mpsdk--reportEvent999006---gameid|openid|adObj is null. gameId=" + gameId + " ,openId=" + openId);
                        return;
                    }
                    // Each key is treated as a package name and passed to AppUtil.findAppByPkg
                    // together with that entry's click time.
                    Map<String, Map<String, String>> adInfos = SPManager.getInstance().getAdInfosMap();
                    if(adInfos == null || adInfos.isEmpty()) return;
                    for (String key : adInfos.keySet()) {
                        Map<String, String> adInfo = adInfos.get(key);
                        String param1 = "";
                        String param2 = "";
                        // Missing or empty values fall back to empty params and a click time of 0.
                        Long clickTime = 0l;
                        if (adInfo != null && !adInfo.isEmpty()) {
                            param1 = adInfo.get("param1") != null && !adInfo.get("param1").isEmpty() ? adInfo.get("param1") : "";
                            param2 = adInfo.get("param2") != null && !adInfo.get("param2").isEmpty() ? adInfo.get("param2") : "";
                            // A clickTime that is not a number throws here, and the outer catch
                            // then ends the whole loop without reporting the remaining entries.
                            clickTime = adInfo.get("clickTime") != null && !adInfo.get("clickTime").isEmpty() ? Long.valueOf(adInfo.get("clickTime")) : 0l;
                        }
                        // Only entries that AppUtil.findAppByPkg accepts are reported and removed;
                        // the rest stay stored and are checked again on the next ad close.
                        if(AppUtil.findAppByPkg(key, clickTime)) {
                            Report.getInstance().reportEvent(openId, gameId, 999006, param1, param2);
                            SPManager.getInstance().delAdInfo(key);
                        }
                    }
                } catch (Exception e) {
                }
            }
        };
        thread.start();
    }

    /**
     * Delegates to Statistic.reportAppUserAttr with a fixed first argument of 10 and the arguments
     * reordered as gameId, userName, openid, unionId.
     */
    public void reportUserNameAndUnionID(String unionId, String openid, String gameId, String userName) {
        Statistic.reportAppUserAttr("10", gameId, userName, openid, unionId);
    }

    /**
     * Starts the 999006 check on its own thread, then sends the content census from the caller's
     * thread, so the census is not held up by that check.
     */
    public void reportAdColseEvent(String gameId, String openId, String scene, String mainId, String subId, Object adObj, boolean isclickad) {
        reportEvent999006(gameId, openId);
        reportAdContentCensusEvent(gameId, openId, mainId, subId, adObj, isclickad);
    }

    /**
     * Requires non-empty ids, a non-null adObj, and a packagename in GetAdInfo's result that is
     * present and not JSON null; otherwise it logs and returns without a request.
     */
    private static void reportAdContentCensusEvent(String gameId, String userId, String mainId, String subId, Object adObj, boolean isclickAd) {
        if (gameId == null || gameId.isEmpty() || userId == null || userId.isEmpty()) {
            Log.e(TAG, "mpsdk--reportAdContentCensusEvent---请先赋值变量后再上报");
            return;
        }
        if (adObj == null) {
            Log.e(TAG, "mpsdk--reportAdContentCensusEvent---应用信息不全,无法提交");
            return;
        }
        // Only the exception types listed at the end are caught; any other unchecked exception
        // thrown in this block reaches the caller of reportAdColseEvent.
        try {
            JSONObject pkgInfo = null;
            if (adObj == null) {
                Log.i(TAG, "mpsdk--reportAdContentCensusEvent---adObj is null. ");
                return;
            }
            pkgInfo = ADInfoGetUtils.GetAdInfo(adObj);
            // isNull covers a packagename stored as JSON null, which has alone would accept.
            if (pkgInfo == null || !pkgInfo.has("packagename") || pkgInfo.isNull("packagename")) {
                Log.i(TAG, "mpsdk--reportAdContentCensusEvent---pkginfo is null. ");
                return;
            } else {
                String platform = "";
                if (pkgInfo.has("platform")) {
                    platform = pkgInfo.getString("platform");
                }

                String appname = "";
                if (pkgInfo.has("appname")) {
                    appname = pkgInfo.getString("appname");
                }

                String packagename = "";
                if (pkgInfo.has("packagename")) {
                    packagename = pkgInfo.getString("packagename");
                }

                String desc = "";
                if (pkgInfo.has("desc")) {
                    desc = pkgInfo.getString("desc");
                }

                // The boolean is turned into the 1 or 0 text sent as isclickad.
                String isClick = "0";
                if (isclickAd) {
                    isClick = "1";
                }
                // appname and desc are UTF-8 URL-encoded; the other values are appended as they
                // are. companyname is always empty, and isclickad is 1 or 0.
                StringBuffer str = new StringBuffer(REPORT_AD_COMTENT_CENSUS_SERVER);
                str.append("gameid=" + gameId);// 小程序游戏ID
                str.append("&userid=" + userId); // 用户唯一标识
                str.append("&platform=" + platform); // 广告平台
                str.append("&appname=" + URLEncoder.encode(appname, "utf-8")); // 应用名称
                str.append("&mainid=" + mainId); // 广告标识
                str.append("&subid=" + subId); // 广告task_id
                str.append("&packagename=" + packagename); // 应用包名
                str.append("&desc=" + URLEncoder.encode(desc, "utf-8")); // 应用描述
                str.append("&companyname=" + ""); // 企业名称
                str.append("&isclickad=" + isClick); // 是否点击广告（点击为1，否则为0）
                String url = str.toString();
                Log.i(TAG, "mpsdk--reportAdContentCensusEvent---gameid: " + gameId + ", userid = " + userId + ", platform = " + platform + ", appname = " + appname + ", mainid = " + mainId + " , subid=" + subId + ",packagename=" + packagename + ",desc=" + desc + ",isclickad=" + isclickAd);
                // The outcome is only logged; census reports have no retry and no reTryMap entry.
                HttpUtil.get(url, new HttpUtil.OnRequestCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        Log.d(TAG, "mpsdk--reportAdContentCensusEvent---上报成功");
                    }

                    @Override
                    public void onError(String errorMsg) {
                        Log.d(TAG, "mpsdk--reportAdContentCensusEvent---上报失败:" + errorMsg);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
