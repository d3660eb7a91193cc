/*
 * Robolectric tests that drive the process-wide MpsdkApi against a local Backend started in setUp.
 * They cover init, version config, risk level, ad lists, domain switching and getters. Because the
 * api and several managers outlive a single test, setUp and tearDown clear their cached state
 * through reflection. Asynchronous callbacks are turned into plain values by counting down a
 * CountDownLatch and blocking in Wait.until.
 */
package com.talretia.game.mpsdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import com.kwad.sdk.api.KsRewardVideoAd;
import com.talretia.game.mpsdk.c.busi.Constant;
import com.talretia.game.mpsdk.c.busi.GlobalManager;
import com.talretia.game.mpsdk.c.busi.VerControler;
import com.talretia.game.mpsdk.support.Auth;
import com.talretia.game.mpsdk.support.Login;
import com.talretia.game.mpsdk.support.Wait;
import com.talretia.game.mpsdk.thirdsdk.ThirdSDKMgr;
import com.talretia.game.mpsdk.utils.ConfigUtil;
import com.talretia.game.mpsdk.utils.MpsdkNativeUtils;
import com.tencent.mm.opensdk.openapi.WXApiStandIn;

import example.Backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.brilatec.gardenwar.wxapi.WXEntryActivity;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MpsdkApiTest {
    private final MpsdkApi api = MpsdkApi.getInstance();
    /**
     * Synchronized because callbacks may arrive on threads other than the test thread.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private Backend backend;
    private Activity activity;

    @Before
    public void setUp() {
        backend = Backend.start();
        // Clearing the static _inst keeps a ThirdSDKMgr from an earlier test from being reused.
        ReflectionHelpers.setStaticField(ThirdSDKMgr.class, "_inst", null);
        // Drops any cached version config, so verConfig() results depend on this test's backend.
        ReflectionHelpers.setField(VerControler.getInstance(), "mVerConfigJson", null);
        // setup() takes the activity through create, start and resume, so it can be passed to init
        // and auth calls.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Tests run in no fixed order. Clearing the context that init stored keeps the pay
        // assertion, which expects no context, from depending on that order.
        ReflectionHelpers.setField(GlobalManager.getInstance(), "mContext", null);
        // Restores logging even when a test fails between disabling and re-enabling it.
        api.setEnableLog(true);
    }

    @Test
    public void initSetsUpPlatformsPhoneLoginAndDeviceIdsThenCompletes() throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = WXApiStandIn.WECHAT_PACKAGE;
        // Registered so the package manager reports WeChat as installed during init and authWX.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "d0d0");
        // Counted before init, so the later wait checks for exactly one extra config request.
        int configLoads = backend.requests("config.example").size();
        api.setOnShanYanInitListener(new OnShanYanInitListener() {
            @Override
            public void onSuccess() {
                events.add("shanyan ok");
            }

            @Override
            public void onFail(String code, String msg) {
                events.add("shanyan " + code);
            }
        });
        CountDownLatch done = new CountDownLatch(1);
        api.init(activity, null, () -> {
            events.add("complete");
            done.countDown();
        });
        Wait.until(done);
        // The fixed order shows the ShanYan success arriving before the init callback.
        assertEquals(List.of("shanyan ok", "complete"), events);
        assertEquals(activity, GlobalManager.getInstance().getContext());
        assertEquals(36, GlobalManager.getInstance().getOAID().length());
        // Config loading is still running after complete, so the test waits for it instead of
        // asserting at once.
        Wait.until(() -> backend.requests("config.example").size() == configLoads + 1);

        api.authWX(activity, new Auth(1));
        // authWX is checked only by which activity it starts.
        Intent wx = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), wx.getComponent().getClassName());
        Auth alipay = new Auth(1);
        api.authAliPay(activity, alipay);
        Wait.until(alipay.done);
        assertTrue(new String(android.util.Base64.decode(alipay.events.get(0), 0)).startsWith(ConfigUtil.getAlipayAppId() + "|"));
    }

    @Test
    public void versionConfigPreConfigAndSwitches() throws Exception {
        JSONObject config = new JSONObject(verConfig());
        // defense_type is a plain number, while certification holds a JSON object encoded as a
        // string, hence the second parse.
        assertEquals(1, config.getInt("defense_type"));
        assertEquals(0, new JSONObject(config.getString("certification")).getInt("open"));

        // The four callbacks can finish in any order, so the checks below use contains rather than
        // comparing a list.
        CountDownLatch done = new CountDownLatch(4);
        api.getGamePreConfig(pre -> {
            events.add("pre " + pre);
            done.countDown();
        });
        api.getOpenStatus("shop", status -> {
            events.add("shop " + status);
            done.countDown();
        });
        api.getOpenStatus("sign_in", status -> {
            events.add("sign_in " + status);
            done.countDown();
        });
        api.getOpenStatus("no_such_switch", status -> {
            events.add("other " + status);
            done.countDown();
        });
        Wait.until(done);
        assertTrue(events.contains("shop 0"));
        assertTrue(events.contains("sign_in 1"));
        // An unknown switch name falls back to the configured default open status.
        assertTrue(events.contains("other " + ConfigUtil.getOpenStatus()));
        assertTrue(events.stream().anyMatch(e -> e.startsWith("pre {") && e.contains("\"notice\":\"welcome\"")));
    }

    @Test
    public void aFailedConfigLoadStillAnswersAndIsRetried() throws Exception {
        // One failed request still calls back, with an empty string; the next call fetches again,
        // which shows that failures are not cached.
        backend.failNext("config.example", 1);
        assertEquals("", verConfig());
        assertTrue(verConfig().contains("defense_type"));
    }

    @Test
    public void riskLevelIsWhatTheBackendAssigns() throws Exception {
        // Level 3 is mapped to this exact user text, spaces included; unassigned users read 0, and
        // an empty user reads -1.
        backend.assignRiskLevel("user code 1", 3);
        assertEquals(3, riskLevel("user code 1"));
        assertEquals(0, riskLevel("user-2"));
        assertEquals(-1, riskLevel(""));
    }

    @Test
    public void crossPromotionListsByKindCountAndOffset() throws Exception {
        // getRecommendInfo takes an OnGetIconAdListener, so the anonymous class forwards both
        // callbacks to the shared list listener.
        assertEquals("101,102", ads(l -> api.getRecommendInfo(2, new OnGetIconAdListener() {
            @Override
            public void onSuccess(List<Ad> list) {
                l.onSuccess(list);
            }

            @Override
            public void onError(String code, String msg) {
                l.onError(code, msg);
            }
        })));
        assertEquals("202", ads(l -> api.getSuggestList(false, 1, 1, l)));
        // Asking for 5 banners yields only two ids, so the count works as an upper limit.
        assertEquals("301,302", ads(l -> api.getBannerInfoList(false, 5, 0, l)));
        assertEquals("401", ads(l -> api.getESADList(true, 3, 0, l)));
        assertEquals("502", ads(l -> api.getExcitationList(false, 2, 1, l)));
        // The ad lists go through the login host; one failed request there surfaces as onError
        // with code C400.
        backend.failNext("login.example", 1);
        assertEquals("error C400", ads(l -> api.getSuggestList(true, 1, 0, l)));
    }

    @Test
    public void switchingToTheBackupDomainsAndBack() throws Exception {
        int before = backend.requests("service-two.example").size();
        // Changes the static domains in Constant; the finally block restores them, so later tests
        // see the defaults even if an assertion fails.
        api.switchGFDomain(true);
        try {
            assertEquals("https://service-one.example", Constant.SERVER_DOMAIN_WEB_PAY);
            Login login = new Login(1);
            api.loginGuest(login);
            Wait.until(login.done);
            assertEquals(List.of("success"), login.events);
            // The guest login went to the backup service host, one request more than before.
            assertEquals(before + 1, backend.requests("service-two.example").size());
        } finally {
            api.switchGFDomain(false);
        }
        assertEquals("https://pay.example", Constant.SERVER_DOMAIN_WEB_PAY);
        assertEquals("https://login.example", Constant.SERVER_DOMAIN_LOGIN);
    }

    @Test
    public void accountUserAndConfigGettersAsHandedOn() throws Exception {
        Login first = new Login(1);
        api.loginGuest(first);
        Wait.until(first.done);
        // The first guest login on this backend creates a user and the second does not, so
        // isNewUser turns false.
        assertTrue(api.isNewUser());
        assertEquals(first.account, api.getAccount());
        Login second = new Login(1);
        api.loginGuest(second);
        Wait.until(second.done);
        assertFalse(api.isNewUser());

        assertEquals(MpsdkNativeUtils.getLocalDeviceUUID(RuntimeEnvironment.getApplication()), api.getLocalDeviceUUID());
        // The ad object's private fields are enough for getAdInfo to name the platform ks.
        assertEquals("ks", api.getAdInfo(new KsRewardVideoAd()).getString("platform"));
        assertEquals("8567", api.getGameId());
        assertEquals("8567", MpsdkApi.getParentGameId());
        assertEquals("gardenwar", api.getGamePath());
        assertEquals("2021000000000001", api.getAlipayAppId());
        assertEquals("bugly-local-0001", api.getBuglyAppId());
        assertEquals("mps", api.getActReportPF());
        assertEquals("1", api.getActReportPFType());
        assertEquals("1.2.70", api.getMpConfigJsonObj().getString("version"));

        // Clearing first means the log checks below see only the two pay calls.
        ShadowLog.clear();
        api.setEnableLog(false);
        // pay with no context logs an error; with logging disabled, nothing appears under the
        // MPSDK::common tag.
        api.pay(null, new MPPayInfo(), null);
        assertTrue(ShadowLog.getLogsForTag("MPSDK::common").isEmpty());
        api.setEnableLog(true);
        api.pay(null, new MPPayInfo(), null);
        assertEquals("pay--> mContext is null", ShadowLog.getLogsForTag("MPSDK::common").get(0).msg);
    }

    private String verConfig() throws Exception {
        // Each helper pairs a one-slot array, which carries the callback value out of the lambda,
        // with a latch that blocks until the value arrives.
        CountDownLatch done = new CountDownLatch(1);
        String[] out = new String[1];
        api.getVerConfig(v -> {
            out[0] = v.getVerConfigJsonData();
            done.countDown();
        });
        Wait.until(done);
        return out[0];
    }

    private int riskLevel(String user) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        int[] out = new int[1];
        // The second and third arguments are fixed; only the user varies between calls.
        api.checkUserRiskLevel(user, "5", "gold card", level -> {
            out[0] = level;
            done.countDown();
        });
        Wait.until(done);
        return out[0];
    }

    /**
     * Lets ads() run any of the list calls with one listener.
     */
    interface AdCall {
        void run(OnGetAdListListener listener);
    }

    private static String ads(AdCall call) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        String[] out = new String[1];
        call.run(new OnGetAdListListener() {
            @Override
            public void onSuccess(List<Ad> list) {
                List<String> ids = new ArrayList<>();
                for (Ad ad : list) {
                    ids.add(String.valueOf(ad.getId()));
                }
                // Ids are joined in list order with commas, so 101 and 102 give 101,102.
                out[0] = String.join(",", ids);
                done.countDown();
            }

            @Override
            public void onError(String code, String msg) {
                // Errors become "error " plus the code, so success and failure compare as plain
                // strings.
                out[0] = "error " + code;
                done.countDown();
            }
        });
        Wait.until(done);
        return out[0];
    }

}
