/*
 * Exercises guest, account-name, WeChat and Alipay login and auth through LoginManager and
 * AccountManager, each against a Backend started fresh in setUp. Each test hands a Login or Auth
 * recorder to a LoginManager call and then blocks in Wait.until on the recorder's latch while the
 * main looper is idled. After that it asserts on the recorded event strings and the resulting
 * Account. WeChat flows need three steps in order: the WeChat package is installed, ThirdSDKMgr is
 * initialised for the platform, and answerAsWeChat runs the entry activity the SDK started. The
 * answer is steered through the static fields WXApiStandIn.userAnswer and AuthTask.userAnswer.
 */
package com.talretia.game.mpsdk.c.busi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.alipay.sdk.app.AuthTask;
import com.talretia.game.mpsdk.base.Account;
import com.talretia.game.mpsdk.base.AdTaskInfo;
import com.talretia.game.mpsdk.support.Auth;
import com.talretia.game.mpsdk.support.Login;
import com.talretia.game.mpsdk.support.Wait;
import com.talretia.game.mpsdk.thirdsdk.ThirdSDKMgr;
import com.talretia.game.mpsdk.thirdsdk.enums.ThirdPlatformEnum;
import com.talretia.game.mpsdk.utils.AdTaskMgr;
import com.talretia.game.mpsdk.utils.ConfigUtil;
import com.talretia.game.mpsdk.utils.MpsdkNativeUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.WXApiStandIn;

