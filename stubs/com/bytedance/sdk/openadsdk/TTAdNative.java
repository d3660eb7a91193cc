/*
 * Stand-in for the mediation ad SDK's loader (the ad service can't run here).
 */
package com.bytedance.sdk.openadsdk;

/**
 * The SDK interface also loads other kinds of ad.
 */
public interface TTAdNative {
    void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener);

    interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }
}
