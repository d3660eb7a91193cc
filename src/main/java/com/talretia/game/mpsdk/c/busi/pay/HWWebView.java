/*
 * A WebView for payment pages that loads only paths on the payment domain and exposes a JS bridge
 * named mpsdk. Results from the page reach one static callback shared by every instance, set
 * through setOnWebViewCallBack. A result that arrives while no callback is set is dropped.
 */
package com.talretia.game.mpsdk.c.busi.pay;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talretia.game.mpsdk.c.busi.Constant;
import com.talretia.game.mpsdk.utils.MPSDKLog;

/**
 * 支付页WebView：页面在Constant.SERVER_DOMAIN_WEB_PAY下，支付结果经JS接口mpsdk.callBack(action, data)返回
 */
public class HWWebView extends WebView {
    public static final String JS_INTERFACE_NAME = "mpsdk";
    private static HWWebViewCallback sCallback;

    public HWWebView(Context context) {
        super(context);
        // Setting a plain WebViewClient makes link navigation load inside this view instead of
        // opening an external browser.
        setWebViewClient(new WebViewClient());
        addJavascriptInterface(new JsBridge(), JS_INTERFACE_NAME);
    }

    /**
     * path为支付域名下以"/"开头的路径，其他值不加载页面
     */
    public void loadurl(String path) {
        if (path == null || !path.startsWith("/")) {
            MPSDKLog.payLog("loadurl--> invalid path: " + path);
            return;
        }
        // Example: path "/order?id=1" loads SERVER_DOMAIN_WEB_PAY followed by "/order?id=1".
        loadUrl(Constant.SERVER_DOMAIN_WEB_PAY + path);
    }

    public static void setOnWebViewCallBack(HWWebViewCallback callback) {
        sCallback = callback;
    }

    private class JsBridge {
        /**
         * 页面在JS线程调用，回调转到UI线程
         */
        @JavascriptInterface
        public void callBack(final String action, final String data) {
            // View.post moves the call onto this view's UI thread. sCallback is read only when the
            // runnable runs, so whichever callback is current at that moment receives the result.
            post(new Runnable() {
                @Override
                public void run() {
                    if (sCallback != null) {
                        sCallback.callBack(action, data);
                    }
                }
            });
        }
    }
}
