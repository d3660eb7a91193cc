/*
 * Third-party login platforms, each with the lowercase key string used to look it up.
 */
package com.talretia.game.mpsdk.thirdsdk.enums;

public enum ThirdPlatformEnum {
    WX("wx"),
    ALIPAY("alipay");

    public final String value;

    ThirdPlatformEnum(String value) {
        this.value = value;
    }

    /**
     * 按value查找，未知名称返回null
     */
    public static ThirdPlatformEnum fromString(String value) {
        for (ThirdPlatformEnum tpe : values()) {
            // tpe.value is never null, so calling equals on it makes a null argument return null
            // instead of throwing.
            if (tpe.value.equals(value)) {
                return tpe;
            }
        }
        return null;
    }
}
