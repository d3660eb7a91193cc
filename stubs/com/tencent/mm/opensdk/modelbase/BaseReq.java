/*
 * Stand-in for WeChat OpenSDK's request base class (the sign-in service can't run here).
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    /**
     * The OpenSDK's BaseReq also has an openId field.
     */
    public String transaction;
}
