/*
 * A single callback that receives a result code and a description as strings.
 */
package com.talretia.game.mpsdk.c.busi.pay;

public interface HWWebViewCallback {
    void callBack(String code, String desc);
}
