/*
 * Drives the pay screen MPSdkUiActivity with an order and checks what its OnMPPayListener
 * receives. open starts the activity with the funPayInfo and fun_action extras and picks out the
 * HWWebView. PayPage then fetches the page for the loaded URL from the backend and feeds the
 * page's action back through the WebView's JavaScript bridge. Backend.markPaid decides whether
 * that page reports the order as paid.
 */
package com.talretia.game.mpsdk.c.busi.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.talretia.game.mpsdk.base.MPPayInfo;
import com.talretia.game.mpsdk.base.OnMPPayListener;
import com.talretia.game.mpsdk.support.PayPage;
import com.talretia.game.mpsdk.utils.CodeUtil;

import example.Backend;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * JUnit 4 makes a new test instance for every test, so each test gets its own Backend and
     * results list.
     */
    private final Backend backend = Backend.start();
    private final List<String> results = new ArrayList<>();
    private MPSdkUiActivity activity;
    private HWWebView webView;

    @Test
    public void unpaidOrderFailsWithCancelCode() throws Exception {
        open(order("order-unpaid-1", "金币x100"));
        String url = shadowOf(webView).getLastLoadedUrl();
        // The URL carries the price as a float, and an amount of 1 even though the order's amount
        // is null. ext_data and product_name are Base64 encoded, while cp_orderid is sent as is.
        assertTrue(url.startsWith("https://pay.example/charge?price=6.0&amount=1&ext_data=" + CodeUtil.base64Encode("ext-1")));
        assertTrue(url.contains("&product_name=" + CodeUtil.base64Encode("金币x100") + "&cp_orderid=order-unpaid-1&uid="));
        assertTrue(url.contains("&cp_id=1024&platform=ymo&create_time="));
        JSONObject page = PayPage.play(activity);
        assertEquals("nopay", page.getString("action"));
        // An unpaid order gives the page action nopay, which reaches onFail as 2002 "no pay" and
        // closes the screen.
        assertEquals(List.of("fail 2002 no pay"), results);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void paidOrderSucceedsWithThePageData() throws Exception {
        backend.markPaid("order-paid-2");
        open(order("order-paid-2", "月卡"));
        PayPage.play(activity);
        assertEquals(List.of("success order-paid-2"), results);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTamperedSignIsRefusedAndReportsAnError() throws Exception {
        backend.markPaid("order-3");
        open(order("order-3", "月卡"));
        // Changing the price after the URL was built makes the backend answer with action error.
        // Reporting it gives onFail 2001.
        String url = shadowOf(webView).getLastLoadedUrl().replace("price=6.0", "price=0.1");
        JSONObject page = PayPage.load(url);
        assertEquals("error", page.getString("action"));
        PayPage.report(webView, page.getString("action"), page.getString("data"));
        assertEquals(List.of("fail 2001 pay error"), results);
    }

    @Test
    public void pageActionsMapToTheListener() throws Exception {
        // fail maps to onFail 2002 "cancel pay", and both close and normal_close map to onClose.
        // Each case opens a fresh screen.
        String[][] cases = {{"fail", "fail 2002 cancel pay"}, {"close", "close"}, {"normal_close", "close"}};
        for (String[] c : cases) {
            results.clear();
            open(order("order-4", "月卡"));
            PayPage.report(webView, c[0], "");
            assertEquals(List.of(c[1]), results);
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void anOrderWithoutIdOrNameLoadsNoPage() {
        // An empty order id or a blank product name stops the page from loading, and the screen
        // stays open.
        open(order("", "月卡"));
        assertNull(shadowOf(webView).getLastLoadedUrl());
        open(order("order-5", " "));
        assertNull(shadowOf(webView).getLastLoadedUrl());
        assertFalse(activity.isFinishing());
    }

    /**
     * A price of 6f appears as "price=6.0" in the URL, and a null amount is sent as 1.
     */
    private static MPPayInfo order(String id, String name) {
        MPPayInfo info = new MPPayInfo();
        info.setCpOrderId(id);
        info.setProductName(name);
        info.setProductId("p-1");
        info.setPrice(6f);
        info.setAmount(null);
        info.setExtData("ext-1");
        info.setPayMethod("");
        return info;
    }

    /** Starts the pay screen as MpsdkApi.pay does. */
    private void open(MPPayInfo info) {
        // The listener is held statically by MPSdkUiActivity, so it must be set before the
        // activity is built; each open replaces the previous one.
        MPSdkUiActivity.setOnMPPayListener(new OnMPPayListener() {
            @Override
            public void onSuccess(String msg) {
                results.add("success " + msg);
            }

            @Override
            public void onFail(int code, String msg) {
                results.add("fail " + code + " " + msg);
            }

            @Override
            public void onClose() {
                results.add("close");
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MPSdkUiActivity.class);
        intent.putExtra("funPayInfo", info);
        intent.putExtra("fun_action", "pay");
        activity = Robolectric.buildActivity(MPSdkUiActivity.class, intent).setup().get();
        webView = PayPage.webView(activity);
    }

}
