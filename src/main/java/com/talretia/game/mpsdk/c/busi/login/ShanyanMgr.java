/*
 * Runs phone-number one-key login through the SDK's OneKeyLoginManager and trades the result with
 * an auth server for a user id and access token. doShanYanLogin first tries a quick login with the
 * username and refresh token saved in SPManager. If none is saved, or that request fails, it
 * pre-fetches the number, opens the auth page, and posts the page's token as a signed third-party
 * grant. Pre-fetch or page-open failures fall back to the SMS login page, and both success paths
 * save the returned username and refresh token for the next quick login. init fills the shared
 * shanYanAppId that the third-party request signs and sends, so it is expected to run first, with
 * the init listener set beforehand.
 */
package com.talretia.game.mpsdk.c.busi.login;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.talretia.game.mpsdk.base.Account;
import com.talretia.game.mpsdk.base.OnLoginListener;
import com.talretia.game.mpsdk.base.OnShanYanInitListener;
import com.talretia.game.mpsdk.base.OnShanYanLoginLinstener;
import com.talretia.game.mpsdk.c.busi.LoginManager;
import com.talretia.game.mpsdk.utils.AppUtil;
import com.talretia.game.mpsdk.utils.CodeUtil;
import com.talretia.game.mpsdk.utils.ConfigUtil;
import com.talretia.game.mpsdk.utils.DeviceUtils;
import com.talretia.game.mpsdk.utils.HttpUtil;
import com.talretia.game.mpsdk.utils.MPSDKLog;
import com.talretia.game.mpsdk.utils.SPManager;
import com.talretia.game.mpsdk.utils.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 闪验SDK管理类
 * 
 */
public class ShanyanMgr {

    /***单例模式***/
    private static final Singleton<ShanyanMgr> INSTANCE = new Singleton<ShanyanMgr>() {
        // Supplies the instance returned by INSTANCE.get(); with the constructor private,
        // getInstance is the only way other classes reach this manager.
        @Override
        protected ShanyanMgr create() {
            return new ShanyanMgr();
        }
    };

    private ShanyanMgr() {

    }

    public static final ShanyanMgr getInstance() {
        return INSTANCE.get();
    }

    /**
     * 闪验id
     */
    private static String shanYanAppId = "";

    /**
     * 闪验初始化回调对象
     */
    private OnShanYanInitListener mOnShanYanInitListener = null;

    /**
     * 初始化闪验sdk
     */
    public void init() {
        // A missing listener only produces a log line; init still goes on, but its outcome then
        // reaches nobody.
        if (this.mOnShanYanInitListener == null) {
            MPSDKLog.shanYanLog("闪验初始化回调函数未设置，建议在MpsdkApi.getInstance().init()前设置。");
        }
        JSONObject configJson = ConfigUtil.getMpConfigJsonObj();
        // Without the config JSON the SDK is never touched; the caller gets onFail with code
        // "C400" and the same text that is logged.
        if (configJson == null) {
            MPSDKLog.shanYanLog("未配置com.ymo.mpsdk.config.json,请询问运营获取相关配置！如不接入闪验登录功能,可以不用设置该参数。请忽略该提示。");
            if (this.mOnShanYanInitListener != null) {
                this.mOnShanYanInitListener.onFail("C400", "未配置com.ymo.mpsdk.config.json,请询问运营获取相关配置！如不接入闪验登录功能,可以不用设置该参数。请忽略该提示。");
            }
            return;
        }
        // A blank id or the untouched template placeholder "闪验APPID" counts as unconfigured and
        // ends init with "C400" before the SDK is called.
        shanYanAppId = configJson.optString("shanyanAppId");
        if (shanYanAppId == null || shanYanAppId.trim().isEmpty() || "闪验APPID".equals(shanYanAppId)) {
            MPSDKLog.shanYanLog("未配置闪验APPID,请询问运营获取相关配置！如不接入闪验登录功能,可以不用设置该参数。请忽略该提示。");
            if (this.mOnShanYanInitListener != null) {
                this.mOnShanYanInitListener.onFail("C400", "未配置闪验APPID,请询问运营获取相关配置！如不接入闪验登录功能,可以不用设置该参数。请忽略该提示。");
            }
            return;
        }
        OneKeyLoginManager.getInstance().setDebug(true);
        // Init is asynchronous: the outcome arrives later in getInitStatus, which reads
        // mOnShanYanInitListener at callback time, so a listener set after init() but before the
        // callback still receives it.
        OneKeyLoginManager.getInstance().init(AppUtil.getCurContext(), shanYanAppId, new InitListener() {

            @Override
            public void getInitStatus(int code, String result) {
                String logStr = "";
                // Only 1022 counts as success; any other code goes to onFail as a string, e.g.
                // code 1023 gives onFail("1023", "初始化步骤：code=1023result=初始化失败\n").
                if (code == 1022) {
                    logStr = "初始化步骤：code=" + code + "result=" + "初始化成功\n";
                    if (mOnShanYanInitListener != null) {
                        mOnShanYanInitListener.onSuccess();
                    }
                } else {
                    logStr = "初始化步骤：code=" + code + "result=" + "初始化失败\n";
                    if (mOnShanYanInitListener != null) {
                        mOnShanYanInitListener.onFail(code + "", logStr);
                    }
                }
                MPSDKLog.shanYanLog(logStr);
            }
        });
    }

