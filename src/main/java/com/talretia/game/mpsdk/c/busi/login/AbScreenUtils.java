/*
 * Shows a short toast from any thread by posting it to the main looper, where Android needs toasts
 * to be created.
 */
package com.talretia.game.mpsdk.c.busi.login;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class AbScreenUtils {
    /**
     * 在UI线程弹出Toast，可在任意线程调用
     */
    public static void showToast(final Context context, final String msg) {
        // A new Handler is made on each call; the context is used later, so it must still be valid
        // when the toast runs.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
