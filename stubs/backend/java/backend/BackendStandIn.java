/*
 * Stand-in for the SDK's backend server (a game's server, not rebuilt): an HTTPS server on
 * 127.0.0.1:443 that the hosts file in stubs/ points the SDK's host names at. It answers
 * from what each request carries and keeps every request for a run to read. Settings that a
 * run may change: the pay type in the game config, an uncertified user, an update url, and
 * which orders are paid (only a test's or the example's own call marks an order paid).
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public final class BackendStandIn {
    /** One request as the server got it: path without leading slashes, and its parameters. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;

        Request(String method, String path, Map<String, String> params) {
            this.method = method;
            this.path = path;
            this.params = params;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params;
        }
    }

    private static HttpsServer server;
    private static final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    private static final Set<String> paidOrders = ConcurrentHashMap.newKeySet();
    private static final AtomicLong orderSeq = new AtomicLong();
    private static volatile String payType = "0";
    private static volatile int uncertifiedStatus = 0;
    private static volatile String updateUrl = "";

    private BackendStandIn() {
    }

    /** Starts the server once; the key store comes from -Dbackend.keystore / -Dbackend.password. */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        char[] password = System.getProperty("backend.password", "changeit").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("backend.keystore", "target/tls/server.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", BackendStandIn::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Forgets the requests and every setting a run made. */
    public static void reset() {
        requests.clear();
        paidOrders.clear();
        payType = "0";
        uncertifiedStatus = 0;
        updateUrl = "";
    }

    public static List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The requests whose path ends with the given one. */
    public static List<Request> requests(String path) {
        List<Request> found = new ArrayList<>();
        for (Request request : requests()) {
            if (request.path.endsWith(path)) {
                found.add(request);
            }
        }
        return found;
    }

    public static void markPaid(String orderId) {
        paidOrders.add(orderId);
    }

    public static void setPayType(String type) {
        payType = type;
    }

    /** statusIDC for the users that log in next: 1 real name, 2 anti-addiction, 0 certified. */
    public static void setUncertified(int statusIDC) {
        uncertifiedStatus = statusIDC;
    }

    public static void setUpdateUrl(String url) {
        updateUrl = url;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        // The SDK's urls hold "//" (host//pay/status.html), which the request line turns into an authority
        URI uri = exchange.getRequestURI();
        String path = ((uri.getAuthority() == null ? "" : uri.getAuthority()) + uri.getPath()).replaceFirst("^/+", "");
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        requests.add(new Request(exchange.getRequestMethod(), path, params));
        String body;
        try {
            body = answer(path, params);
        } catch (Exception e) {
            body = fail("bad request: " + e.getMessage());
        }
        int status = body == null ? 404 : 200;
        byte[] bytes = (body == null ? "not found" : body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String answer(String path, Map<String, String> p) throws Exception {
        if (path.endsWith("sdk/getGameConfig.html")) {
            if (empty(p.get("appId"))) {
                return fail("appId is missing");
            }
            JSONObject data = new JSONObject();
            // Each of these keys is answered with an empty string whatever the appId, so only
            // channelSonId (echoed from channelId), bindPhone, bsVersions and payType carry values
            // in this stub's config.
            for (String key : new String[]{"loginPageType", "toutiaoAppId", "toutiaoChannel", "permissions",
                    "regButton", "tapClientId", "tapClientToken", "takuAppID", "takuAppKey", "csjAppId",
                    "csjName", "isMerge", "tapUrl", "tapId"}) {
                data.put(key, "");
            }
            data.put("channelSonId", "" + p.get("channelId"));
            data.put("bindPhone", "0");
            data.put("bsVersions", "0");
            data.put("payType", payType);
            return ok(data);
        }
        if (path.endsWith("api/getToken.html")) {
            // Any non-empty sid inside the extension JSON is accepted with no check against the
            // channel, and every user field is built from it with a fresh random token per call;
            // for example sid abc with appID 7 gives userID abc, fuseUserID 7_abc and username
            // uc_abc.
            String sid = new JSONObject(empty(p.get("extension")) ? "{}" : p.get("extension")).optString("sid");
            if (empty(sid)) {
                return fail("登录信息缺少sid");
            }
            JSONObject user = new JSONObject();
            user.put("userID", sid);
            user.put("fuseUserID", p.get("appID") + "_" + sid);
            user.put("username", "uc_" + sid);
            user.put("fuseUsername", "fuse_" + sid);
            user.put("token", UUID.randomUUID().toString());
            user.put("suid", sid);
            user.put("extension", p.get("extension"));
            user.put("isBindCard", uncertifiedStatus == 0 ? 1 : 0);
            user.put("statusIDC", uncertifiedStatus);
            return ok(user);
        }
        if (path.endsWith("pay/getOrderID.html")) {
            double money = empty(p.get("money")) ? 0 : Double.parseDouble(p.get("money"));
            if (!(money > 0)) {
                return fail("支付金额错误");
            }
            String orderId = newOrderId();
            JSONObject data = new JSONObject();
            data.put("orderID", orderId);
            data.put("extension", "ext_" + orderId);
            data.put("productID", "" + p.get("productID"));
            return ok(data);
        }
        if (path.endsWith("pay/getAppOrderUrl.html")) {
            String orderId = newOrderId();
            JSONObject data = new JSONObject();
            data.put("orderID", orderId);
            data.put("payUrl", "https://pay.gamesdk.example/cashier?way=" + p.get("payWay") + "&order=" + orderId);
            return ok(data);
        }
        if (path.endsWith("pay/status.html")) {
            // This path answers a bare 1 or 0 rather than the state/msg JSON of the other paths,
            // and an order that getOrderID issued still reads 0 until markPaid is called with its
            // id.
            return paidOrders.contains("" + p.get("orderId")) ? "1" : "0";
        }
        if (path.endsWith("channelapi/getViVoOrder.html")) {
            return paidOrders.contains("" + p.get("SCORDERID")) ? ok(new JSONObject()) : fail("订单未支付");
        }
        if (path.endsWith("api/checkGameUpdate.html")) {
            return empty(updateUrl) ? fail("已是最新版本") : ok(new JSONObject().put("url", updateUrl));
        }
        if (path.endsWith("idcard/appbind.do")) {
            if (empty(p.get("realName")) || empty(p.get("idCard"))) {
                return fail("请填写姓名和身份证号");
            }
            return ok(new JSONObject().put("userID", "" + p.get("userID")));
        }
        if (path.endsWith("reportDuration") || path.endsWith("reportLog")) {
            return ok(new JSONObject());
        }
        return null;
    }

    private static String newOrderId() {
        return "SC" + System.currentTimeMillis() + "_" + orderSeq.incrementAndGet();
    }

    private static String ok(JSONObject data) throws Exception {
        return new JSONObject().put("state", 1).put("msg", "success").put("data", data).toString();
    }

    private static String fail(String msg) {
        try {
            return new JSONObject().put("state", 0).put("msg", msg).toString();
        } catch (Exception e) {
            return "{\"state\":0}";
        }
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty() || "null".equals(s);
    }

    private static Map<String, String> parse(String encoded) {
        Map<String, String> params = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return params;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
