/*
 * Stand-in for the MSA OAID SDK (not served by any registry). A device with an Android id is
 * treated as supported: its ids are derived from that id and the app's package, and handed to
 * the listener before InitSdk returns 1008614 ("the result comes through the callback"). A device
 * without one answers 1008612 (unsupported device), and a null context 1008615.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MdidSdkHelper {
    /**
     * isLogOn is ignored here.
     */
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        if (context == null) {
            return 1008615;
        }
        final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null || androidId.isEmpty()) {
            return 1008612;
        }
        final String pkg = context.getPackageName();
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public String getOAID() {
                return id("oaid:" + androidId);
            }

            @Override
            public String getVAID() {
                return id("vaid:" + pkg + ":" + androidId);
            }

            @Override
            public String getAAID() {
                return id("aaid:" + pkg + ":" + androidId);
            }
        });
        return 1008614;
    }

    private static String id(String seed) {
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
