/*
 * LoginManager.auth forwards platform results here and reports a denial as onCancel.
 */
package com.talretia.game.mpsdk.base;

/**
 * 第三方授权回调，成功时返回平台的授权码。
 */
public interface OnAuthListener {
    public void onSuccess(String authCode);
    public void onError(String code, String msg);
    public void onCancel();
}
