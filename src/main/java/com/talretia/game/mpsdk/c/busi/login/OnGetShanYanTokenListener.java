/*
 * Callbacks for one ShanYan auth-page token request: a token on success, or which stage failed or
 * was cancelled.
 */
package com.talretia.game.mpsdk.c.busi.login;

/**
 * 闪验授权页取token的结果
 */
public interface OnGetShanYanTokenListener {
    void onSuccess(String token);
    void onPreFetchNumberFail(int errorCode, String errorMsg);
    void onOpenAuthPageFail(int errorCode, String errorMsg);
    void onCancel();
    void onAuthFail(int errorCode, String errorMsg);
}
