/*
 * Logs users in as guest, by account or by WeChat code, each through one signed form POST to
 * /user/login, and also gets WeChat or Alipay auth codes. Each login entry fills a TreeMap with
 * its own fields. login adds shared ids, a timestamp and an md5 sign. handleLoginResponse turns
 * the reply into an Account, stores it in AccountManager and only then calls onSuccess. WeChat
 * login first gets a code from ThirdSDKMgr, then runs the same signed login with type wx.
 */
package com.talretia.game.mpsdk.c.busi;

import android.app.Activity;

import com.talretia.game.mpsdk.base.Account;
import com.talretia.game.mpsdk.base.OnAuthListener;
import com.talretia.game.mpsdk.base.OnLoginListener;
import com.talretia.game.mpsdk.thirdsdk.ThirdSDKMgr;
import com.talretia.game.mpsdk.thirdsdk.enums.ThirdPlatformEnum;
import com.talretia.game.mpsdk.thirdsdk.listener.ThirdLoginListener;
import com.talretia.game.mpsdk.utils.AppUtil;
import com.talretia.game.mpsdk.utils.CodeUtil;
import com.talretia.game.mpsdk.utils.ConfigUtil;
import com.talretia.game.mpsdk.utils.HttpUtil;
import com.talretia.game.mpsdk.utils.MPSDKLog;
import com.talretia.game.mpsdk.utils.MpsdkNativeUtils;
import com.talretia.game.mpsdk.utils.Singleton;

import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 登录：游客、帐号、微信；以及微信、支付宝授权。错误码见MpsdkApi.MP_CALLBACK_CODE_*
 */
public class LoginManager {
    private static final Singleton<LoginManager> INSTANCE = new Singleton<LoginManager>() {
        @Override
        protected LoginManager create() {
            return new LoginManager();
        }
    };

    public static LoginManager getInstance() {
        return INSTANCE.get();
    }

    private LoginManager() {
    }

    public void loginGuest(OnLoginListener listener) {
        // A TreeMap, so entries come out sorted by key, which the sign depends on.
        Map<String, String> params = new TreeMap<>();
        params.put("type", "guest");
        login(params, listener);
    }

    public void loginWithAccount(String account, OnLoginListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("type", "account");
        // A null account becomes "", which login then leaves out of both the body and the sign.
        params.put("account", account == null ? "" : account);
        login(params, listener);
    }

    public void loginWX(Activity act, OnLoginListener listener) {
        loginWX(act, "", listener);
    }

    public void loginWX(Activity act, final String channel, final OnLoginListener listener) {
        ThirdSDKMgr.getInst().loginPlatform(ThirdPlatformEnum.WX.value, new ThirdLoginListener() {
            @Override
            public void onSuccess(String code) {
                Map<String, String> params = new TreeMap<>();
                params.put("type", "wx");
                params.put("code", code);
                // An empty or null channel is dropped from the request as an empty value.
                params.put("channel", channel == null ? "" : channel);
                login(params, listener);
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }

            @Override
            public void onDenied() {
                listener.onDenied();
            }

            @Override
            public void onError(String code, String desc) {
                listener.onError(code, desc);
            }
        });
    }

    public void authWX(Activity act, OnAuthListener listener) {
        auth(ThirdPlatformEnum.WX, listener);
    }

    public void authAliPay(Activity act, OnAuthListener listener) {
        auth(ThirdPlatformEnum.ALIPAY, listener);
    }

    private void auth(ThirdPlatformEnum platform, final OnAuthListener listener) {
        ThirdSDKMgr.getInst().loginPlatform(platform.value, new ThirdLoginListener() {
            @Override
            public void onSuccess(String authCode) {
                listener.onSuccess(authCode);
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }

            @Override
            public void onDenied() {
                // OnAuthListener has no denied callback, so a denial is reported as a cancel.
                listener.onCancel();
            }

            @Override
            public void onError(String code, String desc) {
                listener.onError(code, desc);
            }
        });
    }

    /**
     * 签名：按key排序的非空参数k=v以&连接，加"#"+cpKey后md5
     */
    private void login(Map<String, String> params, final OnLoginListener listener) {
        // Read before the shared fields are added; it becomes the account's loginType.
        final String type = params.get("type");
        params.put("cp_id", ConfigUtil.getCpId());
        params.put("game_id", ConfigUtil.getGameId());
        params.put("device_id", MpsdkNativeUtils.getLocalDeviceUUID(AppUtil.getCurContext()));
        // In seconds, not milliseconds.
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder origin = new StringBuilder();
        StringBuilder body = new StringBuilder();
        try {
            // For a guest login the sorted keys are cp_id, device_id, game_id, timestamp and type,
            // so origin reads cp_id=..&device_id=..&game_id=..&timestamp=..&type=guest.
            for (Map.Entry<String, String> e : params.entrySet()) {
                // A null value throws here and ends in C402, because the catch covers the whole
                // loop.
                if (e.getValue().isEmpty()) {
                    continue;
                }
                // origin keeps raw values for the sign. body gets URL-encoded values, each
                // followed by &, so sign can be appended without a separator.
                origin.append(origin.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
                body.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8")).append('&');
            }
        } catch (Exception e) {
            listener.onError("C402", "参数错误");
            return;
        }
        // md5 of origin, "#" and cpKey; sign is the last field in the body.
        body.append("sign=").append(CodeUtil.md5(origin + "#" + ConfigUtil.getCpKey()));
        HttpUtil.postForm(Constant.SERVER_DOMAIN_LOGIN + "/user/login", body.toString(), new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                handleLoginResponse(type, response, listener);
            }

            @Override
            public void onError(String errorMsg) {
                MPSDKLog.commonLog("login error " + errorMsg);
                listener.onError("C400", errorMsg);
            }
        });
    }

    private void handleLoginResponse(String type, String response, OnLoginListener listener) {
        // The order of checks gives distinct codes: C405 for an empty body, C401 for unparsable
        // JSON, the server's own code with its message when it isn't 200, and C407 for a missing
        // openid.
        if (response == null || response.trim().isEmpty()) {
            listener.onError("C405", "response is null");
            return;
        }
        JSONObject json;
        try {
            json = new JSONObject(response);
        } catch (Exception e) {
            listener.onError("C401", "json 解析失败");
            return;
        }
        int code = json.optInt("code");
        if (code != 200) {
            listener.onError(String.valueOf(code), json.optString("message"));
            return;
        }
        JSONObject data = json.optJSONObject("data");
        // optString gives "" for a missing openid, and a missing data object also gives "", so
        // past the check data is non-null.
        String openId = data == null ? "" : data.optString("openid");
        if (openId.isEmpty()) {
            listener.onError("C407", "openid is null");
            return;
        }
        Account account = new Account();
        account.setOpenId(openId);
        account.setUserName(data.optString("username"));
        account.setCreateTime(data.optLong("create_time"));
        account.setLastLoginTime(data.optLong("last_login_time"));
        account.setLoginType(type);
        // Stored before onSuccess, so code run from the listener already sees the new account
        // through AccountManager.
        AccountManager.getInstance().setAccount(account);
        MPSDKLog.commonLog("login success " + account);
        listener.onSuccess(account);
        // Only sent after onSuccess and only when data has a userinfo object; its raw text is
        // passed along too.
        JSONObject userInfo = data.optJSONObject("userinfo");
        if (userInfo != null) {
            listener.onGetUserInfo(userInfo.optString("openid"), userInfo.optString("nickname"),
                    userInfo.optString("headimgurl"), userInfo.toString());
        }
    }
}
