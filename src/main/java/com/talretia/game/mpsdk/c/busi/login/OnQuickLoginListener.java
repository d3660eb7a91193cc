/*
 * Receives the user id and access token, or an error code and message.
 */
package com.talretia.game.mpsdk.c.busi.login;

/**
 * 用保存的refresh token快速登录的结果
 */
public interface OnQuickLoginListener {
    void onSuccess(String userId, String accessToken);
    void onLoginError(String code, String errMsg);
}
