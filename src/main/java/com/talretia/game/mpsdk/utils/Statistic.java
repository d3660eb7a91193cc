/*
 * Sends fire-and-forget analytics events as GET requests, logs success or failure, and returns
 * nothing to the caller. The two typed reporters fix an action name and its parameter pairs, then
 * delegate to reportToEventServer.
 */
package com.talretia.game.mpsdk.utils;

import java.net.URLEncoder;

/**
 * 统计上报：每次一个GET请求到事件服务器，参数值URL编码
 */
public class Statistic {
    private static final String EVENT_SERVER = "https://events.example/MiniGameLog/log/";

    public static void reportSimEvent(String url, String md5, String state) {
        reportToEventServer("simEvent.action", "gameid", ConfigUtil.getGameId(),
                "device_id", MpsdkNativeUtils.getLocalDeviceUUID(AppUtil.getCurContext()),
                "url", url, "md5", md5, "state", state);
    }

    public static void reportAppUserAttr(String type, String gameId, String userName, String openId, String unionId) {
        reportToEventServer("userAttr.action", "type", type, "gameid", gameId, "username", userName,
                "openid", openId, "unionid", unionId);
    }

    /**
     * keyValues依次为参数名和参数值
     */
    public static void reportToEventServer(String action, Object... keyValues) {
        StringBuilder url = new StringBuilder(EVENT_SERVER).append(action).append('?');
        try {
            // Walks the arguments in pairs. An odd trailing name without a value is dropped: ("a",
            // 1, "b") gives "?a=1". Only values are URL-encoded; names are appended as given. With
            // no pairs, the URL simply ends in '?'.
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                // A null value is sent as an empty parameter, as in "name=".
                String value = keyValues[i + 1] == null ? "" : String.valueOf(keyValues[i + 1]);
                url.append(i == 0 ? "" : "&").append(keyValues[i]).append('=').append(URLEncoder.encode(value, "utf-8"));
            }
        } catch (Exception e) {
            MPSDKLog.commonLog("report " + action + " encode error " + e);
            return;
        }
        final String request = url.toString();
        HttpUtil.get(request, new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                MPSDKLog.commonLog("report success " + request + " , response=" + response);
            }

            @Override
            public void onError(String errorMsg) {
                MPSDKLog.commonLog("report fail " + request + " , errorMsg=" + errorMsg);
            }
        });
    }
}
