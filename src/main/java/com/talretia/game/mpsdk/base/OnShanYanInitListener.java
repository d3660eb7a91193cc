/*
 * Callback for ShanyanMgr initialization: success, or failure with a code and message.
 */
package com.talretia.game.mpsdk.base;

public interface OnShanYanInitListener {
    public void onSuccess();
    public void onFail(String stCode, String stErrMsg);
}
