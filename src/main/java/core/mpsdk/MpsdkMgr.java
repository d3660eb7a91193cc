/*
 * Wraps the platform SDK in a lazily created singleton for start-up config, permissions, login,
 * payment and conversion reporting. init turns the permission prompt status off and fetches the
 * version config into umsJson. initSdk, isAudit and getUMSConfig all read that JSON, so they
 * depend on the fetch having finished. Login and payment outcomes go to the page through
 * SysMgr.runJS calls to named bridge functions, and a successful login also stores a LoginInfo on
 * the singleton.
 */
package core.mpsdk;

import com.bytedance.applog.game.GameReportHelper;
import com.talretia.game.mpsdk.base.Account;
import com.talretia.game.mpsdk.base.MPPayInfo;
import com.talretia.game.mpsdk.base.MpsdkApi;
import com.talretia.game.mpsdk.base.OnInitListener;
import com.talretia.game.mpsdk.base.OnLoginListener;
import com.talretia.game.mpsdk.base.OnMPPayListener;
import com.talretia.game.mpsdk.base.OnPermissionListener;
import com.talretia.game.mpsdk.base.OnVerControllerListener;
import com.talretia.game.mpsdk.base.VerConfig;
import com.talretia.game.mpsdk.utils.Report;

import core.MainActivity;
import core.ad.AdMgr;
import core.handler.SuccessHandler;
import core.sys.SysMgr;
import core.utils.LogUtils;
import core.utils.StringUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MpsdkMgr {

    private static final String TAG = "MpsdkMgr";

    private static MpsdkMgr inst = null;
    private JSONObject umsJson = null;
    private LoginInfo loginInfo = null;

    /**
     * 0 means not started, 1 means the SDK init is running, 2 means its completion callback has
     * fired.
     */
    private int sdkInitState = 0;

    public static MpsdkMgr getInst() {
        // Created on first call and reused afterwards.
        if (inst == null) {
            inst = new MpsdkMgr();
        }
        return inst;
    }

    public boolean getSdkInited(){
        // True only after the SDK's init completion callback has run.
        return (sdkInitState == 2);
    }

    public void init(){
        LogUtils.d(TAG, "init");
        // The permission status is turned off first, then the version config request is sent; the
        // config arrives later in its callback.
        closePermissionsStatus();
        getVerConfig();
    }

    public void initSdk(final SuccessHandler handler) {
        // Needs umsJson already parsed; while it is null the handler hears of a failure and the
        // state stays 0, so a later call starts init. While the state is 1 the call returns
        // without calling the handler, so only the first caller hears of completion.
        if (sdkInitState == 0) {
            if (umsJson == null) {
                handler.onFail(-1, "version config not loaded");
                return;
            }
            sdkInitState = 1;
            try {
                // A defense_type of exactly 3 switches the domain on, and any other value switches
                // it off. A missing key throws JSONException, which is rethrown unchecked after
                // the state is already 1.
                boolean gfDomain = umsJson.getInt("defense_type") == 3;
                MpsdkApi.getInstance().switchGFDomain(gfDomain);

                // The completion callback sets the state to 2 and then notifies the handler passed
                // to this first call.
                MpsdkApi.getInstance().init(MainActivity.Inst, null, new OnInitListener() {
                    @Override
                    public void complete() {
                        sdkInitState = 2;
                        handler.onSuccess();
                        LogUtils.d(TAG, "mpsdk init complete");
                    }
                });
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        } else if (sdkInitState == 2) {
            handler.onSuccess();
        }
    }

    private void getVerConfig(){
        MpsdkApi.getInstance().getVerConfig(new OnVerControllerListener() {
            @Override
            public void comlete(VerConfig verConfig) {
                try {
                    // On a parse failure umsJson stays as it was, so initSdk keeps failing and
                    // isAudit returns false until a later fetch succeeds. A report event marks
                    // each outcome.
                    umsJson = new JSONObject(verConfig.getVerConfigJsonData());

                    // 上报umsjson解析成功
                    Report.getInstance().reportEvent("test01", "8567",
                            -111125, "", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                    // 上报umsjson解析失败
                    Report.getInstance().reportEvent("test01", "8567",
                            -111126, "", "");
                }

                LogUtils.d(TAG, "getVerConfig verConfig " + verConfig.getVerConfigJsonData());
            }
        });
    }

    /**
     * certification holds a JSON string nested inside the config. Audit is true only when its open
     * is 1 and its version equals the SDK config's version. Example: open 1 with "1.2" on both
     * sides gives true, while open 0 gives false with no comparison. Any JSON error or missing key
     * gives false.
     */
    public boolean isAudit() {
        if (umsJson == null) return false;

        if(!umsJson.has("certification"))
            return false;

        String certificationStr = "";
        try {
            certificationStr = umsJson.getString("certification");
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        try{
            JSONObject certificationJson = new JSONObject(certificationStr);
            int open_ = certificationJson.getInt("open");
            boolean isAudit = false;
            if (open_ == 1) {
                JSONObject mpConfigJsonObj = MpsdkApi.getInstance().getMpConfigJsonObj();
                String local_version = certificationJson.getString("version");
                String remote_version = mpConfigJsonObj.getString("version");
                isAudit = local_version.equals(remote_version);
                LogUtils.i(TAG,"isAudit:"+isAudit+"  local_version:"+local_version+"    remote_version:"+remote_version);
            }
            // Sent only when the nested JSON parsed, carrying the raw certification string.
            Report.getInstance().reportEvent("test01", "8567", -111124, certificationStr, "");
            return isAudit;
        }catch (JSONException e){
            e.printStackTrace();
            return false;
        }
    }

    public void closePermissionsStatus(){
        LogUtils.d(TAG, "gameid " +  MpsdkApi.getInstance().getGameId());
        // Passes false together with the main activity to the SDK's permission status setting.
        MpsdkApi.getInstance().setOpenPermissionsStatus(false, MainActivity.Inst);
    }

    public void openPermissionsStatus() {
        // In audit mode the runtime permission request is skipped and true is reported at once;
        // AdMgr init is not called on this path.
        if(isAudit()){
            requestRuntimePermissionsComplete(true);
        }else{
            MpsdkApi.getInstance().requestRuntimePermissions(new OnPermissionListener() {
                @Override
                public void complete(boolean isAllAllow, List<String> permissionsAllow, List<String> permissionsRefuse) {
                    LogUtils.d(TAG, "openPermissionsStatus complete isAllAllow " + isAllAllow);
                    // The bridge gets the all-allowed result first, then the ad manager is
                    // initialised whether or not every permission was granted.
                    requestRuntimePermissionsComplete(isAllAllow);
                    AdMgr.getInstance().init();
                }
            });
        }
    }

    private void requestRuntimePermissionsComplete(boolean openPermissionsStatus) {
        SysMgr.getInst().initCrashReport();
        // Crash reporting starts before the page hears the result, which is passed as the quoted
        // string 'true' or 'false'.
        SysMgr.getInst().runJS("hw_jsbridge_openPermissions('" +openPermissionsStatus + "')");
    }


    public void login() {
        // Login always goes through initSdk, so the first login also starts the SDK init.
        MpsdkMgr.getInst().initSdk(new SuccessHandler() {
            @Override
            public void onSuccess() {
                LogUtils.i(TAG, "mpsdk init success");
                MpsdkApi.getInstance().loginWX(MainActivity.Inst, new OnLoginListener() {
                    @Override
                    public void onSuccess(Account account) {
                        // Only logged; the page hears of a login from onGetUserInfo.
                        LogUtils.d(TAG, "mpsdk login success " + account);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        LogUtils.d(TAG, "mpsdk login error " + errorCode + "   " + errorMsg);
                        SysMgr.getInst().runJS("hw_jsbridge_loginerror('error')");
                    }

                    @Override
                    public void onCancel() {
                        LogUtils.d(TAG, "mpsdk login cancel");
                        SysMgr.getInst().runJS("hw_jsbridge_loginerror('cancel')");
                    }

                    @Override
                    public void onDenied() {
                        LogUtils.d(TAG, "mpsdk login denied");
                        SysMgr.getInst().runJS("hw_jsbridge_loginerror('denied')");
                    }

                    @Override
                    public void onGetUserInfo(String openid, String nickname, String headimgurl, String rawResult) {
                        LogUtils.d(TAG, "Login::onGetUserInfo: openid: " + openid + " userinfo:" + rawResult);
                        Account account = MpsdkApi.getInstance().getAccount();

                        // Combines the SDK account with user info parsed from the raw result, and
                        // stores it on the singleton before the page is told.
                        LoginInfo loginInfo = new LoginInfo();
                        loginInfo.setAccount(account);
                        loginInfo.setUserinfo(UserInfo.creatFromJsonString_WX(rawResult));
                        MpsdkMgr.getInst().setLoginInfo(loginInfo);

                        // The JSON is escaped and wrapped in single quotes so the bridge receives
                        // it as a string literal.
                        String codeStr = String.format("hw_jsbridge_logincomplete('%s')", StringUtils.stringToJson(loginInfo.toJsonString(), true));

                        SysMgr.getInst().runJS(codeStr);
                    }

                });
            }

            @Override
            public void onFail(int i, String s) {
                LogUtils.d(TAG, "mpsdk init failed");
                // An init failure reaches the page as the login error 'failed'.
                SysMgr.getInst().runJS("hw_jsbridge_loginerror('failed')");
            }
        });
    }

    public void pay(JSONObject data) {
        try {
            final MPPayInfo payInfo = new MPPayInfo();
            // Quantity is fixed at 1; the price is read as an int. Any missing key throws before
            // the SDK pay call, and the page gets payfail.
            payInfo.setAmount(1);
            payInfo.setCpOrderId(data.getString("orderId"));
            payInfo.setPrice(data.getInt("price"));
            payInfo.setProductName(data.getString("productName"));
            payInfo.setProductId(data.getString("productId"));
            payInfo.setExtData(data.getString("extension"));
            payInfo.setPayMethod("");
            MpsdkApi.getInstance().pay(MainActivity.Inst, payInfo, new OnMPPayListener() {
                @Override
                public void onSuccess(String s) {
                    LogUtils.d(TAG, "pay success oriderId " + s);
                    SysMgr.getInst().runJS("hw_jsbridge_paysuccess('')");
                    // The purchase report is sent only once the app's init flag is set, with the
                    // price cast to int.
                    if (SysMgr.getInst().getIsAppInit()) {
                        LogUtils.d(TAG, "pay success purchase");
                        GameReportHelper.onEventPurchase("gift",payInfo.getProductName(),payInfo.getProductId(),1,"wechat","¥",true,(int)payInfo.getPrice());
                    }
                }

                @Override
                public void onFail(int i, String s) {
                    LogUtils.d(TAG, "pay fail");
                    SysMgr.getInst().runJS("hw_jsbridge_payfail('')");
                }

                @Override
                public void onClose() {
                    LogUtils.d(TAG, "pay close");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            SysMgr.getInst().runJS("hw_jsbridge_payfail('')");
        }
    }

    public JSONObject getUMSConfig() {return umsJson;}


    public void setLoginInfo(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }

    public LoginInfo getLoginInfo() {
        return loginInfo;
    }

    public void trackDevice(final String gameid,  final String openid, final int type, final int value,final Long createTime) {
        LogUtils.d(TAG, "trackDevice gameid: " + gameid + " openid: " + openid + " type: " + type + " value: " + value);
        // Types 1 and 2 report activation with different scenes, 3 reports recharge using value,
        // and 4 reports next-day retention. Any other type reports nothing; value is used only by
        // type 3.
        switch (type) {
            case 1: // active
                MpsdkApi.getInstance().reportTransformActive(gameid, openid, MpsdkApi.TRANSFORM_ACTIVE_SCENE_START, createTime);
                break;
            case 2: // register
                MpsdkApi.getInstance().reportTransformActive(gameid, openid, MpsdkApi.TRANSFORM_ACTIVE_SCENE_LOGIN_SUCCESS, createTime);
                break;
            case 3: // ltv
                MpsdkApi.getInstance().reportTransformRecharge(openid, value);
                break;
            case 4://次留
                MpsdkApi.getInstance().reportTransformNextDayRetention(gameid, openid, createTime);
                break;
        }
    }

    public void reportEvent(final String openid, final String keys, final String values) {
    }
}
