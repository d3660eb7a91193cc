/*
 * Stand-in for the one-key login SDK (a sign-in service that can't run here). init succeeds (1022)
 * for a non-empty app id; getPhoneInfo succeeds (1022) when the device's SIM is ready and fails
 * (1023) otherwise; the auth page opens (1000) only after a successful pre-fetch and answers as
 * the user does: agree (1000, with a token made from the request, base64 of
 * "appId|phone number|nonce") unless a test's own call set userAnswer (1011 back).
 */
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

import java.nio.charset.StandardCharsets;

public class OneKeyLoginManager {
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();
    /** How the user answers the next auth page: 1000 one-key login, 1011 back. */
    public static int userAnswer = 1000;

    private Context context;
    private String appId;
    private String phoneNumber;

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * Empty here; the SDK turns on its debug log.
     */
    public void setDebug(boolean debug) {
    }

    public void init(Context context, String appId, InitListener listener) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        boolean ok = appId != null && !appId.isEmpty();
        listener.getInitStatus(ok ? 1022 : 1023, ok ? "init ok" : "appId is empty");
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        phoneNumber = null;
        if (context == null) {
            listener.getPhoneInfoStatus(1023, "not initialized");
            return;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
            listener.getPhoneInfoStatus(1023, "SIM not ready");
            return;
        }
        String number = tm.getLine1Number();
        phoneNumber = number == null ? "" : number;
        listener.getPhoneInfoStatus(1022, "pre-fetch ok");
    }

    /**
     * Ignores both configs, so no auth page is drawn, where the SDK would show its page with these
     * views.
     */
    public void setAuthThemeConfig(ShanYanUIConfig portrait, ShanYanUIConfig landscape) {
    }

    /**
     * finishAfterLogin is ignored, and both listeners answer before this returns, with no page
     * shown.
     */
    public void openLoginAuth(boolean finishAfterLogin, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        if (phoneNumber == null) {
            openListener.getOpenLoginAuthStatus(1023, "pre-fetch first");
            return;
        }
        openListener.getOpenLoginAuthStatus(1000, "auth page open");
        int answer = userAnswer;
        userAnswer = 1000;
        if (answer != 1000) {
            loginListener.getOneKeyLoginStatus(answer, "{\"message\":\"user left the auth page\"}");
            return;
        }
        String raw = appId + "|" + phoneNumber + "|" + System.nanoTime();
        String token = Base64.encodeToString(raw.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        loginListener.getOneKeyLoginStatus(1000, "{\"token\":\"" + token + "\"}");
    }

    /**
     * Empty, as this stub opens no page to close.
     */
    public void finishAuthActivity() {
    }

    public void setLoadingVisibility(boolean visible) {
    }
}
