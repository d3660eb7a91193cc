/*
 * Callback for an SMS code request: success, or failure with a code and message.
 */
package com.talretia.game.mpsdk.base;

public interface OnFetchSmsCodeListener {
    public void onSuccess();
    public void onFail(String stCode, String stErrMsg);
}
