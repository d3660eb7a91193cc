/*
 * Runs GET and form POST requests on a shared cached pool of daemon threads, and reports the body
 * or an error string through OnRequestCallBack. get passes a null body and postForm a non-null
 * one, and request uses that to pick the method. Any UI work in the callbacks must be posted to
 * the main thread.
 */
package com.talretia.game.mpsdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP请求，在工作线程执行，回调也在工作线程
 */
public class HttpUtil {
    /**
     * Applies to both connect and read, so one call can wait about 30 seconds before failing.
     */
    private static final int TIMEOUT_MS = 15000;
    /**
     * Daemon threads don't keep the process alive. The cached pool reuses idle threads and adds
     * new ones as needed.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "mpsdk-http");
        t.setDaemon(true);
        return t;
    });

    public interface OnRequestCallBack {
        void onSuccess(String response);

        void onError(String errorMsg);
    }

    public static void get(final String url, final OnRequestCallBack callBack) {
        request(url, null, callBack);
    }

    public static void postForm(final String url, final String formBody, final OnRequestCallBack callBack) {
        // Null becomes "", so the request is still sent as a POST with an empty body.
        request(url, formBody == null ? "" : formBody, callBack);
    }

    private static void request(final String url, final String formBody, final OnRequestCallBack callBack) {
        EXECUTOR.execute(() -> {
            String body;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(TIMEOUT_MS);
                conn.setReadTimeout(TIMEOUT_MS);
                // A null body means GET, the connection's default method.
                if (formBody != null) {
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(formBody.getBytes(StandardCharsets.UTF_8));
                    }
                }
                // getResponseCode sends the request and waits for the status line.
                int code = conn.getResponseCode();
                // Only 200 counts as success; any other status, even 201 or 204, is reported as
                // "HTTP <code>" and its body is not read.
                if (code != HttpURLConnection.HTTP_OK) {
                    conn.disconnect();
                    callBack.onError("HTTP " + code);
                    return;
                }
                try (InputStream in = conn.getInputStream()) {
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    byte[] chunk = new byte[4096];
                    int n;
                    // read returns -1 at the end of the stream; the loop also stops on 0.
                    while ((n = in.read(chunk)) > 0) {
                        buf.write(chunk, 0, n);
                    }
                    body = buf.toString("UTF-8");
                }
            } catch (Exception e) {
                // An error is reported as the exception's toString, class name followed by
                // message.
                callBack.onError(String.valueOf(e));
                return;
            }
            // Called outside the try, so an exception thrown by onSuccess doesn't turn into an
            // onError call.
            callBack.onSuccess(body);
        });
    }
}
