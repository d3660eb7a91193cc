/*
 * Stand-in for the one-key login SDK's OpenLoginAuthListener (a sign-in service that can't run here).
 */
package com.chuanglan.shanyan_sdk.listener;

public interface OpenLoginAuthListener {
    void getOpenLoginAuthStatus(int code, String result);
}
