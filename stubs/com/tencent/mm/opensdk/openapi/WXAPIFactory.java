/*
 * Stand-in for WeChat OpenSDK's factory (the sign-in service can't run here).
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        // checkSignature is ignored here, while OpenSDK uses it to decide whether to verify the
        // WeChat app's signature.
        return new WXApiStandIn(context, appId);
    }
}
