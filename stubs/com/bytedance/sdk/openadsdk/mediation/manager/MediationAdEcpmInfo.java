/*
 * Stand-in for the mediation ad SDK's eCPM info of a shown ad (the ad service can't run here).
 */
package com.bytedance.sdk.openadsdk.mediation.manager;

/**
 * The SDK class carries more fields than these four.
 */
public class MediationAdEcpmInfo {
    private final String slotId;
    private final String ecpm;
    private final String requestId;
    private final String ritType;

    public MediationAdEcpmInfo(String slotId, String ecpm, String requestId, String ritType) {
        this.slotId = slotId;
        this.ecpm = ecpm;
        this.requestId = requestId;
        this.ritType = ritType;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getEcpm() {
        return ecpm;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getRitType() {
        return ritType;
    }
}
