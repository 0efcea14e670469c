/*
 * Wraps one shared OkHttp client behind static helpers for GET requests, form and body POSTs, and
 * asynchronous ranged downloads. getInstance lazily creates the single HttpClient that each static
 * helper calls into. Every request built here carries the current cookie field and a fixed
 * user-agent header. The cookie field changes only inside getBodyAndSaveCookie, reached through
 * fetchString, so later requests from any helper send what it saved. Synchronous helpers either
 * read the whole body into a String or return the unread Response, while enqueue helpers hand
 * results to an OkHttp Callback.
 */
package net.jalvovia;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * @Description: 针对所有网络请求的统一请求类 okhttp 工具类
 */

public class HttpClient {
    /**
     * Sent as the cookie header on each request; replaced only by getBodyAndSaveCookie, with the
     * name=value part of the first Set-Cookie header.
     */
    public String cookie = "";
    /**
     * One client per HttpClient instance, so every call through the singleton shares its
     * connection pool and timeouts.
     */
    public OkHttpClient client;

    /**
     * All three timeouts are counted in seconds, because the constructor passes them with
     * TimeUnit.SECONDS.
     */
    public static final long CONNECT_TIMEOUT = 10;

    public static final long READ_TIMEOUT = 10;

    public static final long WRITE_TIMEOUT = 10;

    /**
     * Set on the first getInstance call and reused by every static helper afterwards.
     */
    public static HttpClient instance;

    public HttpClient() {
        // retryOnConnectionFailure lets OkHttp retry quietly when a connection attempt fails,
        // before any exception reaches the caller.
        client = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
    }

    /**
     * @Description: get方式请求(结果返回为response对象)
     */
    private Response executeGet(String url) throws IOException, SocketTimeoutException {

        Request req = new Request.Builder().addHeader("cookie", cookie)
                .addHeader("user-agent", "outdoor_job_android")
                .url(url).build();
        // Blocks the calling thread until headers arrive; the caller owns the returned Response
        // and must close it.
        return client.newCall(req).execute();
    }

