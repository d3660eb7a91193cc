/*
 * Callback invoked with no arguments to signal that a step has completed.
 */
package com.talretia.game.mpsdk.utils;

public interface OnInitCallbackListener {
    void complete();
}
