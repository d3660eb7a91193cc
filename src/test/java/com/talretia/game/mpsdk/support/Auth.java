/*
 * Turns OnAuthListener callbacks into strings for the tests. done is sized to the number of
 * callbacks a test expects, so Wait.until(done) returns only once that many have arrived, whatever
 * their kind.
 */
package com.talretia.game.mpsdk.support;

import com.talretia.game.mpsdk.base.OnAuthListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** An OnAuthListener that records each outcome (the code, "error C..." or "cancel") and counts down. */
public class Auth implements OnAuthListener {
    /**
     * Synchronized because callbacks may arrive on worker threads while the test thread reads.
     */
    public final List<String> events = Collections.synchronizedList(new ArrayList<>());
    public final CountDownLatch done;

    public Auth(int outcomes) {
        done = new CountDownLatch(outcomes);
    }

    @Override
    public void onSuccess(String authCode) {
        add(authCode);
    }

    @Override
    public void onError(String code, String msg) {
        add("error " + code);
    }

    @Override
    public void onCancel() {
        add("cancel");
    }

    /**
     * The event is stored before the count drops, so a thread released by the latch already sees
     * it.
     */
    private void add(String event) {
        events.add(event);
        done.countDown();
    }
}