    private Response executeGetWithHeaders(String url, Map<String, String> headers) throws IOException{
        Request.Builder builder = new Request.Builder().addHeader("cookie", cookie)
                .addHeader("user-agent", "outdoor_job_android").url(url);
        // Caller headers are added after cookie and user-agent with addHeader, so a caller cookie
        // or user-agent adds a second value rather than replacing the default.
        for(Map.Entry<String, String> entry : headers.entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        Request req = builder.build();
        return client.newCall(req).execute();
    }

    /**
     * @param post 请求体
     * @Description: post方式请求
     */
    public static String postString(String url, RequestBody post) throws IOException, UnknownHostException, UnknownServiceException, ConnectException {
        // Runs synchronously and returns the full body text, whatever the status code.
        return getInstance().postBodyForString(url, post);
    }

    /**
     * Returns the Response without reading its body; the caller must close it.
     */
    public static Response postForResponse(String url, Map<String, String> headers, RequestBody post) throws IOException, UnknownHostException, UnknownServiceException, ConnectException {
        return getInstance().postBodyForResponse(url, headers, post);
    }

    /**
     * @Description: 用请求req和回调保存在一个Call对象中并且将此对象进入一个队列中等待执行
     */
    private void enqueueRequest(Request req, Callback callback)
            throws IOException {
        // Returns at once; OkHttp later calls onResponse or onFailure on one of its own background
        // threads, not the caller's.
        client.newCall(req).enqueue(callback);
    }

    /**
     * @Description: 直接执行请求
     */
    private Response executeRequest(Request req) throws IOException {
        return client.newCall(req).execute();
    }

    public static void downloadRange(String url, long start, long end, Callback callback)
            throws IOException {
        // Runs asynchronously, so the range arrives through the callback rather than as a return
        // value.
        getInstance().enqueueRange(url, start, end, callback);
    }

    /**
     * @Description: get请求(返回结果为请求到的字符串)
     */
    public static String fetchString(String url) throws IOException, SocketTimeoutException {
        // The only static helper that updates the shared cookie.
        return getInstance().getBodyAndSaveCookie(url);
    }

    /**
     * The outer null check skips locking once the instance exists; the inner check stops two
     * threads that both saw null from each creating a client.
     */
    public static HttpClient getInstance() {
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient();
                }
            }
        }
        return instance;
    }

    public static Response get(String url) throws IOException {
        return getInstance().executeGet(url);
    }

    public static Response getWithHeaders(String url, Map<String, String> headers) throws IOException {
        return getInstance().executeGetWithHeaders(url, headers);
    }

    /**
     * @param params 请求参数
     * @Description: post请求(通过参数)
     */
    public static String postForm(String url, HashMap<String, Object> params)
            throws IOException, UnknownHostException,
            UnknownServiceException, ConnectException {
        StringBuilder data = new StringBuilder();
        // Counts the pairs already written, so "&" goes only between pairs; an empty map posts an
        // empty body.
        int len = 0;

        Set<String> keys = params.keySet();
        // Pairs are written in the HashMap's iteration order, with keys and values URL-encoded
        // (UTF-8). For example, {a=1, b=x y} gives "a=1&b=x+y" or "b=x+y&a=1". A null value throws
        // NullPointerException at toString.
        for (String key : keys) {
            String v = params.get(key).toString();

            if (len > 0) {
                data.append("&");
            }
            data.append(String.format("%s=%s", URLEncoder.encode(key, "UTF-8"), URLEncoder.encode(v, "UTF-8")));

            len++;
        }

        // Sent as application/x-www-form-urlencoded with a UTF-8 charset, matching the encoding
        // used for keys and values.
        RequestBody jsonBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"), data.toString());

        return getInstance().postBodyForString(url, jsonBody);
    }

    public static String postFormWithHeaders(String url, HashMap<String, String> headers, HashMap<String, Object> params)
            throws IOException, UnknownHostException,
            UnknownServiceException, ConnectException {
        StringBuilder data = new StringBuilder();
        int len = 0;

        Set<String> keys = params.keySet();
        // Same encoding as postForm; a null value again throws NullPointerException.
        for (String key : keys) {
            String v = params.get(key).toString();

            if (len > 0) {
                data.append("&");
            }
            data.append(String.format("%s=%s", URLEncoder.encode(key, "UTF-8"), URLEncoder.encode(v, "UTF-8")));

            len++;
        }

        RequestBody jsonBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"), data.toString());

        return getInstance().postBodyWithHeadersForString(url, headers, jsonBody);

    }

    /**
     * @param post 请求post的body
     * @Description: post请求(请求结果全部保存为string)
     */
    private String postBodyForString(String url, RequestBody post)
            throws IOException, UnknownHostException, UnknownServiceException, ConnectException {
        Request req = new Request.Builder().addHeader("cookie", cookie)
                .addHeader("user-agent", "outdoor_job_android")
                .url(url).post(post).build();
        Response rsp = client.newCall(req).execute();
        // string() reads the whole body into memory and closes it, releasing the connection.
        return rsp.body().string();
    }

    private Response postBodyForResponse(String url, Map<String, String> headers, RequestBody post)
            throws IOException, UnknownHostException, UnknownServiceException, ConnectException {
        Request.Builder builder = new Request.Builder().addHeader("cookie", cookie)
                .addHeader("user-agent", "outdoor_job_android")
                .url(url).post(post);
        // Extra headers are appended after the defaults, so duplicates add values rather than
        // replace them.
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        Request req = builder.build();
        return client.newCall(req).execute();
    }

    /**
     * @Description: 直接执行get请求，不读取响应内容
     */
    public void prefetch(String url) throws IOException {
        Request req = new Request.Builder().addHeader("cookie", cookie)
                .addHeader("user-agent", "outdoor_job_android")
                .url(url).build();
        // Closing at once discards the body and frees the connection without reading it.
        executeRequest(req).close();
    }

    /**
     * @Description: 根据start，end(用于连续获取网络中的资源)
     */
    public void enqueueRange(String url, long start, long end, Callback callback)
            throws IOException {
        // header() sets RANGE rather than adding it; the end is inclusive, so start 0 and end 1023
        // request the first 1024 bytes.
        Request req = new Request.Builder().header("RANGE",
                "bytes=" + start + "-" + end)
                .addHeader("cookie", cookie)
                .addHeader("user-agent", "outdoor_job_android")
                .url(url).build();
        enqueueRequest(req, callback);
    }

    public void enqueue(String url, Callback callback) throws IOException {
        Request req = new Request.Builder().addHeader("cookie", cookie)
                .addHeader("user-agent", "outdoor_job_android")
                .url(url).build();
        // Same headers as executeGet, but the response goes to the callback asynchronously.
        enqueueRequest(req, callback);
    }


    /**
     * @Description: get方式请，并且解析cookie
     */
    private String getBodyAndSaveCookie(String url) throws IOException, SocketTimeoutException {
        Response rsp = executeGet(url);
        List<String> cookieLists = rsp.headers().values("Set-Cookie");
        // With no Set-Cookie header the previous cookie is kept unchanged.
        if (cookieLists.size() != 0) {
            // Only the first header is used; any further Set-Cookie lines are ignored.
            String cookieLine = cookieLists.get(0);
            // 只保留第一个 ";" 之前的 name=value 部分
            int end = cookieLine.indexOf(";");
            // For example "sid=42; Path=/; HttpOnly" is stored as "sid=42".
            cookie = end >= 0 ? cookieLine.substring(0, end) : cookieLine;
        }
        // The cookie is saved before the body is read, so it is updated even if reading the body
        // fails.
        return rsp.body().string();
    }

    /**
     * @Description: 带headers和body的请求呢
     */
    public String postBodyWithHeadersForString(String url, HashMap<String, String> headers, RequestBody post) throws IOException, UnknownHostException, UnknownServiceException, ConnectException {
        Request.Builder builder = new Request.Builder().addHeader("cookie", cookie)
                .addHeader("user-agent", "outdoor_job_android")
                .url(url).post(post);
        // Caller headers are appended after cookie and user-agent, the same way as in
        // postBodyForResponse.
        for(Map.Entry<String, String> entry : headers.entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        Request req = builder.build();
        Response rsp = client.newCall(req).execute();
        return rsp.body().string();
    }
}
