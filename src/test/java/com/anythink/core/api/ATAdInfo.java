/*
 * Test ad-info class whose only member is a private network-id method.
 */
package com.anythink.core.api;

/** A TopOn ad-info object for a network that ADInfoGetUtils reports by platform only (29). */
public class ATAdInfo {
    private int getNetworkFirmId() {
        return 29;
    }
}
