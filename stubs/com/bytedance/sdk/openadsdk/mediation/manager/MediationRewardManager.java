/*
 * Stand-in for the mediation ad SDK's reward ad manager (the ad service can't run here).
 */
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationRewardManager {
    boolean isReady();

    MediationAdEcpmInfo getShowEcpm();

    void destroy();
}
