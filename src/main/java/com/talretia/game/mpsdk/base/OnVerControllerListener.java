/*
 * VerControler calls comlete with the cached text, or with an empty string after a failed load.
 */
package com.talretia.game.mpsdk.base;

public interface OnVerControllerListener {
    public void comlete(VerConfig verConfig);
}
