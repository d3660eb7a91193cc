/*
 * Starts WeChat login through the open SDK. init creates and registers the API object. Login
 * checks that the API exists and that WeChat is installed, stores the listener, and sends an
 * snsapi_userinfo auth request. The reply arrives later through the IThirdAdapter callbacks, which
 * take the stored listener through take(), so each login is answered at most once.
 */
package com.talretia.game.mpsdk.thirdsdk.adapters.wx;

import android.app.Activity;

import com.talretia.game.mpsdk.thirdsdk.interfaces.IThirdAdapter;
import com.talretia.game.mpsdk.thirdsdk.listener.ThirdLoginListener;
import com.talretia.game.mpsdk.utils.MPSDKLog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登录：发送授权请求，结果由WXEntryActivity经ThirdSDKMgr返回
 */
public class AdapterWX implements IThirdAdapter {
    private IWXAPI mApi;
    private ThirdLoginListener mListener;

    @Override
    public void init(Activity top, String appId) {
        mApi = WXAPIFactory.createWXAPI(top, appId, true);
        // The registration result is only logged; Login goes ahead even if registration returned
        // false.
        boolean registered = mApi.registerApp(appId);
        MPSDKLog.commonLog("wx registerApp " + appId + " : " + registered);
    }

    /**
     * 未初始化返回C403，未安装微信返回C404（MpsdkApi.MP_CALLBACK_CODE_ERROR_WX_*）
     */
    @Override
    public void Login(ThirdLoginListener listener) {
        if (mApi == null) {
            listener.onError("C403", "微信未初始化，请检查微信APPID配置");
            return;
        }
        if (!mApi.isWXAppInstalled()) {
            listener.onError("C404", "未安装微信");
            return;
        }
        // The listener is stored before sendReq so a fast reply can find it, and cleared again if
        // sending fails.
        mListener = listener;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // state carries the current time, so each request differs.
        req.state = "mpsdk_" + System.currentTimeMillis();
        if (!mApi.sendReq(req)) {
            mListener = null;
            listener.onError("C400", "微信授权请求发送失败");
        }
    }

    /**
     * Returns and clears the pending listener. A null return means no login was waiting or it was
     * already answered, and that case is logged.
     */
    private ThirdLoginListener take() {
        ThirdLoginListener listener = mListener;
        mListener = null;
        if (listener == null) {
            MPSDKLog.commonLog("wx answer without a login in flight");
        }
        return listener;
    }

    @Override
    public void onSuccess(String data) {
        ThirdLoginListener listener = take();
        if (listener != null) listener.onSuccess(data);
    }

    @Override
    public void onCancel() {
        ThirdLoginListener listener = take();
        if (listener != null) listener.onCancel();
    }

    @Override
    public void onDenied() {
        ThirdLoginListener listener = take();
        if (listener != null) listener.onDenied();
    }

    @Override
    public void onError(String code, String desc) {
        ThirdLoginListener listener = take();
        if (listener != null) listener.onError(code, desc);
    }
}
