/*
 * Drives the game shell through MainActivity under Robolectric. Each test builds the activity,
 * waits until MpsdkMgr has the config fetched from the Backend, then triggers SDK work and reads
 * the JavaScript calls that Cocos2dxJavascriptJavaBridge recorded. setUp clears the manager
 * singletons and the cached version config so every start reads the Backend afresh. nextJs
 * consumes recorded calls strictly in order, starting from the count noted in setUp. Permission
 * answers, the WX entry activity and the pay page are played by hand through the shadows, and the
 * main looper is idled where results are posted to it.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.bytedance.applog.game.GameReportHelper;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.talretia.game.mpsdk.c.busi.GlobalManager;
import com.talretia.game.mpsdk.c.busi.VerControler;
import com.talretia.game.mpsdk.c.busi.pay.MPSdkUiActivity;
import com.talretia.game.mpsdk.support.PayPage;
import com.talretia.game.mpsdk.support.Wait;
import com.talretia.game.mpsdk.thirdsdk.ThirdSDKMgr;
import com.talretia.game.mpsdk.utils.ConfigUtil;
import com.talretia.game.mpsdk.utils.DateTimeUtil;
import com.talretia.game.mpsdk.utils.SPManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.WXApiStandIn;

import core.ad.AdMgr;
import core.mpsdk.MpsdkMgr;
import core.sys.SysMgr;
import core.utils.StringUtils;

import example.Backend;

import java.util.List;

import org.brilatec.gardenwar.wxapi.WXEntryActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameShellTest {
    private Backend backend;
    private MainActivity activity;
    private int jsSeen;

    @Before
    public void setUp() {
        backend = Backend.start();
        // The default version config has certification closed for version 1.2.70, so audit mode
        // stays off unless a test changes it.
        backend.setVerConfig(verConfig(0, "1.2.70"));
        // Nulling these static instances makes the next MainActivity build new managers instead of
        // reusing state from an earlier test.
        ReflectionHelpers.setStaticField(MpsdkMgr.class, "inst", null);
        ReflectionHelpers.setStaticField(SysMgr.class, "inst", null);
        ReflectionHelpers.setStaticField(AdMgr.class, "inst", null);
        ReflectionHelpers.setStaticField(ThirdSDKMgr.class, "_inst", null);
        // Clearing the cached version config makes VerControler fetch it again on the next start.
        ReflectionHelpers.setField(VerControler.getInstance(), "mVerConfigJson", null);
        // JS calls evaluated before this test are skipped; nextJs starts reading after them.
        jsSeen = Cocos2dxJavascriptJavaBridge.evaluated().size();
    }

    @After
    public void tearDown() {
        // Drops the context GlobalManager kept from this test's activity and restores the default
        // version config for the next test.
        ReflectionHelpers.setField(GlobalManager.getInstance(), "mContext", null);
        backend.setVerConfig(verConfig(0, "1.2.70"));
    }

    @Test
    public void startFetchesTheVersionConfigAndClosesLocation() throws Exception {
        // With certification closed, the app is initialised, audit is off and the permission
        // request asks for two permissions only.
        start();
        assertTrue(SysMgr.getInst().getIsAppInit());
        assertFalse(MpsdkMgr.getInst().isAudit());
        MpsdkMgr.getInst().openPermissionsStatus();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(2, asked.length);
    }

    @Test
    public void auditOnlyWhenCertificationIsOpenForThisVersion() throws Exception {
        // Audit needs open=1 and a version equal to the 1.2.70 in the mp config. In that case
        // openPermissionsStatus answers JS with 'true' at once and requests no permission.
        backend.setVerConfig(verConfig(1, "1.2.70"));
        start();
        assertTrue(MpsdkMgr.getInst().isAudit());
        MpsdkMgr.getInst().openPermissionsStatus();
        assertEquals("hw_jsbridge_openPermissions('true')", nextJs());
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());

        // Changing only the version to 1.2.69 turns audit off. The cached config and MpsdkMgr
        // instance are cleared again so the second start fetches it.
        backend.setVerConfig(verConfig(1, "1.2.69"));
        ReflectionHelpers.setField(VerControler.getInstance(), "mVerConfigJson", null);
        ReflectionHelpers.setStaticField(MpsdkMgr.class, "inst", null);
        start();
        assertFalse(MpsdkMgr.getInst().isAudit());
    }

    @Test
    public void permissionResultGoesToJsAndStartsAds() throws Exception {
        start();
        MpsdkMgr.getInst().openPermissionsStatus();
        // One denied permission makes JS see 'false'. CrashReport is still initialised with the
        // config's app id, and a reward video load still succeeds with the first ad id.
        answerPermissions(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        assertEquals("hw_jsbridge_openPermissions('false')", nextJs());
        assertEquals(ConfigUtil.getBuglyAppId(), CrashReport.getAppID());
        String loaded = nextJs();
        assertTrue(loaded, loaded.startsWith("hw_jsbridge_loadrewardvideoback('{\"cmd\":\"success\",\"adinfo\":{\"id\":\"960000101\""));
    }

    @Test
    public void rewardVideoShowsRewardsClosesAndLoadsTheNext() throws Exception {
        startWithAds();
        // the ad network's info reaches JS whole, quotes included
        String showId = "req \"1\" of Tom's";
        // The loaded ad's ecpm info is replaced before the show.
        Object ad = ReflectionHelpers.getField(ReflectionHelpers.getField(AdMgr.getInstance(), "rewardVideo"), "gmRewardAd");
        ReflectionHelpers.setField(ad, "ecpm", new MediationAdEcpmInfo("960000101", "1250", showId, "rewardvideo"));
        AdMgr.getInstance().showRewardVideo();
        // A show produces start, reward and close callbacks in that order, with start and close
        // carrying the same showId, and then a new load.
        JSONObject start = rewardBack(nextJs());
        assertEquals("start", start.getString("cmd"));
        assertEquals(showId, start.getJSONObject("adinfo").getString("showId"));
        assertEquals("reward", rewardBack(nextJs()).getString("cmd"));
        JSONObject close = rewardBack(nextJs());
        assertEquals("close", close.getString("cmd"));
        assertEquals(start.getJSONObject("adinfo").getString("showId"), close.getJSONObject("adinfo").getString("showId"));
        assertTrue(nextJs().startsWith("hw_jsbridge_loadrewardvideoback('{\"cmd\":\"success\""));
    }

    @Test
    public void showingWithNoAdReadyReportsAnError() throws Exception {
        start();
        MpsdkMgr.getInst().openPermissionsStatus();
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The show runs before the main looper has been idled, so no ad has loaded yet. After the
        // openPermissions call, the show callback is an error with code -1.
        AdMgr.getInstance().showRewardVideo();
        nextJs();
        JSONObject error = rewardBack(nextJs());
        assertEquals("error", error.getString("cmd"));
        assertEquals(-1, error.getJSONObject("error").getInt("code"));
        // the request already loading is kept: one ad arrives, and the next show plays it
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(nextJs().startsWith("hw_jsbridge_loadrewardvideoback('{\"cmd\":\"success\""));
        AdMgr.getInstance().showRewardVideo();
        assertEquals("start", rewardBack(nextJs()).getString("cmd"));
    }

    @Test
    public void wechatLoginReachesJs() throws Exception {
        // installWeChat adds the WX package so login starts WXEntryActivity, and answerAsWeChat
        // then runs that activity with its intent.
        start();
        installWeChat();
        MpsdkMgr.getInst().login();
        answerAsWeChat();
        String js = nextJs();
        String json = MpsdkMgr.getInst().getLoginInfo().toJsonString();
        // The success call passes the login info's JSON through stringToJson with apostrophe
        // escaping. Its openid matches the account MpsdkApi holds.
        assertEquals("hw_jsbridge_logincomplete('" + StringUtils.stringToJson(json, true) + "')", js);
        JSONObject info = new JSONObject(json);
        assertEquals(com.talretia.game.mpsdk.base.MpsdkApi.getInstance().getAccount().getOpenId(), info.getString("openid"));
        assertTrue(info.getJSONObject("userinfo").getString("nickname").startsWith("wx_user_"));

        // The user answer set here decides the result: a cancel reaches JS as 'cancel' and an auth
        // denial as 'denied'.
        WXApiStandIn.userAnswer = BaseResp.ErrCode.ERR_USER_CANCEL;
        MpsdkMgr.getInst().login();
        answerAsWeChat();
        assertEquals("hw_jsbridge_loginerror('cancel')", nextJs());
        WXApiStandIn.userAnswer = BaseResp.ErrCode.ERR_AUTH_DENIED;
        MpsdkMgr.getInst().login();
        answerAsWeChat();
        assertEquals("hw_jsbridge_loginerror('denied')", nextJs());
    }

    @Test
    public void loginWithoutWeChatIsAnError() throws Exception {
        start();
        // Without the WX package installed, login fails at once with 'error'.
        MpsdkMgr.getInst().login();
        assertEquals("hw_jsbridge_loginerror('error')", nextJs());
    }

    @Test
    public void loginBeforeTheConfigAnswersFailsAndALaterOneRuns() throws Exception {
        // The failure count is taken first so the wait below sees only the failure caused by this
        // start.
        long failed = configParseFailures();
        // One failed config request leaves MpsdkMgr without a config, so a login then reports
        // 'failed'.
        backend.failNext("config.example", 1);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.until(() -> configParseFailures() > failed);
        MpsdkMgr.getInst().login();
        assertEquals("hw_jsbridge_loginerror('failed')", nextJs());
        // init() fetches the config again. Once it is present, login reaches the WX check and
        // fails with 'error' because the package is not installed.
        MpsdkMgr.getInst().init();
        Wait.until(() -> MpsdkMgr.getInst().getUMSConfig() != null);
        MpsdkMgr.getInst().login();
        assertEquals("hw_jsbridge_loginerror('error')", nextJs());
    }

    @Test
    public void payOutcomesReachJs() throws Exception {
        start();
        // Order g-1 is not marked paid on the Backend, so the pay page ends with payfail.
        MpsdkMgr.getInst().pay(new JSONObject("{\"orderId\":\"g-1\",\"price\":6,\"productName\":\"金币\",\"productId\":\"coin6\",\"extension\":\"x\"}"));
        playPayPage();
        assertEquals("hw_jsbridge_payfail('')", nextJs());

        // markPaid makes g-2 succeed, which also adds one purchase record to GameReportHelper
        // holding the product name, the product id and the price 30.
        backend.markPaid("g-2");
        int purchases = GameReportHelper.purchases().size();
        MpsdkMgr.getInst().pay(new JSONObject("{\"orderId\":\"g-2\",\"price\":30,\"productName\":\"月卡\",\"productId\":\"card30\",\"extension\":\"x\"}"));
        playPayPage();
        assertEquals("hw_jsbridge_paysuccess('')", nextJs());
        List<String> all = GameReportHelper.purchases();
        assertEquals(purchases + 1, all.size());
        assertEquals("gift|月卡|card30|1|wechat|¥|true|30", all.get(all.size() - 1));

        // An order without product fields fails at once, before any pay page starts, so nextJs
        // reads the result without playPayPage.
        MpsdkMgr.getInst().pay(new JSONObject("{\"orderId\":\"g-3\",\"price\":6}"));
        assertEquals("hw_jsbridge_payfail('')", nextJs());
    }

    @Test
    public void trackDeviceTypesReachTheConversionReports() throws Exception {
        start();
        int before = backend.requests("conversion.example").size();
        // Type 1 stores active state 200; resetting it to 0 lets the type-2 call send as well.
        MpsdkMgr.getInst().trackDevice("8567", "td-1", 1, 0, System.currentTimeMillis());
        Wait.until(() -> SPManager.getInstance().getTransformActiveState() == 200);
        SPManager.getInstance().putTransformActiveState(0);
        MpsdkMgr.getInst().trackDevice("8567", "td-1", 2, 0, System.currentTimeMillis());
        // Type 3 with value 600 and timestamp 0 sends a conversion with value=600 and no union_id.
        // The two later calls are timed in yesterday.
        MpsdkMgr.getInst().trackDevice("8567", "td-1", 3, 600, 0L);
        long yesterday = DateTimeUtil.getCurDayMinTimestamp() - 12 * 3600 * 1000L;
        MpsdkMgr.getInst().trackDevice("8567", "td-1", 4, 0, yesterday);
        MpsdkMgr.getInst().trackDevice("8567", "td-1", 5, 0, yesterday);
        // Five calls must give exactly four conversions: types 1 and 2, the value-600 report and a
        // type-6 report. Wait.settle makes sure no fifth arrives.
        Wait.until(() -> backend.requests("conversion.example").size() >= before + 4);
        Wait.settle();
        List<String> sent = backend.requests("conversion.example");
        assertEquals(before + 4, sent.size());
        String all = String.join("\n", sent.subList(before, sent.size()));
        assertTrue(all.contains("openid=td-1&union_id=td-1") && all.contains("&type=1&") && all.contains("&type=2&"));
        assertTrue(all.contains("gameid=8567&openid=td-1&group_id=8567&value=600&"));
        assertTrue(all, all.contains("&type=6&"));
    }

    @Test
    public void jsStringsAreEscapedForSingleQuotes() {
        // With true, apostrophes gain a backslash, backslashes are doubled and a newline becomes
        // the two characters backslash and n, while double quotes are left alone. With false,
        // double quotes are escaped and apostrophes are not.
        assertEquals("{\"a\":\"it\\'s \\\\\"x\\\\\"\\n\"}", StringUtils.stringToJson("{\"a\":\"it's \\\"x\\\"\n\"}", true));
        assertEquals("it's \\\"q\\\"", StringUtils.stringToJson("it's \"q\"", false));
    }

    private void start() throws Exception {
        int loads = backend.requests("config.example").size();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity.Inst must point at the activity just built.
        assertEquals(activity, MainActivity.Inst);
        Wait.until(() -> MpsdkMgr.getInst().getUMSConfig() != null);
        // Each start fetches the config exactly once.
        assertEquals(loads + 1, backend.requests("config.example").size());
    }

    private void startWithAds() throws Exception {
        start();
        MpsdkMgr.getInst().openPermissionsStatus();
        // Granting both permissions must give 'true' and then a successful reward video load,
        // which later tests rely on.
        answerPermissions(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        assertEquals("hw_jsbridge_openPermissions('true')", nextJs());
        assertTrue(nextJs().startsWith("hw_jsbridge_loadrewardvideoback('{\"cmd\":\"success\""));
    }

    private void answerPermissions(int... results) {
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions, results);
        // Results handled by the activity post work to the main looper; idling runs that work so
        // the JS calls are recorded.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String nextJs() throws Exception {
        // Waits for the next unread call and advances jsSeen, so each call is returned once and in
        // order.
        Wait.until(() -> Cocos2dxJavascriptJavaBridge.evaluated().size() > jsSeen);
        return Cocos2dxJavascriptJavaBridge.evaluated().get(jsSeen++);
    }

    /** The call's one argument is a JS string literal in single quotes; its value is the JSON sent. */
    private static JSONObject rewardBack(String js) throws Exception {
        // Inside the quotes, the regex allows either a backslash-escaped character or any
        // character other than an apostrophe or backslash. The substring drops the prefix and the
        // closing "')", and replaceAll removes one level of backslashes.
        assertTrue(js, js.matches("hw_jsbridge_showrewardvideoback\\('([^'\\\\]|\\\\.)*'\\)"));
        return new JSONObject(js.substring("hw_jsbridge_showrewardvideoback('".length(), js.length() - 2).replaceAll("\\\\(.)", "$1"));
    }

    private long configParseFailures() {
        // Counts event requests with id -111126, which the config-failure test expects after a
        // failed config fetch.
        return backend.requests("events.example").stream().filter(r -> r.contains("eventid=-111126")).count();
    }

    private static String verConfig(int open, String version) {
        try {
            // certification is stored as the string form of a JSONObject, not as a nested object.
            return new JSONObject().put("defense_type", 1)
                    .put("certification", new JSONObject().put("open", open).put("version", version).toString()).toString();
        } catch (Exception e) {
            // put declares a checked JSONException, which this helper rethrows unchecked so
            // callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    private static void installWeChat() {
        PackageInfo info = new PackageInfo();
        info.packageName = WXApiStandIn.WECHAT_PACKAGE;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static void answerAsWeChat() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Login must have started WXEntryActivity; building it from that intent lets it hand the
        // user answer back to the SDK.
        assertEquals(WXEntryActivity.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
    }

    private void playPayPage() throws Exception {
        // Idling first lets the posted start of MPSdkUiActivity happen. Its intent is then used to
        // build the activity that PayPage.play drives.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        PayPage.play(Robolectric.buildActivity(MPSdkUiActivity.class, intent).setup().get());
    }
}
