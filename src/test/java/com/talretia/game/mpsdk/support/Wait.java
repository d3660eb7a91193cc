/*
 * Blocking helpers for tests whose callbacks arrive on worker threads while Robolectric's main
 * looper is paused. Every wait loop idles the main looper, because work the SDK posts there never
 * runs otherwise and the wait would time out. until takes either a latch or a condition. forAnswer
 * wraps an HttpUtil call so that its success or error comes back as one string.
 */
package com.talretia.game.mpsdk.support;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talretia.game.mpsdk.utils.HttpUtil;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Waits for callbacks that arrive on worker threads, idling the main looper for what they post. */
public final class Wait {
    private Wait() {
    }

    public static void until(CountDownLatch latch) throws InterruptedException {
        // Gives up after 10 s, waiting in 20 ms slices and idling before each one. After release
        // it idles once more, so main-thread work posted by the callback runs before the test
        // asserts.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (latch.await(20, TimeUnit.MILLISECONDS)) {
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // A timeout fails the test with this message rather than returning.
        assertTrue("callback did not arrive", false);
    }

    public static void until(BooleanSupplier condition) throws InterruptedException {
        // At most 400 rounds of 25 ms, about 10 s. The condition is checked once more after the
        // loop, so it still passes if it became true during the last sleep.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("condition not met", condition.getAsBoolean());
    }

    /** An HttpUtil call, handed the callback that it answers. */
    public interface Request {
        void send(HttpUtil.OnRequestCallBack callBack);
    }

    /** Runs an HttpUtil call and waits for its callback: the body, or "error:" and the reason. */
    public static String forAnswer(Request request) throws InterruptedException {
        // The callback writes through an array slot because an anonymous class cannot assign a
        // local variable.
        final String[] out = new String[1];
        final CountDownLatch latch = new CountDownLatch(1);
        request.send(new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                out[0] = response;
                latch.countDown();
            }

            @Override
            public void onError(String errorMsg) {
                // Errors are returned, not thrown, as text prefixed with "error:", which callers
                // can tell apart from a body.
                out[0] = "error:" + errorMsg;
                latch.countDown();
            }
        });
        until(latch);
        return out[0];
    }

    /** Idles the main looper for a short while, for work that must not call back. */
    public static void settle() throws InterruptedException {
        // About half a second in total: 25 rounds of idling, each followed by a 20 ms sleep.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
