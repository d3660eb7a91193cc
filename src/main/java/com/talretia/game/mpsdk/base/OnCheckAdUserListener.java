/*
 * Callback that receives a true or false answer on whether the user is an ad user.
 */
package com.talretia.game.mpsdk.base;

public interface OnCheckAdUserListener {
    public void onComplete(boolean isAdUser);
}
