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

import o.b0;
import o.c0;
import o.d0;
import o.f_2;
import o.w;
import o.y;

public class HttpUtil {


    public static final long CONNECT_TIMEOUT = 5;//超时时间
    public static final long READ_TIMEOUT = 5;
    public static final long WRITE_TIMEOUT = 5;
    public static HttpUtil mInstance;
    public y mOkHttpClient;
       public String sessionlast="";//登陆成功之后，在头文件的session-key


    /**
     * 获取单例引用
     *
     * @return
     */
    public static HttpUtil getInstance() {
        if (mInstance == null) {
            synchronized (HttpUtil.class) {
                if (mInstance == null) {
                    mInstance = new HttpUtil();
                }
            }
        }
        return mInstance;
    }
    public HttpUtil() {
        y.b_2 builder = new y.b_2();
        builder.h(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .D(READ_TIMEOUT, TimeUnit.SECONDS)
                .x(WRITE_TIMEOUT, TimeUnit.SECONDS);

        mOkHttpClient = builder.d();
    }
    public static String post(String url, HashMap<String,Object> parmList)
            throws IOException {



        StringBuilder s=new StringBuilder();
        int i=0;
        for(String key:parmList.keySet())
        {
            if(i>0)
                s.append("&");
            s.append(String.format("%s=%s",URLEncoder.encode(key,"UTF-8"),URLEncoder.encode(parmList.get(key).toString(),"UTF-8")));
            i++;
        }
        c0 body = c0.d(w.c("application/x-www-form-urlencoded; charset=utf-8"), s.toString());
        return getInstance().postAsyn(url, body);
    }
    public static d0 getAsyn(String url) throws IOException {

        return getInstance()._getAsyn(url);
    }
    public static String getAsString(String url) throws IOException {
        return getInstance()._getAsString(url);
    }
    public static String  _postSync(String url, c0 body) throws IOException, UnknownHostException, UnknownServiceException, ConnectException {
        return getInstance().postSync(url, body);
    }
    public static d0  getSync(String url) throws IOException {
        return getInstance()._getSync(url);
    }

    public static  d0  getSync(String url, Map<String,String> headers) throws IOException {
        return getInstance()._getSync(url, headers);
    }
    public static d0 _postSync(String url,Map<String,String> headers,c0 body) throws IOException, UnknownHostException, UnknownServiceException, ConnectException {
        return getInstance().postSync(url,headers, body);
    }
    public static String _postAsyn(String url,c0 body) throws IOException {
        return getInstance().postAsyn(url, body);
    }
    private String postAsyn(String url,c0 body) throws IOException {

        b0 request = new b0.a_2()
                .a("cookie",sessionlast)
                .p(url)//请求的url
                .l(body)
                .b();
        d0 r=null;
            r = mOkHttpClient.a(request).execute();
        return r.a().v();
    }

    //带cookie和user-agent的post请求
    private  String postSync(String url,c0 body) throws IOException, UnknownHostException, UnknownServiceException, ConnectException {
        b0 request = new b0.a_2()
                .a("cookie",sessionlast)
                .a("user-agent", "outdoor_job_android")
                .p(url)//请求的url
                .l(body)
                .b();
        return mOkHttpClient.a(request).execute().a().v();
    }
    public  String  postSync(String url,HashMap<String,String> headers,c0 body) throws IOException, UnknownHostException, UnknownServiceException, ConnectException {
        b0.a_2 builder=new b0.a_2()
                .a("cookie",sessionlast)
                .a("user-agent", "outdoor_job_android")
                .p(url)//请求的url
                .l(body);
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.a(entry.getKey(),entry.getValue());
        }
        b0 request1=builder.b();

        return mOkHttpClient.a(request1).execute().a().v();

    }
    private  d0  postSync(String url,Map<String,String> headers,c0 body) throws IOException, UnknownHostException, UnknownServiceException, ConnectException {
        b0.a_2 builder=new b0.a_2()
                .a("cookie",sessionlast)
                .p(url)//请求的url
                .l(body);
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.a(entry.getKey(),entry.getValue());
        }
        b0 request1=builder.b();

        return mOkHttpClient.a(request1).execute();

    }

    private  String  _getAsString(String url) throws IOException {
        d0 r=_getAsyn(url);
        List<String> cookieList = r.t().l("Set-Cookie");//grab the cookie
        if (cookieList.size() != 0) {
            String cookie= cookieList.get( 0);
            String message = "onResponse-size: "+ cookieList;
            int end = cookie.indexOf(";");
            sessionlast= end >= 0 ? cookie.substring(0, end) : cookie;
        }
        return r.a().v();
    }
    private d0 _getAsyn(String url) throws IOException{
        b0 request=new b0.a_2().a("cookie",sessionlast).p(url).b();
        return mOkHttpClient.a(request).execute();
    }

    private  d0  _getSync(String url) throws IOException, SocketTimeoutException {
        b0 request = new b0.a_2().a("cookie", sessionlast)
                .a("user-agent", "outdoor_job_android").p(url).b();
        return mOkHttpClient.a(request).execute();
    }


    private  d0  _getSync(String url,Map<String,String> headers) throws IOException {
        b0.a_2 builder =new b0.a_2()
                .a("cookie",sessionlast)
                .a("user-agent", "outdoor_job_android").p(url);
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.a(entry.getKey(),entry.getValue());
        }
        b0 request=builder.b();

        return mOkHttpClient.a(request).execute();
    }




    /**
     * 异步执行请求
     * @param request
     * @param responseCallback
     */
    private void doAsync(b0 request, f_2 responseCallback) throws IOException {


        mOkHttpClient.a(request).W(responseCallback);
    }
    /**
     * 同步执行
     */
    private  d0  doSync(b0 request) throws IOException {
        return mOkHttpClient.a(request).execute();
    }

    public static void  downloadFileDuoThread( String url, long start, long end,f_2 responseCallback) throws IOException {

        getInstance().downloadFileByRange(url, start, end,responseCallback);
    }

    //同步执行
    public  void doGetSync(String url) throws IOException{
        b0 request=new b0.a_2().a("cookie",sessionlast).p(url).b();
        mOkHttpClient.a(request).execute();
    }
    //按字节范围异步下载
    public void  downloadFileByRange( String url, long start, long end,f_2 responseCallback) throws IOException {
        b0 request = new b0.a_2().h("RANGE", "bytes=" + start + "-" + end)
                .a("cookie",sessionlast)
                .p(url).b();
        doAsync(request, responseCallback);
    }

    //异步执行
    public void getContentLength(String url,f_2 responseCallback) throws IOException{
        b0 request=new b0.a_2().a("cookie",sessionlast).p(url).b();
        doAsync(request, responseCallback);
    }



}
