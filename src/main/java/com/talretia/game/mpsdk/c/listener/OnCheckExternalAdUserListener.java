/*
 * Reports the outcome of an external ad user check as one boolean.
 */
package com.talretia.game.mpsdk.c.listener;

public interface OnCheckExternalAdUserListener {
    public void onComplete(boolean ok);
}
