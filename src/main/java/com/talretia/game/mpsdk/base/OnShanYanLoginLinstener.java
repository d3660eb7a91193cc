/*
 * One-tap login callback. Number prefetch and auth page failures carry int codes; login errors
 * carry string codes.
 */
package com.talretia.game.mpsdk.base;

/**
 * 闪验（一键登录）回调。预取号或拉起授权页失败时会转到短信验证码登录页。
 */
public interface OnShanYanLoginLinstener {
    public void onSuccess(String userId, String accessToken);
    public void onLoginError(String code, String msg);
    public void onPreFetchNumberError(int code, String msg);
    public void onOpenAuthPageError(int code, String msg);
    public void onCancel();
    public void onAuthError(int code, String msg);
}