    /**
     * 关闭闪验授权页
     */
    public void finishAuthActivity() {
        // Any Exception or Error from the SDK is caught and dropped, so callers can close the page
        // without handling failures.
        try {
            OneKeyLoginManager.getInstance().finishAuthActivity();
        } catch (Exception ex) {

        } catch (Error err) {

        }
    }

    /**
     * 设置初始化回调
     * 
     * @param listener
     */
    public void setOnShanYanInitListener(OnShanYanInitListener listener) {
        // Replaces the listener used by later init calls and by any init callback still pending.
        this.mOnShanYanInitListener = listener;
    }

    /**
     * 获取闪验token
     * 
     * @param onGetShanYanTokenListener
     * @param onShanYanLoginLinstener
     */
    private void openLoginAuth(final OnGetShanYanTokenListener onGetShanYanTokenListener, final OnShanYanLoginLinstener onShanYanLoginLinstener) {
        // 预取号，成功后拉起授权页
        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {

            @Override
            public void getPhoneInfoStatus(int code, String result) {
                // The auth page is opened only after a pre-fetch that returns 1022; any other code
                // goes to onPreFetchNumberFail and nothing more happens here.
                if (1022 != code) {
                    MPSDKLog.shanYanLog("预取号失败： code==" + code + "   result==" + result);
                    onGetShanYanTokenListener.onPreFetchNumberFail(code, result);
                } else {
                    MPSDKLog.shanYanLog("预取号成功： code==" + code + "   result==" + result);
                    MPSDKLog.shanYanLog("开始拉取授权页");
                    // The theme is set before the page opens so the page is built from
                    // ShanYanUIConfigUtils' layout, which receives the caller's login listener.
                    OneKeyLoginManager.getInstance().setAuthThemeConfig(ShanYanUIConfigUtils.getCConfig(AppUtil.getCurContext(), onShanYanLoginLinstener), null);
                    // Takes two callbacks: the first says whether the page opened, the second
                    // reports what the user did on it.
                    OneKeyLoginManager.getInstance().openLoginAuth(true, new OpenLoginAuthListener() {

                        @Override
                        public void getOpenLoginAuthStatus(int authCode, String authResult) {
                            try {
                                // 1000 means the page is showing and only then is the privacy
                                // layout made visible; any other code, or an exception while
                                // handling 1000, goes to onOpenAuthPageFail with the SDK's own
                                // code and text.
                                if (authCode == 1000) {
                                    MPSDKLog.shanYanLog("授权页拉起成功");
                                    ShanYanUIConfigUtils.setPrivacyLayoutVisible();
                                } else {
                                    MPSDKLog.shanYanLog("授权页拉起失败");
                                    onGetShanYanTokenListener.onOpenAuthPageFail(authCode, authResult);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                onGetShanYanTokenListener.onOpenAuthPageFail(authCode, authResult);
                            }
                        }
                    }, new OneKeyLoginListener() {

                        @Override
                        public void getOneKeyLoginStatus(int loginCode, String loginResult) {
                            try {
                                MPSDKLog.shanYanLog("授权返回结果:code = " + loginCode + " , result=" + loginResult);
                                // The loginResult string is parsed as JSON only for 1000, e.g.
                                // {"token":"abc"} gives onSuccess("abc"); 1011 is the back button
                                // and maps to onCancel, and a parse exception becomes onAuthFail
                                // with the original code.
                                if (loginCode == 1000) {
                                    MPSDKLog.shanYanLog("授权成功");
                                    // 用于一键登录的token
                                    final JSONObject json = new JSONObject(loginResult);
                                    final String token = json.optString("token");
                                    onGetShanYanTokenListener.onSuccess(token);
                                } else if (loginCode == 1011) {
                                    MPSDKLog.shanYanLog("授权-点击返回按钮");
                                    onGetShanYanTokenListener.onCancel();
                                } else {
                                    MPSDKLog.shanYanLog("授权失败");
                                    // The SDK loading indicator is hidden only on this failure
                                    // branch before the error is passed on.
                                    OneKeyLoginManager.getInstance().setLoadingVisibility(false);
                                    onGetShanYanTokenListener.onAuthFail(loginCode, loginResult);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                onGetShanYanTokenListener.onAuthFail(loginCode, loginResult);
                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * 打开闪验登录
     * 
     * @param onShanYanLoginLinstener
     */
    private void doOpenShanyanLoginAuthPage(final OnShanYanLoginLinstener onShanYanLoginLinstener) {
        // Maps token outcomes onto the caller's listener: a token continues to the server login,
        // pre-fetch and page-open failures report first and then show the SMS login page, while
        // cancel and auth failure only report.
        openLoginAuth(new OnGetShanYanTokenListener() {

            @Override
            public void onSuccess(String token) {
                // The SDK token goes on to fetchOpenId, which exchanges it with the server for the
                // user id.
                fetchOpenId(token, onShanYanLoginLinstener);
            }

            @Override
            public void onPreFetchNumberFail(int errorCode, String errorMsg) {
                onShanYanLoginLinstener.onPreFetchNumberError(errorCode, errorMsg);
                SmsMgr.getInstance().showSmsLoginPage(onShanYanLoginLinstener);
            }

            @Override
            public void onOpenAuthPageFail(int errorCode, String errorMsg) {
                onShanYanLoginLinstener.onOpenAuthPageError(errorCode, errorMsg);
                SmsMgr.getInstance().showSmsLoginPage(onShanYanLoginLinstener);
            }

            @Override
            public void onCancel() {
                onShanYanLoginLinstener.onCancel();
            }

            @Override
            public void onAuthFail(int errorCode, String errorMsg) {
                onShanYanLoginLinstener.onAuthError(errorCode, errorMsg);
            }
        }, onShanYanLoginLinstener);
    }

    /**
     * 打开登录页面
     */
    public void openQuickLoginPage() {

    }

    /**
     * 执行闪验登录
     * 
     * @param onShanYanLoginLinstener
     */
    public void doShanYanLogin(final OnShanYanLoginLinstener onShanYanLoginLinstener) {
        // Both values come from the previous successful login; either one null or empty routes the
        // user to the one-key auth page instead of a quick login.
        String username = SPManager.getInstance().getFCUserName();
        String rftoken = SPManager.getInstance().getFCToken();
        if (username == null || rftoken == null || username.isEmpty() || rftoken.isEmpty()) {
            // 未登录过
            doOpenShanyanLoginAuthPage(onShanYanLoginLinstener);
        } else {
            // 登陆过
            quickLogin(username, rftoken, new OnQuickLoginListener() {

                @Override
                public void onSuccess(String userId, String accessToken) {
                    onShanYanLoginLinstener.onSuccess(userId, accessToken);
                }

                @Override
                public void onLoginError(String code, String errMsg) {
                    doOpenShanyanLoginAuthPage(onShanYanLoginLinstener);

                }
            });
        }
    }

    /**
     * 登出
     */
    public void doLogout() {

        // Writing empty strings makes doShanYanLogin treat the user as never logged in, so the
        // next login goes through the auth page; the SDK is not called.
        SPManager.getInstance().putFCToken("");
        SPManager.getInstance().putFCUserName("");
    }

    /**
     * 执行登录请求，并获取openid
     * 
     * @param access_token
     * @param onShanYanLoginLinstener
     */
    private void fetchOpenId(final String access_token, final OnShanYanLoginLinstener onShanYanLoginLinstener) {
        // The sign string lists keys in alphabetical order, cp_id, ext_data, grant_type, password,
        // platform, username, then "#" and cpKey; ext_data appears only when non-blank, e.g. with
        // it blank, cpId "7" and app id "A1" it reads "cp_id=7&grant_type=third&password=<base64
        // token>&platform=shanyan&username=shanyan:A1#<cpKey>".
        String cpId = ConfigUtil.getCpId();
        String cpKey = ConfigUtil.getCpKey();
        String ext_data = getExtData();
        String beforeMd5Str;
        if (ext_data != null && !ext_data.trim().isEmpty()) {
            beforeMd5Str = "cp_id=" + cpId + "&ext_data=" + CodeUtil.base64Encode(ext_data) + "&grant_type=third" + "&password=" + CodeUtil.base64Encode(access_token) + "&platform=shanyan" + "&username=shanyan:" + shanYanAppId + "#" + cpKey;
        } else {
            beforeMd5Str = "cp_id=" + cpId + "&grant_type=third" + "&password=" + CodeUtil.base64Encode(access_token) + "&platform=shanyan" + "&username=shanyan:" + shanYanAppId + "#" + cpKey;
        }
        // The form uses a different field order than the sign string, but the values match, with
        // token and ext_data base64-encoded in both; ext_data is always the last field, empty when
        // blank, so the body has no trailing "&".
        StringBuffer paramsBuff = new StringBuffer("");
        paramsBuff.append("grant_type=third&");

        paramsBuff.append("password=").append(CodeUtil.base64Encode(access_token)).append("&");
        paramsBuff.append("cp_id=").append(cpId).append("&");
        paramsBuff.append("username=shanyan:").append(shanYanAppId).append("&");
        paramsBuff.append("platform=").append("shanyan").append("&");
        paramsBuff.append("sign=").append(CodeUtil.md5(beforeMd5Str)).append("&");
        paramsBuff.append("ext_data=").append(ext_data != null && !ext_data.trim().isEmpty() ? CodeUtil.base64Encode(ext_data) : "");
        MPSDKLog.shanYanLog("授权登录--");
        // Posts asynchronously; a server reply goes to doHandleShanYanLoginResponse, a transport
        // error reaches the caller as onLoginError with "C400".
        HttpUtil.postForm("https://channel-auth.example/authorize", paramsBuff.toString(), new HttpUtil.OnRequestCallBack() {

            @Override
            public void onSuccess(String result) {
                MPSDKLog.shanYanLog("授权登录response");
                doHandleShanYanLoginResponse(result, onShanYanLoginLinstener);
            }

            @Override
            public void onError(String errMsg) {
                MPSDKLog.shanYanLog("闪验授权登录失败." + "errorMsg=" + errMsg);
                onShanYanLoginLinstener.onLoginError("C400", "闪验授权登录失败." + "errorMsg=" + errMsg);
            }
        });
    }

    /**
     * 获取extData数据
     * 
     * @return
     */
    private String getExtData() {
        // Returns a JSON string with device_id, os as "android_<brand>_<version>", model and
        // network; a failed network lookup leaves network empty, while any other exception returns
        // the whole result empty, which callers treat as no ext_data.
        String extData = "";
        try {
            final JSONObject extObj = new JSONObject();
            extObj.put("device_id", DeviceUtils.getIMEI());
            extObj.put("os", "android_" + DeviceUtils.getDeviceBrand() + "_" + DeviceUtils.getDeviceAndroidVersion());
            extObj.put("model", DeviceUtils.getDeviceModel());
            String netType = "";
            try {
                netType = DeviceUtils.getNetMode(AppUtil.getCurContext());
            } catch (Exception e) {

            }
            extObj.put("network", netType);
            extData = extObj.toString();
            MPSDKLog.shanYanLog("getExtData=" + extData);
        } catch (Exception e) {

        }
        return extData;
    }

    /**
     * 处理闪验登录返回结果
     * 
     * @param result 服务端返回的JSON，error_code为P1111时表示成功
     * @param onShanYanLoginLinstener
     */
    private void doHandleShanYanLoginResponse(String result, final OnShanYanLoginLinstener onShanYanLoginLinstener) {
        // An empty or null body ends the login with "C400" before any parsing.
        if (result == null || result.isEmpty()) {
            onShanYanLoginLinstener.onLoginError("C400", "闪验授权登录失败，没有返回值。");
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            // getString throws JSONException for a missing key, here and for every data field
            // below, and the catch turns that into a "C400" parse failure.
            String errorCode = json.getString("error_code");
            // Only "P1111" counts as success; any other server code is passed to the caller
            // unchanged as the error code.
            if (errorCode != null && "P1111".equals(errorCode)) {
                JSONObject dataJson = json.getJSONObject("data");
                String accessToken = dataJson.getString("access_token");
                String refreshToken = dataJson.getString("refresh_token");
                String username = dataJson.getString("username");
                JSONObject userIdObj = dataJson.getJSONObject("bind");
                String userId = userIdObj.getString("shanyan");
                // The username and refresh token are saved before success is reported; they are
                // what doShanYanLogin later sends to quickLogin.
                SPManager.getInstance().putFCUserName(username);
                SPManager.getInstance().putFCToken(refreshToken);
                MPSDKLog.shanYanLog("闪验授权登录成功。userId=" + userId);
                // The account login is started with a listener that ignores every outcome, and the
                // caller's onSuccess below runs right away without waiting for it.
                LoginManager.getInstance().loginWithAccount(userId, new OnLoginListener() {

                    @Override
                    public void onSuccess(Account account) {

                    }

                    @Override
                    public void onGetUserInfo(String userId, String icon, String nickName, String phoneNumber) {

                    }

                    @Override
                    public void onError(String code, String message) {

                    }

                    @Override
                    public void onDenied() {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
                // The caller receives the access token; the refresh token stays only in SPManager.
                onShanYanLoginLinstener.onSuccess(userId, accessToken);
            } else {
                MPSDKLog.shanYanLog("闪验授权登录失败。errorCode=" + errorCode);
                onShanYanLoginLinstener.onLoginError(errorCode, "闪验授权登录失败.");
            }
        } catch (JSONException e) {
            MPSDKLog.shanYanLog("闪验授权登录失败，解析返回值失败。e" + e.getMessage());
            onShanYanLoginLinstener.onLoginError("C400", "闪验授权登录失败，解析返回值失败。");
        }
    }

    /**
     * 执行快速请求，并获取openid
     * 
     * @param username
     * @param refresh_token
     * @param onQuickLoginListener
     */
    private void quickLogin(String username, String refresh_token, final OnQuickLoginListener onQuickLoginListener) {
        // Same signing scheme as fetchOpenId with grant_type quick: keys cp_id, ext_data,
        // grant_type, platform, refresh_token, username in alphabetical order, then "#" and cpKey,
        // but username and refresh token go in as stored, not base64-encoded.
        String cpId = ConfigUtil.getCpId();
        String cpKey = ConfigUtil.getCpKey();
        String ext_data = getExtData();
        String beforeMd5Str;
        if (ext_data != null && !ext_data.trim().isEmpty()) {
            beforeMd5Str = "cp_id=" + cpId + "&ext_data=" + CodeUtil.base64Encode(ext_data) + "&grant_type=quick" + "&platform=shanyan&refresh_token=" + refresh_token + "&username=" + username + "#" + cpKey;
        } else {
            beforeMd5Str = "cp_id=" + cpId + "&grant_type=quick" + "&platform=shanyan&refresh_token=" + refresh_token + "&username=" + username + "#" + cpKey;
        }
        // The form carries the same values as the sign string, with ext_data last, so a blank
        // ext_data still sends an empty field.
        StringBuffer paramsBuff = new StringBuffer("");
        paramsBuff.append("grant_type=quick&");
        paramsBuff.append("cp_id=").append(cpId).append("&");
        paramsBuff.append("username=").append(username).append("&");
        paramsBuff.append("refresh_token=").append(refresh_token).append("&");
        paramsBuff.append("platform=").append("shanyan").append("&");
        paramsBuff.append("sign=").append(CodeUtil.md5(beforeMd5Str)).append("&");
        paramsBuff.append("ext_data=").append(ext_data != null && !ext_data.trim().isEmpty() ? CodeUtil.base64Encode(ext_data) : "");
        MPSDKLog.shanYanLog("快速登录--");
        // Goes to the same endpoint as fetchOpenId, and only grant_type tells the two requests
        // apart; a transport error becomes "C400" on the quick-login listener.
        HttpUtil.postForm("https://channel-auth.example/authorize", paramsBuff.toString(), new HttpUtil.OnRequestCallBack() {

            @Override
            public void onSuccess(String result) {
                MPSDKLog.shanYanLog("快速登录response");
                doHandleQuickLoginResponse(result, onQuickLoginListener);
            }

            @Override
            public void onError(String errMsg) {
                MPSDKLog.shanYanLog("快速登录失败." + "errorMsg=" + errMsg);
                onQuickLoginListener.onLoginError("C400", "快速登录失败." + "errorMsg=" + errMsg);
            }
        });
    }

    /**
     * 处理快速登录返回结果
     * 
     * @param result 服务端返回的JSON，error_code为P1111时表示成功
     * @param onQuickLoginListener
     */
    private void doHandleQuickLoginResponse(String result, final OnQuickLoginListener onQuickLoginListener) {
        // An empty body fails with "C400", which makes doShanYanLogin fall back to the auth page.
        if (result == null || result.isEmpty()) {
            onQuickLoginListener.onLoginError("C400", "快速登录失败，没有返回值。");
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            // A missing error_code or data field throws JSONException and ends in the "C400" parse
            // failure below.
            String errorCode = json.getString("error_code");
            if (errorCode != null && "P1111".equals(errorCode)) {
                JSONObject dataJson = json.getJSONObject("data");
                String accessToken = dataJson.getString("access_token");
                String refreshToken = dataJson.getString("refresh_token");
                String username = dataJson.getString("username");
                JSONObject userIdObj = dataJson.getJSONObject("bind");
                String userId = userIdObj.getString("shanyan");
                // Each successful quick login overwrites the saved credentials with the pair the
                // server returns, so the next quick login sends the newest refresh token.
                SPManager.getInstance().putFCUserName(username);
                SPManager.getInstance().putFCToken(refreshToken);
                MPSDKLog.shanYanLog("快速登录成功。userId=" + userId);
                LoginManager.getInstance().loginWithAccount(userId, new OnLoginListener() {

                    @Override
                    public void onSuccess(Account account) {

                    }

                    @Override
                    public void onGetUserInfo(String userId, String icon, String nickName, String phoneNumber) {

                    }

                    @Override
                    public void onError(String code, String message) {

                    }

                    @Override
                    public void onDenied() {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
                // doShanYanLogin forwards this pair to the caller's onSuccess, while any
                // onLoginError from here sends the user to the one-key page.
                onQuickLoginListener.onSuccess(userId, accessToken);
            } else {
                MPSDKLog.shanYanLog("快速登录失败。errorCode=" + errorCode);
                onQuickLoginListener.onLoginError(errorCode, "快速登录失败.");
            }
        } catch (JSONException e) {
            MPSDKLog.shanYanLog("快速登录失败，解析返回值失败。e" + e.getMessage());
            onQuickLoginListener.onLoginError("C400", "快速登录失败，解析返回值失败。");
        }
    }
}
