/*
 * Stand-in for the mediation ad SDK's ad request (the ad service can't run here).
 */
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private String codeId = "";
    private int orientation;

    public String getCodeId() {
        return codeId;
    }

    /**
     * The SDK builder has many more settings than these two.
     */
    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId == null ? "" : codeId;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
