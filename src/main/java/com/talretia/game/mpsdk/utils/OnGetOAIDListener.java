/*
 * Callback that receives the OAID string once it has been obtained.
 */
package com.talretia.game.mpsdk.utils;

public interface OnGetOAIDListener {
    void complete(String oaid);
}
