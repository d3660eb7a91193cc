/*
 * Stand-in for the HumeSDK channel reader (not served by any registry). It reads the channel
 * written as the comment of the installed APK file, as a packaging tool would leave it; an APK
 * without one, or no APK file at all (as under Robolectric), gives "".
 */
package com.bytedance.hume.readapk;

import android.content.Context;

import java.util.zip.ZipFile;

public class HumeSDK {
    public static String getChannel(Context context) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            String comment = apk.getComment();
            return comment == null ? "" : comment.trim();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getVersion() {
        // A fixed value here; the SDK returns its own version.
        return "stand-in";
    }
}
