/*
 * Runs Alipay account authorization for login. Login stores the listener, builds the auth request
 * string and calls AuthTask.authV2 on a new thread, because that call blocks. The result map is
 * posted back to the main thread and mapped to ThirdSDKMgr success, cancel or error calls. Each
 * IThirdAdapter callback hands its outcome to the stored listener at most once, clearing it first,
 * so init must run before Login.
 */
package com.talretia.game.mpsdk.thirdsdk.adapters.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.AuthTask;
import com.talretia.game.mpsdk.thirdsdk.ThirdSDKMgr;
import com.talretia.game.mpsdk.thirdsdk.enums.ThirdPlatformEnum;
import com.talretia.game.mpsdk.thirdsdk.interfaces.IThirdAdapter;
import com.talretia.game.mpsdk.thirdsdk.listener.ThirdLoginListener;
import com.talretia.game.mpsdk.utils.MPSDKLog;

import java.util.Map;

/**
 * 支付宝授权：在工作线程执行AuthTask，结果在主线程经ThirdSDKMgr返回
 */
public class AdapterAliPay implements IThirdAdapter {
    private Activity mActivity;
    private String mAppId;
    /**
     * Listener of the login in progress; it is cleared by whichever result callback fires first.
     */
    private ThirdLoginListener mListener;

    @Override
    public void init(Activity top, String appId) {
        mActivity = top;
        mAppId = appId;
    }

    @Override
    public void Login(ThirdLoginListener listener) {
        // When init has not run, the listener is told directly and nothing is stored.
        if (mActivity == null) {
            listener.onError("C411", "支付宝未初始化，请检查支付宝APPID配置");
            return;
        }
        // A new Login replaces any listener still waiting, so the earlier caller gets no result.
        mListener = listener;
        // target_id takes the current time in milliseconds, so each request carries a different
        // value.
        final String authInfo = "apiname=com.alipay.account.auth&app_id=" + mAppId + "&method=alipay.open.auth.sdk.code.get"
                + "&product_id=APP_FAST_LOGIN&scope=kuaijie&auth_type=AUTHACCOUNT&target_id=" + System.currentTimeMillis();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // authV2 blocks until the user finishes with Alipay, so it has to stay off the
                // main thread.
                final Map<String, String> result = new AuthTask(mActivity).authV2(authInfo, true);
                // Posting back to the main looper makes ThirdSDKMgr and the listener run on the UI
                // thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        handleResult(result);
                    }
                });
            }
        }).start();
    }

    /**
     * 9000且result_code=200为成功；6001为取消；4000系统错误C410，5000重复请求C409，其余C400
     */
    private void handleResult(Map<String, String> result) {
        String status = result.get("resultStatus");
        MPSDKLog.commonLog("alipay auth result " + result);
        ThirdSDKMgr mgr = ThirdSDKMgr.getInst();
        if ("9000".equals(status)) {
            String authCode = "";
            String resultCode = "";
            // The result field is an &-separated key=value string. String.valueOf turns a missing
            // field into "null", which matches neither key. Example:
            // "success=true&result_code=200&auth_code=abc" gives authCode "abc" and resultCode
            // "200".
            for (String pair : String.valueOf(result.get("result")).split("&")) {
                if (pair.startsWith("auth_code=")) authCode = pair.substring("auth_code=".length());
                if (pair.startsWith("result_code=")) resultCode = pair.substring("result_code=".length());
            }
            // Both conditions are needed: result_code 200 with an empty auth_code still reports
            // C400.
            if ("200".equals(resultCode) && !authCode.isEmpty()) {
                mgr.onSuccess(ThirdPlatformEnum.ALIPAY, authCode);
            } else {
                mgr.onError(ThirdPlatformEnum.ALIPAY, "C400", "支付宝授权失败：" + resultCode);
            }
        } else if ("6001".equals(status)) {
            mgr.onCancel(ThirdPlatformEnum.ALIPAY);
        } else if ("4000".equals(status)) {
            mgr.onError(ThirdPlatformEnum.ALIPAY, "C410", String.valueOf(result.get("memo")));
        } else if ("5000".equals(status)) {
            mgr.onError(ThirdPlatformEnum.ALIPAY, "C409", String.valueOf(result.get("memo")));
        } else {
            // An unknown status keeps the raw status and memo in the message, for example
            // "8000:null" when memo is absent.
            mgr.onError(ThirdPlatformEnum.ALIPAY, "C400", status + ":" + result.get("memo"));
        }
    }

    @Override
    public void onSuccess(String data) {
        // The listener is read and cleared before the call, so a listener that starts a new Login
        // inside its callback keeps its new listener.
        ThirdLoginListener listener = mListener;
        mListener = null;
        if (listener != null) listener.onSuccess(data);
    }

    @Override
    public void onCancel() {
        ThirdLoginListener listener = mListener;
        mListener = null;
        if (listener != null) listener.onCancel();
    }

    @Override
    public void onDenied() {
        ThirdLoginListener listener = mListener;
        mListener = null;
        if (listener != null) listener.onDenied();
    }

    @Override
    public void onError(String code, String desc) {
        ThirdLoginListener listener = mListener;
        mListener = null;
        if (listener != null) listener.onError(code, desc);
    }
}
