/*
 * Wraps one shared OkHttpClient with 5-second connect, read and write timeouts, plus a session
 * cookie sent as the cookie header on every request. Static helpers forward to the lazily created
 * singleton, whose instance methods build each Request. Methods whose names mention Asyn still
 * call execute() and block until the reply arrives; doAsync is the only path that enqueues with a
 * Callback. The cookie is set only by _getAsString, from a GET reply, so a login made through
 * getAsString decides what every later call sends.
 */
package com.ralravo.solnevia.module_uitls.httpuitl;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpUtil {


    /**
     * Values are in seconds; the constructor applies them with TimeUnit.SECONDS.
     */
    public static final long CONNECT_TIMEOUT = 5;//超时时间
    public static final long READ_TIMEOUT = 5;
    public static final long WRITE_TIMEOUT = 5;
    /**
     * Set once by getInstance; the static helpers always use this instance, its client and its
     * cookie.
     */
    public static HttpUtil mInstance;
    public OkHttpClient mOkHttpClient;
       /**
        * Empty until a GET made through _getAsString receives a Set-Cookie; it is then reused by
        * every request on this instance.
        */
       public String sessionlast="";//登陆成功之后，在头文件的session-key


    /**
     * 获取单例引用
     *
     * @return
     */
    public static HttpUtil getInstance() {
        // The instance is created on first use; later calls return the same one.
        if (mInstance == null) {
            synchronized (HttpUtil.class) {
                if (mInstance == null) {
                    mInstance = new HttpUtil();
                }
            }
        }
        return mInstance;
    }
    /**
     * Each separately constructed instance has its own client and an empty cookie of its own.
     */
    public HttpUtil() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS);

        mOkHttpClient = builder.build();
    }
    public static String post(String url, HashMap<String,Object> parmList)
            throws IOException {



        // Joins the map into a form-urlencoded body, with "&" before every pair except the first.
        // For example, {"a":"x y","b":1} gives a=x+y&b=1 in HashMap iteration order. Each value is
        // turned into text with toString.
        StringBuilder s=new StringBuilder();
        int i=0;
        for(String key:parmList.keySet())
        {
            if(i>0)
                s.append("&");
            s.append(String.format("%s=%s",URLEncoder.encode(key,"UTF-8"),URLEncoder.encode(parmList.get(key).toString(),"UTF-8")));
            i++;
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"), s.toString());
        // Forwarded to postAsyn, so the body is sent with the session cookie and the reply text is
        // returned.
        return getInstance().postAsyn(url, body);
    }
    /**
     * The caller receives an open Response and owns its body; no cookie is captured on this path.
     */
    public static Response getAsyn(String url) throws IOException {

        return getInstance()._getAsyn(url);
    }
    public static String getAsString(String url) throws IOException {
        return getInstance()._getAsString(url);
    }
    public static String  _postSync(String url, RequestBody body) throws IOException, UnknownHostException, UnknownServiceException, ConnectException {
        return getInstance().postSync(url, body);
    }
    public static Response  getSync(String url) throws IOException {
        return getInstance()._getSync(url);
    }

    public static  Response  getSync(String url, Map<String,String> headers) throws IOException {
        return getInstance()._getSync(url, headers);
    }
    /**
     * Because headers is typed as Map, this call resolves to the private postSync that returns the
     * Response, not the public HashMap overload.
     */
    public static Response _postSync(String url,Map<String,String> headers,RequestBody body) throws IOException, UnknownHostException, UnknownServiceException, ConnectException {
        return getInstance().postSync(url,headers, body);
    }
    public static String _postAsyn(String url,RequestBody body) throws IOException {
        return getInstance().postAsyn(url, body);
    }
    private String postAsyn(String url,RequestBody body) throws IOException {

        Request request = new Request.Builder()
                .addHeader("cookie",sessionlast)
                .url(url)//请求的url
                .post(body)
                .build();
        Response r=null;
            r = mOkHttpClient.newCall(request).execute();
        // string() reads the whole body into memory and closes it; the status code is not checked,
        // so an error reply is returned as text too.
        return r.body().string();
    }

    //带cookie和user-agent的post请求
    private  String postSync(String url,RequestBody body) throws IOException, UnknownHostException, UnknownServiceException, ConnectException {
        Request request = new Request.Builder()
                .addHeader("cookie",sessionlast)
                .addHeader("user-agent", "outdoor_job_android")
                .url(url)//请求的url
                .post(body)
                .build();
        return mOkHttpClient.newCall(request).execute().body().string();
    }
    /**
     * The extra headers are appended after cookie and user-agent; addHeader adds rather than
     * replaces, so a "cookie" entry produces a second cookie header.
     */
    public  String  postSync(String url,HashMap<String,String> headers,RequestBody body) throws IOException, UnknownHostException, UnknownServiceException, ConnectException {
        Request.Builder builder=new Request.Builder()
                .addHeader("cookie",sessionlast)
                .addHeader("user-agent", "outdoor_job_android")
                .url(url)//请求的url
                .post(body);
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.addHeader(entry.getKey(),entry.getValue());
        }
        Request request1=builder.build();

        return mOkHttpClient.newCall(request1).execute().body().string();

    }
    private  Response  postSync(String url,Map<String,String> headers,RequestBody body) throws IOException, UnknownHostException, UnknownServiceException, ConnectException {
        Request.Builder builder=new Request.Builder()
                .addHeader("cookie",sessionlast)
                .url(url)//请求的url
                .post(body);
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.addHeader(entry.getKey(),entry.getValue());
        }
        Request request1=builder.build();

        // Unlike the public overload, this returns the open Response, so the caller reads and
        // closes it.
        return mOkHttpClient.newCall(request1).execute();

    }

    private  String  _getAsString(String url) throws IOException {
        Response r=_getAsyn(url);
        // Only the first Set-Cookie is used. A reply without one leaves the previous session value
        // in place.
        List<String> cookieList = r.headers().values("Set-Cookie");//grab the cookie
        if (cookieList.size() != 0) {
            String cookie= cookieList.get( 0);
            // Attributes after the first semicolon are dropped, so "JSESSIONID=abc; Path=/" stores
            // "JSESSIONID=abc"; a value with no semicolon is stored whole.
            int end = cookie.indexOf(";");
            sessionlast= end >= 0 ? cookie.substring(0, end) : cookie;
        }
        return r.body().string();
    }
    private Response _getAsyn(String url) throws IOException{
        Request request=new Request.Builder().addHeader("cookie",sessionlast).url(url).build();
        return mOkHttpClient.newCall(request).execute();
    }

    /**
     * Same as _getAsyn, with the fixed user-agent added.
     */
    private  Response  _getSync(String url) throws IOException, SocketTimeoutException {
        Request request = new Request.Builder().addHeader("cookie", sessionlast)
                .addHeader("user-agent", "outdoor_job_android").url(url).build();
        return mOkHttpClient.newCall(request).execute();
    }


    private  Response  _getSync(String url,Map<String,String> headers) throws IOException {
        Request.Builder builder =new Request.Builder()
                .addHeader("cookie",sessionlast)
                .addHeader("user-agent", "outdoor_job_android").url(url);
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.addHeader(entry.getKey(),entry.getValue());
        }
        Request request=builder.build();

        return mOkHttpClient.newCall(request).execute();
    }




    /**
     * 异步执行请求
     * @param request
     * @param responseCallback
     */
    private void doAsync(Request request, Callback responseCallback) throws IOException {


        // enqueue returns at once, and the callback runs later on OkHttp's worker thread, not on
        // the caller's thread.
        mOkHttpClient.newCall(request).enqueue(responseCallback);
    }
    /**
     * 同步执行
     */
    private  Response  doSync(Request request) throws IOException {
        return mOkHttpClient.newCall(request).execute();
    }

    public static void  downloadFileDuoThread( String url, long start, long end,Callback responseCallback) throws IOException {

        getInstance().downloadFileByRange(url, start, end,responseCallback);
    }

    //同步执行
    public  void doGetSync(String url) throws IOException{
        Request request=new Request.Builder().addHeader("cookie",sessionlast).url(url).build();
        // The call blocks, and the Response is not returned to the caller.
        mOkHttpClient.newCall(request).execute();
    }
    //按字节范围异步下载
    public void  downloadFileByRange( String url, long start, long end,Callback responseCallback) throws IOException {
        // The range is inclusive at both ends, so start 0 and end 1023 asks for the first 1024
        // bytes; several adjacent ranges let one file be fetched in pieces. header() replaces any
        // earlier RANGE value.
        Request request = new Request.Builder().header("RANGE", "bytes=" + start + "-" + end)
                .addHeader("cookie",sessionlast)
                .url(url).build();
        doAsync(request, responseCallback);
    }

    //异步执行
    public void getContentLength(String url,Callback responseCallback) throws IOException{
        // A plain enqueued GET; nothing here reads a length, so whatever is taken from the
        // Response is up to the callback.
        Request request=new Request.Builder().addHeader("cookie",sessionlast).url(url).build();
        doAsync(request, responseCallback);
    }



}
