/*
 * Lets pay tests complete a pay flow step by step. webView finds the HWWebView, load fetches the
 * page JSON holding action and data, and report hands them to the bridge's callBack. play chains
 * all three for the URL the WebView last loaded.
 */
package com.talretia.game.mpsdk.support;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.talretia.game.mpsdk.c.busi.pay.HWWebView;
import com.talretia.game.mpsdk.c.busi.pay.MPSdkUiActivity;
import com.talretia.game.mpsdk.utils.HttpUtil;

import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * Plays the browser on the pay page, which doesn't load under Robolectric: it asks the backend
 * stand-in for the page the WebView was given, and reports the page's outcome through the
 * JavaScript interface that HWWebView registered.
 */
public final class PayPage {
    private PayPage() {
    }

    public static HWWebView webView(MPSdkUiActivity activity) {
        ViewGroup root = activity.findViewById(android.R.id.content);
        // Depends on the screen's layout: the content root's first child is a ViewGroup whose
        // first child is the HWWebView. Any other layout fails the cast.
        return (HWWebView) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
    }

    public static JSONObject play(MPSdkUiActivity activity) throws Exception {
        HWWebView web = webView(activity);
        JSONObject page = load(shadowOf(web).getLastLoadedUrl());
        report(web, page.getString("action"), page.getString("data"));
        return page;
    }

    public static JSONObject load(String url) throws Exception {
        // A failed request returns "error:..." from Wait.forAnswer, which is not JSON, so the
        // JSONObject constructor throws.
        return new JSONObject(Wait.forAnswer(cb -> HttpUtil.get(url, cb)));
    }

    public static void report(HWWebView web, String action, String data) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface(HWWebView.JS_INTERFACE_NAME);
        // The bridge's class is found at run time, hence the reflective lookup. setAccessible is
        // what allows the call when that class itself is not public.
        Method callBack = bridge.getClass().getMethod("callBack", String.class, String.class);
        callBack.setAccessible(true);
        callBack.invoke(bridge, action, data);
        // Runs what the bridge posted to the main thread, such as listener calls and finish,
        // before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
