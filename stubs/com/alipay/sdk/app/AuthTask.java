/*
 * Stand-in for Alipay's AuthTask, a sign-in service that can't run here (the served SDK waits for
 * the Alipay app or its web page). authV2 answers as the service would: without an app_id in the
 * auth info, a system error (4000); else the user's answer, agree unless a test's own call sets
 * userAnswer (6001 cancel), with an auth code made from the request (base64 of
 * "appId|user|target_id").
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    /** The Alipay user signed in on this device. */
    public static String signedInUser = "alipay-user-1";
    /** How the user answers the next auth request: "9000" agree, "6001" cancel. */
    public static String userAnswer = "9000";

    public AuthTask(Activity activity) {
    }

    /**
     * Answers at once and ignores isShowLoading; the real authV2 waits for the Alipay app or page,
     * so it is not called on the main thread.
     */
    public synchronized Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> info = new HashMap<>();
        for (String pair : String.valueOf(authInfo).split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                info.put(pair.substring(0, i), pair.substring(i + 1));
            }
        }
        Map<String, String> result = new HashMap<>();
        String appId = info.get("app_id");
        String answer = userAnswer;
        userAnswer = "9000";
        if (appId == null || appId.isEmpty() || "null".equals(appId)) {
            answer = "4000";
        }
        result.put("resultStatus", answer);
        result.put("memo", "9000".equals(answer) ? "" : "4000".equals(answer) ? "system error" : "user cancel");
        if ("9000".equals(answer)) {
            String raw = appId + "|" + signedInUser + "|" + info.get("target_id");
            String code = Base64.encodeToString(raw.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            result.put("result", "success=true&result_code=200&app_id=" + appId + "&auth_code=" + code + "&scope=kuaijie");
        } else {
            result.put("result", "");
        }
        return result;
    }
}
