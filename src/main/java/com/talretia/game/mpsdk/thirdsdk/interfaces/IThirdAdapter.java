/*
 * Contract for each platform adapter: call init with an Activity and app id before Login. The
 * result methods then end that login.
 */
package com.talretia.game.mpsdk.thirdsdk.interfaces;

import android.app.Activity;

import com.talretia.game.mpsdk.thirdsdk.listener.ThirdLoginListener;

/**
 * 第三方平台适配器：初始化、发起登录，以及接收平台返回的结果
 */
public interface IThirdAdapter {
    void init(Activity top, String appId);
    void Login(ThirdLoginListener listener);
    void onSuccess(String data);
    void onCancel();
    void onDenied();
    void onError(String code, String desc);
}
