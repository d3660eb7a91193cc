/*
 * Encoding helpers that work on a string's UTF-8 bytes: base64 without line breaks, and hex MD5.
 */
package com.talretia.game.mpsdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

public class CodeUtil {
    /**
     * UTF-8内容的base64编码，不换行
     */
    public static String base64Encode(String str) {
        // Null encodes to "" instead of throwing.
        if (str == null) {
            return "";
        }
        return Base64.getEncoder().encodeToString(str.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * 32位小写md5
     */
    public static String md5(String str) {
        try {
            // String.valueOf makes a null input hash the text "null" instead of throwing.
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(str).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff stops negative bytes from sign-extending, so each byte gives
                // exactly two hex digits; for example, -1 gives "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required JDK algorithm, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
