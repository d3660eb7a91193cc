/*
 * Stand-in for the one-key login SDK's OneKeyLoginListener (a sign-in service that can't run here).
 */
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
