/*
 * Exercises Report and ReportManager end to end. Each test triggers a report, then polls the
 * Backend's recorded requests on the conversion host or the events host until one carries the
 * expected query fragments. Conversion reports are gated by states kept in SPManager, by the
 * report type and by the timestamp's day. Tests therefore check both the request that is sent and,
 * after Wait.settle, that a repeat sends none. The helpers at the end copy APK files, install
 * packages into the shadow package manager and match recorded requests, tying fragments that begin
 * with "&" to this device's id.
 */
package com.talretia.game.mpsdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.kwad.sdk.api.KsRewardVideoAd;
import com.talretia.game.mpsdk.base.Ad;
import com.talretia.game.mpsdk.base.AdAppInfo;
import com.talretia.game.mpsdk.base.DownloadAppInfo;
import com.talretia.game.mpsdk.base.MpsdkApi;
import com.talretia.game.mpsdk.c.busi.ReportManager;

import com.talretia.game.mpsdk.support.Wait;

import example.Backend;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    /**
     * One day in milliseconds; timestamps are built as offsets from DateTimeUtil's current-day
     * midnight.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private Backend backend;
    private String device;

    @Before
    public void setUp() {
        // Each test starts the Backend afresh with conversions open and keeps the device UUID that
        // reports carry as device_id.
        backend = Backend.start();
        backend.setConversionsClosed(false);
        device = MpsdkNativeUtils.getLocalDeviceUUID(RuntimeEnvironment.getApplication());
    }

    @Test
    public void activeReportReachesConversionThenEventsAndIsKept() throws Exception {
        Report.getInstance().reportTransformActive("8567", "user-a1", 1, System.currentTimeMillis());
        // The type-1 active report sends openid and union_id both set to the user id and group_id
        // set to the game id, followed later by the device's oaid and device_id.
        String sent = waitForConversion("/event/index?", "&type=1&");
        assertTrue(sent.contains("gameid=8567&openid=user-a1&union_id=user-a1&group_id=8567&imei="));
        assertTrue(sent.contains("&oaid=" + MpsdkNativeUtils.getOaid() + "&device_id=" + device));
        // After the conversion, an event with id 999400 is logged and the active state is stored
        // as 200.
        waitForEvent("eventid=999400");
        Wait.until(() -> SPManager.getInstance().getTransformActiveState() == 200);

        // With the state at 200, a further active report, even of type 2, must not reach the
        // conversion host. Wait.settle gives any stray request time to arrive before counting.
        int before = conversions();
        Report.getInstance().reportTransformActive("8567", "user-a1", 2, System.currentTimeMillis());
        Wait.settle();
        assertEquals(before, conversions());
    }

    @Test
    public void activeGates() throws Exception {
        int before = conversions();
        // All three reports here must be dropped: type 4, a type-3 report timed half a day before
        // today's midnight, and a type-1 report while the stored state is 2.
        Report.getInstance().reportTransformActive("8567", "user-a2", 4, System.currentTimeMillis());
        Report.getInstance().reportTransformActive("8567", "user-a2", 3, DateTimeUtil.getCurDayMinTimestamp() - DAY / 2);
        SPManager.getInstance().putTransformActiveState(2);
        Report.getInstance().reportTransformActive("8567", "user-a2", 1, System.currentTimeMillis());
        Wait.settle();
        assertEquals(before, conversions());
        // Resetting the state to 0 and using a current timestamp lets the same type-3 report
        // through.
        SPManager.getInstance().putTransformActiveState(0);
        Report.getInstance().reportTransformActive("8567", "user-a2", 3, System.currentTimeMillis());
        waitForConversion("/event/index?", "openid=user-a2");
    }

    @Test
    public void retentionWindowsEachReportOnce() throws Exception {
        long midnight = DateTimeUtil.getCurDayMinTimestamp();
        // midnight - DAY/2 lies in yesterday, which sends a type-6 conversion, logs event 999402
        // and sets the next-day state to 200.
        Report.getInstance().reportTransformNextDayRetention("8567", "user-r1", midnight - DAY / 2);
        waitForConversion("/event/index?", "openid=user-r1", "&type=6&");
        waitForEvent("userid=user-r1", "eventid=999402");
        Wait.until(() -> SPManager.getInstance().getTransformNextDayRetentionState() == 200);

        // Offsets of 2.5 and 6.5 days fall in the days three and seven back from today and send
        // types 8 and 9. Each sets its own retention state to 200.
        Report.getInstance().reportTransformNextDayRetention("8567", "user-r1", midnight - 2 * DAY - DAY / 2);
        waitForConversion("/event/index?", "openid=user-r1", "&type=8&");
        Wait.until(() -> SPManager.getInstance().getTransformThirdDayRetentionState() == 200);
        Report.getInstance().reportTransformNextDayRetention("8567", "user-r1", midnight - 6 * DAY - DAY / 2);
        waitForConversion("/event/index?", "openid=user-r1", "&type=9&");
        Wait.until(() -> SPManager.getInstance().getTransformSeventhDayRetentionState() == 200);

        // None of these may send: 6.5 days again is already reported, exactly 4 days before
        // midnight matches no window, and a zero timestamp matches none either.
        int before = conversions();
        Report.getInstance().reportTransformNextDayRetention("8567", "user-r1", midnight - 6 * DAY - DAY / 2);
        Report.getInstance().reportTransformNextDayRetention("8567", "user-r1", midnight - 4 * DAY);
        Report.getInstance().reportTransformNextDayRetention("8567", "user-r1", 0);
        Wait.settle();
        assertEquals(before, conversions());
    }

    @Test
    public void watchVideoLevelAndRecharge() throws Exception {
        // A watch-video report sends type 85 and logs event 999405.
        Report.getInstance().reportTransformWatchVideo("8567", "user-w1", System.currentTimeMillis());
        waitForConversion("/event/index?", "openid=user-w1", "&type=85&");
        waitForEvent("userid=user-w1", "eventid=999405");
        // Level reports use the level path with a level parameter instead of a type. A recharge
        // goes to the event path with type 10 and the amount in value.
        Report.getInstance().reportTransformLevel("8567", "user-w1", 12);
        waitForConversion("/level/index?", "openid=user-w1", "&level=12&");
        Report.getInstance().reportTransformRecharge("8567", "user-w1", 600);
        waitForConversion("/event/index?", "openid=user-w1", "&value=600&", "&type=10&");
    }

    @Test
    public void closedConversionsStopWatchVideoReports() throws Exception {
        // When the Backend answers that conversions are closed, the first watch-video request is
        // still sent. Its answer sets the watch-video downline flag, and later watch-video reports
        // send nothing.
        backend.setConversionsClosed(true);
        Report.getInstance().reportTransformWatchVideo("8567", "user-w2", System.currentTimeMillis());
        waitForConversion("/event/index?", "openid=user-w2");
        Wait.until(() -> SPManager.getInstance().isTransformProductWatchVideoDownline());
        int before = conversions();
        Report.getInstance().reportTransformWatchVideo("8567", "user-w2", System.currentTimeMillis());
        Wait.settle();
        assertEquals(before, conversions());
    }

    @Test
    public void closedActiveStoresTheBackendState() throws Exception {
        backend.setConversionsClosed(true);
        // A closed answer to an active report logs event 999401 and stores the state that makes
        // isTransformProductDownline true.
        Report.getInstance().reportTransformActive("8567", "user-c1", 1, System.currentTimeMillis());
        waitForEvent("userid=user-c1", "eventid=999401");
        Wait.until(() -> SPManager.getInstance().isTransformProductDownline());
    }

    @Test
    public void failedConversionRetriesThreeTimesThenReports999404() throws Exception {
        // Four forced failures cover the first attempt and three retries. Exactly four conversion
        // requests are made before event 999404 is logged with "platform=ALL" URL-encoded inside a
        // parameter.
        backend.failNext("conversion.example", 4);
        int before = conversions();
        Report.getInstance().reportTransformActive("8567", "user-f1", 1, System.currentTimeMillis());
        waitForEvent("userid=user-f1", "eventid=999404");
        assertEquals(before + 4, conversions());
        assertTrue(events().stream().anyMatch(e -> e.contains("eventid=999404") && e.contains("platform%3DALL")));
    }

    @Test
    public void reportManagerEventsCarryTheirValues() throws Exception {
        ReportManager rm = ReportManager.getInstance();
        // Values are form-encoded: the space becomes "+" and "&" becomes "%26". An omitted scene
        // and extra are sent as empty parameters.
        rm.reportEvent(3, "main pos&1", "sub");
        rm.reportEvent(4, "m", "s", "scene-4");
        rm.reportEvent("open-9", "m9", 5, "s9", "scene-9", "x");
        rm.reportAppAdBatchShowEvent("open-9", 8567, "mid", "sid", "scene-b");
        rm.reportAppAdShowEvent("open-9", 8567, 101, "Star Farm", "scene-s");
        rm.reportAppAdClickEvent("open-9", 8567, 101, "Star Farm", "scene-c");
        rm.reportAppAdDownloadEvent("open-9", 8567, 101, "Star Farm", "scene-d", "ev-1", "cb-1");
        Ad ad = new Ad(202, "Tiny Chef", "icon", "org.example.tinychef", "url");
        rm.reportAppClick(ad, 2);
        rm.reportAppSkipEvent(ad, 2);
        rm.reportEventDownloadBegin(ad, 2);
        rm.reportEventDownloadSuccess(ad, 2);
        rm.reportEventDownloadFail(ad, 2);
        // waitForEvent scans all recorded requests, so these checks do not depend on the order in
        // which the reports were sent.
        waitForEvent("/adEvent.action?", "eventtype=3&mainid=main+pos%261&subid=sub&scene=&extra=");
        waitForEvent("/adEvent.action?", "eventtype=4&mainid=m&subid=s&scene=scene-4");
        // The full path fixes the parameter order: gameid, userid, eventtype, mainid, subid,
        // scene, extra.
        waitForEvent("/adEvent.action?gameid=8567&userid=open-9&eventtype=5&mainid=m9&subid=s9&scene=scene-9&extra=x");
        waitForEvent("/appAd.action?type=batchshow&gameid=8567&userid=open-9&mainid=mid&subid=sid&scene=scene-b");
        waitForEvent("/appAd.action?type=show&", "adid=101&adname=Star+Farm&scene=scene-s");
        waitForEvent("/appAd.action?type=click&", "scene=scene-c");
        waitForEvent("/appAd.action?type=download&", "eventid=ev-1&callback=cb-1");
        // All five Ad-based reports used the same Ad with advtype 2, so each must appear under its
        // own type on the appEvent path.
        for (String type : new String[]{"click", "skip", "download_begin", "download_success", "download_fail"}) {
            waitForEvent("/appEvent.action?type=" + type + "&", "adid=202&adname=Tiny+Chef&packagename=org.example.tinychef&advtype=2");
        }
    }

    @Test
    public void adCloseAndClickEvents() throws Exception {
        AdAppInfo info = new AdAppInfo();
        info.setMainAdPosition("main-7");
        info.setPlatform("ks");
        info.setClick(true);
        ReportManager.getInstance().reportAdColseEvent(info, new JSONObject().put("k", "v"));
        // isClick true is sent as isclick=1, and the extra JSONObject is sent as its URL-encoded
        // JSON text.
        waitForEvent("/adClose.action?", "mainid=main-7", "platform=ks", "isclick=1", "extra=%7B%22k%22%3A%22v%22%7D");

        Report.getInstance().reportEvent999007("8567", "open-7", "placement-7");
        waitForEvent("eventid=999007&param1=placement-7");
        // reportEvent999005 records the ad's package in SPManager's ad infos; param2 joins the
        // package, the position argument and the platform with underscores.
        Report.getInstance().reportEvent999005("8567", "open-7", "shop", "placement-5", new KsRewardVideoAd());
        waitForEvent("eventid=999005&param1=placement-5&param2=org.example.garden_shop_ks");
        Wait.until(() -> SPManager.getInstance().getAdInfosMap().containsKey("org.example.garden"));

        // Closing a clicked ad sends the ad's details to the adcensus host with isclickad=1. The
        // stored package is not installed, so no 999006 event follows, which Wait.settle lets the
        // test confirm.
        Report.getInstance().reportAdColseEvent("8567", "open-7", "shop", "main-5", "sub-5", new KsRewardVideoAd(), true);
        Wait.until(() -> backend.requests("adcensus.example").stream().anyMatch(r -> r.contains("userid=open-7")
                && r.contains("platform=ks") && r.contains("packagename=org.example.garden") && r.contains("isclickad=1")
                && r.contains("&appname=GardenProduct&") && r.contains("&desc=Grow+a+garden+%26+share+it&")));
        Wait.settle();
        assertTrue(events().stream().noneMatch(e -> e.contains("eventid=999006")));

        // The package is installed with a first-install time just after now, then the ad is closed
        // again. This logs 999006 with param1 and param2 taken from the stored 999005 record
        // rather than the close call's main-5, and clears the stored ad info.
        install("org.example.garden", System.currentTimeMillis() + 1);
        Report.getInstance().reportAdColseEvent("8567", "open-7", "shop", "main-5", "sub-5", new KsRewardVideoAd(), false);
        waitForEvent("eventid=999006&param1=placement-5&param2=org.example.garden_shop_ks");
        Wait.until(() -> SPManager.getInstance().getAdInfosMap().isEmpty());
    }

    @Test
    public void downloadedApksAreListedAndReported() throws Exception {
        // The window opens a minute ago. fresh.apk is dated one second after it and old.apk one
        // second before, while notes.txt is skipped because it is not an APK.
        long begin = System.currentTimeMillis() - 60000;
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        File fresh = copyApk(new File(dir, "fresh.apk"), begin + 1000);
        copyApk(new File(dir, "old.apk"), begin - 1000);
        Files.write(new File(dir, "notes.txt").toPath(), "not an apk".getBytes());
        // Only fresh.apk falls in [begin, Long.MAX_VALUE]. Its package name, app name and version
        // are read from the copied APK, and installed is false until the package is added.
        List<DownloadAppInfo> infos = MpsdkApi.getInstance().getDownloadedApkInfoList2(begin, Long.MAX_VALUE);
        assertEquals(1, infos.size());
        assertEquals("org.example.downloaded", infos.get(0).getPackageName());
        assertEquals("Downloaded Game", infos.get(0).getAppName());
        assertEquals("3.1", infos.get(0).getVersionName());
        assertEquals(fresh.getAbsolutePath(), infos.get(0).getFilePath());
        assertFalse(infos.get(0).isInstalled());
        install("org.example.downloaded", 0);
        // The JSON form reflects the install at once, so the installed flag is looked up on each
        // call rather than kept with the file.
        JSONObject json = MpsdkApi.getInstance().getDownloadedApkInfoList(begin, Long.MAX_VALUE).get(0);
        assertTrue(json.getBoolean("installed"));
        // A window from 0 holds both files, and one ending at begin holds only old.apk.
        assertEquals(2, MpsdkApi.getInstance().getDownloadedApkInfoJSONArray(0, Long.MAX_VALUE).length());
        JSONArray old = MpsdkApi.getInstance().getDownloadedApkInfoJSONArray(0, begin);
        assertEquals(1, old.length());
        assertTrue(old.getJSONObject(0).getString("file_path").endsWith("old.apk"));

        // The report sends the device id and the listed packages to the apkInfos path.
        ReportManager.getInstance().reportDownloadedApkInfos();
        waitForEvent("/apkInfos.action?", "device_id=" + device, "org.example.downloaded");
    }

    @Test
    public void simCheck() throws Exception {
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // With no SIM, hasSimCard returns false and logs a sim event with the URL form-encoded
        // (the space as "+") and state=0. DeviceUtils.hasSimCard then follows the shadow's READY
        // state.
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertFalse(MpsdkApi.getInstance().hasSimCard("https://cdn.example/a b.apk", "md5-1"));
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        assertTrue(DeviceUtils.hasSimCard());
        waitForEvent("/simEvent.action?gameid=8567&device_id=" + device + "&url=https%3A%2F%2Fcdn.example%2Fa+b.apk&md5=md5-1&state=0");
    }

    private static File copyApk(File target, long time) throws Exception {
        try (InputStream in = ReportTest.class.getResourceAsStream("/apk/downloaded.apk")) {
            // REPLACE_EXISTING lets a file of the same name be overwritten instead of making the
            // copy throw.
            Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // The listing filters by modification time, so the test fails at once if the timestamp
        // cannot be set.
        assertTrue(target.setLastModified(time));
        return target;
    }

    private static void install(String pkg, long time) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // Only the package name and first-install time are set; 0 is passed where the time does
        // not matter to the test.
        info.firstInstallTime = time;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private int conversions() {
        return backend.requests("conversion.example").size();
    }

    private List<String> events() {
        return backend.requests("events.example");
    }

    private String waitForConversion(String... parts) throws Exception {
        return waitForRequest("conversion.example", parts);
    }

    private String waitForEvent(String... parts) throws Exception {
        return waitForRequest("events.example", parts);
    }

    private String waitForRequest(String host, String... parts) throws Exception {
        // A one-element array carries the match out of the lambda, which cannot assign to an outer
        // local variable.
        String[] found = new String[1];
        Wait.until(() -> {
            for (String r : backend.requests(host)) {
                boolean all = true;
                for (String p : parts) {
                    // A fragment that begins with "&" also requires the device id somewhere in the
                    // request, so fragments from mid-query only match reports from this device.
                    all &= r.contains(p) && (!p.startsWith("&") || r.contains(device));
                }
                // The first recorded request holding every fragment wins; Wait.until keeps polling
                // until one does.
                if (all) {
                    found[0] = r;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
