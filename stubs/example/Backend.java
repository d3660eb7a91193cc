/*
 * Stand-in for every backend server the game and its SDK talk to (all of them fictional
 * *.example hosts): login and ad-user check, version config, risk check and cross-promotion ad
 * list, SMS codes, the channel authorize server, the web pay page (a billing stand-in: every order
 * stays unpaid unless a test's own call marks it paid), the events, census and conversion servers,
 * and the agreement page. One JDK HTTP server on 127.0.0.1 with a free port; start() also installs,
 * once per JVM, a URL handler that sends every https://*.example URL to it (path and query kept,
 * host passed on in the X-Example-Host header). No other address is ever contacted.
 */
package example;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class Backend {
    private static final String PORT_PROPERTY = "example.backend.port";
    private static final String CONFIG_ASSET = "src/main/assets/com.ymo.mpsdk.config.json";
    private static final String ADS_FILE = "stubs/example/ads.json";
    private static Backend sInstance;

    private final HttpServer server;
    private final String cpKey;
    private final Random random = new Random();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Integer> failures = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, String[]> refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, long[]> accounts = new ConcurrentHashMap<>();
    private final Map<String, String[]> adUsers = new ConcurrentHashMap<>();
    private final Map<String, Integer> riskLevels = new ConcurrentHashMap<>();
    private final Map<String, Boolean> paidOrders = new ConcurrentHashMap<>();
    private final Map<String, Boolean> conversions = new ConcurrentHashMap<>();
    private volatile boolean conversionsClosed = false;
    private volatile String verConfig;

    /** Starts the server once per class loader and points *.example at it. */
    public static synchronized Backend start() {
        if (sInstance == null) {
            try {
                sInstance = new Backend();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return sInstance;
    }

    private Backend() throws Exception {
        JSONObject config = new JSONObject(read(CONFIG_ASSET));
        cpKey = config.optString("cpKey");
        JSONObject certification = new JSONObject().put("open", 0).put("version", config.optString("version"));
        verConfig = new JSONObject()
                .put("defense_type", 1)
                .put("certification", certification.toString())
                .put("open_status", new JSONObject().put("sign_in", "1").put("shop", "0"))
                .put("pre_config", new JSONObject().put("notice", "welcome").put("max_level", 60))
                .toString();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        System.setProperty(PORT_PROPERTY, String.valueOf(server.getAddress().getPort()));
        // plain http (an SDK's own reports) goes to this server as a proxy, which knows no such host
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", System.getProperty(PORT_PROPERTY));
        installUrlHandler();
    }

    private static void installUrlHandler() {
        if (System.getProperties().containsKey(PORT_PROPERTY + ".routed")) {
            return;
        }
        System.getProperties().put(PORT_PROPERTY + ".routed", "1");
        final URLStreamHandler https = new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL u) throws IOException {
                if (u.getHost() == null || !u.getHost().endsWith(".example")) {
                    throw new IOException("no network here: " + u);
                }
                URLConnection c = new URL("http://127.0.0.1:" + System.getProperty(PORT_PROPERTY) + u.getFile()).openConnection();
                c.setRequestProperty("X-Example-Host", u.getHost());
                return c;
            }
        };
        URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? https : null);
    }

    // ---------------- what tests may set or read ----------------

    /** Every request so far to that host, as "path?query" (form bodies follow a '#'). */
    public List<String> requests(String host) {
        List<String> out = new ArrayList<>();
        synchronized (requests) {
            for (String r : requests) {
                if (r.startsWith(host + " ")) {
                    out.add(r.substring(host.length() + 1));
                }
            }
        }
        return out;
    }

    /** The next count requests to that host answer HTTP 500. */
    public void failNext(String host, int count) {
        failures.put(host, count);
    }

    public String smsCodeFor(String mobile) {
        return smsCodes.get(mobile);
    }

    public void markAdUser(String deviceId, String adTag, String adTag2, String taskId, String pkg) {
        adUsers.put(deviceId, new String[]{adTag, adTag2, taskId, pkg});
    }

    public void assignRiskLevel(String userCode, int level) {
        riskLevels.put(userCode, level);
    }

    /** The billing stand-in keeps every order unpaid; only a test marks one paid. */
    public void markPaid(String cpOrderId) {
        paidOrders.put(cpOrderId, true);
    }

    /** From now on the conversion server answers that reports are closed (2001, state false). */
    public void setConversionsClosed(boolean closed) {
        conversionsClosed = closed;
    }

    public void setVerConfig(String json) {
        verConfig = json;
    }

    // ---------------- routing ----------------

    private void handle(HttpExchange ex) throws IOException {
        String host = ex.getRequestHeaders().getFirst("X-Example-Host");
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(host + " " + path + (query == null ? "" : "?" + query) + (body.isEmpty() ? "" : "#" + body));
        Map<String, String> params = parse(query);
        params.putAll(parse(body));
        Integer fail = failures.get(String.valueOf(host));
        if (fail != null && fail > 0) {
            failures.put(host, fail - 1);
            send(ex, 500, "server error");
            return;
        }
        String answer;
        try {
            answer = answer(String.valueOf(host), path, params);
        } catch (Exception e) {
            answer = null;
        }
        if (answer == null) {
            send(ex, 404, "not found");
        } else {
            send(ex, 200, answer);
        }
    }

    private String answer(String host, String path, Map<String, String> p) throws Exception {
        switch (host) {
            case "login.example":
            case "service-two.example":
                return login(path, p);
            case "pay.example":
            case "service-one.example":
                return "/charge".equals(path) ? charge(p) : null;
            case "config.example":
                return verConfig;
            case "sms.example":
                return sms(path, p);
            case "channel-auth.example":
                return "/authorize".equals(path) ? authorize(p) : null;
            case "events.example":
            case "adcensus.example":
                return path.startsWith("/MiniGameLog/log/") ? ok(null).toString() : null;
            case "conversion.example":
                return conversion(path, p);
            case "docs.example":
                return "<html><body><h1>用户协议与隐私政策</h1></body></html>";
            default:
                return null;
        }
    }

    // ---------------- login service ----------------

    /** The login service's clients URL-encode their values. */
    private String login(String path, Map<String, String> sent) throws Exception {
        Map<String, String> p = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : sent.entrySet()) {
            p.put(e.getKey(), URLDecoder.decode(e.getValue(), StandardCharsets.UTF_8));
        }
        switch (path) {
            case "/user/login":
                return userLogin(p);
            case "/user/adcheck": {
                String[] ad = adUsers.get(p.getOrDefault("device_id", ""));
                JSONObject data = new JSONObject().put("ad_user", ad != null);
                if (ad != null) {
                    data.put("ad_tag", ad[0]).put("ad_tag2", ad[1]).put("task_id", ad[2]).put("package", ad[3]);
                }
                return ok(data).toString();
            }
            case "/user/risk": {
                if (p.getOrDefault("user_code", "").isEmpty()) {
                    return error(400, "user_code required");
                }
                Integer level = riskLevels.get(p.get("user_code"));
                return ok(new JSONObject().put("level", level == null ? 0 : level)).toString();
            }
            case "/ad/list":
                return ok(new JSONArray(read(ADS_FILE))).toString();
            default:
                return null;
        }
    }

    private String userLogin(Map<String, String> p) throws Exception {
        if (!signed(p, false)) {
            return error(401, "sign error");
        }
        String type = p.getOrDefault("type", "");
        String key;
        JSONObject userInfo = null;
        switch (type) {
            case "guest":
                key = p.getOrDefault("device_id", "");
                break;
            case "account":
                key = p.getOrDefault("account", "");
                break;
            case "wx":
            case "alipay":
                key = codeOwner(p.getOrDefault("code", ""));
                if (key == null) {
                    return error(402, "invalid code");
                }
                if ("wx".equals(type)) {
                    userInfo = new JSONObject().put("openid", "wx_" + md5(key).substring(0, 16))
                            .put("nickname", "wx_user_" + md5(key).substring(0, 4))
                            .put("headimgurl", "https://cdn.example/head/" + md5(key).substring(0, 8) + ".png")
                            .put("sex", 0);
                }
                break;
            default:
                return error(400, "unknown login type");
        }
        if (key.isEmpty()) {
            return error(400, type + " required");
        }
        String openId = md5(type + ":" + key).substring(0, 24);
        long now = System.currentTimeMillis() / 1000;
        long[] times;
        synchronized (accounts) {
            times = accounts.get(openId);
            long last = times == null ? 0 : times[1];
            times = new long[]{times == null ? now : times[0], now, last};
            accounts.put(openId, times);
        }
        JSONObject data = new JSONObject().put("openid", openId).put("username", type + "_" + key)
                .put("create_time", times[0]).put("last_login_time", times[2]);
        if (userInfo != null) {
            data.put("userinfo", userInfo);
        }
        return ok(data).toString();
    }

    /** Auth codes of the sign-in stand-ins are base64 of "appId|user|nonce". */
    private static String codeOwner(String code) {
        try {
            String[] parts = new String(Base64.getDecoder().decode(code), StandardCharsets.UTF_8).split("\\|");
            return parts.length == 3 && !parts[1].isEmpty() ? parts[0] + ":" + parts[1] : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    // ---------------- pay page ----------------

    private String charge(Map<String, String> p) throws Exception {
        String order = p.getOrDefault("cp_orderid", "");
        if (order.isEmpty() || !signed(p, true)) {
            return new JSONObject().put("action", "error").put("data", "sign error").toString();
        }
        if (Boolean.TRUE.equals(paidOrders.get(order))) {
            return new JSONObject().put("action", "success").put("data", order).toString();
        }
        return new JSONObject().put("action", "nopay").put("data", order).toString();
    }

    // ---------------- SMS and channel authorize ----------------

    private String sms(String path, Map<String, String> p) throws Exception {
        String mobile = p.getOrDefault("mobile", "");
        if ("/sms/index".equals(path)) {
            if (!mobile.matches("1[3-9]\\d{9}")) {
                return new JSONObject().put("code", 3000).put("message", "invalid mobile").toString();
            }
            String code = String.valueOf(100000 + random.nextInt(900000));
            smsCodes.put(mobile, code);
            return new JSONObject().put("code", 2010).put("message", "sent").toString();
        }
        if ("/sms/check".equals(path)) {
            String issued = smsCodes.get(mobile);
            if (issued != null && issued.equals(p.get("code"))) {
                smsCodes.remove(mobile);
                return new JSONObject().put("code", 2020).put("message", "ok").toString();
            }
            return new JSONObject().put("code", 2021).put("message", "wrong code").toString();
        }
        return null;
    }

    private String authorize(Map<String, String> p) throws Exception {
        if (!signed(p, false)) {
            return new JSONObject().put("error_code", "P1001").put("message", "sign error").toString();
        }
        String userId;
        if ("third".equals(p.get("grant_type"))) {
            String token = new String(Base64.getDecoder().decode(p.getOrDefault("password", "")), StandardCharsets.UTF_8);
            userId = codeOwner(token);
            if (userId == null) {
                return new JSONObject().put("error_code", "P1002").put("message", "invalid token").toString();
            }
            userId = userId.substring(userId.indexOf(':') + 1);
        } else if ("quick".equals(p.get("grant_type"))) {
            String[] owner = refreshTokens.remove(p.getOrDefault("refresh_token", ""));
            if (owner == null || !owner[0].equals(p.get("username"))) {
                return new JSONObject().put("error_code", "P1003").put("message", "invalid refresh token").toString();
            }
            userId = owner[1];
        } else {
            return new JSONObject().put("error_code", "P1004").put("message", "unknown grant_type").toString();
        }
        String username = "sy_" + md5(userId).substring(0, 12);
        String refresh = md5("refresh:" + userId + random.nextLong());
        refreshTokens.put(refresh, new String[]{username, userId});
        JSONObject data = new JSONObject().put("access_token", md5("access:" + refresh)).put("refresh_token", refresh)
                .put("username", username).put("bind", new JSONObject().put("shanyan", userId));
        return new JSONObject().put("error_code", "P1111").put("data", data).toString();
    }

    // ---------------- conversions ----------------

    private String conversion(String path, Map<String, String> p) throws Exception {
        if (conversionsClosed) {
            return new JSONObject().put("code", 2001).put("message", "closed")
                    .put("data", new JSONObject().put("state", false)).toString();
        }
        String key = path + "|" + p.get("device_id") + "|" + p.get("type") + "|" + p.get("level");
        boolean first = conversions.putIfAbsent(key, true) == null;
        return new JSONObject().put("code", first ? 2000 : 3003).put("message", first ? "ok" : "converted").toString();
    }

    // ---------------- helpers ----------------

    /**
     * The clients sign the sorted "k=v" pairs joined by '&' plus "#" + cpKey. The pay page signs
     * every field it sends; the login and authorize clients leave empty ones out.
     */
    private boolean signed(Map<String, String> p, boolean withEmpty) {
        StringBuilder origin = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
            if ("sign".equals(e.getKey()) || (!withEmpty && e.getValue().isEmpty())) {
                continue;
            }
            origin.append(origin.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        return md5(origin + "#" + cpKey).equals(p.get("sign"));
    }

    private static JSONObject ok(Object data) throws org.json.JSONException {
        JSONObject o = new JSONObject().put("code", 200).put("message", "ok");
        return data == null ? o : o.put("data", data);
    }

    private static String error(int code, String message) throws org.json.JSONException {
        return new JSONObject().put("code", code).put("message", message).toString();
    }

    /** Form and query values are taken as sent: the clients don't URL-encode what they sign. */
    private static Map<String, String> parse(String s) {
        Map<String, String> map = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) {
            return map;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                map.put(pair.substring(0, i), pair.substring(i + 1));
            }
        }
        return map;
    }

    private static void send(HttpExchange ex, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(String file) throws IOException {
        return new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
