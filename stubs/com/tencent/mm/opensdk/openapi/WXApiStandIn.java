/*
 * Stand-in for the WeChat app behind OpenSDK, a sign-in service that can't run here. WeChat counts
 * as installed when its package (com.tencent.mm) is on the device. An auth request is answered as
 * the app would: it starts the caller's <package>.wxapi.WXEntryActivity with the answer, whose code
 * is made from the request (base64 of "appId|user|state"). The user's answer is agree unless a
 * test's own call sets userAnswer (cancel, denied).
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.nio.charset.StandardCharsets;

public class WXApiStandIn implements IWXAPI {
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    /** The WeChat user signed in on this device. */
    public static String signedInUser = "wx-user-1";
    /** How the user answers the next auth request (a BaseResp.ErrCode). */
    public static int userAnswer = BaseResp.ErrCode.ERR_OK;

    private static final String EXTRA_ERR_CODE = "stand_in_wx_err_code";
    private static final String EXTRA_CODE = "stand_in_wx_code";
    private static final String EXTRA_STATE = "stand_in_wx_state";

    private final Context context;
    private final String appId;
    private boolean registered;

    WXApiStandIn(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        registered = appId != null && !appId.isEmpty() && isWXAppInstalled();
        return registered;
    }

    @Override
    public boolean isWXAppInstalled() {
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean sendReq(BaseReq req) {
        // Scope is never checked here, whereas OpenSDK's sendReq rejects an auth request whose own
        // argument check fails, such as one with no scope.
        if (!(req instanceof SendAuth.Req) || !isWXAppInstalled() || appId == null || appId.isEmpty()) {
            return false;
        }
        SendAuth.Req auth = (SendAuth.Req) req;
        int answer = userAnswer;
        userAnswer = BaseResp.ErrCode.ERR_OK;
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_ERR_CODE, answer);
        intent.putExtra(EXTRA_STATE, auth.state);
        if (answer == BaseResp.ErrCode.ERR_OK) {
            String raw = appId + "|" + signedInUser + "|" + auth.state;
            intent.putExtra(EXTRA_CODE, Base64.encodeToString(raw.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        }
        context.startActivity(intent);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
            return false;
        }
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
        resp.code = intent.getStringExtra(EXTRA_CODE);
        resp.state = intent.getStringExtra(EXTRA_STATE);
        // Only onResp is ever called here; OpenSDK's handleIntent also passes requests that WeChat
        // starts on to the handler's onReq.
        handler.onResp(resp);
        return true;
    }
}
