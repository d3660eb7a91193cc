/*
 * Drives the app's Java side from the console under Robolectric; main runs play as a JUnit test
 * and exits 0 on success, 1 otherwise. play starts the backend, marks WeChat as installed, brings
 * MainActivity up, then feeds each stdin line to handle, which turns the command word into one
 * call on MpsdkMgr or AdMgr. After every command, pump runs the main looper and opens
 * WXEntryActivity or MPSdkUiActivity when the app starts them. The activity field is set once in
 * play and then used by the other methods; answered stops one permission request from being
 * answered twice.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.talretia.game.mpsdk.c.busi.pay.MPSdkUiActivity;
import com.talretia.game.mpsdk.support.PayPage;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.WXApiStandIn;

import core.MainActivity;
import core.ad.AdMgr;
import core.mpsdk.MpsdkMgr;

import example.Backend;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.brilatec.gardenwar.wxapi.WXEntryActivity;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The README's start: launches core.MainActivity under Robolectric with the backend stand-in, then
 * reads typed lines, each one of the game's JS calls into Java, and the engine stand-in prints each
 * JS string the app sends back ("JS> ..."). It plays the host's part and no more: the device (with
 * WeChat on it), the user's answer to the permission dialog, WeChat's return to WXEntryActivity,
 * and the browser that shows the pay page.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    /**
     * Printed at start and for any unknown command word, so keep it in step with the cases in
     * handle.
     */
    private static final String HELP = "commands: permissions [deny] | login [cancel|denied] | pay <json>"
            + " | video | trackDevice <gameid> <openid> <type> <value> <createTime> | audit | quit";
    private MainActivity activity;
    /**
     * getLastRequestedPermission keeps giving the same request, so without this a permissions
     * command that made no new request would answer the old one again.
     */
    private ShadowActivity.PermissionsRequest answered;

    public static void main(String[] args) {
        // Running through JUnitCore lets the Robolectric runner build the Android environment
        // before play runs.
        Result result = JUnitCore.runClasses(GameStart.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        Backend.start();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = WXApiStandIn.WECHAT_PACKAGE;
        // A package under WeChat's name makes the shadow package manager report WeChat as
        // installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        // setup takes MainActivity through create, start, resume and visible before any command is
        // read.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        pump();
        System.out.println("MainActivity is up. " + HELP);
        // The input is read as UTF-8, so text in pay JSON keeps non-ASCII characters.
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        // Ends at end of input as well as on quit.
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.equals("quit")) {
                break;
            }
            // A failing command is printed and the loop goes on, so a malformed JSON or a short
            // trackDevice line does not end the session.
            try {
                handle(line);
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
            pump();
        }
    }

    private void handle(String line) throws Exception {
        // The limit of 2 keeps everything after the first word in one piece. For example, "pay
        // {"a": 1}" gives the command "pay" and the rest "{"a": 1}". An empty line gives [""],
        // which the case "" swallows.
        String[] words = line.split("\\s+", 2);
        String rest = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "permissions":
                MpsdkMgr.getInst().openPermissionsStatus();
                // Only the exact word "deny" refuses, so "permissions no" grants.
                answerPermissionDialog(!rest.equals("deny"));
                break;
            case "login":
                // cancel gives -2 and denied gives -4; anything else, including no word, gives
                // ERR_OK. It is set before login is called.
                WXApiStandIn.userAnswer = rest.equals("cancel") ? BaseResp.ErrCode.ERR_USER_CANCEL
                        : rest.equals("denied") ? BaseResp.ErrCode.ERR_AUTH_DENIED : BaseResp.ErrCode.ERR_OK;
                MpsdkMgr.getInst().login();
                break;
            case "pay":
                MpsdkMgr.getInst().pay(new org.json.JSONObject(rest));
                break;
            case "video":
                AdMgr.getInstance().showRewardVideo();
                break;
            case "trackDevice": {
                // Needs five fields in order. "g1 o1 2 5 123456" gives type 2, value 5 and
                // createTime 123456. Fewer fields, or a non-number, throw, and play prints the
                // error.
                String[] v = rest.split("\\s+");
                MpsdkMgr.getInst().trackDevice(v[0], v[1], Integer.parseInt(v[2]), Integer.parseInt(v[3]), Long.parseLong(v[4]));
                break;
            }
            case "audit":
                System.out.println("isAudit: " + MpsdkMgr.getInst().isAudit());
                break;
            case "":
                break;
            default:
                System.out.println(HELP);
        }
    }

    /** The user answers the system's permission dialog, if the app asked. */
    private void answerPermissionDialog(boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || request == answered) {
            return;
        }
        answered = request;
        // One result per requested permission, and all of them the same.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Runs the main thread for a while and opens the screens the app started, as the system would. */
    private void pump() throws Exception {
        // About 1.5 s at 30 ms a round gives some 50 rounds, with one started screen handled per
        // round.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Screens started from the application context are checked first, then those
            // MainActivity started.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started == null) {
                started = shadowOf(activity).getNextStartedActivity();
            }
            // An intent with no component is dropped, as is any screen other than these two.
            if (started != null && started.getComponent() != null) {
                String screen = started.getComponent().getClassName();
                if (screen.equals(WXEntryActivity.class.getName())) {
                    Robolectric.buildActivity(WXEntryActivity.class, started).setup();
                } else if (screen.equals(MPSdkUiActivity.class.getName())) {
                    showPayPage(Robolectric.buildActivity(MPSdkUiActivity.class, started).setup().get());
                }
            }
            Thread.sleep(30);
        }
    }

    /** The browser: shows the pay page, which reports its outcome through the JavaScript interface. */
    private void showPayPage(MPSdkUiActivity pay) throws Exception {
        // A pay activity that loaded no URL has nothing to play.
        if (shadowOf(PayPage.webView(pay)).getLastLoadedUrl() == null) {
            System.out.println("pay page: nothing loaded");
            return;
        }
        System.out.println("pay page: " + PayPage.play(pay));
    }
}
