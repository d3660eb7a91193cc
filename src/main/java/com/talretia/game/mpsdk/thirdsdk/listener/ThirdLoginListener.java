/*
 * The adapters shown call at most one of these per started login.
 */
package com.talretia.game.mpsdk.thirdsdk.listener;

/**
 * 进行中的一次第三方登录的结果
 */
public interface ThirdLoginListener {
    void onSuccess(String data);
    void onCancel();
    void onDenied();
    void onError(String code, String desc);
}
