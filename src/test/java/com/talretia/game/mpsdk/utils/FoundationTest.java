/*
 * Checks the SDK's utility layer on its own under Robolectric: config getters, ad-info extraction,
 * the ADDao table, OAID and device UUID lookup, runtime permission splitting, HttpUtil against the
 * Backend, small string and codec helpers, and SPManager flags. Each test calls the real static
 * utilities and asserts on what they return or on what the Backend recorded. The tests share only
 * process-wide objects such as the SPManager instance and the Secure settings table.
 */
package com.talretia.game.mpsdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.anythink.core.api.ATAdInfo;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.talretia.game.mpsdk.c.db.ADDao;
import com.talretia.game.mpsdk.oaid.MPOAIDHelper;
import com.talretia.game.mpsdk.support.Wait;

import example.Backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

    @Test
    public void configComesFromTheAsset() throws Exception {
        // These are the values ConfigUtil returns in the test environment. Game id and parent game
        // id are equal here, and the channel code comes back as an empty string rather than null.
        assertEquals("8567", ConfigUtil.getGameId());
        assertEquals("8567", ConfigUtil.getParentGameId());
        assertEquals("1024", ConfigUtil.getCpId());
        assertEquals("local-cp-key-0001", ConfigUtil.getCpKey());
        assertEquals("wx0000000000000001", ConfigUtil.getWXAppId());
        assertEquals("https://config.example/game/verconfig", ConfigUtil.getForceConfigUrl());
        assertEquals("", ConfigUtil.getChannelCode());
        // The same config is also exposed as a JSONObject, so its fields can be read by key.
        JSONObject json = ConfigUtil.getMpConfigJsonObj();
        assertEquals("1.2.70", json.getString("version"));
        assertEquals("8567", json.getString("parentGameId"));
    }

    @Test
    public void adInfoFromTwoNetworksAndNullForAnUnknownClass() throws Exception {
        // A KsRewardVideoAd yields a full record; downloadurl is present as an empty string, since
        // getString would throw on a missing key.
        JSONObject ks = ADInfoGetUtils.GetAdInfo(new KsRewardVideoAd());
        assertEquals(ADChannelDef.KS, ks.getString("platform"));
        assertEquals("org.example.garden", ks.getString("packagename"));
        assertEquals("GardenProduct", ks.getString("appname"));
        assertEquals("Grow a garden & share it", ks.getString("desc"));
        assertEquals("", ks.getString("downloadurl"));

        // An ATAdInfo is reported under ADChannelDef.SIGMOB with an empty package name.
        JSONObject topOn = ADInfoGetUtils.GetAdInfo(new ATAdInfo());
        assertEquals(ADChannelDef.SIGMOB, topOn.getString("platform"));
        assertEquals("", topOn.getString("packagename"));

        // An object of an unrecognised class, and null, both give null instead of a record.
        assertNull(ADInfoGetUtils.GetAdInfo("not an ad"));
        assertNull(ADInfoGetUtils.GetAdInfo(null));
    }

    @Test
    public void daoAddsAndQueriesEveryRow() {
        // A fresh ADDao starts with no rows, so the two inserts get ids 1 and 2.
        ADDao dao = new ADDao();
        assertTrue(dao.add("ann", "f", 31));
        assertTrue(dao.add("bob", "m", 42));
        // queryAll keys each row map by its id as a String. Inside a row, _id is also a String
        // while age stays an Integer, so 42 is compared as a boxed Integer.
        Map<String, Object> rows = dao.queryAll();
        assertEquals(2, rows.size());
        assertEquals("ann", ((Map<?, ?>) rows.get("1")).get("name"));
        Map<?, ?> bob = (Map<?, ?>) rows.get("2");
        assertEquals("2", bob.get("_id"));
        assertEquals(42, bob.get("age"));
    }

    @Test
    public void oaidFromTheDeviceAndStableDeviceUuid() {
        // A non-empty ANDROID_ID lets the lookup succeed; the next test blanks it to get the empty
        // result.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        final String[] got = new String[2];
        // Both callbacks are read right after the calls with no waiting, so the test relies on
        // them running before getDeviceIds and getOAID return.
        MPOAIDHelper.getInstance().getDeviceIds(RuntimeEnvironment.getApplication(),
                (success, oaid, vaid, aaid, code, desc) -> got[0] = success + ":" + oaid);
        MpsdkNativeUtils.getOAID(RuntimeEnvironment.getApplication(), oaid -> got[1] = oaid);
        assertTrue(got[0].startsWith("true:"));
        // substring(5) drops the "true:" prefix, so both lookups must hand back the same
        // 36-character OAID, and getOaid must return it afterwards.
        assertEquals(got[0].substring(5), got[1]);
        assertEquals(36, got[1].length());
        assertEquals(got[1], MpsdkNativeUtils.getOaid());

        // Two calls on the same context must give the same UUID string, so the value is stable
        // across calls.
        String uuid = MpsdkNativeUtils.getLocalDeviceUUID(RuntimeEnvironment.getApplication());
        assertEquals(uuid, MpsdkNativeUtils.getLocalDeviceUUID(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void oaidIsEmptyOnAnUnsupportedDevice() {
        // An empty ANDROID_ID makes getOAID report an empty string, not null.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "");
        final String[] got = {null};
        MpsdkNativeUtils.getOAID(RuntimeEnvironment.getApplication(), oaid -> got[0] = oaid);
        assertEquals("", got[0]);
    }

    @Test
    public void permissionsAreAskedAndTheAnswerSplitIntoLists() {
        // setup() takes the activity through create, start and resume so it can issue permission
        // requests.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With the status open, four permissions are requested with ACCESS_FINE_LOCATION last;
        // with it closed, only two are requested.
        MpsdkNativeUtils.setOpenPermissionsStatus(true, activity);
        final List<Object> got = new ArrayList<>();
        MpsdkNativeUtils.requestRuntimePermissions((all, granted, denied) -> {
            got.add(all);
            got.add(granted);
            got.add(denied);
        });
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(4, asked.length);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[3]);
        // The request code is read back from the shadow, so the test does not depend on the value
        // MpsdkNativeUtils picks.
        int requestCode = shadowOf(activity).getLastRequestedPermission().requestCode;
        // Results line up with asked by index, and only asked[1] is denied. The callback therefore
        // gets all=false, three granted names and a denied list holding WRITE_EXTERNAL_STORAGE,
        // which must be the second permission asked.
        int[] results = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        MpsdkNativeUtils.onRequestPermissionsResult(requestCode, asked, results);
        assertEquals(false, got.get(0));
        assertEquals(3, ((List<?>) got.get(1)).size());
        assertEquals(List.of(Manifest.permission.WRITE_EXTERNAL_STORAGE), got.get(2));

        MpsdkNativeUtils.setOpenPermissionsStatus(false, activity);
        MpsdkNativeUtils.requestRuntimePermissions((all, granted, denied) -> { });
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
    }

    @Test
    public void httpGetPostAndErrorAgainstTheBackend() throws Exception {
        // Wait.forAnswer turns HttpUtil's callback into a return value. A successful GET passes
        // the response body through unchanged, and the Backend records the path with its query.
        Backend backend = Backend.start();
        assertEquals("{\"code\":200,\"message\":\"ok\"}",
                Wait.forAnswer(cb -> HttpUtil.get("https://events.example/MiniGameLog/log/event.action?eventid=7", cb)));
        assertTrue(backend.requests("events.example").contains("/MiniGameLog/log/event.action?eventid=7"));
        // postForm sends the form body. The "2010" in the answer and the code stored for the
        // mobile number show the request reached the sms path.
        assertTrue(Wait.forAnswer(cb -> HttpUtil.postForm("https://sms.example/sms/index", "v=1&mobile=13800000001", cb))
                .contains("2010"));
        assertNotEquals(null, backend.smsCodeFor("13800000001"));
        // Replies that are not successful reach the callback as "error:HTTP " plus the status code
        // instead of a body. failNext makes the next single request to that host answer 500.
        assertEquals("error:HTTP 404", Wait.forAnswer(cb -> HttpUtil.get("https://events.example/nothing/here", cb)));
        backend.failNext("events.example", 1);
        assertEquals("error:HTTP 500", Wait.forAnswer(cb -> HttpUtil.get("https://events.example/MiniGameLog/log/event.action", cb)));
    }

    @Test
    public void rulesOfTheSmallUtils() throws Exception {
        // isNumber accepts leading zeros and rejects the empty string and any non-digit.
        assertTrue(StrUtil.isNumber("0123"));
        assertFalse(StrUtil.isNumber(""));
        assertFalse(StrUtil.isNumber("12a"));
        assertEquals("5L+d5a2Y", CodeUtil.base64Encode("保存"));
        // md5 returns the lowercase hex digest; "abc" is the standard MD5 test vector.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", CodeUtil.md5("abc"));
        // decode maps JSON objects to Map, arrays to List, integers to Integer and booleans to
        // Boolean. An element that is an object with a null member still counts in the list size.
        Map map = JsonObjectCoder.decode("{\"code\":2001,\"data\":{\"state\":false,\"list\":[1,{\"a\":null}]}}", null);
        assertEquals(2001, map.get("code"));
        assertEquals(false, ((Map) map.get("data")).get("state"));
        assertEquals(2, ((List) ((Map) map.get("data")).get("list")).size());
    }

    @Test
    public void spManagerKeepsStatesAndAdInfos() {
        SPManager sp = SPManager.getInstance();
        // A stored state of 400 makes isTransformProductDownline true and 200 makes it false. The
        // watch-video state follows the same rule through its own getter.
        sp.putTransformActiveState(400);
        assertTrue(sp.isTransformProductDownline());
        sp.putTransformActiveState(200);
        assertFalse(sp.isTransformProductDownline());
        sp.putTransformWatchVideoState(400);
        assertTrue(sp.isTransformProductWatchVideoDownline());
        // putAdInfo keeps per-package maps with string values, so the click time 99L reads back as
        // "99".
        sp.putAdInfo("org.example.a", "p1", "p2", 99L);
        assertEquals("99", sp.getAdInfosMap().get("org.example.a").get("clickTime"));
        sp.delAdInfo("org.example.a");
        assertFalse(sp.getAdInfosMap().containsKey("org.example.a"));
        // findAppByPkg checks the package manager: an uninstalled name gives false and the app's
        // own package gives true.
        assertFalse(AppUtil.findAppByPkg("org.example.a", 0));
        assertTrue(AppUtil.findAppByPkg(RuntimeEnvironment.getApplication().getPackageName(), 0));
        assertEquals(62, AppUtil.getVersionCode());
    }
}
