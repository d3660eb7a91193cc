/*
 * Tells whether a string is a whole run of ASCII digits 0-9, so null, "", "12a" and "-1" all give
 * false.
 */
package com.talretia.game.mpsdk.utils;

public class StrUtil {
    /**
     * 非空且全部为数字
     */
    public static boolean isNumber(String str) {
        return str != null && str.matches("[0-9]+");
    }
}