import example.Backend;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.brilatec.gardenwar.wxapi.WXEntryActivity;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Rebuilt for every test; tests drive it with markAdUser and failNext to shape what the SDK's
     * requests get back.
     */
    private Backend backend;
    private Activity activity;

    @Before
    public void setUp() {
        backend = Backend.start();
        // Dropping the ThirdSDKMgr instance left by an earlier test keeps platforms initialised
        // there from carrying over, which the C403 check in wechatLoginFailsWithoutInitOrApp
        // depends on.
        ReflectionHelpers.setStaticField(ThirdSDKMgr.class, "_inst", null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void guestLoginFindsTheSameAccountAgain() throws Exception {
        // One expected outcome, so done opens on the first callback, whichever kind it is.
        Login first = new Login(1);
        LoginManager.getInstance().loginGuest(first);
        Wait.until(first.done);
        Account account = first.account;
        assertEquals("guest", account.getLoginType());
        // A first guest login creates the account, so its last login time is still 0. The open id
        // stored locally is what lets the second login find the same account.
        assertEquals(0, account.getLastLoginTime());
        assertTrue(account.getCreateTime() > 0);
        assertEquals(account.getOpenId(), AccountManager.getInstance().getLocalOpenId());

        Login second = new Login(1);
        LoginManager.getInstance().loginGuest(second);
        Wait.until(second.done);
        assertEquals(account.getOpenId(), second.account.getOpenId());
        // The repeat login is recognised as such: same open id, and now a non-zero last login
        // time.
        assertTrue(second.account.getLastLoginTime() > 0);
        assertEquals(second.account, AccountManager.getInstance().getAccount());
    }

    @Test
    public void accountLoginWithAPhoneNumberAndAnotherName() throws Exception {
        Login phone = new Login(1);
        LoginManager.getInstance().loginWithAccount("13900000002", phone);
        Wait.until(phone.done);
        Login name = new Login(1);
        LoginManager.getInstance().loginWithAccount("channel user 7&x", name);
        Wait.until(name.done);
        // A name with spaces and an ampersand is taken as an account name and yields exactly one
        // success event.
        assertEquals(List.of("success"), name.events);
        assertNotEquals(phone.account.getOpenId(), name.account.getOpenId());
        assertEquals("account", name.account.getLoginType());
    }

    @Test
    public void wechatLoginGoesThroughWXEntryActivity() throws Exception {
        installPackage(WXApiStandIn.WECHAT_PACKAGE);
        ThirdSDKMgr.getInst().init(activity, ThirdPlatformEnum.WX, ConfigUtil.getWXAppId());
        // Two outcomes because a WeChat login reports both onSuccess and onGetUserInfo, and done
        // must wait for both.
        Login login = new Login(2);
        LoginManager.getInstance().loginWX(activity, "store", login);
        // The SDK has started WXEntryActivity, and building it with that intent delivers the
        // WeChat reply.
        answerAsWeChat();
        Wait.until(login.done);
        assertEquals("success", login.events.get(0));
        assertEquals("wx", login.account.getLoginType());
        // Limit 5 keeps the raw JSON, which may hold spaces, in one piece: "userinfo id nick url
        // {...}" leaves the whole object in info[4].
        String[] info = login.events.get(1).split(" ", 5);
        assertEquals("userinfo", info[0]);
        JSONObject raw = new JSONObject(info[4]);
        assertEquals(raw.getString("openid"), info[1]);
        assertEquals(raw.getString("nickname"), info[2]);
        assertEquals(raw.getString("headimgurl"), info[3]);

        // userAnswer is read when the next reply is built, so it must be set before
        // answerAsWeChat. Here it turns the reply into a cancel, and below into a denial.
        WXApiStandIn.userAnswer = BaseResp.ErrCode.ERR_USER_CANCEL;
        Login cancel = new Login(1);
        LoginManager.getInstance().loginWX(activity, cancel);
        answerAsWeChat();
        assertEquals(List.of("cancel"), cancel.events);

        WXApiStandIn.userAnswer = BaseResp.ErrCode.ERR_AUTH_DENIED;
        Login denied = new Login(1);
        LoginManager.getInstance().loginWX(activity, denied);
        answerAsWeChat();
        assertEquals(List.of("denied"), denied.events);
    }

    @Test
    public void wechatLoginFailsWithoutInitOrApp() {
        Login noInit = new Login(1);
        LoginManager.getInstance().loginWX(activity, noInit);
        // Only the first ten characters are compared, "error C" plus the code, since the message
        // text is not fixed here. Before init the code is C403; after init, with no WeChat package
        // installed, it is C404.
        assertEquals("error C403", noInit.events.get(0).substring(0, 10));

        ThirdSDKMgr.getInst().init(activity, ThirdPlatformEnum.WX, ConfigUtil.getWXAppId());
        Login noApp = new Login(1);
        LoginManager.getInstance().loginWX(activity, noApp);
        assertEquals("error C404", noApp.events.get(0).substring(0, 10));
    }

    @Test
    public void authHandsOverThePlatformCode() throws Exception {
        installPackage(WXApiStandIn.WECHAT_PACKAGE);
        ThirdSDKMgr.getInst().init(activity, ThirdPlatformEnum.WX, ConfigUtil.getWXAppId());
        ThirdSDKMgr.getInst().init(activity, ThirdPlatformEnum.ALIPAY, ConfigUtil.getAlipayAppId());
        Auth wx = new Auth(1);
        LoginManager.getInstance().authWX(activity, wx);
        answerAsWeChat();
        // The WeChat auth code handed to onSuccess is Base64 text whose decoded form starts with
        // the configured app id and "|".
        assertTrue(new String(android.util.Base64.decode(wx.events.get(0), 0)).startsWith(ConfigUtil.getWXAppId() + "|"));

        Auth alipay = new Auth(1);
        LoginManager.getInstance().authAliPay(activity, alipay);
        Wait.until(alipay.done);
        assertTrue(new String(android.util.Base64.decode(alipay.events.get(0), 0)).startsWith(ConfigUtil.getAlipayAppId() + "|"));

        // With this Alipay answer the SDK reports onCancel instead of a code.
        AuthTask.userAnswer = "6001";
        Auth cancel = new Auth(1);
        LoginManager.getInstance().authAliPay(activity, cancel);
        Wait.until(cancel.done);
        assertEquals(List.of("cancel"), cancel.events);
    }

    @Test
    public void alipayWithoutAppIdIsASystemError() throws Exception {
        // With an empty Alipay app id, authAliPay ends in error C410.
        ThirdSDKMgr.getInst().init(activity, ThirdPlatformEnum.ALIPAY, "");
        Auth auth = new Auth(1);
        LoginManager.getInstance().authAliPay(activity, auth);
        Wait.until(auth.done);
        assertEquals(List.of("error C410"), auth.events);
    }

    @Test
    public void externalAdUserGetsTagsAndTask() throws Exception {
        CountDownLatch notMarked = new CountDownLatch(1);
        // An array gives each lambda a slot it can write, because a lambda cannot assign a local
        // variable.
        boolean[] result = new boolean[2];
        AccountManager.getInstance().checkExternalAdUser(ok -> {
            result[0] = ok;
            notMarked.countDown();
        });
        Wait.until(notMarked);
        assertFalse(result[0]);

        // The backend matches ad users by this device UUID, so marking must use the same value the
        // SDK sends.
        String device = MpsdkNativeUtils.getLocalDeviceUUID(RuntimeEnvironment.getApplication());
        backend.markAdUser(device, "tag-a", "tag-b", "task-9", "org.example.petisland");
        CountDownLatch marked = new CountDownLatch(1);
        AccountManager.getInstance().checkExternalAdUser(ok -> {
            result[1] = ok;
            marked.countDown();
        });
        Wait.until(marked);
        assertTrue(result[1]);
        assertEquals("tag-a", AccountManager.getInstance().getAdTag());
        assertEquals("tag-b", AccountManager.getInstance().getAdTag2());
        assertEquals("task-9", AdTaskMgr.getInstance().getAdTaskId());
        AdTaskInfo task = AdTaskMgr.getInstance().queryAdTaskInfo("task-9");
        assertEquals("org.example.petisland", task.getPackageName());
        // isInstalled reflects the package manager at query time, so installing the package
        // afterwards makes the next query true.
        assertFalse(task.isInstalled());
        installPackage("org.example.petisland");
        assertTrue(AdTaskMgr.getInstance().queryAdTaskInfo("task-9").isInstalled());
        // An unknown task id yields null, not an empty task.
        assertNull(AdTaskMgr.getInstance().queryAdTaskInfo("task-10"));
    }

    @Test
    public void backendErrorsReachOnError() throws Exception {
        Login empty = new Login(1);
        // An empty account is still sent, and the backend's 400 status and message reach onError
        // unchanged.
        LoginManager.getInstance().loginWithAccount("", empty);
        Wait.until(empty.done);
        assertEquals(List.of("error 400 account required"), empty.events);

        // Makes the next request to the login host fail, which the SDK reports as C400 with the
        // HTTP status in the message.
        backend.failNext("login.example", 1);
        Login down = new Login(1);
        LoginManager.getInstance().loginGuest(down);
        Wait.until(down.done);
        assertEquals(List.of("error C400 HTTP 500"), down.events);
    }

    /**
     * Fails the test unless the last activity started is WXEntryActivity. Building that activity
     * with the same intent runs its reply handling.
     */
    private void answerAsWeChat() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
    }

    /**
     * Registers the package with Robolectric's package manager so install checks for it succeed
     * from then on.
     */
    private static void installPackage(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.firstInstallTime = System.currentTimeMillis();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

}
