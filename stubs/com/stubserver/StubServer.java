// Stand-in for the maker's server (cannot be had): a loopback HTTP server answering the app's actions from records in memory
package com.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.MessageDigest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Wire format (the app's HttpRequester and RemoteClient): POST of {"Action": "ShopSupport.X",
 * "Params": {...}} to the server URL; the answer is {"Code": "000" | "001", "Message", "Result"}.
 * A signed request (Params has Sign, SignFields, Timestamp) is checked: MD5 hex of the action,
 * then "name=value&" for each signed field in order, then the timestamp. GET /images/NAME gives
 * an uploaded picture (any other picture path: a 1x1 grey PNG). Records live in memory, seeded from
 * seed.json (see Store); Routes lists the actions.
 */
public class StubServer {
    /** the port R.string.SERVER_URL points at */
    public static final int DEFAULT_PORT = 18080;

    private static final byte[] BLANK_PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNoAAAAggCBd81ytgAAAABJRU5ErkJggg==");

    private static final Store store = new Store();
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        start(DEFAULT_PORT);
    }

    /** starts on the port (0: any free one), records loaded fresh from the seed */
    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        reset();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static synchronized boolean isRunning() {
        return server != null;
    }

    public static synchronized int port() {
        return server != null ? server.getAddress().getPort() : DEFAULT_PORT;
    }

    /** e.g. http://127.0.0.1:18080/ */
    public static synchronized String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** all records back to the seed */
    public static synchronized void reset() throws IOException {
        try {
            store.load();
        } catch (org.json.JSONException e) {
            throw new IOException("seed.json: " + e.getMessage());
        }
    }

    /** a copy of the records of a kind (customer, group, label ...) as they are now */
    public static synchronized JSONArray records(String kind) {
        return Store.array(store.rows(kind));
    }

    /** a single (home, bankInfo, commission ...) as it is answered now */
    public static synchronized JSONObject single(String name) {
        try {
            return store.answered(name);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** a copy of the guider's account as it is now (password included) */
    public static synchronized JSONObject guider() {
        return Store.copy(store.guider);
    }

    /** java com.stubserver.StubServer [port]: runs until killed */
    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("stand-in server at " + url());
    }

    private static void serve(HttpExchange ex) throws IOException {
        try {
            if ("GET".equals(ex.getRequestMethod())) {
                String path = ex.getRequestURI().getPath();
                String lower = path.toLowerCase();
                if (path.startsWith("/images/") || lower.endsWith(".png") || lower.endsWith(".jpg")) {
                    byte[] bytes;
                    synchronized (StubServer.class) {
                        bytes = store.images.get(path.substring(path.lastIndexOf('/') + 1));
                    }
                    send(ex, 200, "image/png", bytes != null ? bytes : BLANK_PNG);
                } else {
                    send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes("UTF-8"));
                }
                return;
            }
            JSONObject answer = answer(new String(read(ex.getRequestBody()), "UTF-8"));
            send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes("UTF-8"));
        } finally {
            ex.close();
        }
    }

    /** one request body to its envelope */
    static JSONObject answer(String body) {
        String action = "";
        try {
            JSONObject req = new JSONObject(body);
            action = req.optString("Action");
            JSONObject params = req.optJSONObject("Params");
            if (params == null) {
                params = new JSONObject();
            }
            Route route = Routes.ALL.get(action);
            if (route == null) {
                return envelope("001", "未知接口: " + action, "");
            }
            if (params.has("Sign") && !signatureMatches(action, params)) {
                return envelope("001", "签名错误", "");
            }
            Object result;
            synchronized (StubServer.class) {
                result = route.answer(store, new Route.Req(params));
            }
            return envelope("000", route.message, result);
        } catch (Route.Refused e) {
            return envelope("001", e.getMessage(), "");
        } catch (Exception e) {
            e.printStackTrace();
            return envelope("001", "服务器错误: " + action + " " + e, "");
        }
    }

    private static JSONObject envelope(String code, String message, Object result) {
        try {
            return new JSONObject().put("Code", code).put("Message", message).put("Result", result);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean signatureMatches(String action, JSONObject params) throws Exception {
        StringBuilder text = new StringBuilder(action);
        String fields = params.optString("SignFields");
        if (fields.length() > 0) {
            for (String name : fields.split(",")) {
                text.append(name).append('=').append(Store.text(params.opt(name))).append('&');
            }
        }
        text.append(params.optString("Timestamp"));
        byte[] hash = MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : hash) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString().equalsIgnoreCase(params.optString("Sign"));
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
