/*
 * VerControler.getOpenStatus delivers a switch value here, falling back to the configured
 * openStatus.
 */
package com.talretia.game.mpsdk.base;

public interface OnOpenStatusListener {
    public void complete(String status);
}
