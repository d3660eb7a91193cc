/*
 * Callback for SMS code verification: success, or failure with a code and message.
 */
package com.talretia.game.mpsdk.base;

public interface OnVerifySmsCodeListener {
    public void onSuccess();
    public void onFail(String stCode, String stErrMsg);
}
