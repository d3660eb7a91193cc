/*
 * Stand-in for the one-key login SDK's GetPhoneInfoListener (a sign-in service that can't run here).
 */
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {
    void getPhoneInfoStatus(int code, String result);
}
