/*
 * Stand-in for the mediation ad SDK's ad manager (the ad service can't run here).
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * The SDK's manager has more methods.
 */
public interface TTAdManager {
    TTAdNative createAdNative(Context context);
}
