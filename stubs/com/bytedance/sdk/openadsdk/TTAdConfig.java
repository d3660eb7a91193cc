/*
 * Stand-in for the mediation ad SDK's configuration (the ad service can't run here).
 */
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    String appId = "";

    /**
     * The SDK config builder has many more settings.
     */
    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId == null ? "" : appId;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
