/*
 * Tests SMS code issuing and checking through SmsMgr, one-key login through ShanyanMgr, and the
 * SMS login and agreement screens, with a Backend started per test. Listener callbacks are turned
 * into strings, either in the shared events list or in a one-slot array, and each helper blocks on
 * a latch through Wait.until. Screen tests run on Robolectric's paused main looper, so idleFor
 * clock advances drive both the TimerButton countdown and the click guard in Utils. That guard
 * turns away a click that comes too soon after the previous one.
 */
package com.talretia.game.mpsdk.c.busi.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.talretia.game.mpsdk.R;
import com.talretia.game.mpsdk.base.OnFetchSmsCodeListener;
import com.talretia.game.mpsdk.base.OnShanYanInitListener;
import com.talretia.game.mpsdk.base.OnShanYanLoginLinstener;
import com.talretia.game.mpsdk.base.OnVerifySmsCodeListener;
import com.talretia.game.mpsdk.c.Utils;
import com.talretia.game.mpsdk.support.Wait;
import com.talretia.game.mpsdk.utils.ConfigUtil;
import com.talretia.game.mpsdk.utils.SPManager;

import example.Backend;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {
    private Backend backend;
    /**
     * Synchronized because listeners may add from worker threads while the test thread reads and
     * clears the list.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() {
        backend = Backend.start();
        // Zeroing the last countdown keeps the fetch button from still counting from an earlier
        // test. The click time is set to Long.MIN_VALUE / 2 rather than MIN_VALUE so that
        // subtracting it from the current time cannot overflow a long.
        SmsMgr.getInstance().setLastCountdown(0);
        // the double-click guard keeps its last click across tests, while each test's clock starts anew
        ReflectionHelpers.setStaticField(Utils.class, "sLastClickTime", Long.MIN_VALUE / 2);
    }

    @Test
    public void smsCodesAreIssuedAndVerified() throws Exception {
        long phone = 13600000004L;
        assertEquals("ok", fetch(phone));
        int code = Integer.parseInt(backend.smsCodeFor("13600000004"));
        // Builds a code that is surely wrong but still six digits: code + 1, with 999999 wrapping
        // to 100000. For example, 123456 gives 123457.
        assertEquals("2021 wrong code", verify(phone, code == 999999 ? 100000 : code + 1));
        assertEquals("ok", verify(phone, code));
        // A code that has already been verified fails the second time, so codes are single use.
        assertEquals("2021 wrong code", verify(phone, code));
        // A too-short number is rejected at fetch time with code 3000, before any code is issued.
        assertEquals("3000 invalid mobile", fetch(12345L));
    }

    @Test
    public void oneKeyLoginThenQuickLoginThenAgainAfterLogout() throws Exception {
        // A ready SIM with a line number is what lets the one-key flow obtain the phone number.
        simReady("13700000003");
        CountDownLatch init = new CountDownLatch(1);
        ShanyanMgr.getInstance().setOnShanYanInitListener(initListener(init));
        ShanyanMgr.getInstance().init();
        Wait.until(init);
        assertEquals(List.of("init ok"), events);

        // The first one-key login authorises with grant_type=third and stores a refresh token as
        // the FC token. The login request that follows carries the number as the account.
        assertEquals("13700000003", shanYanLogin());
        assertTrue(lastAuthorize().contains("grant_type=third"));
        assertFalse(SPManager.getInstance().getFCToken().isEmpty());
        waitForLogin("account=13700000003");

        // With a stored token, the next login switches to grant_type=quick and sends that token as
        // refresh_token.
        String refresh = SPManager.getInstance().getFCToken();
        assertEquals("13700000003", shanYanLogin());
        assertTrue(lastAuthorize().contains("grant_type=quick"));
        assertTrue(lastAuthorize().contains("refresh_token=" + refresh));

        // Logout empties the stored token, so the following login falls back to grant_type=third.
        ShanyanMgr.getInstance().doLogout();
        assertEquals("", SPManager.getInstance().getFCToken());
        assertEquals("13700000003", shanYanLogin());
        assertTrue(lastAuthorize().contains("grant_type=third"));
    }

    @Test
    public void initFailsWithoutAnAppId() throws Exception {
        JSONObject config = ConfigUtil.getMpConfigJsonObj();
        // remove returns the old value so that the finally block can put it back on the shared
        // config object for later tests.
        Object appId = config.remove("shanyanAppId");
        try {
            CountDownLatch init = new CountDownLatch(1);
            ShanyanMgr.getInstance().setOnShanYanInitListener(initListener(init));
            ShanyanMgr.getInstance().init();
            Wait.until(init);
            assertEquals("fail C400", events.get(0));
        } finally {
            config.put("shanyanAppId", appId);
        }
    }

    @Test
    public void withoutASimTheSmsLoginScreenOpens() throws Exception {
        // With no SIM the number prefetch fails: the listener gets prefetch code 1023, and the SMS
        // login screen is started instead.
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setSimState(TelephonyManager.SIM_STATE_ABSENT);
        ShanyanMgr.getInstance().init();
        ShanyanMgr.getInstance().doShanYanLogin(loginListener(new CountDownLatch(1)));
        assertEquals("prefetch 1023", events.get(0));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SmsLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void smsLoginScreenFetchesACodeCountsDownAndLogsIn() throws Exception {
        SmsLoginActivity activity = Robolectric.buildActivity(SmsLoginActivity.class).setup().get();
        EditText phone = activity.findViewById(R.id.sms_login_phone);
        TimerButton timer = activity.findViewById(R.id.sms_login_fecth_code);
        Button login = activity.findViewById(R.id.sms_login_btn);
        // Before any fetch, the button shows its initial label.
        assertEquals("获取验证码", timer.getText().toString());

        phone.setText("13500000005");
        timer.performClick();
        // Waits first for the backend to hold a code for the number, then for the success toast
        // posted once the fetch returns.
        Wait.until(() -> backend.smsCodeFor("13500000005") != null);
        Wait.until(() -> "验证码获取成功".equals(ShadowToast.getTextOfLatestToast()));
        // About 2 s into a 60 s countdown the label reads 59s or 58s, depending on how the ticks
        // line up, and the button stays disabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertFalse(timer.isEnabled());
        assertTrue(timer.getText().toString().matches("(59|58)s"));

        // With the terms box unchecked, login only shows a toast and the screen stays open.
        login.performClick();
        assertEquals("请勾选并同意服务条款", toast());
        assertFalse(activity.isFinishing());
        ((CheckBox) activity.findViewById(R.id.sms_login_check)).setChecked(true);
        ((EditText) activity.findViewById(R.id.sms_login_code)).setText(backend.smsCodeFor("13500000005"));
        // Advancing the clock a second clears the click guard set by the earlier login click, so
        // the next click is handled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        login.performClick();
        // A successful login finishes the screen and sends a login request carrying the phone
        // number as the account.
        Wait.until(activity::isFinishing);
        waitForLogin("account=13500000005");

        // After 70 s the countdown is over: the button is enabled again and shows the retry label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
        assertTrue(timer.isEnabled());
        assertEquals("重新获取", timer.getText().toString());
    }

    @Test
    public void smsLoginScreenRejectsABadNumber() throws Exception {
        SmsLoginActivity activity = Robolectric.buildActivity(SmsLoginActivity.class).setup().get();
        ((CheckBox) activity.findViewById(R.id.sms_login_check)).setChecked(true);
        ((EditText) activity.findViewById(R.id.sms_login_phone)).setText("2350000000");
        ((EditText) activity.findViewById(R.id.sms_login_code)).setText("123456");
        // Lets the click guard settle before the first click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.sms_login_btn).performClick();
        // A ten-digit number fails the check on both buttons with the same toast, and the fetch
        // button stays enabled because no countdown starts.
        assertEquals("请正确输入电话号码", toast());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.sms_login_fecth_code).performClick();
        assertEquals("请正确输入电话号码", toast());
        assertTrue(activity.findViewById(R.id.sms_login_fecth_code).isEnabled());

        // isTimeEnabled passes once enough time has gone by since the last click, refuses an
        // immediate second call, and passes again a second later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(Utils.isTimeEnabled());
        assertFalse(Utils.isTimeEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(Utils.isTimeEnabled());
    }

    @Test
    public void agreementLinksOpenTheAgreementScreen() {
        SmsLoginActivity sms = Robolectric.buildActivity(SmsLoginActivity.class).setup().get();
        TextView check = sms.findViewById(R.id.sms_login_check_text);
        ClickableSpan[] links = ((Spanned) check.getText()).getSpans(0, check.getText().length(), ClickableSpan.class);
        // The agreement text carries two links; the second opens the privacy agreement.
        assertEquals(2, links.length);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        links[1].onClick(check);
        Intent intent = shadowOf(sms).getNextStartedActivity();
        // The title extra carries the page title that UserAgreeActivity shows in its toolbar. That
        // activity also loads the agreement URL into its WebView.
        assertEquals("隐私协议", intent.getStringExtra("title"));

        UserAgreeActivity agree = Robolectric.buildActivity(UserAgreeActivity.class, intent).setup().get();
        assertEquals("隐私协议", ((TextView) agree.findViewById(R.id.u_a_toolbarTextViewTitle)).getText().toString());
        assertEquals("https://docs.example/document/yhxy_yszc.htm",
                shadowOf((android.webkit.WebView) agree.findViewById(R.id.u_a_webview)).getLastLoadedUrl());
        // The close image in the toolbar finishes the agreement screen.
        agree.findViewById(R.id.u_a_toolbarImageViewColse).performClick();
        assertTrue(agree.isFinishing());
    }

    /**
     * Clears events so that the first entry belongs to this login. It expects "success <userId>
     * <token>" and returns the user id.
     */
    private String shanYanLogin() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        events.clear();
        ShanyanMgr.getInstance().doShanYanLogin(loginListener(done));
        Wait.until(done);
        String[] parts = events.get(0).split(" ");
        assertEquals("success", parts[0]);
        assertNotNull(parts[2]);
        return parts[1];
    }

    /**
     * The newest request the backend saw on the channel auth host; tests read grant_type and
     * refresh_token from it.
     */
    private String lastAuthorize() {
        List<String> sent = backend.requests("channel-auth.example");
        return sent.get(sent.size() - 1);
    }

    /**
     * Polls the login host's recorded requests until one contains the given fragment, or fails
     * after Wait's limit.
     */
    private void waitForLogin(String part) throws Exception {
        Wait.until(() -> backend.requests("login.example").stream().anyMatch(r -> r.contains(part)));
    }


    /**
     * Toasts are posted to the main looper, so it is idled before reading the latest one.
     */
    private static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static void simReady(String number) {
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setLine1Number(number);
    }

    /**
     * Returns "ok", or the failure code and message joined by a space.
     */
    private String fetch(long phone) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        String[] out = new String[1];
        SmsMgr.getInstance().fetchASmsCode(phone, new OnFetchSmsCodeListener() {
            @Override
            public void onSuccess() {
                out[0] = "ok";
                done.countDown();
            }

            @Override
            public void onFail(String code, String msg) {
                out[0] = code + " " + msg;
                done.countDown();
            }
        });
        Wait.until(done);
        return out[0];
    }

    /**
     * Same result form as fetch: "ok", or "<code> <message>".
     */
    private String verify(long phone, int code) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        String[] out = new String[1];
        SmsMgr.getInstance().verifyASmsCode(phone, code, new OnVerifySmsCodeListener() {
            @Override
            public void onSuccess() {
                out[0] = "ok";
                done.countDown();
            }

            @Override
            public void onFail(String stCode, String msg) {
                out[0] = stCode + " " + msg;
                done.countDown();
            }
        });
        Wait.until(done);
        return out[0];
    }

    /**
     * Records either "init ok" or "fail <code>", and counts down either way.
     */
    private OnShanYanInitListener initListener(CountDownLatch done) {
        return new OnShanYanInitListener() {
            @Override
            public void onSuccess() {
                events.add("init ok");
                done.countDown();
            }

            @Override
            public void onFail(String code, String msg) {
                events.add("fail " + code);
                done.countDown();
            }
        };
    }

    /**
     * Every callback adds one tagged event and counts down, so any outcome releases the waiter;
     * callers check only the first event.
     */
    private OnShanYanLoginLinstener loginListener(CountDownLatch done) {
        return new OnShanYanLoginLinstener() {
            @Override
            public void onSuccess(String userId, String accessToken) {
                events.add("success " + userId + " " + accessToken);
                done.countDown();
            }

            @Override
            public void onLoginError(String code, String msg) {
                events.add("error " + code);
                done.countDown();
            }

            @Override
            public void onPreFetchNumberError(int code, String msg) {
                events.add("prefetch " + code);
                done.countDown();
            }

            @Override
            public void onOpenAuthPageError(int code, String msg) {
                events.add("open " + code);
                done.countDown();
            }

            @Override
            public void onCancel() {
                events.add("cancel");
                done.countDown();
            }

            @Override
            public void onAuthError(int code, String msg) {
                events.add("auth " + code);
                done.countDown();
            }
        };
    }
}
