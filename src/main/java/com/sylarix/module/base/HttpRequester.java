// 接口请求器：把 ShopSupport.X 之类的接口请求以 JSON POST 发往服务器（Volley），应答为 {Code, Message, Result}
package com.sylarix.module.base;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NoCache;
import com.sylarix.module.api.ResponseHandler;
import com.sylarix.module.util.EncryptUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求格式（与 com.remote.RemoteClient 相同）：POST 到服务器地址，正文是
 * {"Action": "ShopSupport.X", "Params": {字段...}}。
 * 签名字段：Timestamp、SignFields（签名时已有字段名，逗号隔开，按字母序）、Sign（见 sign）。
 * 应答在主线程交给 ResponseHandler（Volley 的投递方式）。
 */
public class HttpRequester {
    /**
     * Action and Params make up the outer body built by newRequest; Timestamp, SignFields and Sign
     * are written into the params object by sign and are left out of the text that gets signed.
     */
    public static final String FIELD_ACTION = "Action";
    public static final String FIELD_PARAMS = "Params";
    public static final String FIELD_TIMESTAMP = "Timestamp";
    public static final String FIELD_SIGN_FIELDS = "SignFields";
    public static final String FIELD_SIGN = "Sign";

    /**
     * Connect and read timeout of the first attempt in milliseconds; with backoff multiplier 1,
     * DefaultRetryPolicy grows it by its own value on each retry, so 15000 becomes 30000.
     */
    private static final int TIMEOUT_MS = 15000;

    /** 全应用共用一个请求队列（接口应答不缓存，所以不需要磁盘缓存，也就不依赖某个 Context） */
    private static RequestQueue queue;

    /** 当前绑定的视图，之后发出的请求都以它为 tag，直到再次绑定 */
    private Object boundView;

    /** context 不需要保留：队列全局共用、不建磁盘缓存 */
    public HttpRequester(Context context) {
    }

    /**
     * Creates the single queue on first use and starts its dispatcher threads once; synchronized
     * so two threads arriving first at the same moment cannot build two queues.
     */
    public static synchronized RequestQueue getQueue() {
        if (queue == null) {
            // NoCache together with UrlConnectionNetwork means nothing is stored between calls and
            // every request goes out over HttpURLConnection.
            queue = new RequestQueue(new NoCache(), new UrlConnectionNetwork());
            queue.start();
        }
        return queue;
    }

    /**
     * 绑定视图（页面）：先取消仍以它为 tag 未返回的请求（页面离开时再绑一次，不再收它的应答），
     * 之后发出的请求都以它为 tag。
     */
    public void bindView(Object view) {
        // Volley's cancelAll rejects a null tag, so binding null only clears the tag and cancels
        // nothing; requests sent while the tag is null cannot be cancelled through bindView.
        if (view != null) {
            getQueue().cancelAll(view);
        }
        boundView = view;
    }

