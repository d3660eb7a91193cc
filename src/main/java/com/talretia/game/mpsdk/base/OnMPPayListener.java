/*
 * Payment outcome callback: a success message, a failure with an int code, or the window closed.
 */
package com.talretia.game.mpsdk.base;

public interface OnMPPayListener {
    public void onSuccess(String stMsg);
    public void onFail(int code,String stErrMsg);
    public void onClose();
}
