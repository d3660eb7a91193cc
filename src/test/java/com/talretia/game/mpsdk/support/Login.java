/*
 * Turns OnLoginListener callbacks into event lines, and keeps the Account from a success, for the
 * tests to assert on. Construct it with the number of callbacks the flow will make, such as two
 * for a WeChat login that also reports user info. Wait on done before reading events or account.
 */
package com.talretia.game.mpsdk.support;

import com.talretia.game.mpsdk.base.Account;
import com.talretia.game.mpsdk.base.OnLoginListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** An OnLoginListener that records each outcome as a line and counts down on the last one. */
public class Login implements OnLoginListener {
    public final List<String> events = Collections.synchronizedList(new ArrayList<>());
    public final CountDownLatch done;
    /**
     * Written on the callback thread before the "success" event counts the latch down.
     */
    public volatile Account account;

    public Login(int outcomes) {
        done = new CountDownLatch(outcomes);
    }

    @Override
    public void onSuccess(Account account) {
        this.account = account;
        add("success");
    }

    @Override
    public void onGetUserInfo(String openId, String nickName, String headImgUrl, String raw) {
        // Fields are joined by single spaces with raw last, which is why tests split this line
        // with a limit of 5.
        add("userinfo " + openId + " " + nickName + " " + headImgUrl + " " + raw);
    }

    @Override
    public void onError(String code, String msg) {
        add("error " + code + " " + msg);
    }

    @Override
    public void onDenied() {
        add("denied");
    }

    @Override
    public void onCancel() {
        add("cancel");
    }

    /**
     * Recording comes before the countdown, so a released waiter always finds the event.
     */
    private void add(String event) {
        events.add(event);
        done.countDown();
    }
}