    /**
     * 签名：对此刻已有的字段签名，之后再放入的字段不在签名内。
     * 摘要原文 = 接口名 + 各字段按名字排序的 "名=值&" + Timestamp，摘要用 EncryptUtil.encrypt。
     */
    public void sign(JSONObject requestInfo, String action) throws JSONException {
        // Collects every field except the three signature fields, so signing an already signed
        // object signs the same business fields again and overwrites the old Timestamp, SignFields
        // and Sign.
        List<String> names = new ArrayList<String>();
        Iterator<String> keys = requestInfo.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!isSignField(key)) {
                names.add(key);
            }
        }
        // Sorting makes the text independent of JSONObject's key order; example: fields {b:"2",
        // a:1} with action ShopSupport.X give "ShopSupport.Xa=1&b=2&" plus the 14-digit timestamp,
        // and SignFields "a,b".
        Collections.sort(names);
        // The same timestamp string goes into the text and into the Timestamp field, so the text
        // can be rebuilt from the request alone.
        String timestamp = timestamp();
        StringBuilder text = new StringBuilder(action);
        for (String name : names) {
            text.append(name).append('=').append(valueText(requestInfo.opt(name))).append('&');
        }
        text.append(timestamp);
        // The signature fields are put only after the text is complete, so none of them is part of
        // its own signature.
        requestInfo.put(FIELD_TIMESTAMP, timestamp);
        requestInfo.put(FIELD_SIGN_FIELDS, join(names));
        requestInfo.put(FIELD_SIGN, EncryptUtil.encrypt(text.toString()));
    }

    /** 同上，参数为字符串表 */
    public void sign(Map<String, String> requestParams, String action) throws JSONException {
        // Signs a JSON copy, then copies the three results back so the caller's map carries the
        // same Timestamp, SignFields and Sign; the map must accept put.
        JSONObject json = toJson(requestParams);
        sign(json, action);
        requestParams.put(FIELD_TIMESTAMP, json.getString(FIELD_TIMESTAMP));
        requestParams.put(FIELD_SIGN_FIELDS, json.getString(FIELD_SIGN_FIELDS));
        requestParams.put(FIELD_SIGN, json.getString(FIELD_SIGN));
    }

    /** 签名后发送 */
    public void request(String url, String action, JSONObject requestInfo, ResponseHandler handler) {
        try {
            sign(requestInfo, action);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestPresigned(url, action, requestInfo, handler);
    }

    public void request(String url, String action, Map<String, String> requestParams, ResponseHandler handler) {
        // Map values become JSON strings, so a number passed through a map is signed and sent as
        // text.
        request(url, action, toJson(requestParams), handler);
    }

    /** 已签过名的请求，原样发送 */
    public void requestPresigned(String url, String action, JSONObject requestInfo, ResponseHandler handler) {
        // Zero retries here, so a timed-out call is reported once and never sent again; the
        // handler serves as both the success and the error listener.
        Request<JSONObject> request = newRequest(url, action, requestInfo, handler, handler, 0);
        // boundView may be null, in which case the request carries no tag and bindView cannot
        // cancel it.
        request.setTag(boundView);
        getQueue().add(request);
    }

    public void requestPresigned(String url, String action, Map<String, String> requestParams, ResponseHandler handler) {
        requestPresigned(url, action, toJson(requestParams), handler);
    }

    /**
     * 按统一格式建一个 POST 请求（RemoteClient 也用它）。
     */
    public static Request<JSONObject> newRequest(String url, String action, JSONObject params,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int retries) {
        JSONObject body = new JSONObject();
        try {
            body.put(FIELD_ACTION, action);
            // A null params becomes an empty object, so the body always has a Params field.
            body.put(FIELD_PARAMS, params != null ? params : new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonPost request = new JsonPost(url, body, listener, errorListener);
        // 每个请求都是一次接口调用，不走缓存；写操作不自动重发
        request.setShouldCache(false);
        // Negative retry counts are clamped to 0, meaning a single attempt.
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, Math.max(0, retries), 1f));
        return request;
    }

    /**
     * Returns an empty object for a null map; an entry whose put throws JSONException is logged
     * and skipped while the others are still copied.
     */
    public static JSONObject toJson(Map<String, String> params) {
        JSONObject json = new JSONObject();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                try {
                    json.put(entry.getKey(), entry.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return json;
    }

    /** 值按 JSON 里的写法取文字（数字 1.0 与 1 一样），服务器解析后得到同样的文字 */
    private static String valueText(Object value) throws JSONException {
        if (value instanceof Number) {
            return JSONObject.numberToString((Number) value);
        }
        return String.valueOf(value);
    }

    /**
     * These three names are excluded from the sorted field list and from SignFields.
     */
    private static boolean isSignField(String name) {
        return FIELD_TIMESTAMP.equals(name) || FIELD_SIGN_FIELDS.equals(name) || FIELD_SIGN.equals(name);
    }

    private static String timestamp() {
        // Fourteen digits of local time from year down to second; a new formatter on every call
        // because SimpleDateFormat is not thread-safe and sign may run on any thread.
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    /**
     * Comma-joins without a trailing comma; an empty list gives an empty string.
     */
    private static String join(List<String> names) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < names.size(); i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(names.get(i));
        }
        return sb.toString();
    }

    /** JSON 正文的 POST，应答按 UTF-8 解析成 JSONObject */
    private static class JsonPost extends Request<JSONObject> {
        /**
         * Encoded once in the constructor, so later changes to the JSONObject do not alter what is
         * sent.
         */
        private final byte[] body;
        private final Response.Listener<JSONObject> listener;

        JsonPost(String url, JSONObject body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
            // The error listener goes to Volley's base Request, which calls it on failure; only
            // the success listener is kept here.
            super(Method.POST, url, errorListener);
            this.listener = listener;
            byte[] bytes;
            try {
                bytes = body.toString().getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                bytes = body.toString().getBytes();
            }
            this.body = bytes;
        }

        @Override
        public String getBodyContentType() {
            return "application/json; charset=utf-8";
        }

        @Override
        public byte[] getBody() {
            return body;
        }

        @Override
        protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
            try {
                // A body that is empty or not a JSON object becomes a ParseError for the error
                // listener; the null cache entry keeps the response out of any cache.
                return Response.success(new JSONObject(new String(response.data, "UTF-8")), null);
            } catch (Exception e) {
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(JSONObject response) {
            listener.onResponse(response);
        }
    }

    /**
     * 用 HttpURLConnection 发请求。Volley 自带的 BasicNetwork/HurlStack 要用 org.apache.http，
     * 新的 Android（及 Robolectric）已不带这些类，所以这里直接走 HttpURLConnection。
     */
    private static class UrlConnectionNetwork implements Network {
        @Override
        public NetworkResponse performRequest(Request<?> request) throws VolleyError {
            // Loops until perform returns or an exception escapes: a socket timeout asks the retry
            // policy, which either allows another pass with a longer getTimeoutMs or throws the
            // TimeoutError; other IO failures end at once as NoConnectionError; a ServerError from
            // perform passes through unchanged.
            while (true) {
                try {
                    return perform(request);
                } catch (SocketTimeoutException e) {
                    // 超时按重试策略重发，次数用完时 retry 抛出 TimeoutError
                    request.getRetryPolicy().retry(new TimeoutError());
                } catch (IOException e) {
                    throw new NoConnectionError(e);
                }
            }
        }

        private NetworkResponse perform(Request<?> request) throws IOException, VolleyError {
            // The connection is disconnected in finally, including when ServerError is thrown.
            HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            try {
                conn.setConnectTimeout(request.getTimeoutMs());
                conn.setReadTimeout(request.getTimeoutMs());
                conn.setUseCaches(false);
                // Only the request's own headers are copied; the body's content type is set
                // separately below.
                for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
                    conn.setRequestProperty(h.getKey(), h.getValue());
                }
                byte[] body = request.getBody();
                // Without a body HttpURLConnection keeps its default GET; JsonPost always has a
                // body, so it goes out as POST.
                if (body != null) {
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", request.getBodyContentType());
                    OutputStream out = conn.getOutputStream();
                    out.write(body);
                    out.close();
                }
                int status = conn.getResponseCode();
                // getInputStream throws for error statuses, so those are read from getErrorStream
                // and the body is kept for ServerError.
                InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
                byte[] data = read(in);
                Map<String, String> headers = new HashMap<String, String>();
                // Only Content-Type is carried into the response headers.
                if (conn.getContentType() != null) {
                    headers.put("Content-Type", conn.getContentType());
                }
                NetworkResponse response = new NetworkResponse(status, data, headers, false);
                // Any status outside 200–299 throws ServerError holding the response, so the error
                // listener gets both status and body.
                if (status < 200 || status > 299) {
                    throw new ServerError(response);
                }
                return response;
            } finally {
                conn.disconnect();
            }
        }

        private static byte[] read(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // getErrorStream can return null when there is no body; an empty array is returned
            // then.
            if (in == null) {
                return out.toByteArray();
            }
            try {
                byte[] buf = new byte[4096];
                int n;
                // Reads in 4096-byte chunks until read signals end of stream with -1.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } finally {
                in.close();
            }
            return out.toByteArray();
        }
    }
}
