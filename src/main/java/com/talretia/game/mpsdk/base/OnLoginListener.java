/*
 * LoginManager calls onSuccess after saving the account, then onGetUserInfo only when the response
 * has userinfo.
 */
package com.talretia.game.mpsdk.base;

/**
 * 登录回调。微信登录成功后还会经onGetUserInfo返回微信用户信息（openid、昵称、头像、原始JSON）。
 */
public interface OnLoginListener {
    public void onSuccess(Account account);
    public void onGetUserInfo(String openId, String nickName, String headImgUrl, String rawUserInfo);
    public void onError(String code, String msg);
    public void onDenied();
    public void onCancel();
}
