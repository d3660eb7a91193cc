/*
 * Stand-in for the one-key login SDK's InitListener (a sign-in service that can't run here).
 */
package com.chuanglan.shanyan_sdk.listener;

public interface InitListener {
    void getInitStatus(int code, String result);
}
